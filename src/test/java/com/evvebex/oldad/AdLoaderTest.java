/*
 * Tests the in-house ad loader against a local HTTP ad server that is started fresh for each test.
 * Every test begins with empty preferences and no .examplegamedata folder, so images, versions and
 * show counts come only from what the test itself sets up. The tests cover startup loading,
 * keeping a newer cached image, choosing the next full-screen ad, click reports, and forwarding
 * banner and scene-switch calls to the ad callback. Work done on other threads is awaited by
 * polling with waitFor.
 */
package com.evvebex.oldad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.evvebex.GameTest;
import com.evvebex.ads.AdInitializer;
import com.evvebex.game.football.stage.match.BlankScene;
import com.evvebex.game.manager.SceneManager;

import adserver.AdServer;

/** The in-house ad loader against the ad server's stand-in on this machine (ads.example). */
class AdLoaderTest extends GameTest {
	AdServer server;
	Preferences settings;

	@BeforeEach
	void startServer() throws Exception {
		server = new AdServer(80, new File(System.getProperty("basedir"), "stubs/adserver"));
		server.start();
		settings = AdLoader.getPreferences();
		// Clearing and flushing the preferences and deleting the cache folder keep one test's
		// downloads, versions and show counts out of the next test.
		settings.clear();
		settings.flush();
		Gdx.files.local(".examplegamedata").deleteDirectory();
	}

	@AfterEach
	void stopServer() {
		// stop(0) releases port 80 at once, so the next test's server can bind it.
		server.stop();
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls up to 200 times at 25 ms, about 5 seconds, then asserts again, so a timeout fails
		// the test instead of passing silently.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(25);
		assertTrue(done.getAsBoolean());
	}

	@Test
	void theSdkStartLoadsTheBundledAdsThenTheServersConfigAndImages() throws Exception {
		AdInitializer.init();
		// The bundled moregames images already exist when init returns, but the server's newgame
		// images and its version key arrive later, hence waitFor.
		assertTrue(Gdx.files.local(".examplegamedata/moregames.png").exists());
		assertTrue(Gdx.files.local(".examplegamedata/moregames_full_1.jpg").exists());
		waitFor(() -> Gdx.files.local(".examplegamedata/newgame_full_1.jpg").exists()
				&& Gdx.files.local(".examplegamedata/newgame.png").exists() && settings.contains("newgame_iver"));
		// These values come from the key:value lines of the server's settings.txt and are stored
		// as strings.
		assertEquals("60", settings.getString("fullAdInterval"));
		assertEquals("4", settings.getString("moreGamesCount"));
		assertEquals("newgame", AdLoader.fullAdIds[0]);
		assertNotNull(AdImageLoader.getTexture("newgame", AdType.iconAd));
		assertNull(AdImageLoader.getTexture("nothing", AdType.iconAd));
	}

	@Test
	void aStartKeepsANewerImageThanTheBundledOne() {
		// The stored version 9 and the icon list entry mark the cached file as newer, so loading
		// the local lists must leave its content alone.
		Gdx.files.local(".examplegamedata/moregames.png").writeString("newer", false);
		settings.putInteger("moregames_iver", 9);
		settings.putString("iconAdListNew", "moregames:9");
		AdLoader.loadLocalAdLists();
		assertEquals("newer", Gdx.files.local(".examplegamedata/moregames.png").readString());
	}

	@Test
	void theNextFullAdIsTheLeastShownCachedOne() {
		for (String name : new String[] {"a", "b"}) Gdx.files.local(".examplegamedata/" + name + "_full_1.jpg").writeString("x", false);
		AdLoader.fullAdIds = new String[] {"a", "b", "c"};
		settings.putInteger("a_showTimes_fullad", 2);
		settings.putInteger("b_showTimes_fullad", 1);
		// c has no cached image and is skipped; b's count 1 is below a's 2, so b is chosen and
		// goes to 2; at a 2-2 tie a is chosen, becomes 3, and b comes next.
		assertEquals("b", AdLoader.getNextFullAd(true));
		assertEquals(2, settings.getInteger("b_showTimes_fullad"));
		assertEquals("a", AdLoader.getNextFullAd(true));
		assertEquals("b", AdLoader.getNextFullAd(true));
	}

	@Test
	void aClickIsReported() throws Exception {
		AdLoader.reportAdClick("newgame", AdType.fullAd, "main menu");
		waitFor(() -> server.clicks.size() == 1);
		// The space in "main menu" arrives URL-encoded as '+'.
		assertTrue(server.clicks.get(0).endsWith("&ad=newgame&adType=fullAd&pos=main+menu"));
	}

	@Test
	void bannersAndSceneSwitchesReachTheAdCallback() {
		final List<String> calls = new ArrayList<String>();
		AdViewCallback before = AdConfig.adCallback;
		AdConfig.adCallback = new AdViewCallback() {
			public void showNativeAd() {}
			public void hideNativeAd() {}
			public void showBannerAd() { calls.add("show"); }
			public void hideBannerAd() { calls.add("hide"); }
			public boolean isNativeReady() { return false; }
			public boolean isBannerReady() { return false; }
			public Map<String, Boolean> getShownAds() { return null; }
			public void onSceneSwitch() { calls.add("switch"); }
		};
		try {
			AdBanner.show();
			AdBanner.hide();
			SceneManager.switchTo(new BlankScene());
		} finally {
			// Restoring the old callback in finally keeps the fake out of later tests even if a
			// call throws.
			AdConfig.adCallback = before;
		}
		assertEquals(List.of("show", "hide", "switch"), calls);
	}
}
