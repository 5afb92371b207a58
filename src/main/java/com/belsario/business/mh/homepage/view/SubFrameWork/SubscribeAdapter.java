package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutRes;
import com.belsario.business.mh.appcenter.data.AppItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter for the subscribed grid. It supports drag reordering (moveItem and setSelectedPosition)
 * and a delete mode that shows a remove button on each cell.
 */
public class SubscribeAdapter extends BaseAdapter implements SubscribeAdapterApi {
	
    final NewSubscribePage page;
	Context context;	
	private ArrayList items;
	private int selectedPosition;
	private boolean deleteMode;
	
	public SubscribeAdapter(NewSubscribePage newsubscribepage, Context context, ArrayList arraylist)
	{
        super();
        // -1 means no cell is selected, so getView hides no cell.
        selectedPosition = -1;
        deleteMode = false;
		page = newsubscribepage;
		items = arraylist;
		this.context = context;
    }
	
	/**
	 * Builds a comma-separated list of item ids in display order. For example, ids 3, 8 and 12
	 * give "3,8,12", and an empty list gives "".
	 */
	public String joinIds(){
		String str = "";
       for(int i = 0; i < items.size(); i++)
       {
            if(i == 0)
                str = (new StringBuilder(String.valueOf(str))).append(((AppItem)items.get(i)).getId()).toString();
            else
                str = (new StringBuilder(String.valueOf(str))).append(",").append(((AppItem)items.get(i)).getId()).toString();
        }
        return str;
    }


    @Override
    public void setSelectedPosition(int i)
    {
        selectedPosition = i;
        notifyDataSetChanged();
    }
    
    @Override
    public void moveItem(int oldPosition, int newPosition)
    {
    	AppItem tempItem = (AppItem)items.get(oldPosition);
    	if(oldPosition < newPosition)
    	{
    		int i = oldPosition;
    		while(i < newPosition)
    		{
    			Collections.swap(items, i, i+1);
    			i++;
    		}
    	}
    	else if(oldPosition > newPosition)
    	{
    		int j = oldPosition;
    		while(j > newPosition)
    		{
    			Collections.swap(items, j, j-1);
    			j--;
    		}
    	}
    	// Writes the moved item into its target slot again after the swaps.
    	items.set(newPosition, tempItem);    	
        
    }

    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    public void setItems(ArrayList arraylist)
    {
        items = arraylist;
        notifyDataSetChanged();
    }

    public void setDeleteMode(boolean flag)
    {
        deleteMode = flag;
        notifyDataSetChanged();
    }

    public AppItem getItemAt(int i)
    {
        return (AppItem)items.get(i);
    }

    /**
     * Stops any drag before the list shrinks. The removed item goes back to the other grid, and
     * both adapters are refreshed.
     */
    public void removeItem(int i)
    {
    	page.dragGridView.stopDrag();
        page.otherItems.add((AppItem)items.get(i));
        items.remove(i);
        page.subscribedAdapter.setItems(items);
        page.otherAdapter.setItems(page.otherItems);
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
        return ((AppItem)items.get(i)).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        view = LayoutInflater.from(context).inflate(LayoutRes.grid_item, null);
        TextView textview = (TextView)view.findViewById(IdRes.item_image);
        Button button = (Button)view.findViewById(IdRes.item_delete);
        AppItem appitem = getItemAt(i);
        textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textview.setPadding(20, 10, 20, 10);
        textview.setBackgroundResource(DrawableRes.text_view_round_border);
        textview.setText(appitem.getName());
        // The cell at selectedPosition is still laid out but is hidden.
        if(i == selectedPosition)
            view.setVisibility(View.INVISIBLE);
        button.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        // The listener captures the position at bind time, so a stale row removes whatever item
        // now sits at that index.
        button.setOnClickListener(new DeleteClickListener(this, i));
        return view;
    }
}
