/*
 * Concrete timeline adapter: it inflates item_microbolg rows and fills them from TimelinePost
 * objects. BaseRecyclerAdapter calls onHolderBind with an Object, which is cast and forwarded to
 * the TimelinePost overload. That overload sets the user name, time, place and linkified HTML
 * content, and shows the post image only when there is one.
 */
package com.belsario.business.mh.microblog.view.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.mh.microblog.model.TimelinePost;

public class MyRecyclerAdapter extends BaseRecyclerAdapter {
    private Context mContext;

    public MyRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onHolderCreate(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microbolg, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onHolderBind(RecyclerView.ViewHolder holder, int realPosition, Object data) {
        // The cast gives a static type of TimelinePost, so this resolves to the overload below and
        // does not recurse.
        onHolderBind(holder, realPosition, ((TimelinePost) data));
    }

	class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_name,tv_time,tv_context,tv_place;
        private NetworkImageView niv_context;


        public MyHolder(View view) {
            super(view);
            tv_name=(TextView) view.findViewById(R.id.bolg_username);
            tv_time=(TextView) view.findViewById(R.id.bolg_time);
            tv_context=(TextView) view.findViewById(R.id.bolg_context);
            niv_context=(NetworkImageView) view.findViewById(R.id.bolg_nivcontext);
            tv_place=(TextView) view.findViewById(R.id.bolg_place);
        }
    }

	public void onHolderBind(RecyclerView.ViewHolder holder, int realPosition,
			TimelinePost post) {
		// Only MyHolder rows are filled; any other holder is left untouched.
		if(holder instanceof MyHolder){
			((MyHolder)holder).tv_name.setText(post.user.name);
			((MyHolder)holder).tv_time.setText(post.time);
			((MyHolder)holder).tv_place.setText(post.place);
			((MyHolder)holder).tv_context.setAutoLinkMask(Linkify.ALL);
			((MyHolder)holder).tv_context.setText(Html.fromHtml(post.content));
			// Visibility is set in both branches because recycled rows keep the previous post's
			// state. An empty imageUrl hides the image; any other value shows it with a
			// placeholder while it loads.
			if(!"".equals(post.imageUrl)){
				((MyHolder)holder).niv_context.setVisibility(View.VISIBLE);
				Glide.with(mContext).load(post.imageUrl).centerCrop()
						.placeholder(R.drawable.loading_pic).crossFade()
						.into(((MyHolder)holder).niv_context);
			}else{
				((MyHolder)holder).niv_context.setVisibility(View.GONE);
			}
		}
	}

}
