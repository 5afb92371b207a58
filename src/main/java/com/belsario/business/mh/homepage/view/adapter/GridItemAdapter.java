/*
 * Shows a list of AppItems as a grid of name labels, styled like SubscribeAdapter's rows but with
 * no delete button and no hidden row. setItems swaps in a new list and redraws; the list is held
 * as given, not copied.
 */
package com.belsario.business.mh.homepage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.appcenter.data.AppItem;

import java.util.ArrayList;

public class GridItemAdapter extends BaseAdapter {
    
	Context context;	
	private ArrayList items;

	public GridItemAdapter(Context context, ArrayList items)
	{
		this.items = items;
		this.context = context;
	}
    
    public AppItem getItemAt(int position)
    {
        return (AppItem)items.get(position);
    }

    public void setItems(ArrayList items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list gives an empty grid.
        if(items != null)
        {
            return items.size();
        } else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        return ((AppItem)items.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call instead of reusing convertView; each row's drawables
        // are cleared and it gets 20 by 10 pixels of padding.
        convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
        TextView nameView = (TextView)convertView.findViewById(R.id.item_image);
        AppItem item = getItemAt(position);
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        nameView.setPadding(20, 10, 20, 10);
        nameView.setBackgroundResource(R.drawable.text_view_round_border);
        nameView.setText(item.getName());
        return convertView;
    }
}
