package com.belsario.questionnaire.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.view.RatingBarEx;

/**
 * Holder of one question row: choice (item_preview_sele), short answer (item_preview_comp) or
 * rating (item_preview_marking). The views a layout lacks stay null, as in the header and footer.
 */
public class JoinQnHolder extends RecyclerView.ViewHolder {
    TextView tv_title;// 选择题题目
    ListView listview;// 选项
    TextView tv_comp_title;// 简答题题目
    EditText et_comp;// 简答
    TextView tv_rating;// 打分题题目
    RatingBarEx ratingBar;// 打分

    public JoinQnHolder(View itemView) {
        super(itemView);
        tv_title = (TextView) itemView.findViewById(R.id.preview_title);
        listview = (ListView) itemView.findViewById(R.id.preview_listview);
        tv_comp_title = (TextView) itemView.findViewById(R.id.preview_comp_title);
        et_comp = (EditText) itemView.findViewById(R.id.preview_comp_et);
        tv_rating = (TextView) itemView.findViewById(R.id.preview_rating_title);
        ratingBar = (RatingBarEx) itemView.findViewById(R.id.preview_ratingbar);
    }

    public ListView getListView() {
        return listview;
    }

    /** The short answer as typed, trimmed; "" when empty. */
    public String getEtCompStr() {
        return et_comp.getText().toString().trim();
    }

    /** The number of stars given, "" when none. */
    public String getRatingBarIndex() {
        int rating = (int) ratingBar.getRating();
        return rating == 0 ? "" : String.valueOf(rating);
    }
}
