/*
 * Drives paging and the sticky month bar of BillListFragment from RecyclerView scroll events.
 * onScrolled records whether the last move was downward, copies the month of the top row into the
 * bar, and slides the bar up as the next month header pushes against it. onScrollStateChanged
 * loads the next page once scrolling stops near the end.
 */
package com.belsario.onecard.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.text.TextUtils;
import android.view.View;

import com.belsario.onecard.view.adapter.BillAdapter;

class BillScrollListener extends OnScrollListener {
    final BillListFragment owner;

    BillScrollListener(BillListFragment listFragment) {
        owner = listFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        // Example: with 20 items the last visible position must exceed 17, so it must be 18 or 19.
        if (state == RecyclerView.SCROLL_STATE_IDLE
                && layoutManager.findLastVisibleItemPosition() > layoutManager
                .getItemCount() - 3 && owner.canLoadMore) {// 滑到倒数第2个时就开始加载下一页
            // page is raised before the call, so after page 1 the request is for page 2.
            owner.loadBills(++owner.page);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0)//往下滑的时候才请求新数据
            owner.canLoadMore = true;
        else owner.canLoadMore = false;
        // Probes 5 px below the list top at the bar's horizontal middle; a row there that has a
        // content description supplies the month text.
        View v = owner.billRecycler.findChildViewUnder(owner.stickyCover.getMeasuredWidth() / 2, 5);
        if (v != null && v.getContentDescription() != null) {
            owner.currentMonth = (String) v.getContentDescription();//文本内容将一直优先显示显示处于顶部第一项的 MonthTitle的文字内容
            if (!TextUtils.equals(owner.currentMonth, owner.monthIndex.getText()))
                owner.monthIndex.setText(owner.currentMonth);
        }

        // Probes just below the bar's bottom edge to find the row the bar is about to cover; that
        // row's tag holds its view type as an int.
        View child = owner.billRecycler.findChildViewUnder(owner.stickyCover.getMeasuredWidth() / 2, owner.stickyCover.getMeasuredHeight() + 1);
        if (child != null && child.getTag() != null) { // 注意加上判断，否则会导致空指针。
            int viewType = (int) child.getTag();
            // Example: a bar 40 px high and a row top at 30 give deltaY = -10, which shifts the
            // bar up by 10 px.
            int deltaY = child.getTop() - owner.stickyCover.getMeasuredHeight();
            if (viewType == BillAdapter.TYPE_MONTH) {
                // A month header still below the top moves the bar by deltaY, which is at most 1
                // here because the probe point sits at the bar's height plus 1; once the header
                // reaches the top the bar goes back to 0.
                if (child.getTop() > 0)
                    owner.stickyCover.setTranslationY(deltaY);
                else
                    owner.stickyCover.setTranslationY(0);

            } else {
                if (viewType == BillAdapter.TYPE_BILL)
                    owner.stickyCover.setTranslationY(0);
            }
        }
    }
}
