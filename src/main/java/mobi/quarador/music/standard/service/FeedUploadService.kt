/*
 * Runs feed post uploads in the background and reports their state. onStartCommand either builds a
 * new UploadData from the intent or finds an earlier one by id to retry. It sets progress to 3,
 * sends an analytics event and hands the upload to a starter or resumer thread. The companion
 * functions take the service as an argument, so outside callbacks can report progress, failure or
 * success and send the final feed request. All of these change the same UploadData and push it to
 * the application's notification handler. Each step returns early once the status is CANCEL.
 */
package mobi.quarador.music.standard.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import android.widget.Toast

import app.analytics.EventParams
import app.analytics.UploadStatus

import quarador.android.a826urvashirautela.R

import io.swagger.client.multimedia.model.ResourceUploadingRequest

import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URLEncoder

import app.api.ServiceFacade
import app.common.util.AppUtils
import app.feed.AttachmentType
import app.feed.PostUploadTask
import mobi.quarador.music.standard.application.SysApplication
import app.upload.UploadData
import app.upload.UploadData.PostCreationStatus.CANCEL
import app.upload.UploadData.PostCreationStatus.FAIL
import app.upload.UploadData.PostCreationStatus.PROCESS
import app.upload.UploadData.PostCreationStatus.SUCCESS
import mobi.quarador.music.standard.architecture.room.UploadDataDB
import app.env.EnvManager
import app.events.EventType
import app.events.FeedPageEvent
import app.feed.upload.FeedUploadResultCallback
import app.feed.upload.FeedUploadResumer
import app.feed.upload.FeedUploadStarter
import app.feed.upload.VideoUploadCallback
import app.boost.ToastUtils
import app.boost.UserAccountManager
import app.lorvelix.tagging.MentionUtil
import mobi.quarador.music.standard.util.regioncheck.RegionCheckUtil

import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Service that uploads feed posts in the background.
 * Progress and status of each upload are reported to the notification view model.
 */
