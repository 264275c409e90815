/*
 * Builds a 650 by 1060 playfield and its effects in three calls. spawnBodies creates invisible
 * wall, bar, corner, centre-line and goal-sensor actors and passes each, with physicsWorld and its
 * contact data, to android.support.graphics.drawable.c.a.a; attachControls adds drag areas for the
 * players, or an AI CameraFollower bounded by the two goal sensors; applySkins draws border art
 * for one of three looks and wires flashes and sparks onto wall handlers and contact lists. A
 * goal-sensor hit routes through leftGoalHandler or rightGoalHandler, which run spawnSparkBurst
 * before the screen's callback. contactPoint is scratch space shared by both spark paths.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Align;
import com.evvebex.game.actors.ActorMirror;
import com.evvebex.game.actors.BlendGroup;
import com.evvebex.game.physics.Ball;
import com.evvebex.game.physics.CameraFollower;
import com.evvebex.game.physics.Player;
import com.evvebex.ui.widget.HighlightActor;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.g.fh.data.contact.handler.BallContactHandler;
import com.evvebex.g.fh.data.contact.handler.SplitLineContactHandler;
import com.evvebex.g.fh.data.contact.handler.StagePhysicContactHandler;
import com.evvebex.g.fh.data.types.ContactType;
import com.evvebex.g.fh.data.types.GameMode;
import com.evvebex.game.display.DialogAssets;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.football.stage.match.MatchScreen;
import p.sunmes.les.callback.Callback;
import p.sunmes.les.util.ImageFactory;
import p.sunmes.les.util.RandomUtil;

/**
 * Builds the playfield for a match. spawnBodies must run first, then attachControls, then
 * applySkins, because each later step reads actors created by an earlier one.
 */
public final class StageBuilder implements LevelBuilder {
    /**
     * Set by spawnBodies; spark and halo images go on its table layer, and applySkins puts
     * backgrounds on it directly.
     */
    MatchScreen stage;
    private Actor topLeftBar;
    private Actor topRightBar;
    private Actor bottomLeftBar;
    private Actor bottomRightBar;
    private Group sceneGroup;
    private Group field;
    private Actor topBoundary;
    private Actor bottomBoundary;
    private BlendGroup decorGroup;
    /**
     * Package-visible because PlayerHitListener reads it; set in attachControls, so
     * spawnSparkBurst and applySkins need that call to have run.
     */
    Ball ball;
    private Player rightPlayer;
    private Player leftPlayer;
    private Actor leftTopWall;
    private Actor rightTopWall;
    private Actor leftBottomWall;
    private Actor rightBottomWall;
    /**
     * Contact data for the top goal sensor; spawnBodies points its listener at leftGoalHandler, so
     * a top-sensor hit bursts with type 1.
     */
    private BallContactHandler leftGoalData = new BallContactHandler();
    /**
     * Contact data for the bottom goal sensor, routed to rightGoalHandler and burst type 2.
     */
    private BallContactHandler rightGoalData = new BallContactHandler();
    /**
     * Scene size in units; spawnBodies sizes sceneGroup from these and then reads sceneGroup's
     * size, not these fields, for every wall position.
     */
    private float stageWidth = 650f;
    private float stageHeight = 1060f;
    /**
     * Two 200-long bars on each end edge leave a 650 - 2 * 200 = 250 gap, the width of the goal
     * sensors.
     */
    private float sideBarLength = 200f;
    private float wallLength = 530f;
    private float wallThickness = 20f;
    /**
     * All eight wall and bar actors, filled in spawnBodies so one loop can give each its own
     * contact handler.
     */
    private Array<Actor> wallActors = new Array<Actor>();
    /**
     * Screen callback for a top-sensor goal; may be null, in which case only the spark burst runs.
     */
    Callback<BallContactHandler> leftGoalCallback;
    /**
     * Runs the burst first, so its actions are already queued on the ball when the screen callback
     * is called.
     */
    private Callback<BallContactHandler> leftGoalHandler = new Callback<BallContactHandler>() {
        @Override
        public final void call(BallContactHandler ballContactHandler) {
            spawnSparkBurst(1);
            if (leftGoalCallback != null) {
                leftGoalCallback.call(ballContactHandler);
            }
        }
    };
    Callback<BallContactHandler> rightGoalCallback;
    private Callback<BallContactHandler> rightGoalHandler = new Callback<BallContactHandler>() {
        @Override
        public final void call(BallContactHandler ballContactHandler) {
            spawnSparkBurst(2);
            if (rightGoalCallback != null) {
                rightGoalCallback.call(ballContactHandler);
            }
        }
    };
    /**
     * Indexed by colorIndex in attachHitEffect, so its four entries line up with haloImagePaths;
     * spawnSparkBurst names its images directly instead.
     */
    static final String[] sparkImagePaths = {
            "dialog/lv-dian.png",
            "dialog/hong-dian.png",
            "dialog/xinxin2.png",
            "dialog/xinxin.png",
    };
    /**
     * Instance field read through the builder by PlayerHitListener with GameSettings.ballSkin as
     * the index.
     */
    final String[] colorImagePaths = {
            "dialog/stage3/lvse.png",
            "dialog/stage3/hongse.png",
            "dialog/stage3/zese.png",
            "dialog/stage3/lanse.png",
    };
    /**
     * One halo per colorIndex 0..3, drawn as the streak under each wall hit's sparks.
     */
    static final String[] haloImagePaths = {
            "dialog/guanghuan-lv.png",
            "dialog/guanghuan-hong.png",
            "dialog/guanghuan-lanse.png",
            "dialog/guanghuan-huangse.png",
    };

