/*
 * Shows the portal's personnel in a two-line list. onCreate binds an adapter to rows, then sends
 * getPersonnelList with the user's token. The callback either toasts the network error or passes
 * the parsed array to showPersonnel, which appends to the same rows and tells the adapter to
 * redraw.
 */
package com.belsario.archives.business.archives.view;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.util.TokenUtil;
import com.belsario.core.webservice.BaseSoapConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The personnel of the digital archives, from the portal: each person's name, department and
 * post.
 */
public class PersonnelListPage extends AppBaseActivity {
	/**
	 * The adapter's own list: each map's "name" and "detail" feed the two text lines, and it is
	 * filled in place so the adapter sees the new rows.
	 */
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personnel_list);
		adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] {"name", "detail"},
				new int[] {android.R.id.text1, android.R.id.text2});
		((ListView) findViewById(R.id.personnel_lv)).setAdapter(adapter);

		List params = new ArrayList();
		params.add(new NameValueParam("apptoken", TokenUtil.getToken(this)));
		new BaseSoapConnector() {
			@Override
			public void taskexecute(String result, boolean timeout) throws JSONException {
				if (timeout || result == null) {
					Toast.makeText(PersonnelListPage.this,
							NetErrorUtil.getErrorMessage(result, timeout), Toast.LENGTH_SHORT).show();
				} else {
					showPersonnel(new JSONArray(result));
				}
			}
		}.asyncConnect("http://service.login.newmobile.com/", "getPersonnelList",
				AppPaths.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				params, this);
	}

	private void showPersonnel(JSONArray people) throws JSONException {
		for (int i = 0; i < people.length(); i++) {
			JSONObject person = people.getJSONObject(i);
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", person.getString("name"));
			// The second line joins department and post with one space; dept "Finance" and post
			// "Clerk" give "Finance Clerk". A person missing any of the three keys makes getString
			// throw JSONException.
			row.put("detail", person.getString("dept") + " " + person.getString("post"));
			rows.add(row);
		}
		adapter.notifyDataSetChanged();
	}
}
