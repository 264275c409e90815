/* Stand-in for the absent helper library p.sunmes.les: random numbers; ranges include both ends. */
package p.sunmes.les.util;

import com.badlogic.gdx.math.MathUtils;

public final class RandomUtil {
	/** 0 to n - 1. */
	public static int random(int n) {
		return MathUtils.random(n - 1);
	}

	public static int nextInt(int n) {
		return random(n);
	}

	public static int randomInt(int n) {
		return random(n);
	}

	public static float random(float from, float to) {
		return MathUtils.random(from, to);
	}

	public static int randomInt(int from, int to) {
		return MathUtils.random(from, to);
	}

	public static int rangeInt(int from, int to) {
		return randomInt(from, to);
	}

	public static float randomFloat(float from, float to) {
		return random(from, to);
	}

	public static float randomRange(float from, float to) {
		return random(from, to);
	}

	public static float rangeFloat(float from, float to) {
		return random(from, to);
	}
}
