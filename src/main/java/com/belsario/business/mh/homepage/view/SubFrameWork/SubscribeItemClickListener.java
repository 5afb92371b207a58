/*
 * Handles a tap in the page's grid of other items: it moves the tapped item to the end of
 * subscribedItems, unless 7 or more are already subscribed, in which case it shows a short toast
 * and changes nothing.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SubscribeItemClickListener implements AdapterView.OnItemClickListener {
    
	final NewSubscribePage page;

	SubscribeItemClickListener(NewSubscribePage page)
    {
    	super();
		this.page = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if(page.subscribedItems.size() >= 7)
        {
            Toast.makeText(page, "\u8BA2\u9605\u6700\u591A7\u4E2A", Toast.LENGTH_SHORT).show();
        } else
        {
            // Reads the tapped item before removing it, because position stops pointing at it after
            // the removal.
            page.subscribedItems.add(page.otherItems.get(position));
            page.otherItems.remove(position);
            // Both adapters get their lists again so both grids redraw.
            page.otherAdapter.setItems(page.otherItems);
            page.subscribedAdapter.setItems(page.subscribedItems);
        }
    }
}
