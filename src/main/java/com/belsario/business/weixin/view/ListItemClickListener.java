/*
 * Shows the QR-code dialog for a tapped row by reading the item at that position from the
 * activity's items list and passing its QR image URL.
 */
package com.belsario.business.weixin.view;

import android.view.View;
import android.widget.AdapterView;

import com.belsario.business.weixin.model.WeixinItem;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ListWeixin activity;

	ListItemClickListener(ListWeixin activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.showQrDialog(((WeixinItem) activity.items.get(position)).getQrUrl());
	}

}
