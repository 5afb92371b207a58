/*
 * Backs a grid of subscribed AppItems on NewSubscribePage, showing each item's name and, in delete
 * mode, a delete button on every row. setSelectedPosition hides one row and moveItem reorders the
 * list. removeItem moves an item into the page's otherItems and resets both of the page's
 * adapters. items is held as given, not copied, so changes made here reach the caller's list.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.appcenter.data.AppItem;

import java.util.ArrayList;
import java.util.Collections;

public class SubscribeAdapter extends BaseAdapter implements SubscribeAdapterApi {
	
    final NewSubscribePage page;
	Context context;	
	private ArrayList items;
	private int selectedPosition;
	private boolean deleteMode;
	
	public SubscribeAdapter(NewSubscribePage page, Context context, ArrayList items)
	{
        super();
        // -1 matches no position, so no row is hidden until setSelectedPosition is called.
        selectedPosition = -1;
        deleteMode = false;
		this.page = page;
		this.items = items;
		this.context = context;
    }
	
	/**
	 * Joins the ids in list order with a comma between each pair, none before the first; ids 3, 5
	 * and 9 give "3,5,9".
	 */
	public String joinIds(){
		String ids = "";
       for(int i = 0; i < items.size(); i++)
       {
            if(i == 0)
                ids = (new StringBuilder(String.valueOf(ids))).append(((AppItem)items.get(i)).getId()).toString();
            else
                ids = (new StringBuilder(String.valueOf(ids))).append(",").append(((AppItem)items.get(i)).getId()).toString();
        }
        return ids;
    }


    /**
     * Takes effect on the redraw, since getView checks selectedPosition for every row.
     */
    @Override
    public void setSelectedPosition(int position)
    {
        selectedPosition = position;
        notifyDataSetChanged();
    }
    
    /**
     * Shifts the item one step at a time toward newPosition, so the items in between each move one
     * place the other way: moving 0 to 2 in [A,B,C,D] gives [B,A,C,D], then [B,C,A,D]. Equal
     * positions change nothing. No notifyDataSetChanged is called here, so the grid shows the new
     * order only when something else notifies.
     */
    @Override
    public void moveItem(int oldPosition, int newPosition)
    {
    	AppItem movedItem = (AppItem)items.get(oldPosition);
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
    	items.set(newPosition, movedItem);    	
        
    }

    public void setItems(ArrayList items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDeleteMode(boolean deleteMode)
    {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public AppItem getItemAt(int position)
    {
        return (AppItem)items.get(position);
    }

    /**
     * Stops the page's drag first, then appends the item to page.otherItems and removes it here;
     * both page adapters then get their lists through setItems.
     */
    public void removeItem(int position)
    {
    	page.dragGridView.stopDrag();
        page.otherItems.add(items.get(position));
        items.remove(position);
        page.subscribedAdapter.setItems(items);
        page.otherAdapter.setItems(page.otherItems);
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

    /**
     * A fresh row is inflated on every call, so no visibility carries over from another position;
     * only the selected row is made invisible, which leaves its cell empty.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
        TextView nameView = (TextView)convertView.findViewById(R.id.item_image);
        Button deleteButton = (Button)convertView.findViewById(R.id.item_delete);
        AppItem item = getItemAt(position);
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        nameView.setPadding(20, 10, 20, 10);
        nameView.setBackgroundResource(R.drawable.text_view_round_border);
        nameView.setText(item.getName());
        if(position == selectedPosition)
            convertView.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        return convertView;
    }
}
