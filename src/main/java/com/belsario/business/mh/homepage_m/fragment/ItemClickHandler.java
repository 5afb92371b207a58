package com.belsario.business.mh.homepage_m.fragment;

import android.view.View;

import com.belsario.business.mh.newhomepage.model.NewsItem;

/**
 * Opens a news item's URL when its row is tapped.
 */
class ItemClickHandler implements View.OnClickListener {
    
	final NewsListViewHolder holder;

	ItemClickHandler(NewsListViewHolder holder)
    {
        super();
		this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // The trailing row (footer or loading view) has no item and opens nothing.
        if(holder.listener != null && holder.getPosition() < holder.adapter.items.size())
        {
            // Reads the item at click time from the holder's current position, not the one it had
            // when it was bound.
            holder.listener.onItemClick(((NewsItem)holder.adapter.items.get(holder.getPosition())).getUrl());
        }
    }
}
