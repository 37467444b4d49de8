/*
 * Runs the settings screen: autoplay and notification switches, the account row and avatar,
 * official-app icon and artist options, and an optional restore-purchase button. An avatar change
 * goes through a storage-permission check, the crop screen (request code 1), then
 * onActivityResult, which reads the image path off the main thread, opens the progress dialog at 1
 * and asks ServiceFacade for an upload URL with a SettingsExportCallback holding the file. The
 * companion's static wrappers let the external listener and callback classes reach private members
 * such as uploadAvatarToS3, runProgress and showFailResult. A DataChangedEvent from EventBus fills
 * the bar to 100 and closes it two seconds later. The isUploading flag, uploadTask and the two
 * dialogs are shared across these steps; the dialogs exist only after onCreate, and EventBus
 * registration spans onCreate to onDestroy.
 */
package mobi.quarador.music.standard

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import app.analytics.CancelFrom
import app.analytics.EventParams
import app.analytics.UploadStatus
import app.api.ServiceFacade
import app.api.LoginType2
import app.config.ConfigManager
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import app.ui.BackToSelectDbClickListener
import app.ui.CancelTaskListener
import app.ui.ChangeIconClickListener
import app.ui.HeaderActivity
import app.ui.HistoryClickListener
import app.ui.IconChangeClickListener
import app.ui.LogoutDialogListener
import app.ui.NotificationSwitchListener
import app.ui.RestoreClickListener
import app.ui.RestorePurchaseListener
import app.ui.SettingsExportCallback
import app.ui.SettingsLoginListener
import app.ui.UnhidePostListener
import app.ui.UploadFailedRunnable
import app.boost.AuthSession
import app.boost.UserPrefs
import app.account.username.UploadTask
import app.events.DataChangedEvent
import app.events.EventType
import app.events.LoginEvent
import app.upload.ClearFanUploadsTask
import app.upload.ClearFeedUploadsTask
import app.upload.UploadData
import app.common.util.AppUtils

import com.bumptech.glide.Glide

import quarador.android.a826urvashirautela.R

import kotlinx.android.synthetic.main.settings_activity.*

import mobi.quarador.music.standard.application.SysApplication
import mobi.quarador.music.standard.util.account.AvatarCropActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.jetbrains.anko.doAsync

import unnamed.AutoPlayCheckListener
import unnamed.SettingsClickListener

import java.io.File
import java.util.Timer
import kotlin.concurrent.schedule
import timber.log.Timber
import pub.devrel.easypermissions.AfterPermissionGranted

