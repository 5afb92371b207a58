package com.belsario.onecard.model;

/**
 * 一卡通余额: the card id and its balance, as the portal sends them.
 */
public class BalanceInfo {
    private String ocid;
    private String balance;

    public BalanceInfo(String ocid, String balance) {
        this.ocid = ocid;
        this.balance = balance;
    }

    public String getOcid() {
        return ocid;
    }

    public String getBalance() {
        return balance;
    }
}
