package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.questionnaire.R;

/**
 * ListView adapter for single-choice options: the option rows of PreviewMcAdapter, where a click
 * selects its row and clears the others.
 */
public class PreviewSgAdapter extends PreviewMcAdapter {
    int iSelected = -1; //选中项,-1代表未选择

    public PreviewSgAdapter(Context context, String[] strData){
        super(context, strData);
    }

    /**
     * The selected option's index as a String, or "" when none is selected.
     */
    public String getSelectResult(){
        return iSelected == -1 ? "" : String.valueOf(iSelected);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        ((IHolder) convertView.getTag()).iv_selection.setImageResource(position == iSelected ? R.drawable.rowsel_yes : R.drawable.rowsel_no);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iSelected = position;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
