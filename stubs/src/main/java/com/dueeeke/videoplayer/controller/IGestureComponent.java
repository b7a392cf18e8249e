// Stand-in for the video player library in this project: a component told about a horizontal seek swipe.
package com.dueeeke.videoplayer.controller;

public interface IGestureComponent extends IControlComponent {
    void onStartSlide();

    void onStopSlide();

    /** All in milliseconds. */
    void onPositionChange(int slidePosition, int currentPosition, int duration);
}
