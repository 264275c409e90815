/*
 * Builds a playable level, and its public methods must be called in this order. spawnBodies stores
 * the stage, root and physics world, links the goal contact data to the goal handlers, and parses
 * the level file. attachControls walks the parsed actors to create boundary lines, obstacles,
 * corners, goal zones and the centre line, then tunes the enemy follower and speeds. applySkins
 * sets images and attaches highlight flashes through contact handlers. A goal plays a spark burst
 * and is forwarded to the caller's callbacks. Line contacts come back through spawnHitEffect to
 * draw glows and sparks.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.evvebex.game.actors.ActorMirror;
import com.evvebex.game.actors.BlendGroup;
import com.evvebex.game.physics.Ball;
import com.evvebex.game.physics.CameraFollower;
import com.evvebex.game.physics.Player;
import com.evvebex.ui.widget.HighlightActor;
import com.evvebex.g.fh.data.contact.handler.ObstacleContactHandler;
import com.evvebex.g.fh.data.contact.handler.SplitLineContactHandler;
import com.evvebex.g.fh.data.contact.handler.StagePhysicContactHandler;
import com.evvebex.g.fh.data.contact.handler.BallContactHandler;
import com.evvebex.g.fh.data.types.ContactType;
import com.evvebex.g.fh.data.types.GameMode;
import com.evvebex.game.display.DialogAssets;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.football.stage.match.MatchScreen;
import p.sunmes.les.callback.Callback;
import p.sunmes.les.core.LevelReader;
import p.sunmes.les.util.ImageFactory;
import p.sunmes.les.util.RandomUtil;

/**
 * 地图建筑者
 *
 */
public final class LevelBuilder2 implements LevelBuilder
{
    /**
     * NinePatch textures for the boundary lines: index 0 for lineA and index 1 for lineB.
     */
    private static String path[] = {
            "dialog/stage1/heng1.png",
            "dialog/stage1/heng2.png",
    };

    /**
     * spawnHitEffect picks entry 0 or 1 by its color argument. showGoalEffect chooses between
     * entries 2 and 0 for side 2, and between 3 and 1 otherwise.
     */
    private static String[] hitSparkPaths = {
            "dialog/lv-dian.png",
            "dialog/hong-dian.png",
            "dialog/xinxin2.png",
            "dialog/xinxin.png",
    };

    /**
     * Glow textures chosen by spawnHitEffect's color argument: 0 comes from LineAHandler and 1
     * from LineBHandler.
     */
    private static String glowPaths[] = {
            "dialog/guanghuan-lv.png",
            "dialog/guanghuan-hong.png",
    };


    private MatchScreen stage;
    private Group root;
    /**
     * Set in attachControls. Its size places the goal burst and the drag area, and its position
     * offsets the level actors.
     */
    private Group field;
    private World world;
    /**
     * Set in attachControls. showGoalEffect and applySkins dereference it, so they need
     * attachControls to have run.
     */
    Ball ball;
    /**
     * Set only if the level has a playerGoalZone actor, and likewise enemyGoal for enemyGoalZone.
     * attachControls reads both goals' bounds, so a level needs both zones.
     */
    private Actor playerGoal;
    private Actor enemyGoal;
    private Player playerStriker;
    private Player enemyStriker;
    /**
     * Created in attachControls. wrapActor fills it with hidden mirrors of the line images.
     */
    private BlendGroup layer;

    /**
     * Filled by spawnBodies and consumed by attachControls.
     */
    private LevelParser levelData;
    private int levelNumber;

    /**
     * Caller callbacks stored by spawnBodies. They may be null, and the goal handlers check for
     * that before forwarding.
     */
    Callback<BallContactHandler> onPlayerGoal;
    Callback<BallContactHandler> onEnemyGoal;

    //--------------------------------------------------------------------------
    // 场景数值属性
    //--------------------------------------------------------------------------
    private float ballSpeedMax;
    /**
     * The fields from here to followX keep the stage overrides applied in attachControls. The
     * field itself is not read back afterwards.
     */
    private float enemyForce;

    private float ignoryPercent;
    private float ignoryDelay;
    private boolean enemyCalc;
    private boolean followX;

