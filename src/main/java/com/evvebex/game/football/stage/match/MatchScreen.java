/*
 * Runs one football match on a Box2D world. init builds the layered play field, physics bodies,
 * the two players, the ball, the score labels, the pause button and the dialogs, and it routes the
 * two goal callbacks into onGoal. Each act advances physics by a fixed step unless finished is
 * set, which both pausing and a decided match do. A goal blocks further goals through goalScored,
 * updates a score and shows a hint; two seconds later checkMatchEnd either ends the match at seven
 * goals or puts the players and ball back for the next kickoff. init must run before act, back
 * handling or dispose, since they use objects it creates.
 */
package com.evvebex.game.football.stage.match;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.evvebex.ads.AdInitializer;
import com.evvebex.game.actors.BlendGroup;
import com.evvebex.game.data.ContactFilter2;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.game.data.LevelData;
import com.evvebex.g.fh.data.contact.CollisionFilter;
import com.evvebex.g.fh.data.contact.ContactDispatcher;
import com.evvebex.game.football.stage.PanelGroup;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SaveManager;
import com.evvebex.game.physics.Ball;
import com.evvebex.game.physics.Player;
import com.evvebex.g.fh.data.level.LevelBuilder;
import com.evvebex.g.fh.data.level.LevelBuilder2;
import com.evvebex.g.fh.data.level.StageBuilder;
import com.evvebex.g.fh.data.types.ContactType;
import com.evvebex.g.fh.data.types.GameMode;
import com.evvebex.ui.dialog.FailDialog;
import com.evvebex.ui.dialog.PauseDialog;
import com.evvebex.ui.dialog.PauseDialog2;
import com.evvebex.ui.widget.TextureButton;

import p.sunmes.les.action.ParamAction;
import p.sunmes.les.actor.NumberLabel;
import p.sunmes.les.callback.Callback;
import p.sunmes.les.callback.VoidCallback;
import p.sunmes.les.sound.SoundManager;
import p.sunmes.les.util.ImageFactory;
import p.sunmes.les.util.RandomUtil;

/**
 * 首先处理进球情况 再处理胜负情况 然后处理进入下一局
 * 
 */
public final class MatchScreen extends PanelGroup {

    private PauseDialog pauseMenu;
    PauseDialog2 winDialog;
    FailDialog loseDialog;
    Player bottomPlayer;
    Player topPlayer;
    NumberLabel bottomScore;
    NumberLabel topScore;
    /**
     * Goal counts for each side; seven ends the match in checkMatchEnd, and the two-player restart
     * sets both back to zero.
     */
    int bottomGoals;
    int topGoals;
    /**
     * Set by the ball's contact filter to whichever player instance touched the ball last.
     */
    Player lastTouched;
    /**
     * Stops the physics step in act; it is set by openPauseMenu and at match end, and cleared by
     * the pause menu's listener and by the two-player restart.
     */
    boolean finished;
    /**
     * 关卡控制器（用于加载层内物理场景）
     */
    private LevelBuilder stageController;
    private Matrix4 matrix = new Matrix4();

    private World world;
    private ContactFilter contactFilter = new CollisionFilter();
    private ContactListener contactListener = new ContactDispatcher();

    /**
     * 球场
     */
    Group playField;
    /**
     * 球场后端，用于显示球场纹理
     */
    private Group backLayer;
    /**
     * 显示玩家、球等物体
     */
    private Group actorLayer;
    /**
     * 最前方的图层
     */
    private Group tableLayer;
    /**
     * HUD纹理层，包括计分板等等
     */
    Group hudLayer;
    /**
     * Box2D的Debug渲染
     */
    private Box2DDebugRenderer debugRenderer;

    /**
     * 进球后不再判定进球
     */
    boolean goalScored;
    Ball ball;

    private TextureButton pauseButton;
    /**
     * Kickoff heights of the two players in play field coordinates, set in init to one eighth and
     * seven eighths of the field height.
     */
    float bottomY;
    float topY;

