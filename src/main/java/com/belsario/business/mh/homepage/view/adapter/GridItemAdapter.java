package com.belsario.business.mh.homepage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutRes;
import com.belsario.business.mh.appcenter.data.AppItem;

import java.util.ArrayList;

/**
 * Read-only grid of AppItems shown as text-only rounded cells.
 */
public class GridItemAdapter extends BaseAdapter {
    
	Context context;	
	private ArrayList items;

	/**
	 * Stores the caller's list reference. A null list is allowed, and getCount then reports 0.
	 */
	public GridItemAdapter(Context context, ArrayList arraylist)
	{
		items = arraylist;
		this.context = context;
	}
    
    public AppItem getItemAt(int i)
    {
        return (AppItem)items.get(i);
    }

    public void setItems(ArrayList arraylist)
    {
        items = arraylist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        if(items != null)
        {
            return items.size();
        } else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int i)
    {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The row id is the AppItem id, not the position.
        return ((AppItem)items.get(i)).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // Inflates a new cell on every call and ignores convertView, so no cell is reused.
        view = LayoutInflater.from(context).inflate(LayoutRes.grid_item, null);
        TextView textview = (TextView)view.findViewById(IdRes.item_image);
        AppItem appitem = getItemAt(i);
        // Clears compound drawables so the cell shows only the name on the rounded-border
        // background.
        textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textview.setPadding(20, 10, 20, 10);
        textview.setBackgroundResource(DrawableRes.text_view_round_border);
        textview.setText(appitem.getName());
        return view;
    }
}
