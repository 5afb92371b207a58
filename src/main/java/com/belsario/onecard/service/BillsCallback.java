package com.belsario.onecard.service;

import java.util.ArrayList;

/**
 * Receives one page of Bill objects (empty for an empty first page), onNoMoreData for an empty
 * later page, or a message when the request failed.
 */
public interface BillsCallback {
    void onBillsLoaded(ArrayList bills);

    void onError(String msg);

    void onNoMoreData();
}
