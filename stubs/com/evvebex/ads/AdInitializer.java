/*
 * Stand-in for the ad SDK (an ad and analytics service that can't be had here). It has no ads:
 * every call is logged, an interstitial calls its callback at once, and the back key on the home
 * screen leaves the game. init() starts the in-house ad loader.
 */
package com.evvebex.ads;

import com.badlogic.gdx.Gdx;
import com.evvebex.ad.Ad;
import com.evvebex.oldad.AdLoader;

import p.sunmes.les.callback.VoidCallback;

public final class AdInitializer {
	private static void log(String call) {
		Gdx.app.log("AdInitializer", call);
	}

	public static void init() {
		log("init");
		AdLoader.loadLocalAdLists();
		AdLoader.loadConfig();
	}

	public static void initialize() {
		log("initialize");
	}

	/** No ad is ever ready here. */
	public static Ad getAd(String place) {
		log("getAd " + place);
		return null;
	}

	public static void showMore() {
		log("showMore");
	}

	/** No interstitial to show, so the caller goes on at once. */
	public static void showInterstitial(float delay, String place, VoidCallback callback) {
		log("showInterstitial " + place);
		callback.call();
	}

	public static void onHomeAdDone() {
		log("onHomeAdDone");
	}

	public static void onHomeShown() {
		log("onHomeShown");
	}

	public static void onBackKey() {
		log("onBackKey");
		Gdx.app.exit();
	}

	public static void onLevelComplete(int level) {
		log("onLevelComplete " + level);
	}

	public static void onLevelRetry(int level) {
		log("onLevelRetry " + level);
	}

	public static void trackEvent(String category, String event) {
		log("trackEvent " + category + " " + event);
	}

	public static void onGameStart() {
		log("onGameStart");
	}

	public static void onDialogShown() {
		log("onDialogShown");
	}

	public static void onDialogHidden() {
		log("onDialogHidden");
	}
}
