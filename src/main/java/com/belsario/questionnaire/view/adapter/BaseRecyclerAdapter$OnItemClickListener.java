package com.belsario.questionnaire.view.adapter;

public interface BaseRecyclerAdapter$OnItemClickListener{
    /**
     * position is the index into the data list, with the header row already taken out.
     */
    void onItemClick(int position, Object object);
}
