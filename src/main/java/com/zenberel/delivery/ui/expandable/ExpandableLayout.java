/*
 * The layout's height is its content's measured height scaled by an expansion fraction from 0 to
 * 1. setExpanded moves that fraction either at once or through a ValueAnimator. Each step stores
 * the fraction, sets visibility, tells the update listener and requests a layout so that onMeasure
 * applies the new scale. The state listener hears only about changes that finish without being
 * cancelled.
 */
package com.zenberel.delivery.ui.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import interpolation.InterpolatorFactory;

import vn.mibetec.R;

/**
 * A frame whose height runs between none (collapsed) and its content's (expanded); it starts collapsed. Each step
 * of a change reports the fraction shown, and a finished change reports the new state.
 */
public class ExpandableLayout extends FrameLayout
{
    /**
     * 0 when collapsed, 1 when expanded, and in between only while animating.
     */
    private float expansion;
    /**
     * Flips as soon as a change starts, so isExpanded reports the target state during an
     * animation.
     */
    private boolean expanded;
    private ValueAnimator animator;
    private OnExpansionUpdateListener expansionUpdateListener;
    private StateListener stateListener;

    public ExpandableLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Matches the initial expansion of 0.
        setVisibility(GONE);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void toggle()
    {
        setExpanded(!expanded, true);
    }

    public void setExpanded(boolean expanded, boolean animate)
    {
        // A repeated request for the same state is ignored, even in the middle of an animation
        // towards it.
        if (expanded == this.expanded) return;
        this.expanded = expanded;
        // Stops an earlier animation so two animators do not write the fraction at once. Its
        // listener marks itself cancelled and skips its stale state callback.
        if (animator != null) animator.cancel();
        float target = expanded ? 1f : 0f;
        if (!animate)
        {
            setExpansion(target);
            notifyState();
            return;
        }
        // Starts from the current fraction, so reversing mid-way continues from where it stands.
        // For example, collapsing at 0.4 runs from 0.4 down to 0.
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(getResources().getInteger(R.integer.expand_time));
        animator.setInterpolator(InterpolatorFactory.create(0));
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter()
        {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation)
            {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // A change cut off by a newer setExpanded reports nothing; only the newer change
                // notifies.
                if (!cancelled) notifyState();
            }
        });
        animator.start();
    }

    private void setExpansion(float expansion)
    {
        this.expansion = expansion;
        // GONE only at exactly zero, so a fully collapsed layout takes no space.
        setVisibility(expansion == 0f ? GONE : VISIBLE);
        if (expansionUpdateListener != null) expansionUpdateListener.onExpansionUpdate(expansion);
        requestLayout();
    }

    private void notifyState()
    {
        if (stateListener == null) return;
        if (expanded) stateListener.onExpanded();
        else stateListener.onCollapsed();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content is measured at full height first and then scaled. For example, 200 px at 0.4
        // gives 80 px.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener)
    {
        expansionUpdateListener = listener;
    }

    public void setOnStateListener(StateListener listener)
    {
        stateListener = listener;
    }

    public interface OnExpansionUpdateListener
    {
        void onExpansionUpdate(float expansionFraction);
    }

    public interface StateListener
    {
        void onExpanded();

        void onCollapsed();
    }
}
