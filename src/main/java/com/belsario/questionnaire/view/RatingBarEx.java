/*
 * Wraps RatingBar's change listener so callers get only the new rating. The bar and the fromUser
 * flag are dropped, so the callback also fires for ratings set in code.
 */
package com.belsario.questionnaire.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A RatingBar whose change listener takes only the new rating.
 */
public class RatingBarEx extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    public RatingBarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any listener set earlier is replaced, because RatingBar holds only one.
     */
    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                listener.onRatingChange(rating);
            }
        });
    }
}
