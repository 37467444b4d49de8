package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.DalbeViaPreviewFragment;
import mobi.quarador.music.standard.DalbeViaUploadActivity;

public class ShowPreviewRunnable implements Runnable {
    public final DalbeViaUploadActivity activity;
    public final String path;
    public final boolean isPhoto;

    public ShowPreviewRunnable(DalbeViaUploadActivity activity, String path, boolean isPhoto) {
        this.activity = activity;
        this.path = path;
        this.isPhoto = isPhoto;
    }

    @Override
    public void run() {
        activity.backpress_pagename.setVisibility(View.INVISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_PATH", path);
        bundle.putBoolean("BUNDLE_IS_PHOTO", isPhoto);
        activity.previewFragment = new DalbeViaPreviewFragment();
        activity.previewFragment.setArguments(bundle);
        DalbeViaPreviewFragment preview = activity.previewFragment;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flMain, preview);
        transaction.commit();
        activity.mode = DalbeViaUploadActivity.Mode.PREVIEW;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        activity.inHeader.setVisibility(View.VISIBLE);
        activity.doneText.setVisibility(View.VISIBLE);
        activity.headerRight.setVisibility(View.VISIBLE);
        DalbeViaCameraFragment cameraFragment = activity.cameraFragment;
        // The gallery-return flag on the camera fragment is reset so the camera does not treat its
        // next resume as a return from the gallery.
        if (cameraFragment != null) {
            cameraFragment.returnedFromGallery = false;
        }
    }
}
