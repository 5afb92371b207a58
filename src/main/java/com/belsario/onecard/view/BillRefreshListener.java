/*
 * On pull-to-refresh, resets paging to 1, empties the bill adapter and reloads the first page;
 * clearing first keeps old rows out of the reloaded list.
 */
package com.belsario.onecard.view;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class BillRefreshListener implements OnRefreshListener {
    final BillListFragment owner;

    BillRefreshListener(BillListFragment billListFragment) {
        owner = billListFragment;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;//重置页码
        owner.billAdapter.clear();
        owner.loadBills(owner.page);
    }
}
