/*
 * Keeps ad images in a local file cache. fileName and cachePath map an ad name and type to one
 * file, which downloadAd fills from the network on a background thread and copyFromAssets from
 * bundled assets; each records the saved version in preferences under a caller-supplied key.
 * getTexture loads a cached file into a TextureRegion memoized in textureCache, which isCached
 * consults before the disk.
 */
package com.evvebex.oldad;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import p.sunmes.les.core.LevelReader;

public final class AdImageLoader
{
    /**
     * Keyed by cachePath results, not ad names; AdLoader.loadLocalAdLists swaps in a new empty map
     * to drop all entries.
     */
    public static HashMap<String, TextureRegion> textureCache = new HashMap<String, TextureRegion>();
    
    /**
     * Joins the local storage root, a fixed subfolder and fileName, so a given name and type
     * always resolve to the same file.
     */
    private static String cachePath(String adName, AdType adType)
    {
        return (Gdx.files.getLocalStoragePath() + "/.examplegamedata/").concat(fileName(adName, adType));
    }
    
    /**
     * Download URLs and asset lookups reuse this name. Example: ad.one as fullAd with fxCode 1
     * gives ad_one_full_1.jpg, and as iconAd gives ad_one.png.
     */
    public static String fileName(String adName, AdType adType)
    {
        if (adName == null)
        {
            return "";
        }
        else if (adType == AdType.fullAd)
        {
            return adName.replace(".", "_") + "_full_" + AdConfig.fxCode + ".jpg";
        }
        else
        {
            return adName.replace(".", "_") + ".png";
        }
    }

    /**
     * A path already in textureCache counts as cached without touching the disk; otherwise the
     * file must exist with non-zero length, so an empty file counts as missing.
     */
    public static boolean isCached(String adName, AdType adType)
    {
        String path = cachePath(adName, adType);
        boolean cached = true;
        if (!textureCache.containsKey(path))
        {
            File fi = new File(path);
            cached = (fi.exists() && fi.length() > 0);
        }
        return cached;
    }

    /**
     * The old file is deleted on the caller's thread; the fetch then runs on a new thread and this
     * returns at once. newVer is stored under preKey only after the bytes are written, so after
     * any failure the version stays old and the file is gone; isCached then reports false unless
     * textureCache still holds the path, and the next network list load requests it again.
     */
    public static void downloadAd(final String adName, final String preKey, final int newVer, final AdType adType)
    {
        final String path = cachePath(adName, adType);
        File fi = new File(path);
        if (fi.exists()) fi.delete();

        new Thread(new Runnable()
        {
            public void run()
            {
                String urlStr = "";
                HttpURLConnection conn = null;
                try
                {
                    urlStr = "http://ads.example/adpics/" + fileName(adName, adType);

                    if (Gdx.app.getType() == Application.ApplicationType.iOS)
                    {
                        // iOS 版本图片资源放在 adiospics 文件夹，使用 https 协议
                        urlStr = urlStr.replace("http://", "https://");
                        urlStr = urlStr.replace("adpics", "adiospics");
                    }

                    // 1.创建一个URL对象
                    URL url = new URL(urlStr);
                    // 2.通过URL对象，创建一个HttpURLConnection对象
                    conn = (HttpURLConnection) url.openConnection();
                    // 3.设置参数
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    // 4.发送请求，取得返回的输入流
                    int code = conn.getResponseCode();
                    // Any other status only logs; the file stays deleted and the stored version
                    // unchanged.
                    if (code == 200)
                    {
                        InputStream is = conn.getInputStream();
                        Preferences pre = AdLoader.getPreferences();
                        // 5.保存到文件
                        File saveFi = new File(path);
                        long contentLength = conn.getContentLength();
                        if (!(saveFi.exists() && saveFi.length() == contentLength))
                        {
                            //如果文件夹不存在，则创建
                            File dirs = saveFi.getParentFile();
                            if (!dirs.exists())
                            {
                                dirs.mkdirs();
                            }
                            saveFi.createNewFile();

                            FileOutputStream os = new FileOutputStream(path);
                            try
                            {
                                // The whole body is buffered in memory and then written; the
                                // version is recorded only after close has succeeded.
                                os.write(readBytes(is));
                                os.flush();
                                os.close();
                                os = null;

                                // 保存到本地后，记录版本信息
                                pre.putInteger(preKey, newVer);
                                pre.flush();
                                Gdx.app.log("AdImageLoader", "save okay " + path + " len:" + contentLength);
                            }
                            catch (Exception ex)
                            {
                                // The partial file is removed and no version is recorded.
                                try { if (os != null) os.close(); } catch (Exception e) {}
                                saveFi.delete();
                                Gdx.app.error("AdImageLoader", "save fail " + path, ex);
                            }
                        }
                    }
                    else
                    {
                        Gdx.app.log("AdImageLoader", "down fail " + urlStr + " " + code);
                    }
                }
                catch (Exception ex)
                {
                    File f = new File(path);
                    f.delete();
                    Gdx.app.error("AdImageLoader", "down fail " + urlStr + ex.getMessage(), ex);
                }
                finally
                {
                    try
                    {
                        // Closing here covers both the saved and the failed paths; errors raised
                        // while closing are ignored.
                        if (conn != null && conn.getInputStream() != null)
                        {
                            conn.getInputStream().close();
                            conn = null;
                        }
                    }
                    catch (Exception ex)
                    {}
                }
            }
        }).start();

    }

