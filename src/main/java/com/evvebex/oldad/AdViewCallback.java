/*
 * Platform hooks for showing and hiding native and banner ads, readiness checks, shown-ad lookup
 * and scene-change notice.
 */
package com.evvebex.oldad;

import java.util.Map;

public interface AdViewCallback {
    public void showNativeAd();
    public void hideNativeAd();
    public void showBannerAd();
    public void hideBannerAd();
    public boolean isNativeReady();
    public boolean isBannerReady();
    public Map<String, Boolean> getShownAds();
    public void onSceneSwitch();
}
