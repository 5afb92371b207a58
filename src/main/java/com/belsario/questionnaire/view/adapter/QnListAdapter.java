package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.QnItem;

import java.util.ArrayList;

/**
 * List of questionnaires. _type records which list the current data belongs to.
 */
public class QnListAdapter extends RecyclerView.Adapter {
    private ArrayList dataList;
    Context mContext;
    int _type = 1;
    View lastView = null;
    skpiAtywithFmg skipInterface;

    public QnListAdapter(Context context, ArrayList list, int type, skpiAtywithFmg skpiAtywithFmg) {
        mContext = context;
        dataList = list;
        _type = type;
        skipInterface = skpiAtywithFmg;
    }

    public void changeData(ArrayList data, int type) {
        dataList = data;
        _type = type;
        // lastView, if set, is hidden before the data is swapped in.
        if(lastView != null) lastView.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    @Override
    public QnListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_qnlist, null);
        QnListHolder mHolder = new QnListHolder(v);

        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((QnListHolder)holder, position);
    }

    public void onBindViewHolder(QnListHolder holder, int position) {
        QnItem qnItem = (QnItem) dataList.get(position);
        holder.tv_QnName.setText(qnItem.getQnName());
        holder.tv_QnTime.setText(qnItem.getQnTime());
        holder.tv_QnContent.setText(qnItem.getQnContext());
        // getQnState() must not be null. State "0" sets the in-progress label.
        if (qnItem.getQnState().equals("0"))
            holder.tv_QnState.setText(R.string._working);
        // The QnItem is put on the bottom bar's tag so a click handler can read it.
        holder.qn_LinearBotton.setTag(qnItem);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList != null ? dataList.size() : 0;
    }
}
