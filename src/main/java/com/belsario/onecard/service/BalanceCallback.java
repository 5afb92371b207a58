package com.belsario.onecard.service;

import com.belsario.onecard.model.BalanceInfo;

/**
 * Receives the card balance, or a message when there is none.
 */
public interface BalanceCallback {
    void onBalanceLoaded(BalanceInfo balance);

    void onError(String msg);
}