    /**
     * Reads in 1024-byte chunks until read returns -1, writing only the count each read reports,
     * and returns everything as one array; the input stream is left open.
     */
    private static byte[] readBytes(InputStream is) throws Exception
    {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        byte[] imgdata = new byte[1024];
        while ((ch = is.read(imgdata)) != -1)
        {
            bytestream.write(imgdata, 0, ch);
        }
        bytestream.close();
        return bytestream.toByteArray();
    }

    /**
     * Serves a region from textureCache when present. Otherwise it takes a texture LevelReader
     * already holds for the path, or loads the file and registers it there. It returns null for a
     * missing file, for LevelReader's error texture or on any Throwable; only successes are
     * cached, so a failed lookup is tried again on the next call.
     */
    public static TextureRegion getTexture(String adName, AdType adType)
    {
        TextureRegion result = null;
        String path = cachePath(adName, adType);
        try
        {
            if (textureCache.containsKey(path))
            {
                result = textureCache.get(path);
            }
            else
            {
                com.badlogic.gdx.graphics.Texture texture = (com.badlogic.gdx.graphics.Texture) LevelReader.getInstance().get(path);
                if (texture == null)
                {
                    FileHandle fi = Gdx.files.absolute(path);
                    if (!fi.exists())
                    {
                        return null;
                    }
                    texture = new com.badlogic.gdx.graphics.Texture(Gdx.files.absolute(path));
                    LevelReader.getInstance().put(path, texture);
                }
                result = new TextureRegion(texture);
                
                // 得到的是错误贴图时不返回也不缓存
                com.badlogic.gdx.graphics.Texture errTx = LevelReader.getInstance().getErrorTexture();
                if (result.getTexture() == errTx)
                {
                    result = null;
                }
                else
                {
                    textureCache.put(path, result);
                }
            }
        }
        catch (Throwable ex)
        {
            Gdx.app.error("AdImageLoader", "getTextureFromAsset error " + path, ex);
            result = null;
        }
        return result;
    }

    //从assets目录下复制广告图片
    public static void copyFromAssets(final String adName, final String preKey, final int newVer, final AdType adType)
    {
        // Runs on the calling thread, reading the bundled file with the same fileName under
        // adimages. The copy is skipped when the cached file exists and either matches the asset's
        // length or preKey already stores at least newVer; for example, stored 3 with newVer 2
        // skips even if the sizes differ. Otherwise it copies and stores newVer.
        Preferences pre = AdLoader.getPreferences();
        try
        {
            FileHandle fileInAssets = Gdx.files.internal("adimages/" + fileName(adName, adType));
            if (!fileInAssets.exists())
            {
                Gdx.app.log("AdImageLoader", "copyAdImg error " + adName + " " + adType + " // File not in assets.");
                return;
            }

            File file = new File(cachePath(adName, adType));
            if (file.exists() && (file.length() == fileInAssets.length() || pre.getInteger(preKey, 0) >= newVer))
            {
                Gdx.app.log("AdImageLoader", "copyed " + adName + " " + adType);
            }
            else
            {
                File dirs = file.getParentFile();
                if (!dirs.exists()) dirs.mkdirs();
                file.createNewFile();
                fileInAssets.copyTo(new FileHandle(file));

                // 保存到本地后，记录版本信息
                pre.putInteger(preKey, newVer);
                pre.flush();
            }
        }
        catch (Exception e)
        {
            Gdx.app.error("AdImageLoader", "copyAdImg error " + adName + " " + adType, e);
        }
    }
}
