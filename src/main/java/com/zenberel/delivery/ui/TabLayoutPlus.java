/*
 * Tab layout that fires a tap event for each confirmed single tap over it and reads its elevation
 * from the layout. Touches reach a GestureDetector through onInterceptTouchEvent, which still
 * returns the superclass result, so tabs scroll and select as usual.
 */
package com.zenberel.delivery.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import vn.mibetec.R;

public class TabLayoutPlus extends TabLayout {

  /**
   * The field initializer runs after the TabLayout constructor, so getContext() is already set.
   * onSingleTapConfirmed fires only after the double-tap timeout passes without a second tap.
   */
  private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
      for (TapListener tapListener : tapListeners) {
        tapListener.onTap();
      }
      return super.onSingleTapConfirmed(event);
    }
  });
  /**
   * Listeners are only ever added and are called in the order they were added.
   */
  private final List<TapListener> tapListeners = new ArrayList<>();

  public void addTapListener(TapListener listener) {
    tapListeners.add(listener);
  }

  public interface TapListener {
    void onTap();
  }

  public TabLayoutPlus(Context context, AttributeSet attrs) {
    // Uses the Material tabStyle attribute as the default style.
    this(context, attrs, com.google.android.material.R.attr.tabStyle);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    return super.onInterceptTouchEvent(event);
  }

  public TabLayoutPlus(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    
    // Apply styleable props.
    final TypedArray array = context.obtainStyledAttributes(attributeSet, new int[]{ android.R.attr.elevation });
    // Falls back to the toolbar_elevation pixel size when the layout sets no elevation.
    int elevation = array.getLayoutDimension(0, getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_elevation));
    array.recycle();
    ViewCompat.setElevation(TabLayoutPlus.this, elevation);
  }
}
