/*
 * Lists a multiple-choice question's options in a ListView, showing each option's text with a
 * selected or unselected icon. Picks are kept in selList as the option's index turned into a
 * string, e.g. "2" for the third option. getSelList returns that same list, not a copy, and
 * clearSelList empties it. A tap toggles the option; when iMaxSel is positive, a new pick beyond
 * it is refused with a short toast.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.questionnaire.R;

import java.util.ArrayList;

public class PreviewMcAdapter extends BaseAdapter {
    private Context mContext;
    private String[] dataList;
    /**
     * Holds index strings, so contains and remove compare by value against
     * String.valueOf(position).
     */
    ArrayList selList;
    int iMaxSel=-1; //可选择的数量,-1代表no limit

    public PreviewMcAdapter(Context context, String[] strData){
        dataList = strData;
        mContext = context;
        selList = new ArrayList();
    }

    public void setMaxSel(int selectMax){
        iMaxSel = selectMax;
    }

    public ArrayList getSelList(){
        return selList;
    }

    public void clearSelList(){
        selList.clear();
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
        // Set from selList on every call, because a reused row view may have shown a different
        // option before.
        holder.iv_selection.setImageResource(selList.contains(String.valueOf(position)) ? R.drawable.rowsel_yes : R.drawable.rowsel_no);

        // A new listener on each call captures this row's position and holder, so a recycled view
        // acts for its current option.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selList.contains(String.valueOf(position))){
                    selList.remove(String.valueOf(position));
                    holder.iv_selection.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rowsel_no));
                }else{
                    // With iMaxSel 3 and three picks, 4 > 3 shows the toast; with iMaxSel 0 or -1
                    // there is no limit.
                    if((selList.size()+1)>iMaxSel && iMaxSel>0){
                        Toast.makeText(mContext, "最多只能选择"+iMaxSel+"项", Toast.LENGTH_SHORT).show();
                    }else{
                        selList.add(String.valueOf(position));
                        holder.iv_selection.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rowsel_yes));
                    }
                }

            }
        });

        return convertView;
    }
}
