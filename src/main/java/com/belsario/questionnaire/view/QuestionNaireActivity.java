/*
 * Lists questionnaires in two tabs, issued and unreleased, each a QnListFragment shown in the
 * qnframe container, with a button that opens QnAddActivity. onCreate adds the issued list first.
 * Each tab click builds a new fragment of that type and replaces the current one. Activity results
 * are forwarded only to issued-type fragments.
 */
package com.belsario.questionnaire.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.view.fragment.QnListFragment;

import java.util.List;

/**
 * 问卷
 */
public class QuestionNaireActivity extends QuestionNaireFun implements
		OnClickListener {

	private ImageView iv_add;
	private TextView tv_iss, tv_unr;// 已发布、未发布
	private QnListFragment issueFragment = null;
	private QnListFragment unreleaseFragment = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results arrive at the activity first and are passed down here by hand; the instanceof
		// test also skips any null entries in the list.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		for (Fragment f : fragments) {
			if (f instanceof QnListFragment) {
				// 只转发给已发布列表（类型1）
				if (((QnListFragment) f).get_Type() == QnListFragment.TYPE_ISSUE) {
					f.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qn_issue) {// 已发布
			// The selected tab is disabled and drawn in the top bar color so it cannot be clicked
			// again, while the other tab is enabled and white.
			tv_iss.setEnabled(false);
			tv_iss.setTextColor(getResources().getColor(R.color.color_topbar));
			tv_unr.setEnabled(true);
			tv_unr.setTextColor(getResources().getColor(R.color.color_white));
			issueFragment = QnListFragment.newInstance(QnListFragment.TYPE_ISSUE);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.qnframe, issueFragment).commit();
		} else if (v.getId() == R.id.qn_unrelease) {// 未发布
			tv_iss.setEnabled(true);
			tv_iss.setTextColor(getResources().getColor(R.color.color_white));
			tv_unr.setEnabled(false);
			tv_unr.setTextColor(getResources().getColor(R.color.color_topbar));
			unreleaseFragment = QnListFragment.newInstance(QnListFragment.TYPE_UNRELEASE);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.qnframe, unreleaseFragment).commit();
		} else if (v.getId() == R.id.qn_add) {// 创建问卷
			skipActivity(this, QnAddActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_questionnaire);
		this.iv_add = (ImageView) findViewById(R.id.qn_add);
		this.tv_iss = (TextView) findViewById(R.id.qn_issue);
		this.tv_unr = (TextView) findViewById(R.id.qn_unrelease);

		issueFragment = QnListFragment.newInstance(QnListFragment.TYPE_ISSUE);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.qnframe, issueFragment).commit();

		this.tv_iss.setOnClickListener(this);
		this.tv_unr.setOnClickListener(this);
		this.iv_add.setOnClickListener(this);
	}

	/* 标题栏返回点击事件 */
	public void qnBackView(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key closes the activity, and every key returns false, so none is reported
			// as consumed.
			finish();
		}
		return false;
	}
}