    /**
     * 处理胜负（进球记分、扣血）的方法
     */
    private void onGoal(final int side) {
        // Only the first report per kickoff counts; goalScored stays true until checkMatchEnd
        // resets the field, so repeated goal contacts during the two-second wait add nothing.
        if (goalScored == false) {
            goalScored = true;
            SoundManager.getInstance().play("sound/goal.mp3");
            // Shaking needs both the setting enabled and a listener registered.
            if (GameSettings.shakeEnabled) {
                if (GameSettings.shakeListener != null) {
                    GameSettings.shakeListener.call();
                }
            }

            // side为2时上方得分，为1时下方得分
            if (side == 2) {
                topGoals++;
                topScore.setValue(String.valueOf(topGoals));
                Image goalHint = ImageFactory.createImage("dialog/defen.png");
                hudLayer.addActor(goalHint);
                goalHint.setPosition(playField.getX() + playField.getWidth() / 2f, playField.getY()
                        + playField.getHeight() / 2f + 100f, Align.center);
                goalHint.setOrigin(Align.center);
                goalHint.setRotation(180f);
                // The hint starts invisible at double size, then shrinks to normal while fading in
                // over 0.2 seconds, holds for 1.5, fades out over 0.3 and removes itself: 2.0
                // seconds in all, the same as the delay before checkMatchEnd.
                goalHint.getColor().a = 0f;
                goalHint.setScale(2f);
                goalHint.addAction(Actions.sequence(
                        Actions.parallel(Actions.scaleTo(1f, 1f, 0.2f), Actions.fadeIn(0.2f)),
                        Actions.delay(1.5f), Actions.fadeOut(0.3f), Actions.removeActor()));
            } else if (side == 1) {
                bottomGoals++;
                bottomScore.setValue(String.valueOf(bottomGoals));
                Image goalHint = ImageFactory.createImage("dialog/defen.png");
                hudLayer.addActor(goalHint);
                goalHint.setPosition(playField.getX() + playField.getWidth() / 2f, playField.getY()
                        + playField.getHeight() / 2f - 100f, Align.center);
                goalHint.setOrigin(Align.center);
                goalHint.getColor().a = 0f;
                goalHint.setScale(2f);
                goalHint.addAction(Actions.sequence(
                        Actions.parallel(Actions.scaleTo(1f, 1f, 0.2f), Actions.fadeIn(0.2f)),
                        Actions.delay(1.5f), Actions.fadeOut(0.3f), Actions.removeActor()));
            }
            // 将run立即执行加入到当前动作末尾，保证一定的延迟后适时解锁
            addAction(Actions.sequence(Actions.delay(2f), new ParamAction(side) {
                @Override
                public void execute() {
                    int side = (Integer) param;
                    // 检测比赛是否已经结束
                    checkMatchEnd(side);
                }
            }));
        }
    }

