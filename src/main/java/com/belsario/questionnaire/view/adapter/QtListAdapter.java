package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.Topic;

/**
 * Topic list for editing. Header and footer offsets are handled by BaseRecyclerAdapter.
 */
public class QtListAdapter extends BaseRecyclerAdapter {
    Context mContext;
    TopicModifyListener modifyListener;
    View lastView = null;

    public QtListAdapter(Context context, TopicModifyListener listener) {
        mContext = context;
        modifyListener = listener;
    }

    /**
     * Typed overload. The Object override casts to it, so every entry in mDatas must be a Topic.
     */
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, Topic data) {
        if (holder instanceof MyHolder) {
            ((MyHolder) holder).tv_qtTitle.setText(data.getQt_name());
            ((MyHolder) holder).tv_qtType.setText("(" + data.getQt_type() + ")");
            ((MyHolder) holder).ll.setTag(data);
        }
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, Object data) {
        // A non-Topic entry throws ClassCastException here.
        onBind(holder, realPosition, (Topic) data);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the RecyclerView's layout params without
        // attaching the view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qtlist, parent, false);
        MyHolder mHolder = new MyHolder(v);
        return mHolder;
    }
}
