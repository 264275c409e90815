/*
 * Writes a small level file to local storage and checks how LevelParser turns it into actors.
 * Lines starting with '>' open an actor, known keys fill its fields, and 'p[' lines add
 * properties. Text before the first actor, unknown keys, an empty key and a line with no '=' are
 * all expected to be dropped, and the blank line does not end the current actor.
 */
package com.evvebex.g.fh.data.level;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.evvebex.GameTest;

class LevelParserTest extends GameTest {
	@Test
	void actorsTheirFieldsAndPropertiesAreRead() {
		FileHandle file = Gdx.files.local("small.lvd");
		file.writeString("comment before any actor\n>StageGroup\np[aiLevel=2\n\n>corner\n>obstacle\nwidth=120\n"
				+ "height=30.5\nrotation=45\nposX=-10\nposY=20\nzIndex=3\nunknown=1\n=no key\nno equals\n"
				+ "p[type=move\np[moveX=-100\np[type=both\n", false);
		LevelParser level = LevelParser.parse(file);
		assertEquals(3, level.actors.size);
		assertEquals("StageGroup", level.actors.get(0).name);
		assertEquals(Map.of("aiLevel", "2"), level.actors.get(0).properties);
		assertEquals("corner", level.actors.get(1).name);
		assertEquals(0, level.actors.get(1).properties.size());
		LevelParser.LevelActor obstacle = level.actors.get(2);
		assertEquals(120, obstacle.width);
		assertEquals(30.5f, obstacle.height);
		assertEquals(45, obstacle.rotation);
		assertEquals(-10, obstacle.posX);
		assertEquals(20, obstacle.posY);
		assertEquals(3, obstacle.zIndex);
		// A repeated property key keeps its last value: type is move, then both.
		assertEquals(Map.of("type", "both", "moveX", "-100"), obstacle.properties);
	}

	@Test
	void aMissingFileGivesNoActors() {
		// A file that does not exist yields an empty actor list instead of an error.
		assertEquals(0, LevelParser.parse(Gdx.files.local("none.lvd")).actors.size);
	}
}
