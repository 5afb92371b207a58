/*
 * Shows a fixed layout and has no logic of its own.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.onecard.R;

@SuppressLint("NewApi") 
public class MissingCardFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout parameters on the XML root are not applied; the framework
		// attaches the returned view.
		return inflater.inflate(R.layout.n_fmg_missingcard, null);
	}

	
}
