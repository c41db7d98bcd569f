// Stand-in for ExoPlayer 2 (not served by a registry; a media player is not rebuilt here): the view a player shows its
// video in; here an empty frame that keeps its player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setUseController(boolean useController) {
    }

    public void hideController() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
