// Stand-in for ExoPlayer 2 (not served by a registry; a media player is not rebuilt here): what a player plays.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
