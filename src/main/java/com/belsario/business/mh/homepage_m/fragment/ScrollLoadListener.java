package com.belsario.business.mh.homepage_m.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page when scrolling stops near the end of the list after a downward scroll.
 */
class ScrollLoadListener extends RecyclerView.OnScrollListener {
    
	final NewsFragment fragment;

	ScrollLoadListener(NewsFragment newsfragment)
    {
        super();
		fragment = newsfragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i)
    {
        super.onScrollStateChanged(recyclerview, i);
        LinearLayoutManager linearlayoutmanager = (LinearLayoutManager)recyclerview.getLayoutManager();
        // State 0 is idle. The last visible position being greater than count - 2 means the
        // trailing row is on screen.
        if(i == 0 && linearlayoutmanager.findLastVisibleItemPosition() > linearlayoutmanager.getItemCount() - 2 && fragment.canLoadMore)
        {
        	NewsFragment newsfragment = fragment;
        	i = newsfragment.currentPage;
            fragment.currentPage = i + 1;
            // currentPage moves forward on every trigger, but a request goes out only while the
            // previous page was below totalPages. For example, with totalPages 3 it moves from 2
            // to 3 and loads page 3, then from 3 to 4 and loads nothing.
            if(i < fragment.totalPages)
                fragment.loadPage(fragment.currentPage);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        super.onScrolled(recyclerview, i, j);
        // Only a downward scroll (j > 0) allows loading more. An upward scroll or no movement
        // clears the flag.
        if(j > 0)
            fragment.canLoadMore = true;
        else
            fragment.canLoadMore = false;
    }
}
