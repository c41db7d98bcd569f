// Stand-in for ExoPlayer 2 (not served by a registry; a media player is not rebuilt here): data sources sending the
// given User-Agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