    //--------------------------------------------------------------------------
    // 进球相关代码
    //--------------------------------------------------------------------------
    private BallContactHandler playerGoalData = new BallContactHandler();
    /**
     * Both goal contact objects exist from construction. spawnBodies assigns their listener and
     * contact type, and attachControls attaches them to the goal bodies, so spawnBodies must run
     * first.
     */
    private BallContactHandler enemyGoalData = new BallContactHandler();
    /**
     * Size given to root in spawnBodies: 650 by 1060.
     */
    private float width = 650;
    private float height = 1060;

    /**
     * Only records the level number. Nothing is loaded until spawnBodies.
     */
    public LevelBuilder2(int level) {
        this.levelNumber = level;
    }

    @Override
    public void spawnBodies(MatchScreen stage, Group root,
                            World world,
                            Callback<BallContactHandler> playerGoalCheck,
                            Callback<BallContactHandler> enemyGoalCheck) {
        this.stage = stage;
        this.root = root;
        this.world = world;
        // Sizing root here matters, because the centerLine body in attachControls takes its width
        // from root.
        this.root.setSize(width, height);
        this.onPlayerGoal = playerGoalCheck;
        this.onEnemyGoal = enemyGoalCheck;

        // The handlers are instance fields initialised before any constructor runs, so they
        // already exist here.
        playerGoalData.listener = playerGoalHandler;
        playerGoalData.contactType = ContactType.PlayerGoalZone;

        enemyGoalData.listener = enemyGoalHandler;
        enemyGoalData.contactType = ContactType.EnemyGoalZone;

        // Parsed actor positions are still in level coordinates. attachControls shifts them by the
        // field offset.
        levelData = LevelParser.parse(LevelReader.openFile(
                android.support.graphics.drawable.c.a.a("level/level%d.lvd", new Object[]{levelNumber})));

    }
    /**
     * Player goal: the burst plays at side 1, then the caller's callback receives the same contact
     * data.
     */
    private Callback<BallContactHandler> playerGoalHandler = new Callback<BallContactHandler>() {
        @Override
        public void call(BallContactHandler param) {
            showGoalEffect(1);
            if (onPlayerGoal != null) {
                onPlayerGoal.call(param);
            }
        }
    };
    /**
     * Enemy goal: the same flow as the player goal, with the burst at side 2.
     */
    private Callback<BallContactHandler> enemyGoalHandler = new Callback<BallContactHandler>() {
        @Override
        public void call(BallContactHandler param) {
            showGoalEffect(2);
            if (onEnemyGoal != null) {
                onEnemyGoal.call(param);
            }
        }
    };

