/*
 * Shows a list of data items inside a RecyclerView, with an optional header view before them and
 * an optional footer view after them. getItemCount and getItemViewType count the header and footer
 * as extra positions, and getRealPosition turns an adapter position back into an index into the
 * data list. onCreateViewHolder and onBindViewHolder handle the header and footer themselves and
 * pass data rows to the subclass's onCreate and onBind. Under grid and staggered-grid layout
 * managers, the header and footer are stretched across the whole row. Click listeners receive the
 * data index and the item, not the adapter position.
 */
package com.belsario.questionnaire.view.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * setDatas replaces this with the caller's own list rather than a copy, so later changes to
     * that list show up after the next notify.
     */
    private ArrayList mDatas = new ArrayList();

    /**
     * View types: header (0) and footer (2) are created here from the stored views, and only
     * normal rows (1) go to the subclass's onCreate.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 2;

    public View getHeaderView() {
        return mHeaderView;
    }

    private View mHeaderView;
    private View mFooterView;
    /**
     * Read at bind time, so a listener set later only reaches rows that are bound after it is set.
     */
    OnItemClickListener mListener;

    @Override
    public int getItemCount() {
        // Example: 5 items with both a header and a footer give 7 positions, and 5 items with
        // neither give 5.
        return mDatas.size() + (mHeaderView == null ? 0 : 1) + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // Header is checked first, so with a header, no footer and no data, position 0 is the
        // header.
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Turns an adapter position into an index into mDatas. With a header set, everything is
     * shifted by one, so adapter position 3 reads mDatas index 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * GridLayoutManager模式下需要的方法
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take every span (3 of 3 in a 3-column grid), so each sits
                    // on its own row; each data item takes one span.
                    return getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * StaggeredGridLayoutManager模式下需要的方法
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid, the header and footer rows are made full span.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && getItemViewType(holder.getPosition()) != TYPE_NORMAL) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    /**
     * Called only for data rows, with the index into the data list and the item at that index.
     */
    public abstract void onBind(RecyclerView.ViewHolder holder, int realPosition, Object  object);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as given, with nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) return;
        final int realPosition = getRealPosition(holder);
        final Object object = mDatas.get(realPosition);
        onBind(holder, realPosition, object);
        // Without a listener, no click handler is attached, and a recycled row keeps whatever
        // handler it had before.
        if (mListener !=null) holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(realPosition,object);
            }
        });
    }


    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored views are wrapped as they are, so each one can back only a single holder.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        return onCreate(parent,viewType);
    }

    /**
     * The footer insert is notified at the last position, counted after the footer has been
     * assigned.
     */
    public void setHFView(View header, View footer) {
        mHeaderView = header;
        notifyItemInserted(0);
        mFooterView = footer;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Plain holder that only wraps the header or footer view.
     */
    private class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Any existing rows are replaced, and the whole list is redrawn.
     */
    public void setDatas(ArrayList datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object object);
    }
}