class FeedUploadService : Service() {
    /**
     * The companion's functions hold no state of their own. Every call passes in the service and
     * the upload, and the result is written to the upload's fields.
     */
    companion object FeedUploadHolder {

        /**
         * Starts the upload according to the post type of the upload.
         *
         * @param upload The dataset that contains the information about the upload
         */
        fun startUpload(uploadService: FeedUploadService, upload: UploadData) {
            // Dispatches on the ordinal of the post type
            when (upload.uploadPostDetail.postType.ordinal) {
                // This ordinal needs no resource upload, so it goes straight to the link
                // submission. Setting progress to 95 is above the 90 threshold in setProgress, so
                // cancelling is turned off at once.
                2 -> {
                    uploadService.setProgress(upload, 95)
                    uploadService.submitFeedLink(upload.uploadPostDetail.torbetroName, upload)
                }
                // Only AttachmentType.PHOTO is sent as a photo resource. Every other type that
                // reaches this branch is uploaded as VIDEO. FeedUploadResultCallback receives the
                // result.
                1, 3 -> {
                    val session = ServiceFacade.getInstance()
                    val postType = upload.uploadPostDetail.postType
                    session.uploadResource(
                        ResourceUploadingRequest.ResourceAssociationTypeEnum.FEED,
                        if (postType == AttachmentType.PHOTO)
                            ResourceUploadingRequest.ResourceTypeEnum.PHOTO
                        else
                            ResourceUploadingRequest.ResourceTypeEnum.VIDEO,
                        RegionCheckUtil.region,
                        FeedUploadResultCallback(uploadService, upload, postType)
                    )
                }
                else -> {
                    // Any ordinal other than 1, 2 or 3 fails at once, and the failure is tracked.
                    uploadService.markFailed(upload, true)
                }
            }
        }

        // Rebuilds the URL without its query part
        fun cleanUrl(uploadService: FeedUploadService, postVideoURL: String): String {
            val mUrl = URI(postVideoURL)
            val mPostVideoURL = URI(
            mUrl.getScheme(),
            mUrl.getAuthority(),
            mUrl.getPath(),
            null, // Ignore the query part of the input url
            mUrl.getFragment()).toString()
            return mPostVideoURL
        }

        /**
         * Marks the upload done at 100 percent and removes it from the notification handler. It
         * then posts createPostSuccess on the EventBus so feed screens can react, and shows a
         * toast.
         */
        fun onUploadSuccess(uploadService: FeedUploadService, upload: UploadData) {
            upload.postCreationStatus = SUCCESS
            upload.process = 100
            SysApplication.getInstance().notificationHandler.cancelUpload(upload)
            EventBus.getDefault().post(FeedPageEvent(
            EventType.createPostSuccess
            ))
            ToastUtils.makeText(SysApplication.getInstance(),
            R.string.UpdatedSuccessFully, Toast.LENGTH_SHORT).show()
        }

        fun updateProgress(uploadService: FeedUploadService, upload: UploadData, precent: Int) {
            uploadService.setProgress(upload, precent)
        }

        fun onUploadFailed(uploadService: FeedUploadService, upload: UploadData) {
            uploadService.markFailed(upload, true)
        }

        /**
         * Passing false sets FAIL without sending the analytics event, as the link-upload error
         * path does.
         */
        fun failUpload(uploadService: FeedUploadService, upload: UploadData, isTrackFail : Boolean) {
            uploadService.markFailed(upload, isTrackFail)
        }

        fun sendFeedRequest(uploadService:FeedUploadService, data : String, upload: UploadData) {
            // CANCEL is checked here and again just before enqueueing, so a cancel that lands
            // while the request is being built still stops it from being sent.
            if (upload.postCreationStatus === CANCEL) {
                return
            }
            try {
                val postDetail: UploadData.UploadPostDetail = upload.uploadPostDetail

                // Friends-only permission ("2") is sent as "1"
                val permission: String = if (postDetail.feedPermission == "2") "1" else postDetail.feedPermission
                val formBodyBuilder: FormBody.Builder = FormBody.Builder()

                // Every form value is passed through encryptDes. Header values use
                // encodeEncrypted, and header keys are URL-encoded by encodeKey.
                formBodyBuilder.add("res", AppUtils.encryptDes(data))
                formBodyBuilder.add("feed_permission", AppUtils.encryptDes(permission))
                // Mentions in the message go through composeComment. The article field is added
                // only when the result is not empty.
                val messageEncode: String = if (TextUtils.isEmpty(postDetail.message))
                    ""
                else
                    MentionUtil.getInstance().composeComment(postDetail.message).toString()
                if (!TextUtils.isEmpty(messageEncode))
                    formBodyBuilder.add("article", AppUtils.encryptDes(messageEncode))
                if (!TextUtils.isEmpty(postDetail.deepLink))
                    formBodyBuilder.add("deep_link", AppUtils.encryptDes(postDetail.deepLink))
                // The client version header carries the app's version name
                val requestBuilder = Request.Builder()
                        .addHeader(uploadService.encodeKey("client_version"), AppUtils.encodeEncrypted("1.9464.0001"))
                        .addHeader(uploadService.encodeKey("account"), AppUtils.encodeEncrypted(UserAccountManager.getInstance().getUserAccount()))
                        .addHeader(uploadService.encodeKey("packagename"),
                                   AppUtils.encodeEncrypted(ServiceFacade.getInstance().getConvertPackageName()))
                        .addHeader(uploadService.encodeKey("store_package_name"),
                                   AppUtils.encodeEncrypted(SysApplication.getInstance().getAppPackageName()))
                        .url(EnvManager.getLegacyDomain() + "/feed/video")
                        .method("POST", formBodyBuilder.build())
                val request: Request = requestBuilder.build()

                // enqueue runs the call asynchronously, and VideoUploadCallback handles the
                // response. This function returns before the server answers.
                val completedCall : Call =
SysApplication.getInstance().getRetrofitOkHttp("").newCall(request)

                if (upload.postCreationStatus === CANCEL) {
                    return  }

                completedCall.enqueue(VideoUploadCallback(uploadService, upload, postDetail))
            } catch (ex: Exception) {
                // Any exception while building the request, such as an encryption error, marks the
                // upload failed with tracking, not crashing the service.
                uploadService.markFailed(upload, true)
            }
        }
    }

    /**
     * Uploads the post with the given server link through a [PostUploadTask].
     *
     * @param articleURL Server link of the uploaded post
     * @param upload     The upload object this link belongs to
     */
    fun submitFeedLink(articleURL: String, upload: UploadData) {
        if (upload.postCreationStatus === CANCEL)
            return

        Timber.d("serverUploadLink = $articleURL")
        // An empty link is a tracked failure and no PostUploadTask is started.
        if (TextUtils.isEmpty(articleURL)) {
            markFailed(upload, true)
            return
        }
        PostUploadTask(upload, object : PostUploadTask.PostUploadListener {
            override fun onProgress(progress: Int) {
                updateProgress(this@FeedUploadService, upload, progress)
            }

            // A non-empty server message is shown to the user. The failure is recorded without
            // analytics.
            override fun onError(errorMessage: String) {
                if (!TextUtils.isEmpty(errorMessage))
                    ToastUtils.makeText(baseContext, errorMessage, Toast.LENGTH_SHORT).show()
                failUpload(this@FeedUploadService, upload, false)
            }

            override fun onComplete() {
                onUploadSuccess(this@FeedUploadService, upload)
            }

            override fun onCancel() {
            }

        }).execute(articleURL)
    }