    /**
     * Plays the goal sequence. The ball is hidden for 2 s, and its body is moved once to (-100, 0)
     * with zero angle. A random count, between 30 and 80, of sparks then bursts from a field edge.
     * Side 1 starts at the top centre aiming down (-90°), and any other side starts at the bottom
     * centre (y left at 0) aiming up (90°). It needs attachControls to have set ball and field.
     */
    protected void showGoalEffect(int side) {
        ball.addAction(Actions.sequence(
                Actions.visible(false),
                Actions.delay(2),
                Actions.visible(true)
        ));
        // Returning true makes this run once and then drop off the ball.
        ball.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                ball.getBody().setTransform(-100, 0, 0);
                return true;
            }
        });
        Vector2 bornPosition = new Vector2();
        float angle;
        if (side == 1) {
            bornPosition.x = field.getWidth()/2;
            bornPosition.y = field.getHeight();
            angle = -90;
        } else  {
            bornPosition.x = field.getWidth()/2;
            angle = 90;
        }
        // hitPoint is shared with spawnHitEffect and is overwritten here.
        hitPoint.set(bornPosition.x, bornPosition.y);
        for (int i = 0, count = RandomUtil.randomInt(30, 80); i < count; i++) {
            Image image;
            // Each spark chooses between two textures by a random pick: entries 2 or 0 for side 2,
            // and entries 3 or 1 otherwise.
            if (side == 2) {
                if (RandomUtil.randomInt(2)==1) {
                    image = ImageFactory.createImage(hitSparkPaths[2]);
                } else {
                    image = ImageFactory.createImage(hitSparkPaths[0]);
                }
            } else {
                if (RandomUtil.randomInt(2)==1) {
                    image = ImageFactory.createImage(hitSparkPaths[3]);
                } else {
                    image = ImageFactory.createImage(hitSparkPaths[1]);
                }
            }
            stage.getTableLayer().addActor(image);

            // Directions span ±90° around angle, a half-circle fan. For side 1 (angle -90) that is
            // -180° to 0°, all pointing down into the field.
            float dir = RandomUtil.randomFloat(angle - 90, angle + 90);
            // Converted to radians for cos and sin, and converted back to degrees so the sprite
            // faces its travel direction.
            float deg = dir * MathUtils.degreesToRadians;
            float len = RandomUtil.randomFloat(50, 400);

            image.setOrigin(Align.center);
            // Scale is chosen so the drawn width is 30 to 50 units. Example: a 10-wide texture
            // gets a scale between 3 and 5.
            image.setScale(RandomUtil.randomFloat(30 / image.getWidth(), 50 / image.getWidth()));
            image.setRotation(MathUtils.radiansToDegrees * deg);
            image.setPosition(hitPoint.x, hitPoint.y, Align.center);
            // Move and fade take separate random durations of 0.5 to 1.7 s. parallel ends when the
            // longer one finishes, and only then is the spark removed.
            image.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveBy(
                                    MathUtils.cos(deg) * len,
                                    MathUtils.sin(deg) * len,
                                    RandomUtil.randomFloat(0.5f, 1.7f), Interpolation.pow2Out
                            ),
                            Actions.fadeOut(RandomUtil.randomFloat(0.5f, 1.7f))
                    ),
                    Actions.removeActor()
            ));
        }
    }

    /**
     * Must run after spawnBodies, and only once. It shifts the parsed positions in place, and a
     * second run would shift them again. It creates one physics setup per recognised actor name
     * and ignores other names. It then sets up the drag area and the enemy's CameraFollower, with
     * the AI preset and the stage overrides.
     */
    @Override
    public void attachControls(Group field, Player striker1, Player striker2, Ball ball) {
        this.playerStriker = striker1;
        this.enemyStriker = striker2;
        this.ball = ball;
        this.field = field;
        // Layer holding the hidden line mirrors. applySkins later moves it above the rest of
        // root.
        layer = new BlendGroup();
        root.addActor(layer);


        // A black pixel is added to the stage and pushed to z-index 0, so it draws beneath the
        // stage's other actors.
        Image pixel = ImageFactory.createPixel();

        pixel.setColor(Color.BLACK);
        stage.addActor(pixel);
        pixel.setZIndex(0);
        System.out.println("levelDataActorSize:" + levelData.actors.size);
        for (LevelParser.LevelActor lvdActor : levelData.actors) {
            System.out.println("InitActor" + lvdActor);
            // Converts level coordinates to field-relative ones. Example: posX 120 with field x 20
            // becomes 100.
            lvdActor.posX -= field.getX();
            lvdActor.posY -= field.getY();
            // The StageGroup actor holds stage settings rather than geometry. Its aiLevel property
            // sets GameSettings.aiLevel, which selects the preset in the switch below.
            if ("StageGroup".equals(lvdActor.name)) {
                stageObject = lvdActor;
                GameSettings.aiLevel = android.support.graphics.drawable.c.a.b(lvdActor.properties.get("aiLevel"), 0);
            } else if ("lineA".equals(lvdActor.name)) {
                Actor dummyActor = new Actor();
                root.addActor(dummyActor);
                dummyActor.setSize(lvdActor.width, lvdActor.height);
                dummyActor.setPosition(lvdActor.posX, lvdActor.posY);
                dummyActor.setOrigin(lvdActor.originX, lvdActor.originY);
                dummyActor.setRotation(lvdActor.rotation);

                StagePhysicContactHandler handler = new StagePhysicContactHandler(null);
                android.support.graphics.drawable.c.a.a(world, dummyActor, handler);
                Image heng1 = new Image(new NinePatch(ImageFactory.createRegion(path[0]), 20, 20, 0, 0));
                root.addActor(heng1);
                // Centres the taller texture on the thin shape. Example: image height 30 and shape
                // height 10 give distY 10, so the image starts 10 lower.
                float distY = (heng1.getHeight() - dummyActor.getHeight()) /2;
                heng1.setSize(dummyActor.getWidth() + 40, heng1.getHeight());
                // The origin is shifted by the same 20 and distY as the position, so the image
                // rotates about the same point as the shape.
                heng1.setOrigin(dummyActor.getOriginX() + 20, dummyActor.getOriginY() + distY);
                heng1.setPosition(dummyActor.getX() - 20, dummyActor.getY() - distY);
                heng1.setRotation(dummyActor.getRotation());
                ActorMirror mirror = wrapActor(heng1);
                // efr becomes the rotation argument of spawnHitEffect, so it sets the glow angle
                // and the spark fan direction in degrees.
                float effectRate = android.support.graphics.drawable.c.a.a(lvdActor.properties.get("efr"), 0f);
                handler.action = new LineAHandler(this, mirror, effectRate);
            } else if ("lineB".equals(lvdActor.name)) {
                Actor dummyActor = new Actor();
                root.addActor(dummyActor);
                dummyActor.setSize(lvdActor.width, lvdActor.height);
                dummyActor.setPosition(lvdActor.posX, lvdActor.posY);
                dummyActor.setOrigin(lvdActor.originX, lvdActor.originY);
                dummyActor.setRotation(lvdActor.rotation);
                StagePhysicContactHandler handler = new StagePhysicContactHandler(null);

                android.support.graphics.drawable.c.a.a(world, dummyActor, handler);

                Image heng2 = new Image(new NinePatch(ImageFactory.createRegion(path[1]), 20, 20, 0, 0));
                root.addActor(heng2);
                float distY = (heng2.getHeight() - dummyActor.getHeight()) /2;
                heng2.setSize(dummyActor.getWidth() + 40, heng2.getHeight());
                heng2.setOrigin(dummyActor.getOriginX() + 20, dummyActor.getOriginY() + distY);
                heng2.setPosition(dummyActor.getX() - 20, dummyActor.getY() - distY);
                heng2.setRotation(dummyActor.getRotation());
                ActorMirror mirror = wrapActor(heng2);
                float effectRate = android.support.graphics.drawable.c.a.a(lvdActor.properties.get("efr"), 0f);
                handler.action = new LineBHandler(this, mirror, effectRate);

            } else if ("obstacle".equals(lvdActor.name)) {
                // The image gets its size, origin, rotation and position before the body call
                // below uses it.
                Image obstacleImage = ImageFactory.createImage("dialog/obstacle.png");
                obstacleImage.setSize(lvdActor.width, lvdActor.height);
                obstacleImage.setOrigin(lvdActor.originX, lvdActor.originY);
                obstacleImage.setRotation(lvdActor.rotation);
                obstacleImage.setPosition(lvdActor.posX, lvdActor.posY);
                root.addActor(obstacleImage);


                String type = lvdActor.properties.get("type");//障碍物类型
                // Without a type property the obstacle is only an image and gets no body.
                if (lvdActor.properties != null && type != null) {
                    if ("static".equals(type)) {

                        Body body = android.support.graphics.drawable.c.a.a(world, obstacleImage, new ObstacleContactHandler());
                        // Kinematic bodies ignore gravity and forces and move only by the velocity
                        // they are given. No velocity is set here, so a static obstacle stays put.
                        body.setType(BodyDef.BodyType.KinematicBody);//此语句让物体没有重力

                    } else if ("move".equals(type)) {

                        float speed = android.support.graphics.drawable.c.a.a(lvdActor.properties.get("speed"), 0f);

                        float moveX = android.support.graphics.drawable.c.a.a(lvdActor.properties.get("moveX"), 0f);
                        float moveY = android.support.graphics.drawable.c.a.a(lvdActor.properties.get("moveY"), 0f);

                        // The default puts all speed on x. That covers the case where only moveX
                        // is set, and the case where neither is set.
                        float speedX = speed, speedY = 0;

                        // With both moves set, angle is atan(moveX / moveY), giving sin to x and
                        // cos to y. For example, moveX 100, moveY 100 and speed 10 give 45° and
                        // about 7.07 each.
                        if (moveY != 0 && moveX != 0) {
                            float angle = (float) Math.atan(moveX / moveY);//计算出左右与上下移动距离的角度
                            speedX = MathUtils.sin(angle) * speed;
                            speedY = MathUtils.cos(angle) * speed;
                        } else {
                            // Only moveY is set, so all speed goes to y.
                            if (moveY != 0) {
                                if (moveX == 0) {
                                    speedY = speed;
                                    speedX = 0;
                                } else {
                                    speedX = 0;
                                }
                            }
                        }
                        // The signs are matched to the move directions. Example: moveX 100, moveY
                        // -100 and speed 10 give atan(-1) = -45°, so sin gives x -7.07 and cos
                        // gives y 7.07. The checks flip these to 7.07 and -7.07.
                        if (speedX * moveX < 0) {
                            speedX = -speedX;
                        }
                        if (speedY * moveY < 0) {
                            speedY = -speedY;
                        }

                        speedX = android.support.graphics.drawable.c.a.a(speedX);
                        speedY = android.support.graphics.drawable.c.a.a(speedY);

                        Body body = android.support.graphics.drawable.c.a.a(world, obstacleImage, new ObstacleContactHandler());
                        body.setType(BodyDef.BodyType.KinematicBody);

                        // The action drives the body's velocity and drags the image along,
                        // reversing at the ends of moveX or moveY.
                        obstacleImage.addAction(new MoveObstacleAction(this, obstacleImage, body, moveX, moveY, speedX, speedY));

                    } else if ("rotate".equals(type)) {
                        float speed = android.support.graphics.drawable.c.a.a(lvdActor.properties.get("speed"), 0f);
                        // The property is in degrees per second, and Box2D angular velocity is in
                        // radians per second. Example: 90 becomes about 1.571.
                        speed = speed * MathUtils.degreesToRadians;
                        // The origin is centred before the body and action are made, so the image
                        // turns about its centre.
                        obstacleImage.setOrigin(Align.center);
                        Body body = android.support.graphics.drawable.c.a.a(world, obstacleImage, new ObstacleContactHandler());
                        body.setType(BodyDef.BodyType.KinematicBody);

                        obstacleImage.addAction(new RotateObstacleAction(this, body, speed, obstacleImage));

                    } else if ("both".equals(type)) {
                        // "both" splits speedMove exactly like "move" does and takes a separate
                        // speedRotation. One action sets angular velocity and rotation, and the
                        // other sets linear velocity and position, so the two do not overwrite
                        // each other.
                        float speed = android.support.graphics.drawable.c.a.a(lvdActor.properties.get("speedMove"), 0f);

                        float moveX = android.support.graphics.drawable.c.a.a(lvdActor.properties.get("moveX"), 0f);
                        float moveY = android.support.graphics.drawable.c.a.a(lvdActor.properties.get("moveY"), 0f);

                        float speedX = speed, speedY = 0;

                        if (moveY != 0 && moveX != 0) {
                            float angle = (float) Math.atan(moveX / moveY);//计算出左右与上下移动距离的角度
                            speedX = MathUtils.sin(angle) * speed;
                            speedY = MathUtils.cos(angle) * speed;
                        } else {
                            if (moveY != 0) {
                                if (moveX == 0) {
                                    speedY = speed;
                                    speedX = 0;
                                } else {
                                    speedX = 0;
                                }
                            }
                        }
                        if (speedX * moveX < 0) {
                            speedX = -speedX;
                        }
                        if (speedY * moveY < 0) {
                            speedY = -speedY;
                        }

                        speedX = android.support.graphics.drawable.c.a.a(speedX);
                        speedY = android.support.graphics.drawable.c.a.a(speedY);


                        float speedRotation = android.support.graphics.drawable.c.a.a(lvdActor.properties.get("speedRotation"), 0f);
                        speedRotation = speedRotation * MathUtils.degreesToRadians;
                        obstacleImage.setOrigin(Align.center);
                        Body body = android.support.graphics.drawable.c.a.a(world, obstacleImage, new ObstacleContactHandler());
                        body.setType(BodyDef.BodyType.KinematicBody);

                        obstacleImage.addAction(new BothRotateAction(this, body, speedRotation, obstacleImage));
                        obstacleImage.addAction(new BothMoveAction(this, obstacleImage, body, moveX, moveY, speedX, speedY));
                    }

                }

            } else if ("corner".equals(lvdActor.name)) {
                // A corner is a collision shape only: it is not added to root and has no image.
                Actor cornerActor = new Actor();
                cornerActor.setSize(lvdActor.width, lvdActor.height);
                cornerActor.setOrigin(lvdActor.originX, lvdActor.originY);
                cornerActor.setRotation(lvdActor.rotation);
                cornerActor.setPosition(lvdActor.posX, lvdActor.posY);
                StagePhysicContactHandler handler = new StagePhysicContactHandler(null);
                android.support.graphics.drawable.c.a.a(world, cornerActor, handler);
            } else if ("playerGoalZone".equals(lvdActor.name)) {
                // An invisible goal area whose body carries playerGoalData, the contact data
                // spawnBodies linked to playerGoalHandler.
                playerGoal = new Actor();
                playerGoal.setSize(lvdActor.width, lvdActor.height);
                playerGoal.setOrigin(lvdActor.originX, lvdActor.originY);
                playerGoal.setRotation(lvdActor.rotation);
                playerGoal.setPosition(lvdActor.posX, lvdActor.posY);

                android.support.graphics.drawable.c.a.a(world, playerGoal, playerGoalData);
            } else if ("enemyGoalZone".equals(lvdActor.name)) {
                // The enemy goal is set up the same way, with enemyGoalData linked to
                // enemyGoalHandler.
                enemyGoal = new Actor();
                enemyGoal.setSize(lvdActor.width, lvdActor.height);
                enemyGoal.setOrigin(lvdActor.originX, lvdActor.originY);
                enemyGoal.setRotation(lvdActor.rotation);
                enemyGoal.setPosition(lvdActor.posX, lvdActor.posY);
                android.support.graphics.drawable.c.a.a(world, enemyGoal, enemyGoalData);
            } else if ("centerLine".equals(lvdActor.name)) {
                Actor dummyActor = new Actor();
                // The split line body spans root's full width and is 5 high, centred on the level
                // actor's centre. The image below is centred on the same point.
                dummyActor.setSize(root.getWidth(), 5);
                dummyActor.setPosition(lvdActor.posX + lvdActor.width / 2,
                        lvdActor.posY + lvdActor.height / 2,
                        Align.center);
                SplitLineContactHandler handler = new SplitLineContactHandler();
                android.support.graphics.drawable.c.a.a(world, dummyActor, handler);

                Image image = ImageFactory.createImage("dialog/stage1/CJ1-fengexian.png");
                root.addActor(image);
                image.setPosition(lvdActor.posX + lvdActor.width / 2,
                        lvdActor.posY + lvdActor.height / 2,
                        Align.center);
            }
        }


        {
            Actor dragArea = new Actor();
            field.addActor(dragArea);
            // The drag area covers the bottom half of field, since it starts at field-local (0, 0)
            // with y pointing up. Its DragMoveListener moves playerStriker.
            dragArea.setSize(field.getWidth(), field.getHeight() / 2);
            DragMoveListener dragHandle;
            dragArea.addListener(dragHandle = new DragMoveListener(stage, playerStriker));
            dragHandle.offsetY = 50;
        }

        CameraFollower cameraFollower = new CameraFollower(stage, enemyStriker,
                ball, stage.getTopY(), 0,
                field.getWidth(),
                field.getHeight() / 2,
                field.getHeight() / 2);
        field.addActor(cameraFollower);
        // The limit bounds come from the player's goal, and the follow bounds come from the
        // enemy's goal.
        cameraFollower.setLimitBounds(playerGoal.getX(), playerGoal.getY(), playerGoal.getWidth(), playerGoal.getHeight());
        cameraFollower.setFollowBounds(enemyGoal.getX(), enemyGoal.getY(), enemyGoal.getWidth(), enemyGoal.getHeight());
        // Higher AI levels raise the enemy's max force (500, 800, 900) and the ball's max speed
        // (1500, 2000, 2250). They also lower the wobble chance and duration. Any other level only
        // turns on clamping and horizontal snap and changes nothing else.
        switch (GameSettings.aiLevel) {
            case 0:
                cameraFollower.setHorizontalSnap(false);
                cameraFollower.disableVerticalSnap(false);
                cameraFollower.setWobbleChance(0.5f);
                cameraFollower.setWobbleDuration(0.25f);
                enemyStriker.setMaxForce(500);
                ball.setMaxSpeed(1500);
                break;
            case 1:
                cameraFollower.setHorizontalSnap(true);
                cameraFollower.setWobbleChance(0.25f);
                cameraFollower.setWobbleDuration(0.15f);
                enemyStriker.setMaxForce(800);
                ball.setMaxSpeed(2000);
                break;
            case 2:
                cameraFollower.setClampToBounds(true);
                cameraFollower.setHorizontalSnap(true);
                cameraFollower.setWobbleChance(0.1f);
                cameraFollower.setWobbleDuration(0.1f);
                enemyStriker.setMaxForce(900);
                ball.setMaxSpeed(2250);
                break;
            default:
                cameraFollower.setClampToBounds(true);
                cameraFollower.setHorizontalSnap(true);
                break;
        }

        // Stage overrides apply only in LevelMode and only if a StageGroup was found. Each one
        // applies only when its key is present. The two boolean keys count as true only for the
        // exact string "true".
        if (GameSettings.gameMode == GameMode.LevelMode && stageObject != null) {
            if (stageObject.properties.containsKey("ballSpeedMax")) {
                ballSpeedMax = android.support.graphics.drawable.c.a.a(
                        stageObject.properties.get("ballSpeedMax"), ball.getMaxSpeed());
                ball.setMaxSpeed(ballSpeedMax);
            }
            if (stageObject.properties.containsKey("enemyForce")) {
                enemyForce = android.support.graphics.drawable.c.a.a(
                        stageObject.properties.get("enemyForce"), enemyStriker.getMaxForce());
                enemyStriker.setMaxForce(enemyForce);
            }
            if (stageObject.properties.containsKey("enemyIgnoryPercent")) {
                ignoryPercent = android.support.graphics.drawable.c.a.a(
                        stageObject.properties.get("enemyIgnoryPercent"), 0.1f);
                cameraFollower.setWobbleChance(ignoryPercent);
            }
            if (stageObject.properties.containsKey("enemyIgnoryDelayTime")) {
                ignoryDelay = android.support.graphics.drawable.c.a.a(
                        stageObject.properties.get("enemyIgnoryDelayTime"), 0.1f);
                cameraFollower.setWobbleDuration(ignoryDelay);
            }
            if (stageObject.properties.containsKey("enemyIsCalc")) {
                enemyCalc = "true".equals(stageObject.properties.get("enemyIsCalc"));
                cameraFollower.setClampToBounds(enemyCalc);
            }
            if (stageObject.properties.containsKey("enemyIsFollowX")) {
                followX = "true".equals(stageObject.properties.get("enemyIsFollowX"));
                cameraFollower.setHorizontalSnap(followX);
            }
        }
    }

    /**
     * Set from the StageGroup actor. It stays null if the level has none, and the stage overrides
     * are then skipped.
     */
    private LevelParser.LevelActor stageObject;

    /**
     * Needs attachControls first, because it uses both strikers, the ball and layer. index selects
     * a skin set, and the id arguments select entries within it. Each actor gets a hidden, centred
     * HighlightActor of its own skin, and that highlight is flashed by a contact handler added to
     * the actor.
     */
    @Override
    public void applySkins(int index, int strikerId, int targetId, int ballId) {

        playerStriker.setImage(DialogAssets.playerSkins[index][strikerId]);
        enemyStriker.setImage(DialogAssets.playerSkins[index][targetId]);
        ball.setImage(DialogAssets.ballSkins[index][ballId]);

        HighlightActor strikerHighlight = new HighlightActor(DialogAssets.playerSkins[index][strikerId]);
        HighlightActor targetHighlight = new HighlightActor(DialogAssets.playerSkins[index][targetId]);
        HighlightActor ballHighlight = new HighlightActor(DialogAssets.ballSkins[index][ballId]);

        playerStriker.addActor(strikerHighlight);
        strikerHighlight.setPosition(playerStriker.getWidth() / 2, playerStriker.getHeight() / 2, Align.center);

        enemyStriker.addActor(targetHighlight);
        targetHighlight.setPosition(enemyStriker.getWidth() / 2, enemyStriker.getHeight() / 2, Align.center);

        ball.addActor(ballHighlight);
        ballHighlight.setPosition(ball.getWidth() / 2, ball.getHeight() / 2, Align.center);

        strikerHighlight.setVisible(false);
        targetHighlight.setVisible(false);
        ballHighlight.setVisible(false);

        // The name is fully qualified because the import above binds BallContactHandler to the
        // contact.handler class used for the goals.
        playerStriker.getContacts().add(new com.evvebex.g.fh.data.level.BallContactHandler(this, new ContactType[]{
                ContactType.Ball,
                ContactType.StagePhysic,
        }, strikerHighlight));
        enemyStriker.getContacts().add(new EnemyContactHandler(this, new ContactType[]{
                ContactType.Ball,
                ContactType.StagePhysic,
        }, targetHighlight));
        // The ball's highlight is flashed from onReset in PlayerContactHandler, not from
        // onContact.
        ball.getContacts().add(new PlayerContactHandler(this, new ContactType[]{
                ContactType.Player,
                ContactType.Enemy,
                ContactType.StagePhysic,
        }, ballHighlight));
        // A z-index equal to the child count moves layer to the end of root's children, so the
        // line mirrors draw above everything else in root.
        layer.setZIndex(root.getChildren().size);
    }

    /**
     * Shared scratch vector. spawnHitEffect and showGoalEffect both overwrite it.
     */
    private Vector2 hitPoint = new Vector2();

    /**
     * For each point in the contact manifold, adds a glow and a random count of 5 to 10 sparks to
     * the table layer. The sparks fan ±45° around rotation. color must be 0 or 1, because it
     * indexes both glowPaths and hitSparkPaths.
     */
    public void spawnHitEffect(Contact contact, float rotation, int color) {
        WorldManifold manifold = contact.getWorldManifold();
        for (int n = 0; n < manifold.getNumberOfContactPoints(); n++) {
            Vector2 point = manifold.getPoints()[n];
            hitPoint.set(android.support.graphics.drawable.c.a.b(point.x), android.support.graphics.drawable.c.a.b(point.y));
            // Points that come out exactly at (0, 0) are skipped and get no effect.
            if (hitPoint.x == 0 && hitPoint.y == 0) {
                continue;
            }
            Image image = ImageFactory.createImage(glowPaths[color]);
            stage.getTableLayer().addActor(image);
            // The glow is anchored and scaled from its left edge, so it grows outward from the
            // contact point along rotation. Its 0.49 s fade ends just before the 0.5 s scale
            // finishes and the glow is removed.
            image.setPosition(hitPoint.x, hitPoint.y, Align.left);
            image.setOrigin(Align.left);
            image.setScale(0);
            image.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.scaleTo(1, 1, 0.5f),
                            Actions.fadeOut(0.49f)
                    ),
                    Actions.removeActor()));
            image.setRotation(rotation);
            for (int i = 0, count = RandomUtil.randomInt(5, 10); i < count; i++) {
                image = ImageFactory.createImage(hitSparkPaths[color]);
                stage.getTableLayer().addActor(image);
                float dir = RandomUtil.randomFloat(rotation - 45, rotation + 45);
                float deg = dir * MathUtils.degreesToRadians;
                float len = RandomUtil.randomFloat(50, 250);

                image.setOrigin(Align.center);
                // Spark widths range from 5 to 40 units. Example: a 20-wide texture gets a scale
                // between 0.25 and 2.
                image.setScale(RandomUtil.randomFloat(5 / image.getWidth(), 40 / image.getWidth()));
                image.setRotation(MathUtils.radiansToDegrees * deg);
                image.setPosition(hitPoint.x, hitPoint.y, Align.center);
                image.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveBy(
                                        MathUtils.cos(deg) * len,
                                        MathUtils.sin(deg) * len,
                                        RandomUtil.randomFloat(0.5f, 0.7f), Interpolation.pow2Out
                                ),
                                Actions.fadeOut(RandomUtil.randomFloat(0.5f, 0.7f))
                        ),
                        Actions.removeActor()
                ));
            }
        }
    }

    /**
     * Returns a hidden mirror with the actor's position, origin, scale and rotation, kept in layer
     * so it can draw above root's other content when flashed.
     */
    private ActorMirror wrapActor(Actor actor) {
        ActorMirror wrapper = new ActorMirror(actor);
        layer.addActor(wrapper);
        wrapper.setPosition(actor.getX(), actor.getY());
        wrapper.setOrigin(actor.getOriginX(), actor.getOriginY());
        wrapper.setScale(actor.getScaleX(), actor.getScaleY());
        wrapper.setRotation(actor.getRotation());
        wrapper.setVisible(false);
        return wrapper;
    }
}
