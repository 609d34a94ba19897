package com.evdatix.jumpball.camera;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.math.Vector2;
import com.evdatix.jumpball.scene.BallController;

public class GameCameraController extends CameraInputController {
    BallController ballController;

    public GameCameraController(Camera camera) {
        super(new NoOpGestureListener(), camera);
    }

    public void setBallController(BallController ballController) {
        this.ballController = ballController;
    }

    /**
     * A drag with the rotate button turns the tower, and the camera is never rotated. Other buttons
     * are consumed without effect. The method returns false only while no ball controller is set.
     */
    @Override
    protected boolean process(float deltaX, float deltaY, int button) {
        if (button == rotateButton) {
            if (ballController == null) {
                return false;
            }
            ballController.turn(deltaX * rotateAngle);
        }
        return true;
    }


    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Every touch hides the HUD before the inherited drag tracking starts. Without a
        // controller, only the tracking runs.
        if (ballController == null) {
            return super.touchDown(x, y, pointer, button);
        }

        ballController.hideHud();
        return super.touchDown(x, y, pointer, button);
    }

    /**
     * Zoom is turned off.
     */
    @Override
    public boolean zoom(float amount) {
        return false;
    }

    /**
     * Tap, pan and pinch all report unhandled, so gestures never move the camera.
     */
    protected static class NoOpGestureListener extends CameraGestureListener {
        @Override
        public boolean tap(float x, float y, int count, int button) {
            return false;
        }


        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            return false;
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return false;
        }

    }
}
