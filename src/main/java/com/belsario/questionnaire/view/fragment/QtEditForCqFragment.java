/*
 * Adds an option list for choice questions to the question editor. QtEditFragment calls
 * initOptions before it loads a stored question and then showOptions. On save it takes selection()
 * and maxSel() from here. Options are EditText rows in qc_ll: they are joined with TAG_SPLIT for
 * storage and split on it when loaded. For multiple choice, a limit dialog whose clicks go to
 * ItemClickListener supplies maxSele.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑选择题（单选、多选）：题目、选项行 qc_ll；多选另有可选上限 tvSelCount，由上限对话框选择
 */
public class QtEditForCqFragment extends QtEditFragment {
    int maxSele = 0;// 最多可选项数，0为不限
    LinearLayout qc_ll;// 选项行，每行一个EditText
    TextView tvSelCount;
    Dialog dialog;// 上限对话框

    @Override
    void initOptions(View v) {
        // qc_part belongs to the shared fmg_qtedit layout and is shown here only for choice
        // questions.
        v.findViewById(R.id.qc_part).setVisibility(View.VISIBLE);
        qc_ll = (LinearLayout) v.findViewById(R.id.qc_ll);
        tvSelCount = (TextView) v.findViewById(R.id.qc_selcount);
        v.findViewById(R.id.qc_add).setOnClickListener(this);
        View limit = v.findViewById(R.id.qc_limit);
        limit.setOnClickListener(this);
        // Only multiple choice offers a limit, because single choice always saves 1.
        limit.setVisibility(qtType == QuestionNaireFun.QT_MCQ ? View.VISIBLE : View.GONE);
        // A new question starts with two empty rows, the fewest options a choice question can be
        // saved with.
        if (modifyId == -1) {
            addOption("");
            addOption("");
        }
    }

    @Override
    void showOptions(Topic topic) {
        // String.split reads TAG_SPLIT as a regular expression and drops trailing empty strings.
        for (String option : topic.getQt_selection().split(QuestionNaireFun.TAG_SPLIT)) {
            addOption(option);
        }
        maxSele = topic.getMaxSel();
        // A limit equal to the row count shows the no-limit text. For example, 4 stored options
        // with maxsel 4 display 不限, matching how maxSel saves the "every option" case.
        tvSelCount.setText(maxSele == qc_ll.getChildCount() ? "不限" : String.valueOf(maxSele));
    }

    void addOption(String text) {
        EditText et = new EditText(getActivity());
        // The hint numbers rows from 1, using the count before this row is added: the third row's
        // hint carries 3.
        et.setHint(getString(R.string.qc_option_hint, qc_ll.getChildCount() + 1));
        et.setText(text);
        qc_ll.addView(et);
    }

    /** The options filled in, in order. */
    List<String> options() {
        List<String> options = new ArrayList<String>();
        for (int i = 0; i < qc_ll.getChildCount(); i++) {
            // Each option is trimmed, so a row holding only spaces counts as empty and is skipped.
            String option = ((EditText) qc_ll.getChildAt(i)).getText().toString().trim();
            if (option.length() > 0) {
                options.add(option);
            }
        }
        return options;
    }

    @Override
    String selection() {
        List<String> options = options();
        // Filled options are counted, not rows. Three rows with one blank still pass with two
        // options, while two rows with one blank are refused.
        if (options.size() < 2) {
            Toast.makeText(getActivity(), R.string.qc_need_options, Toast.LENGTH_SHORT).show();
            return null;
        }
        return String.join(QuestionNaireFun.TAG_SPLIT, options);
    }

    /** Single choice: 1; multiple: the limit, or every option when there is none. */
    @Override
    int maxSel() {
        // Only filled options are counted, so blank rows never raise the saved limit.
        int count = options().size();
        if (qtType == QuestionNaireFun.QT_SINGLECHOICE) {
            return 1;
        }
        // A limit above the filled option count is cut down to it. For example, a limit of 5 with
        // 3 options saves 3, and no limit (0) with 3 options also saves 3.
        return maxSele == 0 ? count : Math.min(maxSele, count);
    }

    @Override
    public void onClick(View v) {
        // Any other click, that is the save button, falls through to QtEditFragment.onClick.
        if (v.getId() == R.id.qc_add) {
            addOption("");
        } else if (v.getId() == R.id.qc_limit) {
            showLimitDialog();
        } else {
            super.onClick(v);
        }
    }

    /** 上限对话框：2 到选项行数，选项行数即不限 */
    void showLimitDialog() {
        // Offers 2 up to the row count, with blank rows included, and shows the last entry as no
        // limit. With 4 rows there are 4 - 1 = 3 entries: 2, 3 and 不限. With one row or none the
        // list is empty.
        String[] limits = new String[Math.max(0, qc_ll.getChildCount() - 1)];
        for (int i = 0; i < limits.length; i++) {
            limits[i] = i + 2 == qc_ll.getChildCount() ? "不限" : String.valueOf(i + 2);
        }
        ListView lv = new ListView(getActivity());
        // The entries are dark text (the activity's light theme): a light list keeps them readable
        // in the dark dialog, as the dialog's own lists are.
        lv.setBackgroundColor(Color.WHITE);
        lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, limits));
        // A tapped entry is handled by ItemClickListener, which receives this fragment.
        lv.setOnItemClickListener(new ItemClickListener(this));
        dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.qc_limit).setView(lv).create();
        dialog.show();
    }
}
