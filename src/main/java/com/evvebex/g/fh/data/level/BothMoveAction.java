/*
 * Drives a kinematic body back and forth along a range and keeps its image on the body. Each act
 * copies the body position to the image and flips direction at either end of the range. It then
 * sets the body's linear velocity to the stored speeds or their negation. act always returns
 * false, so the action never ends. LevelBuilder2 adds it to the same image as a BothRotateAction,
 * which handles the spin.
 */
package com.evvebex.g.fh.data.level;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class BothMoveAction extends Action
{
    private Image image;
    private Body body;
    /**
     * Image position when the action is built. It is the near end of the range, and the far end is
     * start plus moveX or moveY.
     */
    private float startX, startY;
    /**
     * Origin subtracted from the body position each frame to place the image.
     */
    private float originX, originY;

    private float moveX, moveY;
    private float speedX, speedY;

    /**
     * True while the body travels back toward the start point.
     */
    private boolean reversing;

    BothMoveAction(LevelBuilder2 level, Image image, Body body, float moveX, float moveY, float speedX, float speedY) {
        this.image = image;
        this.body = body;

        startX = image.getX();
        startY = image.getY();

        originX = image.getOriginX();
        originY = image.getOriginY();

        this.moveX = moveX;
        this.moveY = moveY;
        this.speedX = speedX;
        this.speedY = speedY;
    }

    @Override
    public boolean act(float delta) {

        image.setPosition(android.support.graphics.drawable.c.a.b(body.getPosition().x) - originX,
                android.support.graphics.drawable.c.a.b(body.getPosition().y) - originY);

        // Only one axis is tested, chosen in the order moveX, then moveY, so a diagonal path turns
        // on x alone. Example: startX 100 and moveX 50 reverse once x exceeds 150, and go forward
        // again once x drops below 100.
        if (reversing) {
            if (moveX > 0) {//往右移动
                if (image.getX() < startX) {
                    reversing = false;
                }
            } else if (moveX < 0) {//往左移动
                if (image.getX() > startX) {
                    reversing = false;
                }
            } else if (moveY > 0) {//往上移动
                if (image.getY() < startY) {
                    reversing = false;
                }
            } else if (moveY < 0) {//往下移动
                if (image.getY() > startY) {
                    reversing = false;
                }
            }
        } else {
            if (moveX > 0) {
                if (image.getX() > startX + moveX) {
                    reversing = true;
                }
            } else if (moveX < 0) {
                if (image.getX() < startX + moveX) {
                    reversing = true;
                }
            } else if (moveY > 0) {
                if (image.getY() > startY + moveY) {
                    reversing = true;
                }
            } else if (moveY < 0) {
                if (image.getY() < startY + moveY) {
                    reversing = true;
                }
            }
        }
        // Velocity is set every frame, not only when direction flips, so the body keeps the stored
        // speed whatever else touched it.
        if (reversing) {//倒退
            body.setLinearVelocity(-speedX, -speedY);
        } else {
            body.setLinearVelocity(speedX, speedY);
        }
        return false;
    }
}
