/*
 * Empties the list and requests page 1; currentPage is reset first so onNewsLoaded treats the
 * reply as the first page.
 */
package com.belsario.business.mh.homepage_m.fragment;

class RefreshRunnable implements Runnable {
    
	final NewsFragment fragment;

	RefreshRunnable(NewsFragment fragment)
    {
        super();
		this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.adapter.clearItems();
        fragment.currentPage = 1;
        fragment.loadPage(fragment.currentPage);
    }
}
