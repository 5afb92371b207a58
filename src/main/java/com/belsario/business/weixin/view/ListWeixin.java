/*
 * Activity that lists QR-code items and shows one item's code when a row is tapped. The items list
 * is created once in onCreate and shared by reference with the adapter and the click listener. For
 * that reason updateList refills it in place and notifies the adapter instead of replacing it.
 * Each onResume reloads the list from the server through loadQrCode.
 */
package com.belsario.business.weixin.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.weixin.controller.WeixinFun;

import java.util.ArrayList;

public class ListWeixin extends WeixinFun {
	private WeixinAdapter adapter;
	ArrayList items;
	ListView listView;
	ImageView qrImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixin_list);

		items = new ArrayList();

		adapter = new WeixinAdapter(this, items);
		listView = (ListView) findViewById(R.id.weixin_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to the screen fetches the list again.
		loadQrCode();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void updateList(ArrayList weixinItems) {
		super.updateList(weixinItems);
		// Clearing first means each response replaces the shown rows rather than appending to
		// them.
		items.clear();
		items.addAll(weixinItems);
		adapter.notifyDataSetChanged();
	}

	void showQrDialog(String qrUrl) {
		ViewGroup imgViewLayout = (ViewGroup) LayoutInflater.from(ListWeixin.this)
				.inflate(R.layout.qrcode_dialog, null);
		qrImageView = (ImageView) imgViewLayout.findViewById(R.id.QR_code);
		imgViewLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Dialog dialog = new Dialog(ListWeixin.this);
		WindowManager.LayoutParams dialogLayoutParams = dialog.getWindow().getAttributes();
		dialogLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// A transparent background and no title leave only the QR image visible, and the title
		// feature is requested before setContentView.
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.transparent)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(imgViewLayout);

		Glide.with(this).load(qrUrl).into(qrImageView);
		dialog.show();
	}

	public void wx_back(View view) {
		finish();
	}

}