    /**
     * Called with 1 for a top-sensor goal and 2 for a bottom one. Reads ball and field, so
     * attachControls must have run.
     */
    protected final void spawnSparkBurst(int burstType) {
        // Hides the ball for 2 s; as a separate action it runs alongside the transform action
        // below, not after it.
        ball.addAction(Actions.sequence(Actions.visible(false),
                Actions.delay(2.0f),
                Actions.visible(true)));
        // Returning true ends this action after a single act call, so the body is moved to (-100,
        // 0) with angle 0 once, on the ball's next update.
        ball.addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                ball.getBody().setTransform(-100.0f, 0.0f, 0.0f);
                return true;
            }
        });
        float startDegree;
        Vector2 blastPos = new Vector2();
        // Type 1 starts at the top centre, (field width / 2, field height), and sprays around -90
        // degrees, down into the field; any other value uses the bottom centre and sprays around
        // 90 degrees, upward.
        if (burstType == 1) {
            startDegree = -90.0f;
            blastPos.x = field.getWidth()/2f;
            blastPos.y = field.getHeight();
        } else {
            startDegree = 90.0f;
            // blastPos.y stays 0 here, so the bottom burst starts at the bottom centre of the field.
            blastPos.x = field.getWidth() / 2f;
        }
        Image stick;
        // The burst origin goes through the shared contactPoint field, which this loop reads for
        // every spark.
        contactPoint.set(blastPos.x,blastPos.y);
        // Between 30 and 80 sparks per burst, as drawn by RandomUtil.rangeInt.
        for (int i = 0, count = RandomUtil.rangeInt(30, 80); i < count; i++) {
            // Images test burstType == 2 while the position tests burstType == 1, so a value other
            // than 1 or 2 gets the bottom position with the type-1 image pair.
            if(burstType == 2) {
                // Each spark picks one of its two images with even odds.
                if(RandomUtil.nextInt(2) == 1) {
                    stick = ImageFactory.createImage("dialog/xinxin2.png");
                }else{
                    stick = ImageFactory.createImage("dialog/lv-dian.png");
                }
            }else{
                if(RandomUtil.nextInt(2) == 1) {
                    stick = ImageFactory.createImage("dialog/xinxin.png");
                }else{
                    stick = ImageFactory.createImage("dialog/hong-dian.png");
                }
            }
            stage.getTableLayer().addActor(stick);
            // The angle spans 180 degrees around startDegree; for type 1 that is -180..0 degrees,
            // the lower half-plane.
            float angleInRadians = RandomUtil.rangeFloat(startDegree - 90f, startDegree + 90f) * MathUtils.degreesToRadians;
            float distance = RandomUtil.rangeFloat(50f, 400f);
            stick.setOrigin(Align.center);
            // Dividing by the texture width makes the drawn width 30 to 50 units whatever the
            // image size; a 10-wide image gets scale 3..5.
            stick.setScale(RandomUtil.rangeFloat(30f / stick.getWidth(), 50f / stick.getWidth()));
            // Rotating by the travel angle lines each spark up with its direction of flight.
            stick.setRotation(MathUtils.radiansToDegrees * angleInRadians);
            stick.setPosition(contactPoint.x, contactPoint.y, Align.center);
            // Travel is 50..400 units, easing out; move and fade draw separate durations in
            // 0.5..1.7 s, and parallel waits for the longer before removeActor frees the image.
            stick.addAction(Actions.sequence(Actions.parallel(
                    Actions.moveBy(MathUtils.cos(angleInRadians) * distance, MathUtils.sin(angleInRadians) * distance, RandomUtil.rangeFloat(0.5f, 1.7f), Interpolation.pow2Out),
                    Actions.fadeOut(RandomUtil.rangeFloat(0.5f, 1.7f))), Actions.removeActor()));
        }
    }

    /**
     * Stores the screen and callbacks, then builds the static geometry. The boundary actors placed
     * here are read later by attachControls for the AI bounds and by applySkins for border
     * lengths.
     */
    @Override
    public final void spawnBodies(MatchScreen stage, Group sceneGroup, World physicsWorld, Callback<BallContactHandler> leftGoalCallback, Callback<BallContactHandler> rightGoalCallback) {
        this.stage = stage;
        this.sceneGroup = sceneGroup;
        // Sizing comes first because every position below reads sceneGroup's width and height.
        sceneGroup.setSize(stageWidth, stageHeight);
        this.leftGoalCallback = leftGoalCallback;
        this.rightGoalCallback = rightGoalCallback;
        // Routes sensor hits through the wrapper handlers so the spark burst runs before the
        // screen callbacks.
        leftGoalData.listener = this.leftGoalHandler;
        rightGoalData.listener = this.rightGoalHandler;
        leftTopWall = new Actor();
        // Side walls are 20 wide and 530 tall, half the field each, so the top and bottom pair
        // meet at y = 530.
        leftTopWall.setSize(this.wallThickness, this.wallLength);
        // With Align.top, x is the centre and y the top edge. This wall is centred on x = 0 and
        // spans y 530..1060.
        leftTopWall.setPosition(0.0f, sceneGroup.getHeight(), Align.top);
        wallActors.add(leftTopWall);
        rightTopWall = new Actor();
        rightTopWall.setSize(this.wallThickness, this.wallLength);
        // Centred on x = 650, so half its thickness lies outside the field, as the left wall does
        // about x = 0.
        rightTopWall.setPosition(sceneGroup.getWidth(), sceneGroup.getHeight(), Align.top);
        wallActors.add(rightTopWall);
        leftBottomWall = new Actor();
        leftBottomWall.setSize(this.wallThickness, this.wallLength);
        // Bottom-aligned, so this wall spans y 0..530.
        leftBottomWall.setPosition(0.0f, 0.0f, Align.bottom);
        wallActors.add(leftBottomWall);
        rightBottomWall = new Actor();
        rightBottomWall.setSize(this.wallThickness, this.wallLength);
        rightBottomWall.setPosition(sceneGroup.getWidth(), 0.0f, Align.bottom);
        wallActors.add(rightBottomWall);
        topLeftBar = new Actor();
        topLeftBar.setSize(this.sideBarLength, this.wallThickness);
        // Left-aligned: the bar runs x 0..200 and is vertically centred on the top edge.
        topLeftBar.setPosition(0.0f, sceneGroup.getHeight(), Align.left);
        wallActors.add(topLeftBar);
        topRightBar = new Actor();
        topRightBar.setSize(this.sideBarLength, this.wallThickness);
        // Right-aligned: the bar runs x 450..650.
        topRightBar.setPosition(sceneGroup.getWidth(), sceneGroup.getHeight(), Align.right);
        wallActors.add(topRightBar);
        bottomLeftBar = new Actor();
        bottomLeftBar.setSize(this.sideBarLength, this.wallThickness);
        // Bottom bars mirror the top ones on y = 0: x 0..200 and 450..650, centred vertically on
        // the edge.
        bottomLeftBar.setPosition(0.0f, 0.0f, Align.left);
        wallActors.add(bottomLeftBar);
        bottomRightBar = new Actor();
        bottomRightBar.setSize(this.sideBarLength, this.wallThickness);
        bottomRightBar.setPosition(sceneGroup.getWidth(), 0.0f, Align.right);
        wallActors.add(bottomRightBar);
        // Each wall gets its own handler, so the hit effect attachHitEffect later sets on one
        // handler belongs to that wall alone.
        for (Actor wallActor : wallActors) {
            StagePhysicContactHandler wallData = new StagePhysicContactHandler(null);
            android.support.graphics.drawable.c.a.a(physicsWorld, wallActor, wallData);
            // attachHitEffect reads this user object back later. Without it, applySkins fails
            // on the cast.
            wallActor.setUserObject(wallData);
        }
        // Spawn center line
        Actor centerLine = new Actor();
        // A 650 by 5 strip centred at (325, 530) across the middle, given a
        // SplitLineContactHandler instead of wall data.
        centerLine.setSize(sceneGroup.getWidth(), 5f);
        centerLine.setPosition(sceneGroup.getWidth() / 2f, sceneGroup.getHeight() / 2f, Align.center);
        android.support.graphics.drawable.c.a.a(physicsWorld, centerLine, new SplitLineContactHandler());
        // Spawn corners
        StagePhysicContactHandler cornerData = new StagePhysicContactHandler(null);
        Actor cornerActor = new Actor();
        // An 80 by 80 square, four times the wall thickness, centred on each corner in turn.
        cornerActor.setSize(wallThickness * 4f, wallThickness * 4f);
        cornerActor.setOrigin(Align.center);
        cornerActor.setPosition(sceneGroup.getWidth(), sceneGroup.getHeight(), Align.center);
        Body cornerBody = android.support.graphics.drawable.c.a.a(physicsWorld, cornerActor, cornerData);
        // 0.78539816339 radians is 45 degrees, turning the square into a diamond across the
        // corner; setTransform keeps the body's current position.
        cornerBody.setTransform(cornerBody.getPosition().x, cornerBody.getPosition().y, 0.78539816339f);
        // Only the actor's position changes between the four calls: top-right, bottom-left,
        // bottom-right, then top-left.
        cornerActor.setPosition(0.0f, 0.0f, Align.center);
        cornerBody = android.support.graphics.drawable.c.a.a(physicsWorld, cornerActor, cornerData);
        cornerBody.setTransform(cornerBody.getPosition().x, cornerBody.getPosition().y, 0.78539816339f);
        cornerActor.setPosition(sceneGroup.getWidth(), 0.0f, Align.center);
        cornerBody = android.support.graphics.drawable.c.a.a(physicsWorld, cornerActor, cornerData);
        cornerBody.setTransform(cornerBody.getPosition().x, cornerBody.getPosition().y, 0.78539816339f);
        cornerActor.setPosition(0.0f, sceneGroup.getHeight(), Align.center);
        cornerBody = android.support.graphics.drawable.c.a.a(physicsWorld, cornerActor, cornerData);
        cornerBody.setTransform(cornerBody.getPosition().x, cornerBody.getPosition().y, 0.78539816339f);
        // Spawn inner goals
        topBoundary = new Actor();
        // Goal sensors are 650 - 2 * 200 = 250 wide, exactly the gap between the end bars, and 20
        // thick.
        topBoundary.setSize(sceneGroup.getWidth() - sideBarLength * 2.0f, wallThickness);
        bottomBoundary = new Actor();
        bottomBoundary.setSize(topBoundary.getWidth(), topBoundary.getHeight());
        // Bottom-aligned, the sensor's bottom edge sits at y = 1060, just outside the top edge.
        // Top-aligned below, the other sensor's top edge sits at y = 0.
        topBoundary.setPosition(sceneGroup.getWidth() / 2.0f, sceneGroup.getHeight(), Align.bottom);
        bottomBoundary.setPosition(sceneGroup.getWidth() / 2.0f, 0.0f, Align.top);
        // The top sensor takes leftGoalData and the bottom takes rightGoalData, so a top goal
        // bursts with type 1 and a bottom goal with type 2.
        android.support.graphics.drawable.c.a.a(physicsWorld, topBoundary, leftGoalData);
        android.support.graphics.drawable.c.a.a(physicsWorld, bottomBoundary, rightGoalData);
    }

    /**
     * Stores the players, ball and field that spawnSparkBurst and applySkins read later, then sets
     * up input. The first player always drags from the bottom half; GameSettings.gameMode decides
     * whether the second drags from the top half or is steered by a CameraFollower.
     */
    @Override
    public final void attachControls(Group field, Player leftPlayer, Player rightPlayer, Ball ball) {
        this.leftPlayer = leftPlayer;
        this.rightPlayer = rightPlayer;
        this.ball = ball;
        this.field = field;
        // Assign first player control listener
        Actor touchArea = new Actor();
        field.addActor(touchArea);
        // With no setPosition this area stays at (0, 0) and covers the lower half of field.
        touchArea.setSize(field.getWidth(), field.getHeight() / 2);
        DragMoveListener moveListener1 = new DragMoveListener(stage, leftPlayer);
        moveListener1.offsetY = 50f;
        touchArea.addListener(moveListener1);
        if (GameSettings.gameMode == GameMode.TwoPlayer) {
            // Assign second player control listener
            touchArea = new Actor();
            field.addActor(touchArea);
            touchArea.setSize(field.getWidth(), field.getHeight() / 2);
            // Placed at half the field height, so the two touch areas split the field without
            // overlap.
            touchArea.setPosition(0.0f, field.getHeight() / 2);
            DragMoveListener moveListener2 = new DragMoveListener(stage, rightPlayer);
            moveListener2.offsetY = -50f;
            touchArea.addListener(moveListener2);
        } else {
            // Assign second player controller
            final CameraFollower cameraFollower = new CameraFollower(stage, rightPlayer, ball, stage.getTopY(), 0, field.getWidth(), field.getHeight() / 2, field.getHeight() / 2);
            this.field.addActor(cameraFollower);
            // Both rectangles come from the sensors placed in spawnBodies: the top sensor is the
            // limit and the bottom sensor is followed, so those actors must already be positioned.
            cameraFollower.setLimitBounds(topBoundary.getX(), topBoundary.getY(), topBoundary.getWidth(), topBoundary.getHeight());
            cameraFollower.setFollowBounds(bottomBoundary.getX(), bottomBoundary.getY(), bottomBoundary.getWidth(), bottomBoundary.getHeight());
            // aiLevel 0, 1 and 2 raise the player's max force (500, 800, 900) and the ball's max
            // speed (1500, 2000, 2250) while cutting wobble chance (0.5, 0.25, 0.1) and duration
            // (0.25, 0.15, 0.1); any other level only turns on clamping and horizontal snap,
            // leaving force, speed and wobble untouched.
            switch (GameSettings.aiLevel) {
                case 0:
                    cameraFollower.setHorizontalSnap(false);
                    cameraFollower.disableVerticalSnap(false);
                    cameraFollower.setWobbleChance(.5f);
                    cameraFollower.setWobbleDuration(0.25f);
                    rightPlayer.setMaxForce(500f);
                    ball.setMaxSpeed(1500f);
                    break;
                case 1:
                    cameraFollower.setHorizontalSnap(true);
                    cameraFollower.setWobbleChance(.25f);
                    cameraFollower.setWobbleDuration(0.15f);
                    rightPlayer.setMaxForce(800f);
                    ball.setMaxSpeed(2000f);
                    break;
                case 2:
                    // Only level 2 and the default case turn on clamping to bounds.
                    cameraFollower.setClampToBounds(true);
                    cameraFollower.setHorizontalSnap(true);
                    cameraFollower.setWobbleChance(0.1f);
                    cameraFollower.setWobbleDuration(0.1f);
                    rightPlayer.setMaxForce(900f);
                    ball.setMaxSpeed(2250f);
                    break;
                default:
                    cameraFollower.setClampToBounds(true);
                    cameraFollower.setHorizontalSnap(true);
                    break;
            }
        }
    }

    /**
     * Scratch vector shared by spawnSparkBurst and every wall hit action; each user sets it before
     * reading it.
     */
    Vector2 contactPoint = new Vector2();
    /**
     * Sets player and ball textures, then builds the border art for one look; gameSkin and the
     * skin indices must be valid for DialogAssets' arrays.
     */
    @Override
    public final void applySkins(int gameSkin, int p1Skin, int p2Skin, int ballSkin) {
        leftPlayer.setImage(DialogAssets.playerSkins[gameSkin][p1Skin]);
        rightPlayer.setImage(DialogAssets.playerSkins[gameSkin][p2Skin]);
        ball.setImage(DialogAssets.ballSkins[gameSkin][ballSkin]);
        // Create walls
        Image stageBg;
        Image wallImage;
        // gameSkin 1 and 2 select their own cases; any other value, 0 included, uses the default
        // case.
        switch (gameSkin) {
            default: {
                // decorGroup must exist before attachHitEffect, which adds each mirror to it.
                initDecorGroup();
                stageBg = ImageFactory.createBlankImage();
                stageBg.setColor(Color.BLACK);
                stage.addActor(stageBg);
                // setZIndex(0) moves the plain background behind everything already on the stage.
                stageBg.setZIndex(0);
                stageBg = ImageFactory.createImage("dialog/stage1/CJ1-fengexian.png");
                sceneGroup.addActor(stageBg);
                stageBg.setPosition(sceneGroup.getWidth() / 2f, sceneGroup.getHeight() / 2f, Align.center);
                // Create left side top parallel
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage1/heng1.png"), 35, 35, 0, 0));
                // 530 + 40 = 570 wide, giving 20 units of overhang past each end of the wall.
                wallImage.setWidth(leftTopWall.getHeight() + 40f);
                sceneGroup.addActor(wallImage);
                // Starting at x = -20 puts the origin set below, at local x 20, on the point (0,
                // 530).
                wallImage.setPosition(-20f, sceneGroup.getHeight() / 2f, Align.left);
                wallImage.setOrigin(20f, wallImage.getHeight() / 2f);
                // Turning 90 degrees counter-clockwise about that point stands the strip along x =
                // 0 from y 510 to 1080, covering the 530..1060 wall plus overhang.
                wallImage.setRotation(90f);
                // Left walls spray with 3 (right, into the field) and right walls with 2 (left);
                // in this look colour 0 goes to top pieces and 1 to bottom pieces.
                attachHitEffect(wallImage, leftTopWall, 3, 0);
                // Create right side top parallel
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage1/heng1.png"), 35, 35, 0, 0));
                wallImage.setWidth(rightTopWall.getHeight() + 40f);
                sceneGroup.addActor(wallImage);
                // Right-aligned at 670, the strip runs x 100..670 with its origin at local width -
                // 20, on x = 650; -90 degrees then swings it up along the right edge.
                wallImage.setPosition(sceneGroup.getWidth() + 20f, sceneGroup.getHeight() / 2f, Align.right);
                wallImage.setOrigin(wallImage.getWidth() - 20f, wallImage.getHeight() / 2f);
                wallImage.setRotation(-90f);
                attachHitEffect(wallImage, rightTopWall, 2, 0);
                // Create left top bar
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage1/heng1.png"), 35, 35, 0, 0));
                wallImage.setWidth(topLeftBar.getWidth() + 40f);
                sceneGroup.addActor(wallImage);
                // Bar art runs x -20..220, centred on y = 1060 like the bar itself.
                wallImage.setPosition(-20f, sceneGroup.getHeight(), Align.left);
                // Spray 1 points down, into the field from the top bars.
                attachHitEffect(wallImage, topLeftBar, 1, 0);
                // Create right top bar
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage1/heng1.png"), 35, 35, 0, 0));
                wallImage.setWidth(topRightBar.getWidth() + 40f);
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(sceneGroup.getWidth() + 20f, sceneGroup.getHeight(), Align.right);
                attachHitEffect(wallImage, topRightBar, 1, 0);
                // Create left side bottom parallel
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage1/heng2.png"), 35, 35, 0, 0));
                wallImage.setWidth(leftBottomWall.getHeight() + 40f);
                sceneGroup.addActor(wallImage);
                // Same pivot as the top-left strip, but -90 degrees swings it down to y -20..550
                // along the lower left wall.
                wallImage.setPosition(-20f, sceneGroup.getHeight() / 2f, Align.left);
                wallImage.setOrigin(20f, wallImage.getHeight() / 2f);
                wallImage.setRotation(-90f);
                attachHitEffect(wallImage, leftBottomWall, 3, 1);
                // Create right side bottom parallel
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage1/heng2.png"), 35, 35, 0, 0));
                wallImage.setWidth(rightBottomWall.getHeight() + 40f);
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(sceneGroup.getWidth() + 20f, sceneGroup.getHeight() / 2f, Align.right);
                wallImage.setOrigin(wallImage.getWidth() - 20f, wallImage.getHeight() / 2f);
                // Rotates by 90, opposite to the right top strip, so it hangs down along the lower
                // right wall.
                wallImage.setRotation(90f);
                attachHitEffect(wallImage, rightBottomWall, 2, 1);
                // Create left bottom bar
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage1/heng2.png"), 35, 35, 0, 0));
                wallImage.setWidth(bottomLeftBar.getWidth() + 40f);
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(-20f, 0f, Align.left);
                // Spray 0 points up, from the bottom bars into the field.
                attachHitEffect(wallImage, bottomLeftBar, 0, 1);
                // Create right bottom bar
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage1/heng2.png"), 35, 35, 0, 0));
                wallImage.setWidth(bottomRightBar.getWidth() + 40f);
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(sceneGroup.getWidth() + 20f, 0f, Align.right);
                attachHitEffect(wallImage, bottomRightBar, 0, 1);
                // These three copies read their textures from GameSettings rather than from this
                // method's skin arguments; each is centred on its owner and starts hidden until a
                // listener flashes it.
                HighlightActor highlightActor1 = new HighlightActor(DialogAssets.playerSkins[GameSettings.gameSkin][GameSettings.player1Skin]);
                HighlightActor highlightActor2 = new HighlightActor(DialogAssets.playerSkins[GameSettings.gameSkin][GameSettings.player2Skin]);
                HighlightActor highlightActor3 = new HighlightActor(DialogAssets.ballSkins[GameSettings.gameSkin][GameSettings.ballSkin]);
                leftPlayer.addActor(highlightActor1);
                highlightActor1.setPosition(leftPlayer.getWidth() / 2f, leftPlayer.getHeight() / 2f, Align.center);
                rightPlayer.addActor(highlightActor2);
                highlightActor2.setPosition(rightPlayer.getWidth() / 2f, rightPlayer.getHeight() / 2f, Align.center);
                ball.addActor(highlightActor3);
                highlightActor3.setPosition(ball.getWidth() / 2f, ball.getHeight() / 2f, Align.center);
                highlightActor1.setVisible(false);
                highlightActor2.setVisible(false);
                highlightActor3.setVisible(false);
                // The players' listeners are built with Ball and StagePhysic, the ball's with
                // Player, Enemy and StagePhysic.
                leftPlayer.getContacts().add(new BallWallHitListener   (this, new ContactType[]{ContactType.Ball, ContactType.StagePhysic}, highlightActor1));
                rightPlayer.getContacts().add(new SecondBallWallHitListener(this, new ContactType[]{ContactType.Ball, ContactType.StagePhysic}, highlightActor2));
                ball.getContacts().add(new PlayerBallHitListener(this, new ContactType[]{ContactType.Player, ContactType.Enemy, ContactType.StagePhysic}, highlightActor3));
                // Moving decorGroup to the last index draws the hit mirrors above every wall image
                // added before it.
                decorGroup.setZIndex(sceneGroup.getChildren().size);
                break;
            }
            // This look never creates decorGroup and makes no attachHitEffect calls, so no wall
            // handler receives an action here.
            case 1: {
                // Background
                stageBg = ImageFactory.createImage("xpic/CJ2-beijing.jpg");
                stage.addActor(stageBg);
                stageBg.setZIndex(0);
                // Scaling.fill covers the whole stage while keeping the image's aspect ratio, so
                // parts may extend past the stage.
                stageBg.setScaling(Scaling.fill);
                stageBg.setSize(stage.getWidth(), stage.getHeight());
                leftPlayer.getImage().moveBy(0.0f, -10f);
                rightPlayer.getImage().moveBy(0.0f, -10f);
                ball.getImage().moveBy(0.0f, -10f);
                // Center line
                stageBg = ImageFactory.createImage("dialog/stage2/CJ2-fenggexian.png");
                sceneGroup.addActor(stageBg);
                stageBg.setPosition(sceneGroup.getWidth() / 2f, sceneGroup.getHeight() / 2f, Align.center);
                // Corner borders
                Image sideBorder = ImageFactory.createImage("dialog/stage2/CJ2-biankuang.png");
                // sbOffset is how far two borders laid side by side overhang the field: a 400-wide
                // border gives (800 - 650) / 2 = 75, so the left border spans x -75..325 and the
                // right 325..725, meeting at the centre.
                float sbOffset = ((sideBorder.getWidth() * 2f) - sceneGroup.getWidth()) / 2f;
                sceneGroup.addActor(sideBorder);
                // Each border is placed by the corner it fills; a plain setPosition uses
                // bottom-left.
                sideBorder.setPosition(-sbOffset, sceneGroup.getHeight() + sbOffset, Align.topLeft);
                sideBorder = ImageFactory.createImage("dialog/stage2/CJ2-biankuang.png");
                sceneGroup.addActor(sideBorder);
                sideBorder.setPosition(sceneGroup.getWidth() + sbOffset, sceneGroup.getHeight() + sbOffset, Align.topRight);
                // Flipping about a centred origin mirrors the image in place, so the border keeps
                // the bounds it was just positioned to.
                sideBorder.setOrigin(Align.center);
                sideBorder.setScaleX(-1);
                sideBorder = ImageFactory.createImage("dialog/stage2/CJ2-biankuang.png");
                sceneGroup.addActor(sideBorder);
                sideBorder.setPosition(-sbOffset, -sbOffset);
                sideBorder.setOrigin(Align.center);
                sideBorder.setScaleY(-1);
                sideBorder = ImageFactory.createImage("dialog/stage2/CJ2-biankuang.png");
                sceneGroup.addActor(sideBorder);
                sideBorder.setPosition(sceneGroup.getWidth() + sbOffset, -sbOffset, Align.bottomRight);
                sideBorder.setOrigin(Align.center);
                sideBorder.setScale(-1, -1);
                break;
            }
            // Every strip here stretches vertically, and the bar strips are turned sideways by
            // rotation; this is the only look that adds PlayerHitListener to the ball.
            case 2: {
                initDecorGroup();
                stageBg = ImageFactory.createBlankImage();
                // A solid background, pushed to the back like the default look's black fill.
                stageBg.setColor(  0.05882353f,  0.078431375f,  0.24313726f, 1.0f);
                stage.addActor(stageBg);
                stageBg.setZIndex(0);
                // Center line
                stageBg = ImageFactory.createImage("dialog/stage1/CJ1-fengexian.png");
                sceneGroup.addActor(stageBg);
                stageBg.setPosition(sceneGroup.getWidth() / 2f, sceneGroup.getHeight() / 2f, Align.center);
                // 17 units: how far the side strips sit outside the field edges, 3 less than
                // wallThickness.
                float actualWallOffset = this.wallThickness - 3f;
                // Create left side top parallel
                Image sideWallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage3/CJ3-guang-di.png"), 0, 0, 35, 35));
                // 540 tall against a 530 wall.
                sideWallImage.setHeight(540.0f);
                sceneGroup.addActor(sideWallImage);
                // Bottom edge at 1060 / 2 + -5 = 525; the other three side strips use getHeight()
                // / 2 - -5, which is 535.
                sideWallImage.setPosition(-actualWallOffset, sceneGroup.getHeight() / 2f + -5f, Align.bottomLeft);
                sideWallImage.setOrigin(Align.center);
                sideWallImage.setScaleX(-1);
                attachHitEffect(sideWallImage, leftTopWall, 3, 2);
                // Create right side top parallel
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage3/CJ3-guang-di.png"), 0, 0, 35, 35));
                wallImage.setHeight(sideWallImage.getHeight());
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(sceneGroup.getWidth() + actualWallOffset, sceneGroup.getHeight() / 2f - -5f, Align.bottomRight);
                attachHitEffect(wallImage, rightTopWall, 2, 2);
                // Create left bottom parallel
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage3/CJ3-guangdi2.png"), 0, 0, 35, 35));
                wallImage.setHeight(sideWallImage.getHeight());
                sceneGroup.addActor(wallImage);
                // Top-aligned at y = 535, so this strip hangs down to y = -5.
                wallImage.setPosition(-actualWallOffset, sceneGroup.getHeight() / 2f - -5f, Align.topLeft);
                attachHitEffect(wallImage, leftBottomWall, 3, 3);
                // Create right side bottom parallel
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage3/CJ3-guangdi2.png"), 0, 0, 35, 35));
                wallImage.setHeight(sideWallImage.getHeight());
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(sceneGroup.getWidth() + actualWallOffset, sceneGroup.getHeight() / 2f - -5f, Align.topRight);
                wallImage.setOrigin(Align.center);
                wallImage.setScaleX(-1);
                attachHitEffect(wallImage, rightBottomWall, 2, 3);
                // Create left top bar
                Image barImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage3/CJ3-guang-di.png"), 0, 0, 35, 35));
                // Bar strips are 235 long against 200-long bars.
                barImage.setHeight(235f);
                sceneGroup.addActor(barImage);
                // Bottom-centre anchored at (-8.5, 1050); flipping Y about that bottom origin
                // makes the strip extend downward, and the 90-degree turn swings it to run right
                // from x -8.5 to 226.5 along the top edge.
                barImage.setPosition(-actualWallOffset / 2f, sceneGroup.getHeight() + -10f, Align.bottom);
                barImage.setOrigin(Align.bottom);
                barImage.setScaleY(-1);
                barImage.setRotation(90f);
                attachHitEffect(barImage, topLeftBar, 1, 2);
                // Create right top bar
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage3/CJ3-guang-di.png"), 0, 0, 35, 35));
                wallImage.setHeight(barImage.getHeight());
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(sceneGroup.getWidth() + actualWallOffset / 2f, sceneGroup.getHeight() + -10f, Align.bottom);
                wallImage.setOrigin(Align.bottom);
                // Without a flip the strip points up, and 90 degrees turns it to run left from x
                // 658.5 along the top-right bar.
                wallImage.setRotation(90f);
                attachHitEffect(wallImage, topRightBar, 1, 2);
                // Create left bottom bar
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage3/CJ3-guangdi2.png"), 0, 0, 35, 35));
                wallImage.setHeight(barImage.getHeight());
                sceneGroup.addActor(wallImage);
                // Top-anchored at y = 10 with no flip, the strip hangs down and 90 degrees turns
                // it to run right along the bottom edge; the bottom-right strip flips Y first so
                // it runs left.
                wallImage.setPosition(-actualWallOffset / 2f, 10f, Align.top);
                wallImage.setOrigin(Align.top);
                wallImage.setRotation(90f);
                attachHitEffect(wallImage, bottomLeftBar, 0, 3);
                // Create right bottom bar
                wallImage = new Image(new NinePatch(ImageFactory.findRegion("dialog/stage3/CJ3-guangdi2.png"), 0, 0, 35, 35));
                wallImage.setHeight(barImage.getHeight());
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(sceneGroup.getWidth() + actualWallOffset / 2f, 10f, Align.top);
                wallImage.setOrigin(Align.top);
                wallImage.setScaleY(-1);
                wallImage.setRotation(90f);
                attachHitEffect(wallImage, bottomRightBar, 0, 3);

                // Raised after the eight strips but before the corner decor, so mirrors draw above
                // the strips and the corner pieces added next draw above the mirrors.
                decorGroup.setZIndex(sceneGroup.getChildren().size);
                // 20 * 1.5 - 3 = 27 units of horizontal and 20 of vertical overhang for the corner
                // pieces.
                float topSD = this.wallThickness * 1.5f - 3f;
                float sideSD = this.wallThickness;
                // Create corner decor
                wallImage = ImageFactory.createImage("dialog/stage3/CJ3-zhuangshi.png");
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(-topSD, sceneGroup.getHeight() + sideSD, Align.topLeft);
                wallImage = ImageFactory.createImage("dialog/stage3/CJ3-zhuangshi.png");
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(sceneGroup.getWidth() + topSD, sceneGroup.getHeight() + sideSD, Align.topRight);
                wallImage.setOrigin(Align.center);
                wallImage.setScaleX(-1);
                wallImage = ImageFactory.createImage("dialog/stage3/CJ3-zhuangshi.png");
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(-topSD, -this.wallThickness, Align.bottomLeft);
                wallImage.setOrigin(Align.center);
                wallImage.setScaleY(-1);
                wallImage = ImageFactory.createImage("dialog/stage3/CJ3-zhuangshi.png");
                sceneGroup.addActor(wallImage);
                wallImage.setPosition(topSD + sceneGroup.getWidth(), -this.wallThickness, Align.bottomRight);
                wallImage.setOrigin(Align.center);
                wallImage.setScale(-1, -1);
                // Apply ball collision effect
                ball.getContacts().add(new PlayerHitListener(this, ContactType.Player, ContactType.Enemy, ContactType.StagePhysic));
                break;
            }
        }
    }

    /**
     * Must run before any attachHitEffect call in a look; case 1 never calls it.
     */
    private void initDecorGroup() {
        decorGroup = new BlendGroup();
        sceneGroup.addActor(decorGroup);
    }

    /**
     * Adds a hidden flash copy of borderActor and hooks it to targetActor's contact handler.
     * sprayDirection: 0 is up, 1 is down, 2 is left, and any other value is right. colorIndex must
     * be within 0..3.
     */
    private void attachHitEffect(Actor borderActor, Actor targetActor, final int sprayDirection, final int colorIndex) {
        // The mirror copies the border's transform as it stands now, so the border must already be
        // placed, scaled and rotated, as every caller does.
        final ActorMirror mirror = new ActorMirror(borderActor);
        decorGroup.addActor(mirror);
        mirror.setPosition(borderActor.getX(), borderActor.getY());
        mirror.setOrigin(borderActor.getOriginX(), borderActor.getOriginY());
        mirror.setScale(borderActor.getScaleX(), borderActor.getScaleY());
        mirror.setRotation(borderActor.getRotation());
        mirror.setVisible(false);
        ((StagePhysicContactHandler) targetActor.getUserObject()).action = new ContactAction() {
            @Override
            public final void reset() {
                mirror.setVisible(true);
                mirror.getColor().a = 1.0f;
                mirror.clearActions();
                mirror.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.2f), Actions.visible(false)));
            }

            @Override
            public final void onContact(Contact contact, ContactHandler contactHandler) {
                WorldManifold manifold = contact.getWorldManifold();
                // One pass per manifold point, so a two-point contact makes two halos and two
                // spark sets.
                for (int n = 0; n < manifold.getNumberOfContactPoints(); n++) {
                    Vector2 contactPoints = manifold.getPoints()[n];
                    contactPoint.set(android.support.graphics.drawable.c.a.b(contactPoints.x),
                            android.support.graphics.drawable.c.a.b(contactPoints.y));
                    // A point that converts to exactly (0, 0) is skipped.
                    if (contactPoint.x != 0.0f || contactPoint.y != 0.0f) {

                        Image streak = ImageFactory.createImage(haloImagePaths[colorIndex]);
                        stage.getTableLayer().addActor(streak);
                        // Left-anchored with a left origin, the halo grows outward from the
                        // contact point along its rotation, scaling from 0 to full size in 0.5 s
                        // while fading in 0.49 s.
                        streak.setPosition(contactPoint.x, contactPoint.y, Align.left);
                        streak.setOrigin(Align.left);
                        streak.setScale(0.0f);
                        streak.addAction(Actions.sequence(
                                Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.5f),
                                        Actions.fadeOut(0.49f)), Actions.removeActor()));
                        // The default 0 degrees (rightward) covers sprayDirection 3 and any other
                        // unlisted value.
                        float startDegree = 0.0f;
                        switch (sprayDirection) {
                            case 0:
                                startDegree = 90.0f;
                                break;
                            case 1:
                                startDegree = -90.0f;
                                break;
                            case 2:
                                startDegree = 180.0f;
                                break;
                        }
                        streak.setRotation(startDegree);

                        // 5 to 10 sparks per point, each within 45 degrees of startDegree;
                        // sprayDirection 1 gives -135..-45 degrees, a downward fan.
                        for (int i2 = 0, count = RandomUtil.rangeInt(5, 10); i2 < count; i2++) {
                            Image stick = ImageFactory.createImage(sparkImagePaths[colorIndex]);
                            stage.getTableLayer().addActor(stick);
                            float angleInRadians = RandomUtil.rangeFloat(startDegree - 45.0f,
                                    45.0f + startDegree) * MathUtils.degreesToRadians;
                            float distance = RandomUtil.rangeFloat(50.0f, 250.0f);
                            stick.setOrigin(Align.center);
                            // Drawn width is 5 to 40 units whatever the texture width.
                            stick.setScale(RandomUtil.rangeFloat(5.0f / stick.getWidth(), 40.0f / stick.getWidth()));
                            stick.setRotation(MathUtils.radiansToDegrees * angleInRadians);
                            stick.setPosition(contactPoint.x, contactPoint.y, Align.center);
                            // Each spark travels 50..250 units over 0.5..0.7 s with a separately
                            // drawn fade time and is removed once both finish.
                            stick.addAction(Actions.sequence(Actions.parallel(
                                    Actions.moveBy(MathUtils.cos(angleInRadians) * distance, MathUtils.sin(angleInRadians) * distance,
                                            RandomUtil.rangeFloat(0.5f, 0.7f),
                                            Interpolation.pow2Out), Actions.fadeOut(RandomUtil.rangeFloat(0.5f, 0.7f))),
                                    Actions.removeActor()));
                        }
                    }
                }
            }
        };
    }
}
