/*
 * Holds one balance row's icon and title views, so BalanceAdapter.getView does not search a
 * recycled row again.
 */
package com.belsario.onecard.view;

import android.widget.ImageView;
import android.widget.TextView;

class BalanceViewHolder {
    final BalanceAdapter adapter;
    ImageView icon;
    TextView title;

    BalanceViewHolder(BalanceAdapter balanceAdapter) {
        adapter = balanceAdapter;
    }
}
