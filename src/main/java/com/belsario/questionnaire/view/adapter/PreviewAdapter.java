/*
 * Builds a read-only preview of a questionnaire being edited: a header, one row per Topic, and a
 * footer, using the same JoinQnHolder and layouts as the answering screen. A topic's get_Type() is
 * its view type and is matched against QuestionNaireFun's QT_ constants to choose the layout and
 * how the row is filled. Holders are not kept, and the choice adapters are rebuilt on every bind,
 * so picks made in the preview are lost when a row is bound again.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.Topic;

import java.util.ArrayList;

public class PreviewAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;

    private ArrayList mDatas = new ArrayList();

    private Context mContext;
    private View mHeaderView;
    private View mFooterView;

    public PreviewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // Header and footer are always counted: 3 topics give 5 positions.
        return mDatas.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == mDatas.size() + 1) {
            return TYPE_FOOTER;
        }
        // Position p shows topic p-1.
        return ((Topic) mDatas.get(position - 1)).get_Type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((JoinQnHolder) holder, position);
    }

    public void onBindViewHolder(JoinQnHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) return;

        int realPosition = position - 1;
        final Topic topic = (Topic) mDatas.get(realPosition);

        switch (getItemViewType(position)) {
            case QuestionNaireFun.QT_SINGLECHOICE:
                holder.tv_title.setText(topic.getQt_name() + " (单选)");

                // A new option adapter is made on every bind, which resets any picks in this row.
                holder.listview.setAdapter(new PreviewSgAdapter(mContext, topic.getQt_selection().split("\r\n")));
                break;

            case QuestionNaireFun.QT_MCQ:
                // The limit appears only in the title; setMaxSel is not called, so the option
                // adapter keeps its default of no limit.
                holder.tv_title.setText(topic.getQt_name() + " (多选,最多选择" + topic.getMaxSel() + "项)");

                holder.listview.setAdapter(new PreviewMcAdapter(mContext, topic.getQt_selection().split("\r\n")));
                break;

            case QuestionNaireFun.QT_COMPLET:
                holder.tv_comp_title.setText(topic.getQt_name() + " (简答)");
                break;

            case QuestionNaireFun.QT_MARKING:
                holder.tv_rating.setText(topic.getQt_name() + " (打分)");
                break;
            default:
        }
    }

    @Override
    public JoinQnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        JoinQnHolder holder;

        if (viewType == TYPE_HEADER) {
            holder = new JoinQnHolder(mHeaderView);
        } else if (viewType == TYPE_FOOTER) {
            holder = new JoinQnHolder(mFooterView);
        } else if (viewType == QuestionNaireFun.QT_SINGLECHOICE || viewType == QuestionNaireFun.QT_MCQ) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_sele, parent, false);
            holder = new JoinQnHolder(v);
        } else if (viewType == QuestionNaireFun.QT_COMPLET) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_comp, parent, false);
            holder = new JoinQnHolder(v);
        } else if (viewType == QuestionNaireFun.QT_MARKING) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_marking, parent, false);
            holder = new JoinQnHolder(v);
        } else {
            // An unknown view type yields no holder.
            holder = null;
        }
        return holder;
    }

    public void setHFView(View header, View footer) {
        mHeaderView = header;
        // Changed rather than inserted, since both ends are always counted.
        notifyItemChanged(0);
        mFooterView = footer;
        notifyItemChanged(getItemCount() - 1);
    }

    public void addDatas(ArrayList topics) {
        // Appends to the topics already present.
        this.mDatas.addAll(topics);
        notifyDataSetChanged();
    }
}
