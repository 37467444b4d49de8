/*
 * Collects a display name and, optionally, an avatar image on a screen that the back button can't
 * leave. Typing strips forbidden punctuation and switches the continue button on or off; continue
 * sends the trimmed name through ServiceFacade.updateUser with a UsernameSuccessCallback. Tapping
 * the avatar checks storage permissions, then opens AvatarCropActivity with request code 1. A
 * successful result shows the cropped image and rewires continue to uploadAvatar, which first asks
 * for an upload link. The static helpers take the activity as an argument so code outside it can
 * use its progressDialog, isUploading and uploadTask.
 */
package mobi.quarador.music.standard.util.account;

import pub.devrel.easypermissions.EasyPermissions;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceFacade;
import app.common.util.AppUtils;
import app.events.DataChangedEvent;
import app.boost.AuthSession;
import app.boost.ToastUtils;
import app.account.username.AvatarLinkCallback;
import app.account.username.ProgressHideCallback;
import app.account.username.UploadResultListener;
import app.account.username.UploadTask;
import app.account.username.UsernameSuccessCallback;


import quarador.android.a826urvashirautela.R;

import io.swagger.client.member.model.MembershipUpdatedUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.quarador.music.standard.application.SysApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.Glide;
import pub.devrel.easypermissions.AfterPermissionGranted;

public class EnterUserNameActivtiy extends Activity implements EasyPermissions.PermissionCallbacks {

