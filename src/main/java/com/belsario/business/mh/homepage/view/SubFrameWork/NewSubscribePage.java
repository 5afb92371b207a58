/*
 * onCreate wires the draggable subscribed grid and the plain others grid to their adapters, then
 * loadItems asks for getSubscribe. The reply is a JSON object with "subscribed" and "others"
 * arrays, which Gson turns into AppItem lists. These are appended to the shared lists and handed
 * to the adapters, and only then is loaded set. Back, from the system or the back view, goes
 * through onBackPressed, which sends the subscribed ids in grid order with saveSubscribe and
 * closes the page once any answer arrives.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.appcenter.data.AppItem;
import com.belsario.business.mh.homepage.view.adapter.GridItemAdapter;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.util.TokenUtil;
import com.belsario.core.webservice.BaseSoapConnector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's subscriptions: the subscribed services (dragged to reorder, removed in delete
 * mode) above the others (a tap subscribes). Both lists come from the portal; leaving the page
 * saves the subscribed ones in their order.
 */
public class NewSubscribePage extends AppBaseActivity {
	private static final String NAMESPACE = "http://service.login.newmobile.com/";
	/**
	 * Built once because Gson needs the full generic type to produce AppItem objects rather than
	 * maps.
	 */
	private static final Type ITEM_LIST = new TypeToken<ArrayList<AppItem>>() {
	}.getType();

	DragGridView dragGridView;
	/**
	 * Shared by reference with the adapters; the load callback appends to them in place.
	 */
	ArrayList subscribedItems = new ArrayList();
	ArrayList otherItems = new ArrayList();
	SubscribeAdapter subscribedAdapter;
	GridItemAdapter otherAdapter;
	private boolean deleteMode = false;
	/** Whether the lists have arrived; only then is there an order to save. */
	private boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe_page);
		dragGridView = (DragGridView) findViewById(R.id.subscribe_grid);
		subscribedAdapter = new SubscribeAdapter(this, this, subscribedItems);
		dragGridView.setAdapter(subscribedAdapter);
		GridView otherGrid = (GridView) findViewById(R.id.subscribe_other_grid);
		otherAdapter = new GridItemAdapter(this, otherItems);
		otherGrid.setAdapter(otherAdapter);
		otherGrid.setOnItemClickListener(new SubscribeItemClickListener(this));

		final TextView editView = (TextView) findViewById(R.id.subscribe_edit);
		editView.setOnClickListener(v -> {
			// Each tap flips delete mode, passes the flag to the adapter, and sets the label to 完成
			// or 编辑 to match.
			deleteMode = !deleteMode;
			subscribedAdapter.setDeleteMode(deleteMode);
			editView.setText(deleteMode ? "完成" : "编辑");
		});
		findViewById(R.id.subscribe_back).setOnClickListener(v -> onBackPressed());
		loadItems();
	}

	private String serviceUrl() {
		return AppPaths.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
	}

	private void loadItems() {
		List params = new ArrayList();
		params.add(new NameValueParam("apptoken", TokenUtil.getToken(this)));
		new BaseSoapConnector() {
			@Override
			public void taskexecute(String result, boolean timeout) throws JSONException {
				if (timeout || result == null) {
					Toast.makeText(NewSubscribePage.this,
							NetErrorUtil.getErrorMessage(result, timeout), Toast.LENGTH_SHORT).show();
					return;
				}
				JSONObject lists = new JSONObject(result);
				Gson gson = new Gson();
				// A missing "subscribed" or "others" key throws JSONException before loaded is
				// set, so back then closes without saving.
				subscribedItems.addAll(gson.fromJson(
						lists.getJSONArray("subscribed").toString(), ITEM_LIST));
				otherItems.addAll(gson.fromJson(
						lists.getJSONArray("others").toString(), ITEM_LIST));
				subscribedAdapter.setItems(subscribedItems);
				otherAdapter.setItems(otherItems);
				loaded = true;
			}
		}.asyncConnect(NAMESPACE, "getSubscribe", serviceUrl(), params, this);
	}

	/** Saves the subscribed services in their order, then closes the page. */
	@Override
	public void onBackPressed() {
		// Before the lists arrive there is no order to save, so the page closes at once.
		if (!loaded) {
			super.onBackPressed();
			return;
		}
		// Ends any drag in progress and clears the picked-up cell before the ids are read.
		dragGridView.stopDrag();
		List params = new ArrayList();
		params.add(new NameValueParam("ids", subscribedAdapter.joinIds()));
		params.add(new NameValueParam("apptoken", TokenUtil.getToken(this)));
		new BaseSoapConnector() {
			@Override
			public void taskexecute(String result, boolean timeout) {
				// Any answer but "1", a timeout or null included, shows an error toast; the page
				// closes either way, so a failed save is not retried.
				if (!"1".equals(result)) {
					Toast.makeText(NewSubscribePage.this,
							NetErrorUtil.getErrorMessage(result, timeout), Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		}.asyncConnect(NAMESPACE, "saveSubscribe", serviceUrl(), params, this);
	}
}
