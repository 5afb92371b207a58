/*
 * Lists the questions of a questionnaire in the editor, built on BaseRecyclerAdapter so header and
 * footer views can surround the Topic rows. Each row shows the topic's name and type name. Row
 * taps are handled inside the holder with lastView shared across holders, and edit or delete taps
 * pass the row's Topic to TopicModifyListener.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.Topic;

public class QtListAdapter extends BaseRecyclerAdapter {
    Context mContext;
    TopicModifyListener modifyListener;
    View lastView = null;

    public QtListAdapter(Context context, TopicModifyListener listener) {
        mContext = context;
        modifyListener = listener;
    }

    /**
     * Typed overload, not an override; the base class reaches it through the Object version below.
     */
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, Topic data) {
        // Only holders from onCreate are MyHolder, so the header and footer holders are skipped.
        if (holder instanceof MyHolder) {
            ((MyHolder) holder).tv_qtTitle.setText(data.getQt_name());
            ((MyHolder) holder).tv_qtType.setText("(" + data.getTypeName() + ")");
            ((MyHolder) holder).ll.setTag(data);
        }
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, Object data) {
        // A data item that is not a Topic throws ClassCastException here.
        onBind(holder, realPosition, (Topic) data);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets RecyclerView layout
        // params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qtlist, parent, false);
        return new MyHolder(v);
    }

    /**
     * One question row. A tap on the row opens its edit and delete buttons (ll, whose tag is the
     * row's Topic) and closes the ones opened before.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_qtTitle, tv_qtType;
        View ll;

        MyHolder(View v) {
            super(v);
            tv_qtTitle = (TextView) v.findViewById(R.id.qtitem_title);
            tv_qtType = (TextView) v.findViewById(R.id.qtitem_type);
            ll = v.findViewById(R.id.qtitem_ll);
            v.setOnClickListener(this);
            v.findViewById(R.id.qtitem_edit).setOnClickListener(this);
            v.findViewById(R.id.qtitem_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                // open is read before lastView is hidden, so a second tap on the same row closes
                // its buttons.
                boolean open = ll.getVisibility() == View.VISIBLE;
                if (lastView != null) lastView.setVisibility(View.GONE);
                ll.setVisibility(open ? View.GONE : View.VISIBLE);
                lastView = ll;
            } else if (v.getId() == R.id.qtitem_edit) {
                modifyListener.modifyTopic((Topic) ll.getTag());
            } else {
                // Any view that is neither the row nor the edit button is the delete button.
                modifyListener.deleteTopic((Topic) ll.getTag());
            }
        }
    }
}
