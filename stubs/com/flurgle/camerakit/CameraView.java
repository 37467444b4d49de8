// Stand-in for the CameraKit (com.flurgle.camerakit) fork's CameraView: there is no camera device behind it, so no preview starts and no picture or video is taken; facing and flash choices are kept in preferences.
package com.flurgle.camerakit;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 2;

    private static final String PREF_FACING = "camerakit_facing";
    private static final String PREF_FLASH = "camerakit_flash";

    // Whether a camera preview is running.
    public boolean previewRunning;
    private CameraListener cameraListener;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // The camera the user last chose, FACING_BACK by default.
    public static int getFacing(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_FACING, FACING_BACK);
    }

    // The flash mode the user last chose, FLASH_AUTO by default.
    public static int getDefaultFlash(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_FLASH, FLASH_AUTO);
    }

    public void setFacing(int facing) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(PREF_FACING, facing).apply();
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setFlash(int flash) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(PREF_FLASH, flash).apply();
    }

    // Opens the camera for preview; with no camera device nothing opens.
    public void startPreview() {
        previewRunning = false;
    }

    public void stop() {
        previewRunning = false;
    }

    public void releaseCamera() {
        previewRunning = false;
    }

    // A picture needs an open camera, so none is taken.
    public void captureImage() {
    }

    // A video needs an open camera, so none is recorded.
    public void startRecording() {
    }

    public void stopRecording() {
    }
}
