/*
 * Keeps a stack of PanelGroup scenes inside one untransformed Group on the shared stage and routes
 * the back and escape keys to them. initialize must run before push, since push adds to
 * sceneGroup; it clears the stage, registers a disposer with LevelReader once and attaches the
 * back-key listener. switchTo fades a black cover in over 0.2 s, disposes every scene, pushes the
 * new one and fades a second cover out, so the swap happens while the screen is black.
 */
package com.evvebex.game.manager;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.evvebex.game.football.stage.PanelGroup;
import com.evvebex.oldad.AdConfig;
import p.sunmes.les.action.CallAction;
import p.sunmes.les.core.LevelReader;
import p.sunmes.les.core.StageHolder;
import p.sunmes.les.util.ImageFactory;

public final class SceneManager {
    private static Group sceneGroup;
    public static SnapshotArray<PanelGroup> scenes = new SnapshotArray<PanelGroup>();
    // Passes the back key to the scenes from the top down
    private static InputListener backKeyListener = new InputListener() {
        @Override
        public boolean keyDown(InputEvent event, int keycode) {
            if (event.getKeyCode() == Keys.BACK || event.getKeyCode() == Keys.ESCAPE) {
                // The first scene whose dispatchBack returns false ends the walk and the key
                // counts as handled; if every scene returns true, the listener returns false.
                for (int i = scenes.size - 1; i >= 0; i--) {
                    PanelGroup scene = scenes.get(i);
                    if (!scene.dispatchBack()) {
                        return true;
                    }
                }
            }
            return false;
        }
    };

    public static void initialize() {
        // Scenes are disposed before the stage is cleared so each gets its dispose call; clearing
        // the stage also drops its listeners, so backKeyListener is added again below.
        disposeAll();
        StageHolder.stage.clear();
        sceneGroup = new Group();
        sceneGroup.setTransform(false);
        // The key check keeps the disposer from being registered again when initialize runs a
        // second time.
        if (LevelReader.getInstance().getDisposable("LayerM_Dispose_Sign") == null) {
            Disposable disposable = new Disposable() {
                @Override
                public void dispose() {
                    disposeAll();
                }
            };
            LevelReader.getInstance().putDisposable("LayerM_Dispose_Sign", disposable);
        }
        StageHolder.stage.addActor(sceneGroup);
        StageHolder.stage.addListener(backKeyListener);
    }

    public static void disposeAll() {
        while (scenes.size > 0) {
            // first() is always on the stack, so pop removes it and the loop shrinks by one each
            // pass.
            pop(scenes.first());
        }
        System.gc();
    }

    public static PanelGroup push(PanelGroup scene) {
        if (!scenes.contains(scene, true)) {
            scenes.add(scene);
            sceneGroup.addActor(scene);
        }
        // A scene already on the stack is not added twice, but init still runs again on every
        // push.
        scene.init();
        return scene;
    }

    public static PanelGroup peek() {
        if (scenes.size == 0) return null;
        else return scenes.get(scenes.size - 1);
    }

    public static void pop(PanelGroup scene) {
        // Unknown scenes are ignored, so dispose runs at most once per removal.
        if (scenes.contains(scene, true)) {
            scenes.removeValue(scene, true);
            sceneGroup.removeActor(scene);
            scene.dispose();
        }
    }

    public static void switchTo(final PanelGroup scene) {
        AdConfig.adCallback.onSceneSwitch();
        final Image coverImage = ImageFactory.createScreenImage();
        coverImage.setColor(Color.BLACK);
        coverImage.getColor().a = 0;
        StageHolder.stage.addActor(coverImage);
        // Covers go on the stage root, not sceneGroup, so they draw above the scenes and outlive
        // disposeAll. At full black the callback swaps scenes; the first cover then removes itself
        // while the fully opaque second cover fades out over 0.2 s.
        coverImage.addAction(Actions.sequence(Actions.fadeIn(0.2f), new CallAction() {
            @Override
            public void run() {
                disposeAll();
                push(scene);
                Image coverImage = ImageFactory.createScreenImage();
                coverImage.setColor(Color.BLACK);
                StageHolder.stage.addActor(coverImage);
                coverImage.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
            }
        }, Actions.removeActor()));
    }
}
