/*
 * Feeds BalanceFragment's menu list: each row shows one string from the fragment's menuItems
 * beside an icon chosen by row position and sized from the fragment's screenWidth. The adapter
 * reads the fragment's fields on every call and keeps no copy, so onCreate must fill menuItems
 * before the list asks for rows. Recycled rows keep their child views in a BalanceViewHolder
 * stored as the view's tag.
 */
package com.belsario.onecard.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.onecard.R;

class BalanceAdapter extends BaseAdapter{
    final BalanceFragment owner;

    BalanceAdapter(BalanceFragment balanceFragment) {
        owner =balanceFragment;
    }

   /**
    * Casts the stored element to String; a position outside menuItems throws
    * IndexOutOfBoundsException.
    */
   public String getItemText(int pos){
        return (String) owner.menuItems.get(pos);
    }
    @Override
    public int getCount() {
        return owner.menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        BalanceViewHolder holder;
        // Only a new view is inflated and searched for its children; a recycled one already
        // carries its holder in the tag set below.
        if(convertView == null) {
            convertView = LayoutInflater.from(owner.context)
                    .inflate(R.layout.n_item_ocbalance, null);
            holder = new BalanceViewHolder(BalanceAdapter.this);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.n_ocb_iv);
            holder.title = (TextView) convertView
                    .findViewById(R.id.n_ocb_tv);
            convertView.setTag(holder);
        }else {
            holder = (BalanceViewHolder) convertView.getTag();
        }
        holder.title.setText((String) owner.menuItems.get(pos));
        ViewGroup.LayoutParams params=holder.icon.getLayoutParams();
        // The icon edge is 10% of screenWidth. Example: screenWidth 720 gives a 72 × 72 px icon.
        params.width=params.height=(int)(0.1*owner.screenWidth);
        holder.icon.setLayoutParams(params);
        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Rows 0 to 3 each get their own icon; no other position sets one.
        if(pos==0)
            holder.icon.setImageResource(R.drawable.cz);
        else if(pos==1)
            holder.icon.setImageResource(R.drawable.xfmx);
        else if(pos==2)
            holder.icon.setImageResource(R.drawable.czmx);
        else if(pos==3)
            holder.icon.setImageResource(R.drawable.kpgs);
        return convertView;
    }
}
