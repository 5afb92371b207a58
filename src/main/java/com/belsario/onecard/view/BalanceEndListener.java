/*
 * Receives the end of the balance count-up animation; onEnd is empty, so nothing follows the
 * animation.
 */
package com.belsario.onecard.view;

import com.belsario.onecard.view.custom.EndListener;

class BalanceEndListener implements EndListener {
    final BalanceFragment owner;

    BalanceEndListener(BalanceFragment balanceFragment) {
        owner = balanceFragment;
    }

    @Override
    public void onEnd() {
    }
}
