package com.belsario.business.mh.homepage_m.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page when scrolling stops near the end of the list after a downward scroll.
 */
class ScrollLoadListener extends RecyclerView.OnScrollListener {
    
	final NewsFragment fragment;

	ScrollLoadListener(NewsFragment fragment)
    {
        super();
		this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // The last visible position being greater than count - 2 means the trailing row is on
        // screen.
        if(newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() > layoutManager.getItemCount() - 2 && fragment.canLoadMore)
        {
            int previousPage = fragment.currentPage;
            fragment.currentPage = previousPage + 1;
            // currentPage moves forward on every trigger, but a request goes out only while the
            // previous page was below totalPages. For example, with totalPages 3 it moves from 2
            // to 3 and loads page 3, then from 3 to 4 and loads nothing.
            if(previousPage < fragment.totalPages)
                fragment.loadPage(fragment.currentPage);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // Only a downward scroll (dy > 0) allows loading more. An upward scroll or no movement
        // clears the flag.
        if(dy > 0)
            fragment.canLoadMore = true;
        else
            fragment.canLoadMore = false;
    }
}
