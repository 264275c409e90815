/*
 * Static shortcuts that pass banner show and hide requests to AdConfig.adCallback.
 */
package com.evvebex.oldad;

public final class AdBanner
{
    public static void show()
    {
        AdConfig.adCallback.showBannerAd();
    }

    public static void hide()
    {
        AdConfig.adCallback.hideBannerAd();
    }
}
