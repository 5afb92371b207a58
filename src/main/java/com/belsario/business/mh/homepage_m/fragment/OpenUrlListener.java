/*
 * Opens a tapped news item's URL in WebModuleOaActivity, passed as the "url" extra, with the
 * push_left_in and push_left_out animations.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.content.Intent;

import com.belsario.webmodule.view.WebModuleOaActivity;

class OpenUrlListener implements ItemClickListener {
    
	final NewsFragment fragment;

	OpenUrlListener(NewsFragment fragment)
    {
        super();
		this.fragment = fragment;
    }

    @Override
    public void onItemClick(String url)
    {
        Intent intent = new Intent(fragment.getActivity(), WebModuleOaActivity.class);
        intent.putExtra("url", url);
        fragment.startActivity(intent);
        // Called right after startActivity so the animations apply to that launch.
        fragment.getActivity().overridePendingTransition(com.belsario.R.anim.push_left_in, com.belsario.R.anim.push_left_out);
    }
}