    /**
     * URL-encodes a header key
     *
     * @param key Header key
     *
     * @return Encoded header key, or the key itself if encoding fails
     */
    fun encodeKey(key: String) : String {
        // Example: "client_version" comes back unchanged, because letters and underscores are not
        // escaped. A key like "a b" would become "a+b".
        val encodedKey : String
        try {
            encodedKey = URLEncoder.encode(key, "UTF-8")
        }
        catch (ex : UnsupportedEncodingException) {
            Timber.e("getHeaderKey - UnsupportedEncodingException: $ex")
            return key
        }

        return encodedKey
    }

    fun setProgress(upload: UploadData, precentage: Int) {
        upload.process = precentage

        // Above 90 percent a running upload can no longer be cancelled. Once set to false here,
        // canCancel stays false until markFailed or a retry sets it back to true.
        if (precentage > 90 && upload.postCreationStatus === PROCESS)
            upload.canCancel = false

        // A cancelled upload is not saved again, so late progress reports cannot bring it back
        // into the notification list.
        if (upload.postCreationStatus !== CANCEL) {
            SysApplication.getInstance().notificationHandler.saveUpload(upload)
        }
    }

    fun markFailed(upload: UploadData, isTrack: Boolean) {
        if (isTrack){
            val mEventParams: EventParams = EventParams()
            mEventParams.setUploadDetails(upload.uploadPostDetail)
            mEventParams.setStatus(UploadStatus.fail)
            SysApplication.getInstance().analyticsObservable.trackEventWithParams("CreationPostStatus",mEventParams);
        }
        // canCancel goes back to true so the failed entry can be dismissed or retried.
        upload.postCreationStatus = FAIL
        upload.canCancel = true
        // The database update runs on a new thread so the caller is not blocked. The in-memory
        // notification state is updated right away.
        Thread(SaveUploadTask(upload)).start()
        SysApplication.getInstance().notificationHandler.saveUpload(upload)
    }

    /**
     * Runnable that updates the upload in the database
     */
    class SaveUploadTask(private val upload : UploadData) : Runnable {
        /**
         * Writes the current field values of the shared UploadData object, so changes made before
         * the thread runs are included.
         */
        override fun run() {
            UploadDataDB.getInstance(SysApplication.getAppContext()).uploadDataDao().update(upload)
                     }
    }
    override fun onBind(intent: Intent?): IBinder? {
        TODO("not implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        var upload: UploadData? = null

        // A null intent does nothing. START_NOT_STICKY below means the system will not restart the
        // service with one.
        if (intent != null) {

            // For a retry, the upload is looked up by id in the notification handler's current
            // list. If no entry matches, nothing is resumed and no event is sent.
            if ("retryData" == intent?.action) {
                                val idFail : Int = intent?.getIntExtra("uploadId", 0)!!
                val uploads: List<UploadData>? = SysApplication.getInstance().notificationHandler.uploads.value
                if (uploads != null) {
                    for (u in uploads) {
                        if (u.id == idFail) {
                            upload = u
                            break
                        }
                    }
                }
                // The found entry is reset to PROCESS with cancelling allowed. It restarts at 3
                // percent and is continued by FeedUploadResumer, not started fresh.
                if (upload != null) {
                    upload.postCreationStatus = PROCESS
                    upload.canCancel = true
                    setProgress(upload, 3)

                    val mEventParams: EventParams = EventParams()
                    mEventParams.setUploadDetails(upload.uploadPostDetail)
                    mEventParams.setStatus(UploadStatus.retry)
                    SysApplication.getInstance().analyticsObservable.trackEventWithParams("CreationPostStatus",mEventParams);

                    Thread(FeedUploadResumer(this, upload)).start()
                }
            } else {
                // A new upload takes its post details from the "updateData" extra. Its id comes
                // from the "uploadId" extra if present, otherwise a new one is generated.
                upload = UploadData()
                upload.postCreationStatus = PROCESS
                upload.uploadPostDetail = intent?.getSerializableExtra("updateData") as UploadData.UploadPostDetail
                upload.canCancel = true
                upload.isFeed = true
                upload.id = if (intent.hasExtra("uploadId"))
                    intent.getIntExtra("uploadId", 0)
                else
                    ToastUtils.generateUploadId(baseContext)

                setProgress(upload, 3)

                val mEventParams: EventParams = EventParams()
                mEventParams.setUploadDetails(upload.uploadPostDetail)
                mEventParams.setStatus(UploadStatus.upload)
                SysApplication.getInstance().analyticsObservable.trackEventWithParams("CreationPostStatus",mEventParams);

                Thread(FeedUploadStarter(this, upload!!)).start()
            }
        }
        // The service is not recreated after being killed, so unfinished uploads must be resumed
        // through the retry action.
        return Service.START_NOT_STICKY
    }
}
