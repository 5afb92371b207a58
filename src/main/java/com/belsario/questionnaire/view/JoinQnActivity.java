/*
 * Shows a questionnaire's questions in a RecyclerView so the user can answer them, then collects
 * and submits the answers. onCreate reads the questions, title and pos from the Intent extras and
 * fills a JoinQnAdapter with a header and a submit footer. The footer button leads through onClick
 * to checkResult, which reads each row's holder, builds questionid/answer pairs, drops repeated
 * ids and passes them as JSON to submitQnAns. When the inherited onSubmitResult reports success,
 * pos goes back to the caller.
 */
package com.belsario.questionnaire.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.KVPair;
import com.belsario.questionnaire.data.TopicAsLocal;
import com.belsario.questionnaire.view.adapter.JoinQnAdapter;
import com.belsario.questionnaire.view.adapter.PreviewMcAdapter;
import com.belsario.questionnaire.view.adapter.PreviewSgAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 参与问卷
 */
public class JoinQnActivity extends QuestionNaireFun implements
		OnClickListener {
	private RecyclerView recyclerView;
	private JoinQnAdapter adp;// 适配器
	private ArrayList dataList;
	private int pos;//标记位置

	/**
	 * 按key去除集合重复元素，保持原有顺序
	 */
	public static ArrayList removeDuplicateWithOrder(ArrayList pairs) {
		// Keeps the first pair for each key and drops later ones, in input order; for example
		// (a,1),(b,2),(a,3) gives (a,1),(b,2). Every element must be a KVPair.
		ArrayList newList = new ArrayList();
		Iterator<KVPair> it = pairs.iterator();
		Set set = new HashSet();
		KVPair kv = null;
		while (it.hasNext()) {
			kv = it.next();
			if (!set.contains(kv.key)) {
				set.add(kv.key);
				newList.add(kv);
			}
		}
		return newList;
	}

	/* 设置头、尾view */
	private void setHeaderAndFooter(RecyclerView rv , String title) {
		// 设置头view
		View vheader = LayoutInflater.from(this).inflate(R.layout.header_hfqtlist, rv,
				false);
		TextView tv = (TextView) vheader.findViewById(R.id.qt_title);
		tv.setText(title==null?"问卷调查":title);
		// 尾view
		View vfooter = LayoutInflater.from(this).inflate(R.layout.footer_submit, rv,
				false);
		vfooter.findViewById(R.id.btn_submit).setOnClickListener(this);
		adp.setHFView(vheader, vfooter);
	}

	public void back(View v) {
		finish();
	}

	/**
	 * 检测调查结果
	 */
	public void checkResult() {
		ArrayList<KVPair> answers = new ArrayList<KVPair>();
		/* 添加检测提交结果,需要特别注意,position是从0开始 */
		for (int position = 0; position < this.adp.getItemCount(); position++) {
			String result = "";
			// Adapter view types 0 to 3 are question rows, and any other type, such as the header
			// or footer, is skipped. Each case turns the row's input into a string, which stays
			// empty when nothing was answered.
			switch (this.adp.getItemViewType(position)) {
			case 0:// 单选
				PreviewSgAdapter sgadapter = (PreviewSgAdapter) this.adp
						.getHolder(position).getListView().getAdapter();
				result = String.valueOf(sgadapter.getSelectResult());
				break;
			case 1:// 多选
				PreviewMcAdapter mcadapter = (PreviewMcAdapter) this.adp.getHolder(position)
						.getListView().getAdapter();
				List<String> slist = mcadapter.getSelList();
				// Selected options are joined with commas, so choosing A and C gives A,C, and no
				// selection leaves the result empty.
				for (int j = 0; j < slist.size(); j++) {
					if (j == 0)
						result += slist.get(j);
					else
						result += "," + slist.get(j);
				}
				break;
			case 2:// 填空
				result = this.adp.getHolder(position).getEtCompStr();
				break;
			case 3:// 评分
				result = this.adp.getHolder(position).getRatingBarIndex();
				break;
			default:// 头、尾等非题目项不检测
				continue;
			}
			// 如果检测项为空
			if ("".equals(result)) {
				// The first unanswered question stops the whole check: the list scrolls to it, a
				// toast is shown and nothing is submitted.
				this.recyclerView.smoothScrollToPosition(position);
				Toast.makeText(JoinQnActivity.this, "您有题目没有填写",
						Toast.LENGTH_SHORT).show();
				answers.clear();
				return;
			} else {
				// Position 0 is the header row, so question data sits one index lower in dataList;
				// position 1 maps to dataList index 0.
				answers.add(new KVPair(((TopicAsLocal) dataList.get(position - 1)).getQuestionid(), result));
			}
		}
		ArrayList temp = removeDuplicateWithOrder(answers);
		submitQnAns(new Gson().toJson(temp));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {// 提交问卷回答
			checkResult();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joinqn);
		this.recyclerView = (RecyclerView) findViewById(R.id.joinqn_hfrecycler);
		// 获取传递数据
		Intent intent = getIntent();
		dataList = intent.getExtras().getParcelableArrayList("dataList");
		String title= intent.getExtras().getString("title");
		pos=intent.getExtras().getInt("pos");
		adp = new JoinQnAdapter(this);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
		this.recyclerView.setItemAnimator(new DefaultItemAnimator());
		// With no questions, the adapter, header and footer are never set, so no submit button
		// appears.
		if (dataList != null && dataList.size() > 0) {
			this.recyclerView.setAdapter(adp);
			adp.addDatas(dataList);
			// Every row stays cached with its own holder and input, so no holder is reused for another question.
			this.recyclerView.setItemViewCacheSize(adp.getItemCount());
			setHeaderAndFooter(recyclerView,title);
		}
	}
	
	@Override
	protected void onSubmitResult(boolean success)
	{
		super.onSubmitResult(success);
		if(success)
		{
			// The caller gets result code 1 with the pos it passed in, so it can tell which entry
			// was answered. On failure the activity still closes, without setting a result.
			Intent data = new Intent();
			data.putExtra("pos", pos);
			setResult(1, data);
		}
		finish();
	}

}
