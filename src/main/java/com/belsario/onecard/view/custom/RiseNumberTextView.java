/*
 * Shows a number by counting up to it. The number and duration are stored first, and start() runs
 * a ValueAnimator from 0 to that number. Each frame is written as text with two decimals, and the
 * optional EndListener is called when the animation ends.
 */
package com.belsario.onecard.view.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts up from 0 to setNumber's value over setDuration's milliseconds, with two
 * decimals, then calls its EndListener.
 */
public class RiseNumberTextView extends TextView {
    private float number;
    /**
     * Used when setDuration is never called: one second.
     */
    private long duration = 1000;
    private EndListener endListener;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    public void start() {
        // Each start counts again from 0. The target is read now, so calling setNumber during a
        // run does not change it.
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        // The animated value is a Float, formatted in the default locale; 12.5 is shown as
        // "12.50".
        animator.addUpdateListener(animation -> setText(String.format("%.2f", animation.getAnimatedValue())));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is optional; without one, the count just stops at the number.
                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        });
        animator.start();
    }
}
