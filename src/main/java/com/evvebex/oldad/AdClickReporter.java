package com.evvebex.oldad;

import com.badlogic.gdx.Gdx;

final class AdClickReporter extends Thread
{
    private String adId;
    private String adType;
    private String m;

    AdClickReporter(String adId, String t2, String m)
    {
        this.adId = adId;
        this.adType = t2;
        this.m = m;
    }
    
    @Override
    public final void run()
    {
        try
        {
            String req = "http://ads.example/adclick.jsp?plat=" + AdConfig.platform + "&imei=" + AdConfig.imei
                            + "&ad=" + adId + "&adType=" + adType + "&pos=" + m;
            android.support.graphics.drawable.c.a.b(req, "UTF-8");
        }
        catch (Exception ex)
        {
            Gdx.app.log("", ex.getMessage());
        }
    }
}
