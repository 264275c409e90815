/*
 * Reads a text level file into a list of LevelActor records. parse keeps every non-empty line and
 * hands them to parseActors. That method repeatedly finds the next line starting with '>', takes
 * the rest of it as the actor name, and reads the following key=value lines into that actor until
 * the next '>' line. Any exception is printed, and the parser comes back with whatever actors were
 * added before it.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class LevelParser {
	public Array<LevelActor> actors = new Array<LevelActor>();
	
	public final class LevelActor {
		public String name;
		public float width, height, originX, originY, rotation, posX, posY;
		public int zIndex;
		
		public Map<String, String> properties = new HashMap<String, String>();
		
		@Override
		public String toString() {
			return android.support.graphics.drawable.c.a.a("LevelActor{name[%s] size[%.2f,%.2f] origin[%.2f,%.2f] rotation[%.2f] pos[%.2f,%.2f] zIndex[%d] || props:%s}",
					name,
					width, height,
					originX, originY,
					rotation,
					posX, posY,
					zIndex, properties);
		}
	}
	
	public static LevelParser parse(FileHandle file) {
		LevelParser parser = new LevelParser();
		
		BufferedReader reader = null;
		
		try {
			reader = new BufferedReader(file.reader());
			
			Array<String> lines = new Array<String>();
			
			String line;
			
			while ((line = reader.readLine()) != null) {
				// Dropping empty lines matters, because parseActors calls charAt(0) on every line
				// and would throw on an empty one.
				if (!line.isEmpty()) {
					lines.add(line);
				}
			}
			
			parseActors(parser, lines);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null)
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return parser;
	}
	
	private static void parseActors(LevelParser parser, Array<String> lines) {
		Array<LevelActor> actors = parser.actors;
		
		while (true) {
			System.out.println(">>ReadNextLevelActor..");
			
			// Find a new actor
			if (lines.size <= 0) {
				System.out.println("<<EMPTY END READ.");
				break;
			}
			
			String actorLine = lines.get(0);
			
			int counter = 1;
			
			// Skips lines before the next '>' line; when it stops on a marker, actorLine is
			// lines[counter - 1]. For [x, >Ball, width=2] it stops with counter 2.
			while (counter < lines.size && actorLine.charAt(0) != '>') {
				actorLine = lines.get(counter);
				counter++;
			}
			
			// A single leftover line without the marker also ends parsing here, since the scan
			// loop never runs for it.
			if (counter >= lines.size && actorLine.charAt(0) != '>') {
				break; // No actor line left
			}
			
			// Remove everything up to and including the actor line.
			lines.removeRange(0, counter - 1);
			
			LevelActor levelActor = parser.new LevelActor();
			actors.add(levelActor);
			
			// The actor name follows the '>' marker
			levelActor.name = actorLine.substring(1);
			System.out.println(">Actor name:" + levelActor.name);
			
			// Try to find properties
			if (lines.size > 0) {
				// Stops at the next '>' line. Lines with no '=' or starting with '=' (index <= 0)
				// and unknown keys are skipped, leaving those fields at 0.
				for (counter = 0; counter < lines.size; counter++) {
					String line = lines.get(counter);
					
					if (line.charAt(0) == '>') break;
					
					int index = line.indexOf('=');
					
					if (index > 0) {
						if (line.startsWith("p[")) {
							// The key keeps everything between "p[" and '=', so "p[speed]=3"
							// stores key "speed]" with value "3".
							levelActor.properties.put(line.substring(2, index), line.substring(index + 1));
						} else {
							String key = line.substring(0, index);
							String value = line.substring(index + 1);
							
							if ("width".equals(key)) {
								levelActor.width = android.support.graphics.drawable.c.a.a(value, 0.0F);
							} else if ("height".equals(key)) {
								levelActor.height = android.support.graphics.drawable.c.a.a(value, 0.0F);
							}
	
							else if ("originX".equals(key)) {
								levelActor.originX = android.support.graphics.drawable.c.a.a(value, 0.0F);
							} else if ("originY".equals(key)) {
								levelActor.originY = android.support.graphics.drawable.c.a.a(value, 0.0F);
							}
	
							else if ("rotation".equals(key)) {
								levelActor.rotation = android.support.graphics.drawable.c.a.a(value, 0.0F);
							}
							else if ("posX".equals(key)) {
								levelActor.posX = android.support.graphics.drawable.c.a.a(value, 0.0F);
							} else if ("posY".equals(key)) {
								levelActor.posY = android.support.graphics.drawable.c.a.a(value, 0.0F);
							}
	
							else if ("zIndex".equals(key)) {
								levelActor.zIndex = android.support.graphics.drawable.c.a.b(value, 0);
							}
						}
					}
				}
				
				// Stopping on a marker at index counter removes only the property lines before it,
				// so the next pass finds that actor line at index 0.
				if (counter < lines.size) {
					// Nothing to remove when the next actor line comes right away
					if (counter > 0) {
						lines.removeRange(0, counter - 1);
					}
				} else {
					lines.clear(); // If the counter is equal or greater that lines size, we removes any line.
				}
			}
		}
	}
}
