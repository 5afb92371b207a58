package com.belsario.onecard.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.onecard.R;
import com.belsario.onecard.model.Bill;

import java.util.ArrayList;

/**
 * Bills grouped under month titles. Each row's tag is its view type (2 a month title, 3 a bill)
 * and its content description the month it belongs to; BillScrollListener reads both to move the
 * pinned month bar.
 */
public class BillAdapter extends RecyclerView.Adapter {
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_BILL = 3;
    /** Month titles (String) and bills (Bill), in list order. */
    private final ArrayList rows = new ArrayList();
    private String lastMonth;

    /** Appends bills, with a month title before the first bill of each new month. */
    public void addBills(ArrayList bills) {
        for (Object item : bills) {
            Bill bill = (Bill) item;
            if (!bill.month.equals(lastMonth)) {
                lastMonth = bill.month;
                rows.add(lastMonth);
            }
            rows.add(bill);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        rows.clear();
        lastMonth = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Bill ? TYPE_BILL : TYPE_MONTH;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == TYPE_BILL ? R.layout.n_item_bill : R.layout.n_item_bill_month,
                parent, false);
        view.setTag(viewType);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BillViewHolder holder = (BillViewHolder) viewHolder;
        Object row = rows.get(position);
        if (row instanceof Bill) {
            Bill bill = (Bill) row;
            holder.itemView.setContentDescription(bill.month);
            holder.place.setText(bill.place);
            holder.date.setText(bill.date);
            holder.amount.setText(bill.amount);
        } else {
            holder.itemView.setContentDescription((String) row);
            holder.month.setText((String) row);
        }
    }
}
