package com.telmefen.swrj.app.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D from fromDegrees to toDegrees about an axis through (centerX, centerY),
 * moving it depthZ away from the camera: towards depthZ over the run when reverse is true, back
 * from depthZ otherwise. The default axis is Y; the Context form scales the camera distance to
 * the screen density so the turn does not look stretched on dense screens.
 */
public class Rotate3dAnimation extends Animation {
    public static final int ROTATE_X_AXIS = 0;
    public static final int ROTATE_Y_AXIS = 1;
    public static final int ROTATE_Z_AXIS = 2;

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    private final int mRotateAxis;
    private float mScale = 1;
    private Camera mCamera;

    public Rotate3dAnimation(Context context, float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        this(fromDegrees, toDegrees, centerX, centerY, depthZ, ROTATE_Y_AXIS, reverse);
        // This runs after the delegated constructor, so only this form replaces the default scale
        // of 1. The other form leaves the perspective terms unchanged.
        mScale = context.getResources().getDisplayMetrics().density;
    }

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, int rotateAxis, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mRotateAxis = rotateAxis;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A fresh Camera is made here. initialize runs before any frame is drawn, so
        // applyTransformation always has one.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in interpolatedTime: from 0 to 90 at time 0.5 gives 45 degrees.
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        Camera camera = mCamera;
        Matrix matrix = t.getMatrix();
        // save/restore keeps each frame's translate and rotate from piling up on the shared
        // camera.
        camera.save();
        // With reverse the depth goes from 0 out to depthZ; otherwise it goes from depthZ back to
        // 0.
        camera.translate(0.0f, 0.0f, mReverse ? mDepthZ * interpolatedTime : mDepthZ * (1.0f - interpolatedTime));
        if (mRotateAxis == ROTATE_X_AXIS) {
            camera.rotateX(degrees);
        } else if (mRotateAxis == ROTATE_Z_AXIS) {
            camera.rotateZ(degrees);
        } else {
            // Any axis value other than X or Z turns about Y.
            camera.rotateY(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();

        // Keep the perspective the same on dense screens: shrink the perspective terms by the
        // density (the camera sits at a fixed distance in pixels).
        float[] values = new float[9];
        matrix.getValues(values);
        values[Matrix.MPERSP_0] = values[Matrix.MPERSP_0] / mScale;
        values[Matrix.MPERSP_1] = values[Matrix.MPERSP_1] / mScale;
        matrix.setValues(values);

        // Makes (centerX, centerY) the pivot. pre moves the center to the origin before the turn,
        // and post moves it back after.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
