/*
 * Keeps a single LevelData, loaded lazily from a JSON file in local storage on the first getData
 * call and written back whole by save. load fills the maps and flags from fixed short keys and
 * save writes the same keys, so the two must stay in step when a field is added.
 */
package com.evvebex.game.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.evvebex.game.data.LevelData;

public final class SaveManager {
    private static SaveManager instance;
    private LevelData data;

    private static SaveManager getInstance() {
        if (instance == null) {
            instance = new SaveManager();
        }
        return instance;
    }

    /**
     * The first call builds the instance and runs load; later calls return the same LevelData
     * object, so callers change it in place and then call save.
     */
    public static LevelData getData() {
        SaveManager inst = getInstance();
        if (inst.data != null) {
            return inst.data;
        } else {
            inst.load();
            return inst.data;
        }
    }

    private static String getSavePath() {
        return String.format("%s/%s", Gdx.files.getLocalStoragePath(), "/save.js.dat");
    }

    private void load() {
        // A missing file or unreadable JSON leaves a fresh LevelData with its defaults; getData
        // still returns a non-null object.
        if (data == null) data = new LevelData();
        FileHandle saveFile = Gdx.files.absolute(getSavePath());
        if (saveFile.exists()) {
            String jsonText = saveFile.readString("UTF-8");
            JsonValue node = null;
            JsonReader reader = new JsonReader();
            try {
                node = reader.parse(jsonText);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (node != null) {
                try {
                    // Fields read before a failing one keep their loaded values; the rest keep
                    // LevelData's defaults.
                    data.intProperties.putAll(LevelData.parseIntProperties(node.getChild("achieves")));
                    data.limits.putAll(LevelData.parseIntMap(node.getChild("il")));
                    data.dataById.putAll(LevelData.parseDataMap(node.getChild("is")));
                    data.levelRecords.putAll(LevelData.parseIntMap(node.getChild("lr")));
                    data.stringProperties.putAll(LevelData.parseStringMap(node.getChild("rds")));
                    // A missing key makes getBoolean throw, which the catch below absorbs, leaving
                    // that flag and the ones after it at their defaults.
                    data.visible = node.getBoolean("isr");
                    data.soundOn = node.getBoolean("iss");
                    data.shakeOn = node.getBoolean("isshake");
                    data.muted = node.getBoolean("isna");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the full object and overwrites the file (append is false); "isr", "iss", "isshake"
     * and "isna" hold visible, soundOn, shakeOn and muted, matching load.
     */
    public static void save() {
        SaveManager inst = getInstance();
        LevelData gdata = inst.data;
        JsonValue node = new JsonValue(JsonValue.ValueType.object);
        node.addChild("achieves", LevelData.toJsonValue(gdata.intProperties));
        node.addChild("il", LevelData.toJsonValue(gdata.limits));
        node.addChild("is", LevelData.toJsonValue(gdata.dataById));
        node.addChild("lr", LevelData.toJsonValue(gdata.levelRecords));
        node.addChild("rds", LevelData.toJsonValue(gdata.stringProperties));
        node.addChild("isr", new JsonValue(gdata.visible));
        node.addChild("iss", new JsonValue(gdata.soundOn));
        node.addChild("isshake", new JsonValue(gdata.shakeOn));
        node.addChild("isna", new JsonValue(gdata.muted));
        String jsonText = node.toJson(JsonWriter.OutputType.json);
        Gdx.files.absolute(getSavePath()).writeString(jsonText, false, "UTF-8");
    }
}
