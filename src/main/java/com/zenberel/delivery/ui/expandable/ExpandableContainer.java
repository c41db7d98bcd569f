/*
 * Wraps a clickable header and a collapsible ExpandableLayout child in a vertical LinearLayout.
 * onFinishInflate looks up the header, arrow and extension children and wires them together. A
 * header click toggles the extension, and each expansion progress update goes to the
 * ExpansionListener as a boolean. Each expanded or collapsed event goes to the StateListener and
 * also starts an arrow rotation and a header text color animation. The children are looked up only
 * after inflation, so clicks and these callbacks depend on onFinishInflate having run first.
 */
package com.zenberel.delivery.ui.expandable;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import interpolation.InterpolatorFactory;

import vn.mibetec.R;

public class ExpandableContainer extends LinearLayout implements View.OnClickListener
{
    private ExpandableLayout expandableLayout;
    private View header;
    private View expandArrow;
    private int expandedColor;
    private int collapsedColor;
    private StateListener stateListener;
    private ExpansionListener expansionListener;

    public ExpandableContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Rotates the view between the two angles in degrees over the expand_time resource, read as
     * milliseconds. Each call builds a new animator.
     */
    private ObjectAnimator createRotationAnimator(View view, float from, float to)
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(view.getContext().getResources().getInteger(R.integer.expand_time));
        animator.setInterpolator(InterpolatorFactory.create(0));
        return animator;
    }

    /**
     * Sets the textColor property by reflection, so the view must offer setTextColor(int), and
     * ArgbEvaluator blends each color channel separately. The duration is expand_time minus 100
     * ms, so this ends before the rotation. An expand_time below 100 would give a negative
     * duration, which ObjectAnimator rejects.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private ObjectAnimator createTextColorAnimator(View view, int from, int to)
    {
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "textColor", from, to);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(view.getContext().getResources().getInteger(R.integer.expand_time) - 100);
        animator.setInterpolator(InterpolatorFactory.create(0));
        return animator;
    }

    private void notifyExpansionUpdate(float progress)
    {
        if (expansionListener != null)
        {
            // Any progress above zero counts as expanded even before the layout is fully open:
            // progress 0 while collapsed reports false, and progress 0.3 reports true.
            boolean expanded = expandableLayout.isExpanded() || progress > 0;
            expansionListener.onExpansionChanged(expanded);
        }
    }

    public View getHeader()
    {
        return header;
    }

    public void collapse()
    {
        applyExpanded(false, false);
    }

    public void expand()
    {
        applyExpanded(true, false);
    }

    public void applyExpanded(boolean expanded, boolean animate)
    {
        // Does nothing until onFinishInflate has found the extension, so calls made before that
        // are dropped.
        if (expandableLayout != null) expandableLayout.setExpanded(expanded, animate);
    }

    @Override
    public void onClick(View v)
    {
        // Not null-checked, unlike applyExpanded, so a header click assumes inflation has
        // completed.
        expandableLayout.toggle();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        expandedColor = ContextCompat.getColor(getContext(), R.color.grass);
        collapsedColor = ContextCompat.getColor(getContext(), R.color.text_dark_gray);
        header = findViewById(R.id.header);
        expandArrow = findViewById(R.id.expandArrow);
        // The cast fails if the child with id extension is not an ExpandableLayout. The header is
        // used unguarded below, while expandArrow may be absent and is null-checked in the
        // callbacks.
        expandableLayout = (ExpandableLayout)findViewById(R.id.extension);
        header.setOnClickListener(this);
        expandableLayout.setOnExpansionUpdateListener(this::notifyExpansionUpdate);
        expandableLayout.setOnStateListener(new ExpandableLayout.StateListener()
        {
            @Override
            public void onExpanded()
            {
                if (stateListener != null) stateListener.onExpanded();
                if (expandArrow != null) createRotationAnimator(expandArrow, 90f, 0f).start();
                if (header != null)
                    createTextColorAnimator(header, expandedColor, collapsedColor).start();
            }

            @Override
            public void onCollapsed()
            {
                if (stateListener != null) stateListener.onCollapsed();
                if (expandArrow != null) createRotationAnimator(expandArrow, 0f, 180f).start();
                if (header != null)
                    createTextColorAnimator(header, collapsedColor, expandedColor).start();
            }
        });
    }

    public void setExpanded(boolean expanded)
    {
        if (expanded)
            expand();
        else
            collapse();
    }

    public void setExpansionListener(ExpansionListener expansionListener)
    {
        this.expansionListener = expansionListener;
    }

    public void setOnStateListener(StateListener listener)
    {
        stateListener = listener;
    }

    public interface StateListener
    {
        void onExpanded();

        void onCollapsed();
    }

    public interface ExpansionListener
    {
        void onExpansionChanged(boolean expanded);
    }
}
