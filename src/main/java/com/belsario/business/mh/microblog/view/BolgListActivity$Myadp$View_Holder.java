package com.belsario.business.mh.microblog.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one item_bolglist row, kept in the row's tag.
 */
class BolgListActivity$Myadp$View_Holder {
	TextView textView;
	TextView des;
	ImageView sdv;
	final BolgListActivity$Myadp adapter;

	BolgListActivity$Myadp$View_Holder(BolgListActivity$Myadp adapter) {
		this.adapter = adapter;
	}
}
