/*
 * Shows the questionnaire list in one of two modes set by _type: published
 * (QnListFragment.TYPE_ISSUE) or drafts. Each row shows a QnItem's name, time and content, and
 * also its state for published ones. Tapping a row toggles its bottom bar and hides the one opened
 * before; lastView tracks that bar and is shared by all holders. The bar's tabs report to
 * skpiAtywithFmg: published rows pass their position to change, and drafts pass their parsed
 * questionnaire id to skip. changeData swaps the list and the mode together.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.QnItem;
import com.belsario.questionnaire.view.fragment.QnListFragment;

import java.util.ArrayList;

public class QnListAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports no rows.
     */
    private ArrayList dataList;
    Context mContext;
    int _type = QnListFragment.TYPE_ISSUE;
    /**
     * Bottom bar of the row tapped most recently, shared by every holder.
     */
    View lastView = null;
    skpiAtywithFmg skipInterface;

    public QnListAdapter(Context context, ArrayList list, int type, skpiAtywithFmg listener) {
        mContext = context;
        dataList = list;
        _type = type;
        skipInterface = listener;
    }

    public void changeData(ArrayList data, int type) {
        dataList = data;
        _type = type;
        // Hides any open bar before the refresh, since the new data may show a different item in
        // that row.
        if(lastView != null) lastView.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    @Override
    public QnListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_qnlist, null);
        return new QnListHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((QnListHolder)holder, position);
    }

    public void onBindViewHolder(QnListHolder holder, int position) {
        QnItem qnItem = (QnItem) dataList.get(position);
        holder.tv_QnName.setText(qnItem.getQnName());
        holder.tv_QnTime.setText(qnItem.getQnTime());
        holder.tv_QnContent.setText(qnItem.getQnContent());
        // getQnState() must not be null. State "0" is in progress, any other has ended; both are
        // set, as a recycled row keeps the label it showed before.
        if (qnItem.getQnState().equals("0"))
            holder.tv_QnState.setText(R.string._working);
        else
            holder.tv_QnState.setText(R.string.qn_ended);
        // Stored so a draft tab tap can find this row's questionnaire id.
        holder.bottomBar.setTag(qnItem);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * What a row's bottom-bar tabs do: change(tab, pos) on the published list (pos indexes the
     * list), skip(tab, id) on the drafts (id of the local questionnaire).
     */
    public interface skpiAtywithFmg {
        void change(int tab, int pos);

        void skip(int tab, int qnId);
    }

    /**
     * One questionnaire row. A tap on the row opens its bottom bar (and closes the one opened
     * before); the bar's three tabs go to skipInterface.
     */
    class QnListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_QnName, tv_QnTime, tv_QnContent, tv_QnState;
        View bottomBar;// 底部操作栏，tag为该行的QnItem

        QnListHolder(View v) {
            super(v);
            tv_QnName = (TextView) v.findViewById(R.id.qnitem_name);
            tv_QnTime = (TextView) v.findViewById(R.id.qnitem_time);
            tv_QnContent = (TextView) v.findViewById(R.id.qnitem_content);
            tv_QnState = (TextView) v.findViewById(R.id.qnitem_state);
            bottomBar = v.findViewById(R.id.qnitem_bottom);
            TextView tab1 = (TextView) v.findViewById(R.id.qnitem_tab1);
            TextView tab2 = (TextView) v.findViewById(R.id.qnitem_tab2);
            TextView tab3 = (TextView) v.findViewById(R.id.qnitem_tab3);
            // Tab labels and the state label's visibility are set once, from _type at the time the
            // holder is created; onBindViewHolder does not change them.
            if (_type == QnListFragment.TYPE_ISSUE) {// 已发布：参与、结果
                tab1.setVisibility(View.GONE);
                tab2.setText(R.string.qn_tab_join);
                tab3.setText(R.string.qn_tab_result);
            } else {// 草稿：预览、编辑、发布；没有状态
                tv_QnState.setVisibility(View.GONE);
                tab1.setText(R.string.qn_tab_preview);
                tab2.setText(R.string.qn_tab_edit);
                tab3.setText(R.string.qn_tab_submit);
            }
            v.setOnClickListener(this);
            tab1.setOnClickListener(this);
            tab2.setOnClickListener(this);
            tab3.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                // open is read before lastView is hidden, so tapping the same row twice closes it:
                // the second tap finds it visible and leaves it GONE.
                boolean open = bottomBar.getVisibility() == View.VISIBLE;
                if (lastView != null) lastView.setVisibility(View.GONE);
                bottomBar.setVisibility(open ? View.GONE : View.VISIBLE);
                lastView = bottomBar;
                return;
            }
            // Any view that is neither tab1 nor tab2 counts as tab 3.
            int tab = v.getId() == R.id.qnitem_tab1 ? 1 : v.getId() == R.id.qnitem_tab2 ? 2 : 3;
            if (_type == QnListFragment.TYPE_ISSUE) {
                // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the adapter has
                // changes not yet laid out.
                skipInterface.change(tab, getAdapterPosition());
            } else {
                // The id string is parsed here; a non-numeric id throws NumberFormatException.
                skipInterface.skip(tab, Integer.parseInt(((QnItem) bottomBar.getTag()).getQnId()));
            }
        }
    }
}
