/* Stand-in for the ad SDK's ad: a home ad that can be shown once ready. */
package com.evvebex.ad;

import p.sunmes.les.callback.Callback;

public interface Ad {
	boolean isReady();

	void show(Callback callback);
}
