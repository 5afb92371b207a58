/*
 * Builds the questionnaire-answering list: a header, one row per TopicAsLocal, and a footer. A
 * topic's type string, parsed as an int, is its view type: 0 and 1 show option lists (1 with a
 * limit on picks), 2 shows a text-answer layout and 3 shows a rating bar. Every holder created is
 * also appended to holderList, so a caller can read the answer widgets back through getHolder;
 * clearHolderList empties that list. Choice rows tag their list view with the topic so a rebind
 * for the same topic keeps the option adapter and its selections.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.TopicAsLocal;

import java.util.ArrayList;

public class JoinQnAdapter extends RecyclerView.Adapter {
    /**
     * 50 and 51 lie outside the 0–3 range used by topic types, so they never collide with a
     * topic's view type.
     */
    public static final int TYPE_HEADER = 50;
    public static final int TYPE_FOOTER = 51;

    private ArrayList mDatas = new ArrayList();
    /**
     * Every holder made by onCreateViewHolder, header and footer included, in the order they were
     * created.
     */
    private ArrayList holderList;

    private Context mContext;
    private View mHeaderView;
    private View mFooterView;


    public JoinQnAdapter(Context mContext) {
        this.mContext = mContext;
        holderList = new ArrayList();
    }

    @Override
    public int getItemCount() {
        // Header and footer are always counted, even before setHFView: 4 topics give 6 positions.
        return mDatas.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }else if (position == mDatas.size() + 1) {
            return TYPE_FOOTER;
        }else {
            // Position p shows topic p-1. A type string that is not a number throws
            // NumberFormatException here.
            return Integer.valueOf(((TopicAsLocal) mDatas.get(position - 1)).getType()).intValue();
        }
    }

    public void clearHolderList(){
        holderList.clear();
    }

    /**
     * holderList is filled in creation order in onCreateViewHolder. JoinQnActivity keeps each row's
     * holder for that row, and rows are created from the top as the list scrolls, so index is the
     * row's adapter position.
     */
    public JoinQnHolder getHolder(int index){
        return (JoinQnHolder)holderList.get(index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((JoinQnHolder)holder, position);
    }

    public void onBindViewHolder(JoinQnHolder holder, int position) {
        // Header and footer views are shown as given, with nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) return;

        int realPosition = position - 1;

        final TopicAsLocal topic = (TopicAsLocal) mDatas.get(realPosition);
        switch (getItemViewType(position)) {
            case 0:
                holder.tv_title.setText(topic.getTitle() + " (单选)");
                // Options are stored in one string separated by CRLF: "A\r\nB\r\nC" gives three
                // options.
                String[] options = topic.getItems().split("\r\n");

                // The option adapter is attached on this holder's first bind and when the holder
                // is bound to another topic. Later binds for the same topic keep the existing
                // adapter along with its selections.
                if(holder.listview.getAdapter() == null || holder.listview.getTag() != topic){
                    holder.listview.setAdapter(new PreviewSgAdapter(mContext, options));
                    holder.listview.setTag(topic);
                }

                break;

            case 1:
                holder.tv_title.setText(topic.getTitle() + " (多选,最多选择" + topic.getMaxItem() + "项)");
                if(holder.listview.getAdapter() == null || holder.listview.getTag() != topic){
                    PreviewMcAdapter mcAdapter = new PreviewMcAdapter(mContext, topic.getItems().split("\r\n"));
                    // An empty maxItem leaves the option adapter at no limit; "3" allows at most
                    // three picks.
                    if(!"".equals(topic.getMaxItem())){
                        mcAdapter.setMaxSel(Integer.valueOf(topic.getMaxItem()));
                    }
                    holder.listview.setAdapter(mcAdapter);
                    holder.listview.setTag(topic);
                }

                break;

            case 2:
                holder.tv_comp_title.setText(topic.getTitle() + " (简答)");
                break;

            case 3:
                holder.tv_rating.setText(topic.getTitle() + " (打分)");
                // Rating changes are only logged here.
                holder.ratingBar.setOnRatingChangeListener(rating -> Log.e("JoinQn:", String.valueOf(rating)));
                break;
            default:
        }
    }

    @Override
    public JoinQnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        JoinQnHolder holder;

        if (viewType == TYPE_HEADER) {
            holder = new JoinQnHolder(mHeaderView);
            // Added to holderList on creation, not on bind, so a recycled holder appears in the
            // list only once.
            holderList.add(holder);
        } else if (viewType == TYPE_FOOTER) {
            holder = new JoinQnHolder(mFooterView);
            holderList.add(holder);
        } else if (viewType == 0 || viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_sele, parent, false);
            holder = new JoinQnHolder(v);
            holderList.add(holder);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_comp, parent, false);
            holder = new JoinQnHolder(v);
            holderList.add(holder);
        } else if (viewType == 3){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_marking, parent, false);
            holder = new JoinQnHolder(v);
            holderList.add(holder);
        } else {
            // An unknown view type yields no holder.
            holder = null;
        }
        return holder;
    }

    public void setHFView(View header, View footer) {
        mHeaderView = header;
        // Changed rather than inserted, since positions 0 and last are always counted.
        notifyItemChanged(0);
        mFooterView = footer;
        notifyItemChanged(getItemCount() - 1);
    }

    public void addDatas(ArrayList topics) {
        // Appends to the topics already present instead of replacing them.
        this.mDatas.addAll(topics);
        notifyDataSetChanged();
    }
}
