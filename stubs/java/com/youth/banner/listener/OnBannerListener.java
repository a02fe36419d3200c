/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (banner library, not served): a tap on
 * the banner page at position.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
