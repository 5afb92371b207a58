/*
 * RecyclerView adapter base class that adds an optional header view at position 0 to a list of
 * data items. Item positions are shifted by one whenever a header is set: getItemViewType,
 * getItemCount and getRealPosition all apply that offset. Subclasses supply onHolderCreate and
 * onHolderBind and receive data indexes that exclude the header. Grid and staggered-grid layouts
 * are adjusted so the header spans the full width.
 */
package com.belsario.business.mh.microblog.view.custom;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * 头部View 类型：头部 普通部分
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * 数据
     */

	private ArrayList mDatas = new ArrayList<>();
    /**
     * 头布局
     */
    private View mHeaderView;


	public void addDatas(ArrayList mDatas){
		// Appends the given elements to the current list and redraws everything.
		this.mDatas.addAll(mDatas);
		notifyDataSetChanged();
	}
	public void changeDatas(ArrayList mDatas){
		// Adopts the caller's list as the adapter's storage, so any later change the caller makes
		// to that list shows up here.
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        // Reports a single insert at position 0, which shifts every existing item down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        // 头
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // 普通
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // Every header holder wraps the same View instance.
            return new Holder(mHeaderView);
        }
        return onHolderCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header is already filled by its owner, so it is never bound here.
            return;
        }
        // With a header, adapter position 3 maps to data index 2.
        int realPosition = getRealPosition(holder);
        onHolderBind(holder, realPosition, mDatas.get(realPosition));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header takes the whole row. For example, with a span count of 3 the
                    // header gets 3 and every other item gets 1.
                    return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Position 0 is made full-span in staggered layouts. This check looks only at the
        // position, not at whether a header exists.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams &&
                holder.getPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 items plus a header gives 6.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * item显示类型
     *
     * @param viewType 显示类型
     */
    public abstract RecyclerView.ViewHolder onHolderCreate(ViewGroup parent, int viewType);

    /**
     * 数据绑定
     *
     * @param realPosition    数据索引位置（不包含头部）
     * @param data            实体类数据
     */
    public abstract void onHolderBind(RecyclerView.ViewHolder holder, int realPosition, Object data);

}
