// Stand-in for the Banner library in this project: told which page of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the 0-based index into the list given to setImages. */
    void OnBannerClick(int position);
}
