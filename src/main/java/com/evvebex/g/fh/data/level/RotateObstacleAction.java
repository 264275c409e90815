/*
 * Keeps a kinematic obstacle turning at a constant angular velocity and mirrors the body angle
 * onto the image in degrees. act returns false, so it never finishes by itself.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class RotateObstacleAction extends Action
{
    private Body body;
    private float angularSpeed;
    private Image image;

    RotateObstacleAction(LevelBuilder2 level, Body body, float angularSpeed, Image image) {
        this.body = body;
        this.angularSpeed = angularSpeed;
        this.image = image;
    }

    @Override
    public boolean act(float delta)
    {
        // Set every frame so the body keeps the configured rate, which LevelBuilder2 gives in
        // radians per second.
        body.setAngularVelocity(angularSpeed);
        image.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        return false;
    }
}
