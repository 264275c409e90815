/*
 * Maintains the ad lists. loadConfig fetches a sectioned reply on a background thread, saves its
 * global settings to preferences, and hands the icon and full-screen lists to loadIconAds and
 * loadFullAds. loadLocalAdLists replays the lists saved in preferences or the DefaultAdLists
 * defaults. Each list line gives an ad name and version; network lists download new or uncached
 * images, while local lists copy bundled ones. getNextFullAd picks a full ad from fullAdIds, and
 * reportAdClick posts clicks on a new thread.
 */
package com.evvebex.oldad;

import android.support.v7.widget.RecyclerView;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.evvebex.ads.AdInitializer;
import com.evvebex.ads.AdRank;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AdLoader
{
    /**
     * Left and top of the item view last passed to setItemView.
     */
    public int itemLeft;
    public int itemTop;
    /**
     * Full-screen ad names in list order, read by getNextFullAd and null until a list loads;
     * loadConfig sets it only on a successful parse, while loadLocalAdLists sets it even to null.
     */
    public static String[] fullAdIds;

    /**
     * Returns an empty string outside iOS. On iOS it reads the preference appName_iosappid, which
     * loadConfig's global section can set, and falls back to a fixed default.
     */
    public static String getIosAppId(String appName)
    {
        String ios_appid = "";
        if (Gdx.app.getType() == Application.ApplicationType.iOS)
        {
            ios_appid = getPreferences().getString(appName + "_iosappid", "xxxxxxx");
        }
        return ios_appid;
    }

    private static Preferences preferences;

    /**
     * Opens the preferences named setting on first use and returns that same instance afterwards,
     * including to the loader threads.
     */
    public static Preferences getPreferences()
    {
        if (preferences == null)
        {
            preferences = Gdx.app.getPreferences("setting");
        }
        return preferences;
    }

    /**
     * 加载广告配置
     */
    public static void loadConfig()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                Preferences pre;
                try
                {
                    pre = getPreferences();
                    String ipport = "ads.example";

                    String p = AdConfig.platform;
                    String imei = AdConfig.imei;
                    int fx = AdConfig.fxCode;
                    AdInitializer.initialize();
                    String is_buy = "false";
                    // Platform and device id come from AdConfig and are URL-encoded as UTF-8.
                    String req = "http://" + ipport + "/showad3.jsp?plat=" + URLEncoder.encode(p, "UTF-8") + "&imei=" + URLEncoder.encode(imei, "UTF-8") +"&fx=" + fx + "&is_buy=" + is_buy;

                    String content = android.support.graphics.drawable.c.a.b(req, "UTF-8");
                    // Sections are taken by index: 2 holds global settings, 0 the icon list and 1
                    // the full-screen list. Global settings are applied first, and each section
                    // has its own try, so a missing or malformed section skips only itself.
                    String[] split = android.support.graphics.drawable.c.a.a(content, "****");

                    String g = "";

                    // 1 解析 全局配置
                    try
                    {
                        g = split[2].replace("\r", "");
                        String[] items = android.support.graphics.drawable.c.a.a(g, "\n");

                        for (int i = 0; i < items.length; i++)
                        {
                            // Lines yielding fewer than two pieces are skipped. The first piece
                            // becomes a preference key and the second its value, so a later
                            // duplicate key overwrites an earlier one.
                            String[] kv = android.support.graphics.drawable.c.a.a(items[i], ":");
                            if (kv.length < 2) continue;
                            pre.putString(kv[0], kv[1]);
                            Gdx.app.log("AdLoader - loadConifg - ", kv[0] + " " + kv[1]);
                        }
                        pre.flush();
                    }
                    catch (Exception ex)
                    {}
                    // 2 解析 iconAd
                    try
                    {
                        g = split[0].replace("\r", "");
                        loadIconAds(g, true);
                    }
                    catch (Exception ex)
                    {}
                    // 3 解析 fullAd
                    try
                    {
                        g = split[1].replace("\r", "");
                        String[] loadFullAds = loadFullAds(g, true);
                        if (loadFullAds != null)
                        {
                            // A failed parse returns null and leaves the previous fullAdIds in
                            // place.
                            fullAdIds = loadFullAds;
                        }
                    }
                    catch (Exception ex)
                    {}
                }
                catch (Exception ex)
                {
                    // Failures before section parsing, such as the request itself, are logged and
                    // leave the stored lists as they were.
                    Gdx.app.error("AdLoader-loadConifg", "", ex);
                }
            }
        }.start();
    }

    //加载本地保存的广告列表，并从assets复制内置的广告图片
    public static void loadLocalAdLists()
    {
        // A fresh map drops every memoized texture, so getTexture loads again from LevelReader or
        // disk.
        AdImageLoader.textureCache = new HashMap<String, TextureRegion>();
        Preferences pre = AdLoader.getPreferences();

        // 1 加载iconAd
        String iconLocalDefVal = DefaultAdLists.iconAds;
        // 只在Android包上进行加载本地广告资源。
        if (Gdx.app.getType() == Application.ApplicationType.iOS)
        {
            iconLocalDefVal = "";
        }
        // A stored list takes precedence over the default; lists are saved with # in place of
        // newlines, which is reversed before parsing.
        String iconList = pre.getString("iconAdListNew", iconLocalDefVal);
        if (iconList != null && iconList.length() > 0)
        {
            loadIconAds(iconList.replace("#", "\n"), false);
        }

        // 只在Android包上进行加载本地广告资源。
        String fullLocalDefVal = DefaultAdLists.fullAds;
        if (Gdx.app.getType() == Application.ApplicationType.iOS)
        {
            fullLocalDefVal = "";
        }
        String fullList = pre.getString("fullAdListNew", fullLocalDefVal);
        if (fullList != null && fullList.length() > 0)
        {
            String[] ads = loadFullAds(fullList.replace("#", "\n"), false);
            fullAdIds = ads;
        }
    }

    /**
     * Saves the list to preferences first, with newlines as #, so later local loads can replay it.
     * Each line gives a name, its stored version under name_iver (0 if absent) and the listed
     * version. A network list downloads an image when the listed version is higher or the image is
     * uncached: stored 2 with listed 3 downloads. A local list copies every entry from assets. If
     * any line throws, it returns null, although the list is already saved.
     */
    private static String[] loadIconAds(String con, boolean isNetSource)
    {
        String[] result = null;
        try
        {
            Preferences pre = getPreferences();
            pre.putString("iconAdListNew", con.replace("\n", "#"));
            pre.flush();
            String[] ads = android.support.graphics.drawable.c.a.a(con, "\n");
            result = new String[ads.length];
            int[] cVersions = new int[ads.length];
            int[] nVersions = new int[ads.length];

            for (int i = 0; i < ads.length; i++)
            {
                String[] kv = android.support.graphics.drawable.c.a.a(ads[i], ":");
                result[i] = kv[0];
                cVersions[i] = pre.getInteger(kv[0] + "_iver", 0);
                nVersions[i] = android.support.graphics.drawable.c.a.a(kv[1], 0);
                Gdx.app.log("AdLoader - loadIconAd - " + (isNetSource ? "Net" : "Local"), "loadIconAd:" + kv[0] + " " + kv[1]);
            }

            if (isNetSource) //判断广告图片是从网路加载
            {
                for (int i = 0; i < ads.length; i++)
                {
                    if (nVersions[i] > cVersions[i] || !AdImageLoader.isCached(result[i], AdType.iconAd))
                    {
                        AdImageLoader.downloadAd(result[i], result[i] + "_iver", nVersions[i], AdType.iconAd);
                    }
                }
            }
            else
            {
                for (int i = 0; i < ads.length; i++)
                {
                    AdImageLoader.copyFromAssets(result[i], result[i] + "_iver", nVersions[i], AdType.iconAd);
                }
            }
        }
        catch (Exception ex)
        {
            result = null;
            Gdx.app.error("AdLoader-loadIconAd", "loadIconAd Fail", ex);
        }
        return result;
    }

    /**
     * Mirrors loadIconAds for full-screen ads: the list is saved as fullAdListNew, versions go
     * under name_fver and images are of type fullAd.
     */
    private static String[] loadFullAds(String con, boolean isNetSource)
    {
        String[] result = null;
        try
        {
            Preferences pre = getPreferences();
            pre.putString("fullAdListNew", con.replace("\n", "#"));
            pre.flush();
            String[] ads = android.support.graphics.drawable.c.a.a(con, "\n");
            result = new String[ads.length];
            int[] cVersions = new int[ads.length];
            int[] nVersions = new int[ads.length];
            for (int i = 0; i < ads.length; i++)
            {
                String[] kv = android.support.graphics.drawable.c.a.a(ads[i], ":");
                result[i] = kv[0];
                cVersions[i] = pre.getInteger(kv[0] + "_fver", 0);
                nVersions[i] = android.support.graphics.drawable.c.a.a(kv[1], 0);
                Gdx.app.log("AdLoader - loadFullAd - " + (isNetSource ? "Net" : "Local"), kv[0] + " " + kv[1]);
            }
            if (isNetSource)
            {
                // 下载广告图片
                for (int i = 0; i < ads.length; i++)
                {
                    if (nVersions[i] > cVersions[i] || !AdImageLoader.isCached(result[i], AdType.fullAd))
                    {
                        AdImageLoader.downloadAd(result[i], result[i] + "_fver", nVersions[i], AdType.fullAd);
                    }
                }
            }
            else
            {
                // 复制Assets目录中的图片资源
                for (int i = 0; i < ads.length; i++)
                {
                    AdImageLoader.copyFromAssets(result[i], result[i] + "_fver", nVersions[i], AdType.fullAd);
                }
            }
        }
        catch (Exception ex)
        {
            result = null;
            Gdx.app.error("AdLoader", "loadFullAd Fail", ex);
        }
        return result;
    }

    public AdLoader withItemView(RecyclerView.ViewHolder item)
    {
        return setItemView(item);
    }

    /**
     * Copies the view's left and top into the fields and returns this for chaining; withItemView
     * delegates here.
     */
    public AdLoader setItemView(RecyclerView.ViewHolder viewHolder)
    {
        itemLeft = viewHolder.itemView.getLeft();
        itemTop = viewHolder.itemView.getTop();
        return this;
    }

    // 选出排序后第一个未展示且已缓存的全屏广告，并累加其展示次数
    public static String getNextFullAd(boolean display)
    {
        String adName = "";
        Preferences pre = AdLoader.getPreferences();
        // An ad is skipped if it is a key in the shown-ads map, whatever its Boolean value; a null
        // map skips none.
        Map<String, Boolean> loads = AdConfig.adCallback.getShownAds();
        if (loads == null) loads = new HashMap<String, Boolean>();
        String[] ad = AdLoader.fullAdIds;

        Array<AdRank> ranks = new Array<AdRank>();
        if (ad != null && ad.length > 0)
        {
            for (int i = 0; i < ad.length; i++)
            {
                int showTimes = pre.getInteger(ad[i] + "_showTimes_fullad", 0);
                if (!loads.containsKey(ad[i]) && AdImageLoader.isCached(ad[i], AdType.fullAd))
                {
                    // Only the index into fullAdIds is ranked, so the chosen name is read back by
                    // that index after sorting.
                    ranks.add(new AdRank(i, showTimes));
                }
            }
            if (ranks.size > 0)
            {
                ranks.sort(new AdRankComparator());
                adName = ad[ranks.get(0).index];
                // The winner's stored count rises by one, so 4 becomes 5. With no list or no
                // qualifying ad, the method returns an empty string.
                pre.putInteger(adName + "_showTimes_fullad", ranks.get(0).showTimes + 1);
                pre.flush();
            }
        }

        return adName;
    }

    /**
     * Only iconAd and fullAd are reported, with those names as the type string; any other value,
     * including null, sends nothing.
     */
    public static void reportAdClick(String adId, AdType adType, String position)
    {
        if (adType == AdType.iconAd) 
        	sendClick(adId, "iconAd", position);
        if (adType == AdType.fullAd) 
        	sendClick(adId, "fullAd", position);
    }

    private static void sendClick(String adId, String adType, String position)
    {
        new AdClickReporter(adId, adType, position).start();
    }
}
