// Stand-in for ExoPlayer 2 (not served by a registry; a media player is not rebuilt here): a player that decodes
// nothing. Like a real player that can't play its source, once prepared it goes from buffering back to idle (the
// state a playback error leaves it in), telling its listeners on the main thread, as it tells them of each change of
// playWhenReady.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long positionMs;
    private boolean released;

    public void prepare(MediaSource mediaSource) {
        handler.post(() -> notifyState(STATE_BUFFERING));
        handler.post(() -> notifyState(STATE_IDLE));
    }

    private void notifyState(int state) {
        if (released) return;
        this.state = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        handler.post(() -> notifyState(state));
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    /** Unknown, as no media is loaded. */
    @Override
    public long getDuration() {
        return -9223372036854775807L;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    @Override
    public void release() {
        released = true;
        listeners.clear();
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