    /**
     * Called with the side that just scored, or with 0 from the two-player restart; it returns
     * early when a match is decided, and otherwise falls through to the kickoff reset.
     */
    private void checkMatchEnd(int side) {
        if (GameSettings.gameMode == GameMode.TwoPlayer) {
            // In two-player mode either side reaching seven ends the match; the overlay covers the
            // play field with black at 70 percent opacity and shows both result images.
            if (bottomGoals >= 7 || topGoals >= 7) {
                finished = true;
                final Group group = new Group();
                addActor(group);
                group.setSize(playField.getWidth(), playField.getHeight());
                group.setPosition(playField.getX(), playField.getY());
                Image bgHint = ImageFactory.createBlankImage();
                bgHint.setColor(Color.BLACK);
                bgHint.getColor().a = 0.7f;
                group.addActor(bgHint);

                Image win = ImageFactory.createImage("dialog/shengli-zi.png");
                Image lose = ImageFactory.createImage("dialog/shibai-zi.png");
                group.addActor(win);
                group.addActor(lose);

                // Side 1 means the bottom side scored the deciding goal: the win image hangs below
                // center for the bottom player, and the lose image sits above, flipped with scale
                // -1 to face the top. Otherwise the two images swap roles.
                if (side == 1) {
                    win.setPosition(group.getWidth() / 2f, group.getHeight() / 2f - 20f,
                            Align.top);
                    lose.setPosition(group.getWidth() / 2f, group.getHeight() / 2f + 20f,
                            Align.bottom);
                    lose.setOrigin(Align.center);
                    lose.setScale(-1f);
                } else {
                    lose.setPosition(group.getWidth() / 2f, group.getHeight() / 2f - 20f,
                            Align.top);
                    win.setPosition(group.getWidth() / 2f, group.getHeight() / 2f + 20f,
                            Align.bottom);
                    win.setOrigin(Align.center);
                    win.setScale(-1f);
                }
                // The half-second delay keeps hasActions true, so taps are ignored until it ends.
                group.addAction(Actions.delay(0.5f));

                group.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                            int button) {
                        // 当附加的动作执行完毕时才生效
                        // 重新开始
                        if (!group.hasActions()) {
                            group.remove();
                            bottomGoals = 0;
                            bottomScore.setValue("0");
                            topGoals = 0;
                            topScore.setValue("0");
                            checkMatchEnd(0);
                            finished = false;
                        }
                        // Returning false leaves the touch unclaimed by this listener.
                        return false;
                    }
                });
                // Returning here leaves goalScored true, so no goal counts until the restart runs
                // the reset.
                return;
            }
        } else {
            // 检测胜负 胜利为进7球
            if (bottomGoals >= 7) {
                finished = true;
                winDialog.show();
                SoundManager.getInstance().play("sound/gamepass.mp3");
                if (GameSettings.gameMode == GameMode.LevelMode) {
                    LevelData data = SaveManager.getData();
                    // Stores 3 under the current level and saves at once.
                    data.levelRecords.put(GameSettings.currentLevel, 3);
                    SaveManager.save();

                    AdInitializer.onLevelComplete(GameSettings.currentLevel);
                } else if (GameSettings.gameMode == GameMode.SinglePlayer) {
                    // aiLevel picks the event name. Values outside 0..3 are tracked as
                    // "Unknow".
                    switch (GameSettings.aiLevel) {
                    case 0:
                        AdInitializer.trackEvent("Home", "winAIBattleEasy");
                        break;
                    case 1:
                        AdInitializer.trackEvent("Home", "winAIBattleNormal");
                        break;
                    case 2:
                        AdInitializer.trackEvent("Home", "winAIBattleHard");
                        break;
                    case 3:
                        AdInitializer.trackEvent("Home", "winAIBattleProfessional");
                        break;
                    default:
                        AdInitializer.trackEvent("Home", "winAIBattleUnknow");
                        break;
                    }
                }
                return;
            } else if (topGoals >= 7) {
                finished = true;
                loseDialog.show();
                SoundManager.getInstance().play("sound/gameover.mp3");
                return;
            }
        }
        // 重置位置
        bottomPlayer.setPosition(playField.getWidth() / 2f, bottomY, Align.center);
        bottomPlayer.syncToBody();
        topPlayer.setPosition(playField.getWidth() / 2f, topY, Align.center);
        topPlayer.syncToBody();
        // 刷新目标点
        bottomPlayer.setTarget(bottomPlayer.getX() + bottomPlayer.getWidth() / 2f,
                bottomPlayer.getY() + bottomPlayer.getHeight() / 2f);
        topPlayer.setTarget(topPlayer.getX() + topPlayer.getWidth() / 2f,
                topPlayer.getY() + topPlayer.getHeight() / 2f);
        // The ball starts 110 units toward the side that conceded: side 2 gives -110, side 1 gives
        // +110, and anything else gives 0. With a field 800 high, a top-side goal puts the ball
        // center at 290.
        float offsetY = 0f;
        if (side == 2) {
            offsetY = -110f;
        } else if (side == 1) {
            offsetY = 110f;
        }
        // Up to one unit of random horizontal offset is added; syncing the body and zeroing both
        // velocities keeps the ball from carrying any motion from before the goal.
        ball.setPosition(playField.getWidth() / 2f + RandomUtil.random(-1f, 1f), offsetY
                + playField.getHeight() / 2f, Align.center);
        ball.syncToBody();
        ball.getBody().setLinearVelocity(0, 0);
        ball.getBody().setAngularVelocity(0f);
        // Cleared last, once everything is back in place, so a goal can count again.
        goalScored = false;
    }

    @Override
    public void init() {
        // playField holds the back, actor and table layers in that draw order; hudLayer is added
        // after playField, so the HUD draws above the field.
        playField = new Group();
        hudLayer = new Group();

        hudLayer.setTransform(false);
        backLayer = new Group();
        backLayer.setTransform(false);
        playField.addActor(backLayer);
        actorLayer = new Group();
        actorLayer.setTransform(false);
        playField.addActor(actorLayer);
        tableLayer = new BlendGroup();
        tableLayer.setTransform(false);
        playField.addActor(tableLayer);
        addActor(playField);
        addActor(hudLayer);
        // 初始化物理世界
        world = new World(Vector2.Zero, false);

        // 添加碰撞过滤器
        world.setContactFilter(contactFilter);
        // 设置碰撞监听器
        world.setContactListener(contactListener);
        // 创建Debug渲染器
        debugRenderer = new Box2DDebugRenderer();
        // Level mode builds from the current level number, and every other mode uses StageBuilder.
        if (GameSettings.gameMode == GameMode.LevelMode) {
            stageController = new LevelBuilder2(GameSettings.currentLevel);
        } else {
            stageController = new StageBuilder();
        }
        // 初始化关卡控制器
        stageController.spawnBodies(this, backLayer, world, new Callback() {

            @Override
            public void call(Object value) {
                onGoal(1);
            }
        }, new Callback() {

            @Override
            public void call(Object value) {
                onGoal(2);
            }
        });
        // 设置场地大小和位置
        playField.setSize(backLayer.getWidth(), backLayer.getHeight());
        playField.setPosition(getWidth() / 2f, getHeight() - 25f, Align.top);

        // For a field 800 high, bottomY is 100 and topY is 700.
        bottomY = playField.getHeight() / 8f;
        topY = playField.getHeight() / 8f * 7f;

        // 初始化双方玩家
        float playerSize = playField.getWidth() / 4f / 5f * 4f;
        bottomPlayer = new Player();
        bottomPlayer.setSize(playerSize, playerSize);
        actorLayer.addActor(bottomPlayer);
        bottomPlayer.setPosition(playField.getWidth() / 2f, bottomY, Align.center);
        bottomPlayer.initBody(world);

        topPlayer = new Player();
        topPlayer.setSize(playerSize, playerSize);
        // 设置该玩家为敌方
        topPlayer.setContactType(ContactType.Enemy);
        actorLayer.addActor(topPlayer);
        topPlayer.setPosition(playField.getWidth() / 2f, topY, Align.center);
        topPlayer.initBody(world);

        // 初始化球
        ball = new Ball();
        ball.setSize(playerSize / 2f, playerSize / 2f);
        actorLayer.addActor(ball);
        ball.setPosition(playField.getWidth() / 2f + RandomUtil.random(-0.1f, 0.1f), playField.getHeight() / 2f,
                Align.center);
        ball.initBody(world);

        // Records which of the two players touched the ball last by comparing the handler with
        // each player instance.
        ball.getContacts().add(new ContactFilter2(ContactType.Player, ContactType.Enemy) {

            @Override
            public void onContact(ContactHandler handler) {
                if (bottomPlayer == handler) {
                    lastTouched = bottomPlayer;
                } else {
                    if (topPlayer == handler) {
                        lastTouched = topPlayer;
                    }
                }
            }
        });
        // Any contact with a player, enemy, obstacle or stage body plays one of two hit sounds,
        // picked at random.
        ball.getContacts().add(
                new ContactFilter2(ContactType.Player, ContactType.Enemy, ContactType.Obstacle,
                        ContactType.StagePhysic) {

                    @Override
                    public void onContact(ContactHandler handler) {
                        if (RandomUtil.random(2) == 1) {
                            SoundManager.getInstance().play("sound/hit2.mp3");
                        } else {
                            SoundManager.getInstance().play("sound/hit.mp3");
                        }
                    }
                });

        // Each player also plays a hit sound on contact with stage bodies.
        bottomPlayer.getContacts().add(new ContactFilter2(ContactType.StagePhysic) {

            @Override
            public void onContact(ContactHandler handler) {
                if (RandomUtil.random(2) == 1) {
                    SoundManager.getInstance().play("sound/hit2.mp3");
                } else {
                    SoundManager.getInstance().play("sound/hit.mp3");
                }
            }
        });
        topPlayer.getContacts().add(new ContactFilter2(ContactType.StagePhysic) {

            @Override
            public void onContact(ContactHandler handler) {
                if (RandomUtil.random(2) == 1) {
                    SoundManager.getInstance().play("sound/hit2.mp3");
                } else {
                    SoundManager.getInstance().play("sound/hit.mp3");
                }
            }
        });

        // 绑定控制器
        stageController.attachControls(playField, bottomPlayer, topPlayer, ball);

        // Level mode passes 0 where the other modes pass gameSkin.
        if (GameSettings.gameMode == GameMode.LevelMode) {
            stageController.applySkins(0, GameSettings.player1Skin, GameSettings.player2Skin,
                    GameSettings.ballSkin);
        } else {
            stageController.applySkins(GameSettings.gameSkin, GameSettings.player1Skin,
                    GameSettings.player2Skin, GameSettings.ballSkin);
        }

        /*
         * 初始化计分板
         */
        bottomScore = android.support.graphics.drawable.c.a.b();
        topScore = android.support.graphics.drawable.c.a.b();
        hudLayer.addActor(bottomScore);
        hudLayer.addActor(topScore);
        bottomScore.setValue("0");
        topScore.setValue("0");
        // Both labels are centered and turned -90 degrees around their centers, so they run
        // sideways like the pause button.
        bottomScore.setTextAlign(Align.center);
        topScore.setTextAlign(Align.center);
        bottomScore.setOrigin(Align.center);
        topScore.setOrigin(Align.center);
        bottomScore.setRotation(-90f);
        topScore.setRotation(-90f);

        // 暂停按钮
        pauseButton = new TextureButton("dialog/zanting.png");
        hudLayer.addActor(pauseButton);
        // The button is pinned to the right edge of the play field at half its height, then turned
        // 90 degrees.
        pauseButton.setPosition(playField.getWidth() + playField.getX(),
                playField.getY() + playField.getHeight() / 2f, Align.right);
        pauseButton.setOrigin(Align.center);
        pauseButton.setRotation(90f);
        // 设置位置
        topScore.setPosition(
                pauseButton.getX() + pauseButton.getWidth() / 2f,
                pauseButton.getY() + pauseButton.getHeight() / 2f + pauseButton.getHeight() * 1.5f,
                Align.center);
        bottomScore.setPosition(
                topScore.getX(),
                pauseButton.getY() + pauseButton.getHeight() / 2f - pauseButton.getHeight() * 1.5f,
                Align.left);
        pauseButton.clickListener = new Callback() {

            @Override
            public void call(Object value) {
                openPauseMenu();
            }
        };
        // The pause menu starts hidden; its listener clears finished, which lets act step the
        // world again.
        pauseMenu = new PauseDialog();
        pauseMenu.setVisible(false);
        addActor(pauseMenu);
        pauseMenu.setListener(new VoidCallback() {

            @Override
            public void call() {
                finished = false;
            }
        });
        // The result dialogs are created hidden, and only checkMatchEnd shows them, outside
        // two-player mode.
        winDialog = new PauseDialog2();
        winDialog.setVisible(false);
        addActor(winDialog);
        loseDialog = new FailDialog();
        loseDialog.setVisible(false);
        addActor(loseDialog);
        // The start events match the win events: one per AI level in single player, one for
        // two-player, and none in level mode.
        if (GameSettings.gameMode != GameMode.LevelMode) {
            if (GameSettings.gameMode == GameMode.SinglePlayer) {
                switch (GameSettings.aiLevel) {
                case 0:
                    AdInitializer.trackEvent("Home", "startAIBattleEasy");
                    break;
                case 1:
                    AdInitializer.trackEvent("Home", "startAIBattleNormal");
                    break;
                case 2:
                    AdInitializer.trackEvent("Home", "startAIBattleHard");
                    break;
                case 3:
                    AdInitializer.trackEvent("Home", "startAIBattleProfessional");
                    break;
                default:
                    AdInitializer.trackEvent("Home", "startAIBattleUnknow");
                    break;
                }
            } else {
                if (GameSettings.gameMode == GameMode.TwoPlayer) {
                    AdInitializer.trackEvent("Home", "startTwoPlayerBattle");
                }
            }
        }

        AdInitializer.onGameStart();
    }

    public Group getTableLayer() {
        return tableLayer;
    }

    public float getTopY() {
        return topY;
    }

    @Override
    protected boolean onBack() {
        // While finished is set, the back key goes to the pause menu's own onBack; otherwise it
        // pauses the match. Returning false keeps the press from going any further.
        if (finished) {
            pauseMenu.onBack();
        } else {
            openPauseMenu();
        }
        return false;
    }

    void openPauseMenu() {
        // Setting finished halts physics while the menu is open.
        finished = true;
        pauseMenu.show();
    }

    @Override
    public void act(float delta) {
        if (finished) {
            // do nothing
        } else {
            // One fixed 1/60-second step with 10 velocity and 4 position iterations runs per
            // frame, whatever delta is. Actions still run while physics is halted, so goal hints
            // and the two-second wait go on during a pause.
            world.step(1 / 60f, 10, 4);
        }
        super.act(delta);
    }

    public boolean getGoalScored() {
        return goalScored;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);

        // Ending and restarting the batch flushes what the children drew before the stage carries
        // on drawing.
        batch.end();

        batch.begin();
    }

    @Override
    public void dispose() {
        // Releases the Box2D world and the debug renderer that init created.
        world.dispose();
        debugRenderer.dispose();
    }

}
