/*
 * Loads the hit particle effect file into a ParticleEmitter and stores it in a static map keyed by
 * its path. An IOException is printed and leaves the map unchanged, and the reader is closed
 * either way.
 */
package com.evvebex.game.display;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import p.sunmes.les.core.LevelReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ParticleCache {
	private static Map<String, ParticleEmitter> emitters = new HashMap<String, ParticleEmitter>();
	
	public static void loadHitEffect() {
		BufferedReader read = LevelReader.getFile("pe/hit.pe").reader(256);
		
		try {
			ParticleEmitter emitter = new ParticleEmitter(read);
			emitters.put("pe/hit.pe", emitter);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (read != null) {
				try {
					read.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	
	}
}
