// Stand-in for ExoPlayer 2 (not served by a registry; a media player is not rebuilt here): hears playback events (the
// stand-in player sends none of these).
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    default void onLoadingChanged(EventTime eventTime, boolean isLoading) {
    }

    default void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
    }

    default void onSeekStarted(EventTime eventTime) {
    }

    default void onSeekProcessed(EventTime eventTime) {
    }

    final class EventTime {
        public final long currentPlaybackPositionMs;

        public EventTime(long currentPlaybackPositionMs) {
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }
}
