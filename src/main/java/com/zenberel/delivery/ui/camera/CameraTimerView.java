/*
 * Camera self-timer control: each tap on the button cycles through OFF, 3 s and 10 s, and while
 * counting a label replaces the button. start() shows the label, then a main-thread Handler fires
 * tickRunnable once a second to decrement remainingSeconds and fade the label. At zero the button
 * comes back and the listener is told. The child views are bound in onFinishInflate, so start,
 * cancel and state cycling need inflation to have finished; in edit mode nothing is inflated or
 * bound.
 */
package com.zenberel.delivery.ui.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.mibetec.R;

public class CameraTimerView extends RelativeLayout {

  public enum TimerState {
    OFF(0, R.drawable.ic_camera_timer_off),
    THREE_SECONDS(3, R.drawable.ic_camera_timer_3),
    TEN_SECONDS(10, R.drawable.ic_camera_timer_10);
    private final int durationSeconds;
    private final int imageResourceId;

    TimerState(int durationSeconds, int imageResourceId) {
      this.durationSeconds = durationSeconds;
      this.imageResourceId = imageResourceId;
    }
    
    /**
     * Wraps around: values() runs OFF, THREE_SECONDS, TEN_SECONDS, so TEN_SECONDS goes back to OFF
     * through the else branch.
     */
    private TimerState getNextState() {
      if (this.ordinal() < TimerState.values().length - 1) {
        return TimerState.values()[this.ordinal() + 1];
      } else {
        return TimerState.values()[0];
      }
    }
  }
  
  public interface CountdownCompleteListener {
    void onComplete();
  }
  
  /**
   * Starts OFF, so start() completes at once until the user taps the button.
   */
  private TimerState state = TimerState.OFF;
  private TextView countdownText;
  private ImageView timerButton;
  private boolean running;

  /**
   * Bound to the main looper, so ticks and the view changes they make run on the UI thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private int remainingSeconds;
  private CountdownCompleteListener countdownListener;
  
  private final Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      // Drops a tick that runs after cancel or finish has cleared the flag.
      if (!isRunning()) {
        return;
      }

      // Example with THREE_SECONDS: start shows 3, the next two ticks show 2 and then 1, and the
      // third tick reaches 0 and finishes, about three seconds after start.
      remainingSeconds--;
      if (remainingSeconds > 0) {
        animateTick();
        handler.postDelayed(this, 1000);
      } else {
        onCountdownFinished();
      }
    }
  };

  public CameraTimerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    if (isInEditMode()) {
      return;
    }
    LayoutInflater.from(context).inflate(R.layout.camera_timer_view,
     this);
  }
  
  /**
   * Used both when a countdown ends and when start() is called with the timer OFF, so the listener
   * fires in either case.
   */
  private void onCountdownFinished() {
    running = false;
    timerButton.setVisibility(View.VISIBLE);
    countdownText.setVisibility(View.GONE);

    if (countdownListener != null) {
      countdownListener.onComplete();
    }
  }

  private void cycleState() {
    state = state.getNextState();
    timerButton.setImageResource(state.imageResourceId);
  }

  /**
   * Each tick replaces the label's animation with a fresh one-second fade from opaque to
   * transparent. Fill-before starts each fade fully opaque, and fill-after keeps the label hidden
   * until the next tick.
   */
  private void animateTick() {
    countdownText.setText(String.valueOf(remainingSeconds));
    Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    fadeOut.setInterpolator(new AccelerateInterpolator());
    fadeOut.setDuration(1000);
    fadeOut.setFillBefore(true);
    fadeOut.setFillAfter(true);
    countdownText.setAnimation(fadeOut);            
    fadeOut.start();
  }
  
  /**
   * Returns the button and the label in that order; both are null until onFinishInflate has bound
   * them.
   */
  public List<View> getViews() {
    List<View> list = new ArrayList<View>();
    list.add(timerButton);
    list.add(countdownText);
    return list;
  }

  /**
   * Does nothing unless a countdown is running, and the listener is not called on cancel.
   */
  public void cancel() {
    if (!isRunning()) {
      return;
    }
    
    running = false;
    timerButton.setVisibility(View.VISIBLE);
    countdownText.setVisibility(View.GONE);

    handler.removeCallbacks(tickRunnable);
  }

  public boolean isRunning() {
    return running;
  }
  
  public boolean hasTimer() {
    return state != TimerState.OFF;
  }
  
  public void start() {
    if (isRunning()) {
      return;
    }
    
    // With no timer the listener fires synchronously inside start, and running never becomes true.
    if (state == TimerState.OFF) {
      onCountdownFinished();
    } else {
      running = true;
      timerButton.setVisibility(View.GONE);
      countdownText.setVisibility(View.VISIBLE);
      
      remainingSeconds = state.durationSeconds;
      animateTick();
      // The first decrement comes one second after the starting number is shown.
      handler.postDelayed(tickRunnable, 1000);
    }    
  }
  
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    if (isInEditMode()) {
      return;
    }

    // Relies on init having inflated camera_timer_view into this layout. onFinishInflate runs only
    // when this view is inflated from XML.
    timerButton = (ImageView)findViewById(R.id.timerButton);
    countdownText = (TextView) findViewById(R.id.countdownText);

    // Shows the icon for the current state, which is OFF unless it was changed before inflation
    // finished.
    timerButton.setImageResource(state.imageResourceId);
    
    timerButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        cycleState();
      }
    });
    timerButton.setVisibility(View.VISIBLE);
    countdownText.setVisibility(View.GONE);
  }

  public void setOnCountdownCompleteListener(CountdownCompleteListener listener) {
    this.countdownListener = listener;
  }
}
