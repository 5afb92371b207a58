/*
 * Handles a tap in the maximum-selection list by setting the fragment's maxSele from the tapped
 * position, showing it in tvSelCount, then closing the fragment's dialog.
 */
package com.belsario.questionnaire.view.fragment;

import android.view.View;
import android.widget.AdapterView;

/** 选择最多可选项数 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final QtEditForCqFragment fragment;

    ItemClickListener(QtEditForCqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // 更改上限值
        fragment.maxSele = pos + 2;
        // Position 0 maps to 2, so with 4 children in qc_ll a tap on position 2 gives 4, and 不限 is
        // shown instead of the number.
        if (fragment.maxSele == fragment.qc_ll.getChildCount()) {
            fragment.tvSelCount.setText("不限");
        } else {
            fragment.tvSelCount.setText(String.valueOf(fragment.maxSele));
        }
        fragment.dialog.dismiss();

    }
}