    public TextView descriptionView;
    public Button continueButton, cancelButton;
    public EditText nameInput;
    public ImageView avatarView;
    /**
     * Character class of rejected characters, with brackets and backslash escaped; hyphen,
     * underscore, period, apostrophe and space are not in it, so a name like "Ann-Marie O'Neil"
     * passes unchanged.
     */
    public String invalidCharPattern = "[`~!@#$%^&*()+={}\\[\\]\\\\|:;\"/?><,]";
    /**
     * Filled from the crop result's "image-path" extra in onActivityResult and turned into a File
     * by uploadAvatar.
     */
    public String avatarPath;
    public ProgressDialog progressDialog;
    public UploadTask uploadTask;
    /**
     * Set true once an upload dialog is shown; cleared by the dialog's cancel button, by an
     * exception in uploadAvatar and by showUploadError, so a second tap can't start a parallel
     * upload.
     */
    public boolean isUploading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_enter_user_name);

        descriptionView = (TextView) findViewById(R.id.tvPhoneLoginDescription);
        nameInput = (EditText) findViewById(R.id.etEnterName);
        continueButton = (Button) findViewById(R.id.btnContinue);
        // Stays disabled until afterTextChanged sees non-empty text.
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(v -> {
            if (!SysApplication.getInstance().isNetworkAvailable()) {
                ToastUtils.makeText(EnterUserNameActivtiy.this,
                        R.string.Live_Streaming_No_Internet, Toast.LENGTH_LONG)
                        .show();
            }
            // Whitespace-only input enables the button, because afterTextChanged checks the
            // untrimmed text, but it trims to empty here and nothing is sent.
            String nickname = nameInput.getText().toString().trim();
            if (!TextUtils.isEmpty(nickname)) {
                // Hides the soft keyboard before the blocking progress dialog appears.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                // Only the display name is set, so the request carries just the new name.
                MembershipUpdatedUser user = new MembershipUpdatedUser();
                user.setDisplayName(nickname);
                // Not cancelable, and kept in progressDialog so dismissLoading can close it later.
                progressDialog = ProgressDialog.show(EnterUserNameActivtiy.this, "",
                        getString(R.string.loading_content), false);
                ServiceFacade.getInstance().updateUser(user, new UsernameSuccessCallback(EnterUserNameActivtiy.this));
            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each call removes only the first forbidden run; editing the Editable makes
                // Android call the watcher again. Pasting "a#b!" removes "#" giving "ab!", the
                // next pass removes "!" giving "ab", and only that clean pass updates the button.
                Pattern p = Pattern.compile(invalidCharPattern);
                Matcher m = p.matcher(s);
                if (m.find()) {
                    s.delete(m.start(), m.end());
                } else {
                    // The button's look and enabled state follow whether the field has any
                    // characters at all.
                    if(TextUtils.isEmpty(s)){
                        continueButton.setEnabled(false);
                        continueButton.setTextColor(getResources().
                                getColor(R.color.phone_login_text_color_before));
                        continueButton.setBackgroundColor(getResources().
                                getColor(R.color.phone_login_button_color_before));
                    }else {
                        continueButton.setEnabled(true);
                        continueButton.setTextColor(getResources().
                                getColor(R.color.phone_login_text_color_after));
                        continueButton.setBackgroundColor(getResources().
                                getColor(R.color.phone_login_button_color_after));
                    }


                }
            }
        });
        cancelButton = (Button) findViewById(R.id.btnCancel);
        avatarView = (ImageView) findViewById(R.id.ivPhoneLoginAvatar);
        // The avatar tap goes through the permission check rather than opening the picker
        // directly.
        avatarView.setOnClickListener(view -> EnterUserNameActivtiy.this.checkWriteExternalStorage());
    }

    /**
     * EasyPermissions calls this method again once request 200 is fully granted, so a tap that
     * needed a permission prompt continues to the picker without another tap.
     */
    @AfterPermissionGranted(200)
    private void checkWriteExternalStorage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_EXTERNAL_STORAGE};
        // Request code 1 is the one onActivityResult matches to read the cropped image.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission
            startActivityForResult(new Intent(EnterUserNameActivtiy.this, AvatarCropActivity.class).putExtra(
                    "ACTION", "action-gallery"), 1);
        } else {
            /*
             * Request it.
             */
            EasyPermissions.requestPermissions(this, null, 200,
                    perms);
        }
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    public final void dismissLoading() {
        // Does nothing when no dialog exists yet or when the activity is already finishing.
        if (progressDialog != null && !isFinishing())
            progressDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results on lets EasyPermissions run the @AfterPermissionGranted method and the
        // granted or denied callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty, so the back button doesn't close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * For any other login type no request is made, so onProfileSynced never runs and the screen
     * stays open.
     */
    public final void syncUserProfile() {
        AuthSession session = AuthSession.INSTANCE;
        // Raw Function1, so the result is cast to Boolean before it reaches onProfileSynced.
        Function1 callback = result -> onProfileSynced((Boolean) result);
        Timber.d("syncUserProfile - " + AuthSession.loginType);
        // Only login types 3 and 4 have a profile to sync, each through its own request
        int ordinal = AuthSession.loginType.ordinal();
        if (ordinal != 3) {
            if (ordinal == 4) {
                session.refreshProfile(callback);
            }
        } else {
            session.fetchProfile(callback);
        }
    }

    /**
     * On success, runs the application's pending event handler once and clears it so it can't run
     * twice. Success or not, it posts DataChangedEvent and closes the screen. It returns null
     * because the Kotlin Function1 callback expects a Unit result.
     */
    public Unit onProfileSynced(Boolean success) {
        if (success) {
            if (SysApplication.instance.appEventHandler != null) {
                SysApplication.instance.appEventHandler.run();
                SysApplication.instance.appEventHandler = null;
            }
        }
        EventBus.getDefault().post(new DataChangedEvent());
        finish();
        return null;
    }

    public void uploadAvatar(View view) {

        // The File is built before the isUploading guard, so avatarPath is read even when the call
        // returns early.
        final File file = new File(avatarPath);
        if (isUploading) {
            Timber.d("upload - isUploading = true");
            return;
        }
        Timber.d("upload");
        if (uploadTask != null && uploadTask.isCancelled()) {
            Timber.d("fileUploadTask != null && fileUploadTask.isCancelled()");
            uploadTask.cancel(true);
        }
        try {
            // Closes any earlier dialog before the field is overwritten; otherwise the old dialog
            // would stay on screen with nothing left to dismiss it.
            dismissLoading();
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.uploading);
            progressDialog.setMessage(getString(R.string.AvatarUploadingText));
            progressDialog.setIndeterminate(false);
            // A null format hides the "current/max" text and leaves only the bar.
            progressDialog.setProgressNumberFormat(null);
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The negative button clears the flag and cancels the running task, if one was stored
            // by uploadAvatarFile.
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getString(R.string.AvatarUploadingCancel), (dialogInterface, i) -> {
                        if (EnterUserNameActivtiy.this.uploadTask != null) {
                            Timber.d("createDialog - fileUploadTask.cancel(true)");
                            isUploading = false;
                            EnterUserNameActivtiy.this.uploadTask.cancel(true);
                        }
                    });
            AppUtils.showDialogSafely(progressDialog);
            // Progress 1 against the default maximum of 100 shows at once that the upload has
            // started.
            progressDialog.setProgress(1);
            isUploading = true;

            // Only the link request starts here; the file goes with the callback for the later
            // upload step.
            ServiceFacade.getInstance().getAvatarUploadUrl(new AvatarLinkCallback(EnterUserNameActivtiy.this, file));
        } catch (final Exception e) {
            isUploading = false;
            Timber.e(e, "upload - Exception e = ");
        }
    }

    /**
     * Sends an update that carries only the new portrait URL; ProgressHideCallback receives the
     * activity.
     */
    public static void updatePortraitUrl(EnterUserNameActivtiy activty, final String portrait) {
        MembershipUpdatedUser
                user = new MembershipUpdatedUser();
        user.setPortraitUrl(portrait);
        ServiceFacade.getInstance().updateUser(user, new ProgressHideCallback(activty));

    }

    /**
     * Needs a non-empty link and an existing file, and returns with only a log line if either is
     * missing.
     */
    public static void uploadAvatarFile(EnterUserNameActivtiy activity, final File avatarFile, String mLink) {
        if (TextUtils.isEmpty(mLink)) {
            Timber.d("link is empty");
            return;
        } else if (!avatarFile.exists()) {
            Timber.d("!file.exists()");
            return;
        }
        Timber.d("file: " + avatarFile.getAbsolutePath() + ", upload to ==> " + mLink);

        // Stored on the activity so the dialog's cancel button can reach it; the listener also
        // gets the link.
        activity.uploadTask = new UploadTask(avatarFile, mLink, new UploadResultListener(activity, mLink));
        activity.uploadTask.execute();
    }

    /**
     * Clears the upload flag and progress before telling the user. A null info shows only the base
     * message; otherwise the info follows after a space.
     */
    public static void showUploadError(EnterUserNameActivtiy activity, final String info) {
        activity.isUploading = false;
        activity.dismissLoading();

        // With a null listener the OK button just closes the dialog.
        DialogInterface.OnClickListener btnListener = null;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.upload_failed_title)
                .setMessage(activity.getString(R.string.upload_failed) + (info == null ? "" : " " + info))
                .setNeutralButton(R.string.ok, btnListener);
        // The dialog is skipped when the activity is finishing.
        if (!activity.isFinishing()) {
            AppUtils.showDialogSafely(builder.create());
        }


    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A denial does nothing, so the avatar stays unchanged.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    public static void dismissLoadingFor(EnterUserNameActivtiy activity) {
        activity.dismissLoading();
    }

    public void pickAvatarImage(View view) {
        checkWriteExternalStorage();
    }

    public void onSyncClick(View view) {
        syncUserProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Turns false only when the image can't be saved to MediaStore. A missing path or an
        // undecodable file leaves it true, so continue is still rewired to upload.
        boolean visible = true;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            avatarPath = data.getStringExtra("image-path");
            ImageView view = avatarView;
            if (avatarPath != null) {
                Timber.d("showCroppedImage");
                Bitmap selectedImage = BitmapFactory.decodeFile(avatarPath);
                if (selectedImage != null) {
                    Timber.d("getImageUri");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // insertImage copies the bitmap into the shared media store and returns its
                    // content URI as a string, or null on failure; Glide then loads that URI with
                    // a circular crop.
                    String path =
                            MediaStore.Images.Media.insertImage(getContentResolver(), selectedImage, "Title", null);
                    Uri uri = path == null ? null : Uri.parse(path);
                    if (uri == null) {
                        visible = false;
                    } else {
                        Glide.with(EnterUserNameActivtiy.this)
                                .load(String.valueOf(uri))
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(view);
                        // Clears the avatar's click listener, so the image can't be picked again
                        // after a successful crop.
                        view.setOnClickListener(null);
                    }
                } else {
                    view.setOnClickListener(null);
                }
            }
            // From now on continue starts the avatar upload instead of sending the name, and
            // cancel is hidden.
            if (visible) {
                continueButton.setText(R.string.Continue);
                continueButton.setOnClickListener(this::uploadAvatar);
                cancelButton.setVisibility(View.GONE);
            }
        }
    }
}
