/*
 * Hosts the steps of writing a questionnaire as fragments in one frame. Each step calls
 * SkipFragment, which picks the fragment for that type, passes the bundle on as the fragment's
 * arguments and sets the title from the qn_steps array. The draft's id travels from step to step
 * in that bundle under KEY_QNID.
 */
package com.belsario.questionnaire.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.view.fragment.QnEditFragment;
import com.belsario.questionnaire.view.fragment.QnNewFragment;
import com.belsario.questionnaire.view.fragment.QnPreviewFragment;
import com.belsario.questionnaire.view.fragment.QnSubmitFragment;
import com.belsario.questionnaire.view.fragment.QtEditForCqFragment;
import com.belsario.questionnaire.view.fragment.QtEditFragment;
import com.belsario.questionnaire.view.fragment.QtSelectFragment;
import com.belsario.questionnaire.view.fragment.SkipListener;

/**
 * 创建、编辑问卷。Without extras it starts a new questionnaire; from the drafts list,
 * PREVIEWQNID names the draft and TAB the step: 1 preview, 2 its questions, 3 publish.
 */
public class QnAddActivity extends QuestionNaireFun implements SkipListener {
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qnadd);
		tv_title = (TextView) findViewById(R.id.qnadd_title);

		Bundle b = new Bundle();
		// Without PREVIEWQNID the id is -1. The default case below passes no bundle at all, so the
		// new-questionnaire step starts with no id.
		b.putInt(KEY_QNID, getIntent().getIntExtra("PREVIEWQNID", -1));
		switch (getIntent().getIntExtra("TAB", 0)) {
		case 1:
			SkipFragment(b, TYPE_PREVIEW);
			break;
		case 2:
			SkipFragment(b, TYPE_EDITQN);
			break;
		case 3:
			SkipFragment(b, TYPE_SUBMIT);
			break;
		default:
			SkipFragment(null, TYPE_ADDNEWQN);
		}
	}

	/**
	 * Shows the step of that type. TYPE_SUBMIT without arguments means the questionnaire has been
	 * sent: the screen closes, back to the list.
	 */
	@Override
	public void SkipFragment(Bundle bundle, int type) {
		Fragment fragment;
		switch (type) {
		case TYPE_ADDNEWQN:
			fragment = new QnNewFragment();
			break;
		case TYPE_EDITQN:
			fragment = new QnEditFragment();
			break;
		case TYPE_SELECTQT:
			fragment = new QtSelectFragment();
			break;
		case TYPE_EDITQT:
			// bundle.getInt would throw on a null bundle, so TYPE_EDITQT must always come with a
			// bundle carrying KEY_QT.
			int qt = bundle.getInt(KEY_QT);
			// Single and multiple choice share the editor that has an option list; every other
			// type gets the title-only editor.
			fragment = qt == QT_SINGLECHOICE || qt == QT_MCQ ? new QtEditForCqFragment() : new QtEditFragment();
			break;
		case TYPE_PREVIEW:
			fragment = new QnPreviewFragment();
			break;
		default:
			// The default case covers TYPE_SUBMIT and any unlisted type; only a null bundle closes
			// the screen.
			if (bundle == null) {
				finish();
				return;
			}
			fragment = new QnSubmitFragment();
		}
		fragment.setArguments(bundle);
		// The title is found at index type - 1, so type 1 takes entry 0 of qn_steps; a type beyond
		// the array would throw here.
		tv_title.setText(getResources().getStringArray(R.array.qn_steps)[type - 1]);
		commitTransaction(R.id.qnadd_frame, fragment);
	}

	/* 标题栏返回点击事件 */
	public void back(View v) {
		finish();
	}
}