class SettingsActivity : HeaderActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Set true once a picked image starts processing and reset to false on failure or exception;
     * while it is true, onActivityResult ignores further crop results.
     */
    var isUploading = false

    /**
     * Kept so onDestroy can cancel an upload that is still running.
     */
    var uploadTask: UploadTask? = null

    /**
     * Built in onCreate; reading it earlier throws UninitializedPropertyAccessException, so the
     * companion helpers must only run after onCreate.
     */
    lateinit var uploadDialog: ProgressDialog

    /**
     * Non-cancelable loading dialog, shown and hidden through showWaitDialog2.
     */
    lateinit var waitDialog: ProgressDialog

    /**
     * EasyPermissions calls this method again once request 200 is fully granted, so after the user
     * accepts, the crop screen opens without another tap.
     */
    @AfterPermissionGranted(200)
    private fun checkWriteExternalStorage() {
        // Both storage permissions must be held; the request code 200 has to match the annotation
        // above for the automatic re-run.
        val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(this, *PERMISSIONS)) {
            val intent = Intent(this, AvatarCropActivity::class.java)
                    .putExtra("ACTION", "action-gallery")
            // Request code 1 is the only one onActivityResult acts on.
            startActivityForResult(intent, 1)
        } else {
            EasyPermissions.requestPermissions(PermissionRequest.Builder(this, 200, *PERMISSIONS).build())
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Only grants for request code 100 are tracked; grants for 200 from
        // checkWriteExternalStorage are handled by the annotation, not here.
        if (requestCode == 100) {
            SysApplication.getInstance().analyticsObservable.trackEventWithParams("SettingPermissionGrant", EventParams().apply { setProperty("state", false) })
        }
    }

    /**
     * A denial takes no action, so the avatar flow simply stops.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    /**
     * Hides the upload dialog and reports the failure on the main thread.

     * @param message Failure cause
     */
    private fun showFailResult(message: String) {
        // The flag is cleared first so the user can pick another image; the failure runnable is
        // posted to the main looper because this can be reached from a background callback.
        Timber.d("showFailResult(failCauseMessage = $message)")

        isUploading = false
        dismissUploadDialog()
        Handler(Looper.getMainLooper()).post(UploadFailedRunnable(this, message))
    }

    /**
     * Uploads the cropped avatar file to the given upload URL.
     */
    private fun uploadAvatarToS3(file: File, name: String) {
        // An empty name or a missing file returns without starting a task and leaves isUploading
        // and the dialog as they are.
        if (TextUtils.isEmpty(name) || !file.exists()) {
            Timber.d("uploadAvatarToS3 - return")
            return
        }

        Timber.d("uploadAvatarToS3")

        // The listener gets the activity and the same name; the task is stored after execute so
        // onDestroy can cancel it.
        val task = UploadTask(file, name, SettingsLoginListener(this, name))
        task.execute()
        uploadTask = task
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        Timber.d("onActivityResult")
        // Only results from the crop launch (code 1) with RESULT_OK (-1) continue; cancels and
        // other requests are ignored.
        if (requestCode != 1 || resultCode != -1) {
            return
        }

        Timber.d("onActivityResult - isUploading = $isUploading")
        // When the data is not uploaded, continue to upload the processing.
        if (!isUploading) {
            // The work runs on a background thread; updateProgress is still safe because
            // runProgress switches to the UI thread.
            doAsync {
                // photoPath is null when the intent or its extra is missing; File(null) then
                // throws, which lands in the catch below and resets the flag.
                val photoPath = intent?.let { it.getStringExtra("image-path") }
                Timber.d("onActivityResult - photoPath = $photoPath")
                try {
                    Timber.d("onActivityResult - try")
                    // Progress 1 is the value runProgress treats as the start, so this call opens
                    // the upload dialog.
                    updateProgress(this@SettingsActivity, 1)

                    isUploading = true

                    val file = File(photoPath)
                    ServiceFacade.getInstance().getAvatarUploadUrl(SettingsExportCallback(this@SettingsActivity, file))

                } catch (e: Exception) {
                    // allow another upload attempt
                    isUploading = false
                    Timber.e(e, "onActivityResult - catch: ")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("onCreate")

        setContentView(R.layout.settings_activity)

        Timber.d("renderFrameView()")
        // Draws the shared background bitmap into the root layout.
        SysApplication.getInstance().setBackgroundBitmap(llSettings)

        bindHeader(R.string.menu_settings, false)

        // Autoplay music switch
        Timber.d("""switchPlayOnStart = ${SysApplication.playMusicOnStart}""")
        // The stored state is set before the listener is attached, so the initial check does not
        // fire the listener.
        autoplayMusicKey.isChecked = SysApplication.playMusicOnStart
        autoplayMusicKey.setOnCheckedChangeListener(AutoPlayCheckListener.musicListener)

        // Autoplay video switch
        Timber.d("""switchVideoPlayOnStart = ${SysApplication.playVideoOnStart}""")
        autoplayVideoKey.isChecked = SysApplication.playVideoOnStart
        autoplayVideoKey.setOnCheckedChangeListener(AutoPlayCheckListener.videoListener)

        if (SysApplication.getInstance().isOfficialApp) {
            Timber.d("""renderOaView() - isOa = ${SysApplication.getInstance().isOfficialApp}""")

            // A positive resource id means an app icon is configured; the card appears if either
            // the icon or the artist switch is enabled.
            val iconResId = ConfigManager.getIconResourceId()
            if (iconResId > 0 || ConfigManager.config.officialApp.isSwitchCelebs) {
                cvOa.visibility = View.VISIBLE

                // Support for changing the app icon.
                if (iconResId > 0) {
                    tvOaIconChange.visibility = View.VISIBLE

                    val prefix = ConfigManager.getForumIdPrefix()
                    tvOaIconChange.setOnClickListener(IconChangeClickListener(this, prefix, iconResId))
                }

                // Support for changing the artist.
                if (ConfigManager.config.officialApp.isSwitchCelebs) {
                    tvOaArtistChange.visibility = View.VISIBLE

                    tvOaArtistChange.setOnClickListener(BackToSelectDbClickListener(this))
                }

                // Adjust the top margin of the "Change Artist" button when both buttons are displayed.
                if (iconResId > 0 && ConfigManager.config.officialApp.isSwitchCelebs) {
                    // Only when both buttons are visible is the artist button's top margin set to
                    // 1dp.
                    val lp = tvOaArtistChange.layoutParams as LinearLayout.LayoutParams
                    lp.topMargin = SysApplication.getInstance().convertDpToPx(1)
                    tvOaArtistChange.layoutParams = lp
                }
            }
        }

        Timber.d("renderAccountView()")

        // One listener class serves three rows; its first argument tells the rows apart.
        logInOutKey.setOnClickListener(SettingsClickListener(0, this))
        showHiddenPostsKey.setOnClickListener(SettingsClickListener(1, this))

        // The card-management row is hidden though it keeps a listener, and the purchase card is
        // hidden outright.
        rlCardManagement.visibility = View.GONE
        rlCardManagement.setOnClickListener(SettingsClickListener(2, this))
        cvPurchase.visibility = View.GONE
        rlHistory.setOnClickListener(HistoryClickListener(this))

        Timber.d("renderNotificationView()")

        Timber.d("""switchAllNotification = ${SysApplication.allNotificationsEnabled}""")
        // As with the autoplay switches, the state is set before the listener so the initial value
        // is not reported as a change.
        genericSettingsKey.isChecked = SysApplication.allNotificationsEnabled
        genericSettingsKey.setOnCheckedChangeListener(NotificationSwitchListener.INSTANCE)

        Timber.d("initUploadDialog()")

        // Horizontal, determinate dialog with the default maximum of 100, so runProgress(100)
        // fills it; the empty number format hides the count text, and since it cannot be cancelled
        // by back or outside touch, only the negative button with CancelTaskListener closes it
        // from the user side.
        uploadDialog = ProgressDialog(this).apply {
            setTitle(resources.getString(R.string.uploading))
            setMessage(resources.getString(R.string.AvatarUploadingText))
            isIndeterminate = false
            setProgressNumberFormat("")
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.AvatarUploadingCancel), CancelTaskListener(this@SettingsActivity))
        }

        Timber.d("initWaitDialog()")

        // Uses the default spinner style and, like the upload dialog, cannot be dismissed by the
        // user.
        waitDialog = ProgressDialog(this).apply {
            setMessage(resources.getString(R.string.loading_content))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        // The restore button shows only when config enables the subscription button and UserPrefs
        // reports an artist; otherwise it is hidden with no listener.
        val showSubscription = ConfigManager.config.subscription.isSubscriptionButtonEnabled && UserPrefs.isArtist()
        if (!showSubscription) {
            btnRestoreBill.visibility = View.GONE
        } else {
            btnRestoreBill.setOnClickListener(RestorePurchaseListener(this))
        }

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Cancels any upload still in flight before the subscriber is removed and the activity
        // goes away.
        uploadTask?.cancel(true)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onDestroy()
    }

    /**
     * Refresh the views after a successful login.

     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // Other LoginEvent types are ignored; success refreshes avatar, music switch and login
        // label.
        if (event.type == EventType.loginSuccess) {
            renderProfileView()
            updateHideMusicPlayerView()
            updateLoginText()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated method on a full grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * When the page is resumed, update the relevant dynamic data.

     */
    override fun onResume() {
        // Login state, avatar and premium status may change while the screen is hidden, so all
        // three views are rebuilt on each resume.
        super.onResume()

        Timber.d("onResume")

        // Render avatar
        renderProfileView()
        // Update login text
        updateLoginText()
        // Update music switch visibility
        updateHideMusicPlayerView()
    }

    /**
     * Refresh the profile after it changed and finish the upload progress.

     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(dataChanged: DataChangedEvent) {
        // Runs on any DataChangedEvent, even with no upload in progress; then runProgress(100)
        // only sets the value, since only progress 1 opens the dialog.
        Timber.d("UserProfileChangedEvent")

        // Render avatar
        renderProfileView()
        // Update music switch visibility
        updateHideMusicPlayerView()

        // Indicates the progress of an upload operation.
        runProgress(100)
        // The full bar stays visible for 2000 ms; each event starts a new Timer, and the dismiss
        // runs on that Timer's thread.
        Timer().schedule(2000) { dismissUploadDialog() }
    }

    /**
     * Dismiss upload Dialog

     */
    fun dismissUploadDialog() {
        Timber.d("dismissUploadDialog")

        // Skips dismissal when the dialog is already closed or the activity is finishing.
        if (uploadDialog.isShowing && !isFinishing) {
            uploadDialog.dismiss()
        }
    }

    fun updateHideMusicPlayerView() {
        Timber.d("""isHideMusicPlayer = ${SysApplication.getInstance().isPremiumUser}""")

        // Premium users lose the music autoplay switch; the stored setting itself is not changed.
        if (SysApplication.getInstance().isPremiumUser) {
            autoplayMusicKey.visibility = View.GONE
        } else {
            autoplayMusicKey.visibility = View.VISIBLE
        }
    }

    /**
     * Used to render avatar

     */
    fun renderProfileView() {
        Timber.d("renderProfileView()")

        // The remote avatar and nickname show only when both an icon URL exists and the user is
        // logged in; otherwise the default drawable is loaded by name and the nickname cleared.
        if (!TextUtils.isEmpty(UserPrefs.getIconUrl()) && UserPrefs.isLoggedIn()) {
            Glide.with(this
            ).load(UserPrefs.getIconUrl()).placeholder(R.drawable.default_avatar
            ).into(ivAvatar)
            tvUserName.text = UserPrefs.getNickName()
        } else {
            Glide.with(this
            ).load(resources.getIdentifier("default_avatar", "drawable", packageName)
            ).placeholder(R.drawable.default_avatar
            ).into(ivAvatar)
            tvUserName.text = ""
        }

        // The 33dp padding on every side is applied in both branches.
        AppUtils.setPaddingDp(ivAvatar, 33, 33, 33, 33, this@SettingsActivity)

        // Only phone and SMS logins may edit the avatar; for any other login type a logged-in tap
        // does nothing.
        val avatarEditable = when (AuthSession.getLoginType()) {
            LoginType2.TYPE_PHONE, LoginType2.TYPE_SMS -> true
            else -> false
        }

        // A logged-out tap opens login; a logged-in tap opens the picker only when editing is
        // allowed.
        ivAvatar.setOnClickListener {
            if (UserPrefs.isLoggedIn()) {
                if (avatarEditable) {
                    checkWriteExternalStorage()
                }
            } else {
                AuthSession.startLoginActivity()
            }
        }

        // The edit badge appears exactly when a tap would open the picker.
        if (UserPrefs.isLoggedIn() && avatarEditable) {
            ivEditIcon.visibility = View.VISIBLE
            AppUtils.setPaddingDp(ivEditIcon, 33, 33, 33, 33, this@SettingsActivity)
            ivEditIcon.setOnClickListener { checkWriteExternalStorage() }
        } else {
            ivEditIcon.visibility = View.GONE
        }
    }

    /**
     * Shows the upload dialog at the start and updates its progress.
     * @param progress Upload process
     */
    fun runProgress(progress: Int) {
        Timber.d("runProgress(progress = $progress)")

        this.runOnUiThread {
            // Only progress exactly 1 opens the dialog; for example runProgress(50) on a hidden
            // dialog just sets the value and shows nothing.
            if (!uploadDialog.isShowing && 1 == progress && !isFinishing) {
                AppUtils.showDialogSafely(uploadDialog)
            }

            uploadDialog.progress = progress
        }
    }

    /**
     * Update login text

     */
    fun updateLoginText() {
        Timber.d("updateLoginText()")

        // Shows logout when logged in and login otherwise.
        logInOutKey.text = getString(if (UserPrefs.isLoggedIn()) R.string.menu_logout else R.string.menu_login)
    }

    /**
     * Displays a dialog whose buttons depend on the given message.

     * @param message Warning message
     */
    private fun showAlertDialog(message: Int) {
        Timber.d("dialog(message = $message)")
        val dialogBuilder = AlertDialog.Builder(this).setMessage(message)

        // The message resource picks the buttons; any other id shows just the message with no
        // buttons.
        when (message) {
            R.string.SettingsShowHiddenPostsDB -> {
                dialogBuilder.setNegativeButton(R.string.cancel, null)
                dialogBuilder.setPositiveButton(R.string.ok, UnhidePostListener.INSTANCE)
            }
            R.string.logout_confirm -> {
                dialogBuilder.setNegativeButton(R.string.cancel, null)
                dialogBuilder.setPositiveButton(R.string.ok, LogoutDialogListener(this))
            }
            // The restore notice has a title and a single OK that only closes the dialog.
            R.string.restore_purchase_alert_content -> {
                dialogBuilder.setTitle(R.string.restore_purchase_alert_title)
                dialogBuilder.setPositiveButton(R.string.ok, null)
            }
            R.string.OABackToSelectDBText -> {
                dialogBuilder.setTitle(R.string.OABackToSelectDBHeader)
                dialogBuilder.setNegativeButton(R.string.cancel, null)
                dialogBuilder.setPositiveButton(R.string.ok, RestoreClickListener(this))
            }
        }
        AppUtils.showDialogSafely(dialogBuilder.create())
    }

    /**
     * The static wrappers give callers outside this class access to the activity's private
     * members.
     */
    companion object {

        @JvmStatic
        fun getUploadDialog(activity: SettingsActivity): ProgressDialog {
            return activity.uploadDialog
        }

        /**
         * Cancel all pending feed and fan feed uploads.
         */
        @JvmStatic
        fun cancelPendingUploads(activity: SettingsActivity) {
            // Every cancelled upload is reported with cancel status and logout as its origin.
            val from = CancelFrom.logout
            val status = UploadStatus.cancel

            val postCreationStatus = UploadData.PostCreationStatus.CANCEL
            val app = SysApplication.getInstance()
            // Feed uploads are marked CANCEL one by one, each logged as a CreationPostStatus
            // event, before the list is emptied.
            if (!app.notificationHandler.uploads.value.isNullOrEmpty()) {
                val feedUploadVM = app.notificationHandler
                val feedList = feedUploadVM.uploads.value
                if (feedList != null && !feedList.isEmpty()) {
                    for (data in feedList) {
                        data.postCreationStatus = postCreationStatus
                        val params = EventParams()
                        params.setUploadDetails(data.uploadPostDetail)
                        params.setStatus(status)
                        params.setCancelFrom(from)
                        app.analyticsObservable.trackEventWithParams("CreationPostStatus", params)
                        Timber.d("Remove feed upload item: ${data.id}")
                    }

                    (feedList as ArrayList<UploadData>).clear()
                    feedUploadVM.uploads.setValue(feedList)

                    // The stored feed uploads are then cleared on a separate thread.
                    Thread(ClearFeedUploadsTask.INSTANCE).start()
                }
            }

            if (!app.downloadHandler.uploads.value.isNullOrEmpty()) {
                val fanUploadVM = app.downloadHandler
                val fanList = fanUploadVM.uploads.value
                if (fanList != null && !fanList.isEmpty()) {
                    for (data in fanList) {
                        data.postCreationStatus = postCreationStatus
                        // Fan uploads use setMediaInfo and a FanPreviewPostStatus event instead of
                        // the feed's upload details and event name.
                        val params = EventParams().setMediaInfo(data.uploadPostDetail)
                        params.setStatus(status)
                        params.setCancelFrom(from)
                        app.analyticsObservable.trackEventWithParams("FanPreviewPostStatus", params)
                        Timber.d("Remove dalbevia upload item: ${data.id}")
                    }

                    (fanList as ArrayList<UploadData>).clear()
                    fanUploadVM.uploads.setValue(fanList)
                    // Fan uploads get the same in-place clear, republish and background cleanup as
                    // feed uploads.
                    Thread(ClearFanUploadsTask.INSTANCE).start()
                }
            }
        }

        @JvmStatic
        fun requestWriteExternalStorage(activity: SettingsActivity) {
            activity.checkWriteExternalStorage()
        }

        @JvmStatic
        fun showAlertDialog(activity: SettingsActivity, message: Int) {
            activity.showAlertDialog(message)
        }

        @JvmStatic
        fun dismissUploadDialogLater(activity: SettingsActivity) {
            // Dismisses at once; no delay is applied here.
            activity.dismissUploadDialog()
        }

        @JvmStatic
        fun updateProgress(activity: SettingsActivity, progress: Int) {
            activity.runProgress(progress)
        }

        @JvmStatic
        fun showFailResult2(activity: SettingsActivity, message: String) {
            activity.showFailResult(message)
        }

        @JvmStatic
        fun showWaitDialog2(activity: SettingsActivity, show: Boolean) {
            Timber.d("showWaitDialog(show = $show)")

            // Nothing is shown or hidden for a finishing activity.
            if (activity.isFinishing) return

            if (show) {
                AppUtils.showDialogSafely(activity.waitDialog)
            } else {
                // Hiding calls dismiss without first checking whether the dialog is showing.
                activity.waitDialog.dismiss()
            }
        }

        @JvmStatic
        fun uploadAvatarToS3(activity: SettingsActivity, file: File, name: String) {
            activity.uploadAvatarToS3(file, name)
        }

        @JvmStatic
        fun showIconChangeDialog(activity: SettingsActivity, message: Int, title: Int,
                                 iconText: String, pkg: String, cls: String) {
            // artistName is null when there is no legacy config, and it is passed on as is.
            val artistName: String? = ConfigManager.legacyConfig?.let { it.artistName }

            // The dialog's confirm action goes to ChangeIconClickListener with the icon text,
            // package and class names.
            val ad = AppUtils.createIconChangeDialog(activity, artistName, message, title, null,
                    ChangeIconClickListener(activity, iconText, pkg, cls))
            ad.show()
        }
    }

}
