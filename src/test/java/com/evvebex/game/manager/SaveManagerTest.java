/*
 * Round-trips the save file through SaveManager: save writes it, forgetSave drops the cached copy,
 * and getData reads the file again. Covers every field, a missing or truncated file, and a file
 * that leaves out the muted flag.
 */
package com.evvebex.game.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.evvebex.GameTest;
import com.evvebex.game.data.LevelData;

import p.sunmes.les.data.Data;

class SaveManagerTest extends GameTest {
	@Test
	void everyFieldIsWrittenAndReadBack() throws Exception {
		LevelData data = SaveManager.getData();
		data.intProperties.put("goals", 12);
		data.limits.put(3, 40);
		data.dataById.put(7, new Data());
		data.levelRecords.put(1, 3);
		data.stringProperties.put(GameSettings.gameSkinKey, "2");
		// All four flags start false, so setting them true shows each one is stored.
		data.visible = data.soundOn = data.shakeOn = data.muted = true;
		SaveManager.save();
		forgetSave();
		LevelData read = SaveManager.getData();
		assertEquals(Map.of("goals", 12), read.intProperties);
		assertEquals(Map.of(3, 40), read.limits);
		assertEquals(Map.of(1, 3), read.levelRecords);
		assertEquals(Map.of(GameSettings.gameSkinKey, "2"), read.stringProperties);
		assertEquals(1, read.dataById.size());
		assertTrue(read.dataById.get(7) != null);
		assertTrue(read.visible && read.soundOn && read.shakeOn && read.muted);
	}

	@Test
	void missingOrBrokenFileGivesTheDefaults() throws Exception {
		LevelData fresh = SaveManager.getData();
		assertTrue(fresh.levelRecords.isEmpty() && fresh.stringProperties.isEmpty());
		assertFalse(fresh.soundOn || fresh.shakeOn || fresh.visible || fresh.muted);
		// Truncated JSON; reading it must fall back to an empty record map.
		Gdx.files.local("save.js.dat").writeString("{\"lr\":{\"1\":3", false);
		forgetSave();
		assertTrue(SaveManager.getData().levelRecords.isEmpty());
		// A level with no record reads as 0.
		assertEquals(0, SaveManager.getData().getLevelRecord(1));
	}

	@Test
	void aSaveWithoutTheLastFlagKeepsWhatCameBefore() throws Exception {
		// Three flag keys are set and none for muted, so the given values load and muted stays
		// false.
		Gdx.files.local("save.js.dat").writeString("{\"lr\":{\"2\":3},\"isr\":true,\"iss\":true,\"isshake\":true}", false);
		LevelData read = SaveManager.getData();
		assertEquals(3, read.getLevelRecord(2));
		assertTrue(read.soundOn && read.shakeOn);
		assertFalse(read.muted);
	}
}
