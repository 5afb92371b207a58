/*
 * Forwards a tap on a balance menu row to the fragment's itemListener by row position (0 to 3), so
 * that listener alone decides which screen opens.
 */
package com.belsario.onecard.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class BalanceItemClickListener implements OnItemClickListener {
    final BalanceFragment owner;

    BalanceItemClickListener(BalanceFragment balanceFragment) {
        owner = balanceFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        owner.itemListener.onMenuSelected(pos);
    }
}
