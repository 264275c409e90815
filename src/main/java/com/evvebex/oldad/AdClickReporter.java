/*
 * Reports one ad click on its own thread. It URL-encodes the platform and device id from AdConfig
 * with the ad id, type and position into a query string. That string is passed with a UTF-8
 * charset name to a helper.
 */
package com.evvebex.oldad;

import com.badlogic.gdx.Gdx;

import java.net.URLEncoder;

final class AdClickReporter extends Thread
{
    private String adId;
    private String adType;
    private String position;

    AdClickReporter(String adId, String adType, String position)
    {
        this.adId = adId;
        this.adType = adType;
        this.position = position;
    }
    
    @Override
    public final void run()
    {
        try
        {
            String req = "http://ads.example/adclick.jsp?plat=" + URLEncoder.encode(AdConfig.platform, "UTF-8") + "&imei=" + URLEncoder.encode(AdConfig.imei, "UTF-8")
                            + "&ad=" + URLEncoder.encode(adId, "UTF-8") + "&adType=" + URLEncoder.encode(adType, "UTF-8") + "&pos=" + URLEncoder.encode(position, "UTF-8");
            android.support.graphics.drawable.c.a.b(req, "UTF-8");
        }
        catch (Exception ex)
        {
            // Any failure is only logged with its message; the click is not retried.
            Gdx.app.log("", ex.getMessage());
        }
    }
}
