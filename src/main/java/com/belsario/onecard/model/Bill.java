package com.belsario.onecard.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一卡通账单: one consumption or recharge, with the month it falls in.
 */
public class Bill {
    public String place;
    public String date;
    public String amount;
    /** The month title of the bill's date, e.g. "2021年10月" for "2021-10-28 12:05". */
    public String month;

    /**
     * Reads a JSON array of {"place", "date" (yyyy-MM-dd HH:mm), "amount"} rows.
     */
    public static ArrayList parseBills(JSONArray array) throws JSONException {
        ArrayList bills = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Bill bill = new Bill();
            bill.place = json.optString("place");
            bill.date = json.optString("date");
            bill.amount = json.optString("amount");
            bill.month = bill.date.substring(0, 4) + "年" + bill.date.substring(5, 7) + "月";
            bills.add(bill);
        }
        return bills;
    }
}
