package com.belsario.onecard.view;

/**
 * Hides the refresh spinner. onBillsLoaded posts it after a delay; onError, and loadBills without a
 * card id, post it at once.
 */
class StopRefreshTask implements Runnable {
    final BillListFragment owner;

    StopRefreshTask(BillListFragment billListFragment) {
        owner = billListFragment;
    }

    @Override
    public void run() {
        owner.refresher.setRefreshing(false);
    }
}
