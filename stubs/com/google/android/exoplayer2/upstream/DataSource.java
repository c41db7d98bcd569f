// Stand-in for ExoPlayer 2 (not served by a registry; a media player is not rebuilt here): where media bytes come from.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
