/*
 * Checks that every image and sound path written as a string literal in the main sources is
 * shipped and loads. It scans the source tree for quoted paths with the wanted extensions and
 * hands each one to the game's loaders. The expected counts pin how many such literals exist, so
 * adding or removing one means updating them.
 */
package com.evvebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.evvebex.game.display.ParticleCache;

import p.sunmes.les.core.LevelReader;
import p.sunmes.les.util.ImageFactory;

/** Every file the game's code names is shipped and loads. */
class AssetsTest extends GameTest {
	static TreeSet<String> namedInTheCode(String extensions) throws IOException {
		TreeSet<String> paths = new TreeSet<String>();
		// Matches only a double-quoted literal made of word characters, slashes, dots and hyphens
		// that ends in one of the given extensions; a path built by concatenation or one holding
		// spaces is not found.
		Pattern quoted = Pattern.compile("\"([\\w/.-]+\\.(" + extensions + "))\"");
		// The basedir system property must be set, since the walk starts from it.
		try (Stream<Path> files = Files.walk(Paths.get(System.getProperty("basedir"), "src/main/java"))) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				Matcher matcher = quoted.matcher(Files.readString(file));
				while (matcher.find()) paths.add(matcher.group(1));
			}
		}
		return paths;
	}

	@Test
	void everyImageLoads() throws IOException {
		TreeSet<String> images = namedInTheCode("png|jpg");
		assertEquals(84, images.size());
		for (String path : images) {
			// The test counts a path as unresolved when it comes back with the error texture.
			assertNotSame(LevelReader.getInstance().getErrorTexture(), ImageFactory.findRegion(path).getTexture(), path);
		}
	}

	@Test
	void everySoundAndTheHitParticleLoad() throws IOException {
		List<String> sounds = new ArrayList<String>(namedInTheCode("mp3"));
		assertEquals(6, sounds.size());
		// Loading is queued first, and finishLoading then blocks until the queue is done, so
		// isLoaded can be checked at once.
		LevelReader.getInstance().loadAssets(sounds);
		LevelReader.getInstance().getAssetManager().finishLoading();
		for (String sound : sounds) assertTrue(LevelReader.getInstance().getAssetManager().isLoaded(sound), sound);
		ParticleCache.loadHitEffect();
	}
}
