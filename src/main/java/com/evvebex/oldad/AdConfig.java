/*
 * Holds process-wide static settings for the ad code. Platform, channel and device id start empty,
 * and fxCode starts at 1 and feeds the config request and full-ad file names. The default
 * adCallback only prints on show, hide and scene events, reports nothing ready and returns no
 * shown-ads map.
 */
package com.evvebex.oldad;

import java.util.Map;

public final class AdConfig
{
    public static String platform = "";
    public static String channel = "";
    public static String imei = "";
    public static int fxCode = 1;

    public static AdViewCallback adCallback = new AdViewCallback()
    {
        public void showNativeAd() {             System.out.println("Show showNativeAdView..");         }
        public void hideNativeAd() {             System.out.println("Hide hideNativeAdView..");        }
        public void showBannerAd() {             System.out.println("Show showBannerAdView..");        }
        public void hideBannerAd() {             System.out.println("Hide hideBannerAdView..");        }
        public void onSceneSwitch() {            System.out.println("Scene switch..");                 }
        @Override                                public boolean isNativeReady() {                  return false; }
        @Override                                public boolean isBannerReady() {                  return false; }
        // AdLoader.getNextFullAd treats this null as an empty map.
        @Override                                public Map<String, Boolean> getShownAds() {       return null;  }
    };
}
