/*
 * Collects the new questionnaire's title, introduction and remark. Saving stores them with the
 * save time as one row of zf_qn_table, then moves to the question list carrying the new row's id.
 * A title that is blank after trimming stops the save with a message; the introduction and remark
 * may be empty.
 */
package com.belsario.questionnaire.view.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.db.QnDbUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 新建问卷：标题、说明、备注。保存后进入题目列表
 */
public class QnNewFragment extends QnStepFragment implements View.OnClickListener {
    private EditText et_name, et_intro, et_remark;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmg_qnnew, container, false);
        et_name = (EditText) v.findViewById(R.id.qnnew_name);
        et_intro = (EditText) v.findViewById(R.id.qnnew_intro);
        et_remark = (EditText) v.findViewById(R.id.qnnew_remark);
        v.findViewById(R.id.qnnew_next).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        String name = et_name.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(getActivity(), R.string.qn_need_title, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("qn_name", name);
        cv.put("qn_intro", et_intro.getText().toString().trim());
        cv.put("qn_remark", et_remark.getText().toString().trim());
        // Locale.CHINA fixes the digits and format whatever the device locale; the clock is
        // 24-hour and there are no seconds.
        cv.put("savetime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        Bundle b = new Bundle();
        // The id returned by insertQN becomes the KEY_QNID that every later step reads.
        b.putInt(QuestionNaireFun.KEY_QNID, QnDbUtil.insertQN(getActivity(), cv));
        skipListener.SkipFragment(b, QuestionNaireFun.TYPE_EDITQN);
    }
}
