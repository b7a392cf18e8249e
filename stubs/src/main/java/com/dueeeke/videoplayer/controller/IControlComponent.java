// Stand-in for the video player library in this project: an overlay of the controller that follows the player's state.
package com.dueeeke.videoplayer.controller;

import android.support.annotation.NonNull;
import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;

public interface IControlComponent {
    void attach(@NonNull VideoView player);

    View getView();

    /** The controls were shown or hidden by a tap. */
    void onVisibilityChanged(boolean isVisible);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);
}
