package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.questionnaire.R;

/**
 * ListView adapter for single-choice options. A click selects its row and clears the others.
 */
public class PreviewSgAdapter extends BaseAdapter {
    private Context mContext;
    private String[] dataList;
    int iSelected = -1; //选中项,-1代表未选择

    public PreviewSgAdapter(Context context, String[] strData){
        dataList = strData;
        mContext = context;
    }

    /**
     * The selected option's index as a String, or "" when none is selected.
     */
    public String getSelectResult(){
        return iSelected == -1 ? "" : String.valueOf(iSelected);
    }

    @Override
    public int getCount() {
        return dataList.length;
    }

    @Override
    public String getItem(int position) {
        return dataList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final IHolder holder;
        if(convertView == null){
            holder = new IHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_selection, null);

            holder.tv_selection = (TextView) convertView.findViewById(R.id.seleitem_tv);
            holder.iv_selection = (ImageView)convertView.findViewById(R.id.seleitem_iv);

            convertView.setTag(holder);
        }else{
            holder = (IHolder) convertView.getTag();
        }

        holder.tv_selection.setText(dataList[position]);
        holder.iv_selection.setImageResource(position == iSelected ? R.drawable.rowsel_yes : R.drawable.rowsel_no);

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
