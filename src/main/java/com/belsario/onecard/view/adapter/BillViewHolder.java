package com.belsario.onecard.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsario.onecard.R;

/**
 * A BillAdapter row: a month title has only month, a bill the other three.
 */
class BillViewHolder extends RecyclerView.ViewHolder {
    TextView month;
    TextView place;
    TextView date;
    TextView amount;

    BillViewHolder(View view) {
        super(view);
        month = (TextView) view.findViewById(R.id.bill_month);
        place = (TextView) view.findViewById(R.id.bill_place);
        date = (TextView) view.findViewById(R.id.bill_date);
        amount = (TextView) view.findViewById(R.id.bill_amount);
    }
}
