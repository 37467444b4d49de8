/*
 * Runs an Android service that uploads a media post to a fan feed. Each start builds a new
 * UploadData record, or looks one up for a retry, and logs an analytics event. It then starts a
 * starter or resumer runnable on a new thread. The companion functions take the service and the
 * record, so each stage can be driven from outside: uploadResource asks for an upload target,
 * createPost turns the returned link into a post request and sends it, and the report and mark
 * functions change the record's state. The record is shared with the application's
 * downloadHandler, and a status of CANCEL stops further saves and the post request.
 */
package mobi.quarador.music.standard.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.widget.Toast

import app.api.ServiceFacade
import app.feed.AttachmentType
import app.events.EventType
import app.events.NotifyItemChangedEvent
import app.feed.upload.DalbeViaCompleteCallback
import app.feed.upload.DalbeViaPresignedCallback
import app.feed.upload.DalbeViaUploadResumer
import app.feed.upload.DalbeViaUploadStarter
import app.upload.UploadData
import app.boost.ToastUtils
import app.cooldown.CoolDownManager
import app.lorvelix.tagging.MentionUtil

import app.analytics.EventParams
import app.analytics.UploadStatus

import quarador.android.a826urvashirautela.R

import io.swagger.client.ApiException
import io.swagger.client.dalbevia.model.DalbeViaContentRequest
import io.swagger.client.multimedia.model.ResourceUploadingRequest

import mobi.quarador.music.standard.application.SysApplication
import mobi.quarador.music.standard.architecture.room.UploadDataDB
import mobi.quarador.music.standard.util.regioncheck.RegionCheckUtil
import timber.log.Timber
import org.greenrobot.eventbus.EventBus

class DalbeViaUploadService : Service() {

    // Writes the upload's current state to the local database.
    private class UploadRunnable(private val uploadData: UploadData) : Runnable {
        /**
         * Called only on a thread that markFailed starts, so this database write does not run on
         * the caller's thread.
         */
        override fun run() {
            UploadDataDB.getInstance(SysApplication.getAppContext())
                .uploadDataDao().update(uploadData)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = TODO("not implemented")

    /**
     * Picks one of two paths by the intent's action: a retry of a known upload, or a fresh upload.
     * A null intent does nothing.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        if (intent != null) {
            // A retry searches the uploads currently held by downloadHandler. If the list is null
            // or no entry has the id, the call does nothing.
            if ("retryData" == intent.action){
                val ctx = SysApplication.getInstance()
                val uploadViewModel = ctx.downloadHandler
                // A missing extra gives id 0, which then only matches an upload whose id is 0.
                val id = intent.getIntExtra("uploadId", 0)
                val uploadData = uploadViewModel.uploads.getValue()?.find {
                    it.id == id
                }
                if (uploadData != null){
                    uploadData.postCreationStatus = UploadData.PostCreationStatus.PROCESS
                    uploadData.canCancel  = true
                    // Progress 3 marks the upload as started. The status is PROCESS, so
                    // updateProgress also saves the record to downloadHandler.
                    updateProgress(uploadData, 3)
                    val sp = EventParams()
                            .setMediaInfo(uploadData.uploadPostDetail)
                    sp.setStatus(UploadStatus.retry)
                    ctx.analyticsObservable.trackEventWithParams("FanPreviewPostStatus", sp)
                    Thread(DalbeViaUploadResumer(this,uploadData)).start()
                }
            }else
            {
                val uploadData = UploadData()
                uploadData.postCreationStatus = UploadData.PostCreationStatus.PROCESS
                // A fresh upload needs the serializable "uploadData" extra. If it is missing or
                // has another type, this cast throws.
                uploadData.uploadPostDetail = intent.getSerializableExtra("uploadData") as UploadData.UploadPostDetail
                uploadData.canCancel = true
                uploadData.isFeed = false

                // Uses the caller's id when one is supplied, so the record can match an existing
                // entry. Otherwise a new id is generated.
                uploadData.id = if (intent.hasExtra("uploadId")) intent.getIntExtra(
                    "uploadId",
                    0
                ) else ToastUtils.generateUploadId(baseContext)
                updateProgress(uploadData, 3)
                val ctx = SysApplication.getInstance()
                val sp = EventParams()
                    .setMediaInfo(uploadData.uploadPostDetail)
                sp.setStatus(UploadStatus.upload)
                ctx.analyticsObservable.trackEventWithParams("FanPreviewPostStatus", sp)
                Thread(DalbeViaUploadStarter(this,uploadData)).start()
            }
        }
        // With START_NOT_STICKY the system does not restart the service after killing it, so an
        // upload on its worker thread is not resumed automatically.
        return Service.START_NOT_STICKY
    }

    /**
     * Logs the failure with its code and message, then marks the record FAIL. canCancel stays true
     * so the entry can still be removed. The record is written to the database on a separate
     * thread and is also saved to downloadHandler.
     */
    fun markFailed(uploadData: UploadData, code: Int, msg: String) {
        val status = EventParams()
            .setMediaInfo(uploadData.uploadPostDetail)
        status.setStatus(UploadStatus.fail)
        status.setErrorCode(code)
        status.setErrorMsg(msg)
        val ctx = SysApplication.getInstance()
        ctx.analyticsObservable
            .trackEventWithParams("FanPreviewPostStatus", status)
        uploadData.postCreationStatus = UploadData.PostCreationStatus.FAIL
        uploadData.canCancel = true
        Thread(UploadRunnable(uploadData)).start()
        ctx.downloadHandler.saveUpload(uploadData)
    }

    /**
     * Above 90 during PROCESS, cancelling is turned off. For example, 91 sets canCancel to false,
     * while 90 leaves it unchanged. A cancelled record is never saved again, so later progress
     * reports cannot bring it back.
     */
    fun updateProgress(uploadData: UploadData, progress: Int) {
        uploadData.process = progress
        if (progress > 90 && uploadData.postCreationStatus == UploadData.PostCreationStatus.PROCESS) {
            uploadData.canCancel = false
        }
        if (uploadData.postCreationStatus != UploadData.PostCreationStatus.CANCEL) {
            SysApplication.getInstance().downloadHandler.saveUpload(uploadData)
        }
    }

    companion object {

        @JvmStatic
        fun reportFailure(
            uploadService: DalbeViaUploadService,
            uploadData: UploadData,
            code: Int,
            msg: String
        ) {
            uploadService.markFailed(uploadData, code, msg)
        }

        @JvmStatic
        fun reportException(
            uploadService: DalbeViaUploadService,
            uploadData: UploadData,
            exception: Exception?
        ) {
            // Only an ApiException carries a server code. Any other exception, or null, gives -1,
            // and a null exception or message gives an empty message.
            val code = if (exception is ApiException) {
                exception.code
            } else {
                -1
            }
            val msg = exception?.message ?: ""
            uploadService.markFailed(uploadData, code, msg)
        }

        /**
         * Sets progress to 100 and stores the current time with CoolDownManager. It removes the
         * entry through cancelUpload, posts createPostSuccess on the EventBus and shows a short
         * toast.
         */
        @JvmStatic
        fun markSuccess(uploadService: DalbeViaUploadService, uploadData: UploadData) {
            val ctx = SysApplication.getInstance()
            val status = EventParams()
                .setMediaInfo(uploadData.uploadPostDetail)
            status.setStatus(UploadStatus.success)
            ctx.analyticsObservable.trackEventWithParams("FanPreviewPostStatus", status)
            CoolDownManager.getInstance().storeDalbeViaUploads(System.currentTimeMillis())
            uploadData.postCreationStatus = UploadData.PostCreationStatus.SUCCESS
            uploadData.process = 100
            ctx.downloadHandler.cancelUpload(uploadData)
            EventBus.getDefault()
                .post(
                    NotifyItemChangedEvent(
                        EventType.createPostSuccess
                    )
                )
            ToastUtils.makeText(ctx, R.string.UpdatedSuccessFully, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun uploadResource(uploadService: DalbeViaUploadService, uploadData: UploadData) {
            Timber.d("getUploadPath()")
            // The region is sent with the request along with the resource type. Any post type
            // other than PHOTO is requested as VIDEO.
            val region = RegionCheckUtil.getRegion()
            ServiceFacade.getInstance().uploadResource(
                ResourceUploadingRequest.ResourceAssociationTypeEnum.FAN_FEED,
                if (uploadData.uploadPostDetail.postType === AttachmentType.PHOTO) {
                    ResourceUploadingRequest.ResourceTypeEnum.PHOTO
                } else {
                    ResourceUploadingRequest.ResourceTypeEnum.VIDEO
                },
                region,
                DalbeViaPresignedCallback(uploadService, uploadData)
            )
        }

        /**
         * Skips everything when the record is already cancelled. Otherwise it saves the record,
         * builds type-specific metadata from the media path and the upload link, and sends the
         * post with a completion callback.
         */
        @JvmStatic
        fun createPost(uploadService: DalbeViaUploadService, uploadData: UploadData, serverUploadLink: String) {
            Timber.d("post(), serverUploadLink = ${serverUploadLink}")
            if (uploadData.postCreationStatus != UploadData.PostCreationStatus.CANCEL) {
            SysApplication.getInstance()
                .downloadHandler.saveUpload(uploadData)
                // The extension keeps its dot: for "clip.mp4" ext is ".mp4". A path with no dot
                // gives an empty ext.
                val lastIndex = uploadData.uploadPostDetail.mediaPath.lastIndexOf(".")
                var metadata = ""
                val ext: String = if (lastIndex == -1) {
                    ""
                } else {
                    uploadData.uploadPostDetail.mediaPath.substring(lastIndex)
                }
                var uploadLink = serverUploadLink
                // strip the query part of the link
                if (uploadLink.contains("?")) {
                    // Keeps only the part before the first "?". For example, "a/b.mp4?x=1" becomes
                    // "a/b.mp4", so the stored link has no query string.
                    uploadLink = uploadLink.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                }
                Timber.d("ext = $ext")
                Timber.d("uploadLink = $uploadLink")
                if (uploadData.uploadPostDetail.postType === AttachmentType.VIDEO) {
                    // The JSON is built by string interpolation, so the values are inserted
                    // without escaping. A post type that is neither VIDEO nor PHOTO leaves
                    // metadata empty.
                    metadata = "{\"res_format\": \"$ext\",\"res_link\":\"$uploadLink\"}"
                } else if (uploadData.uploadPostDetail.postType === AttachmentType.PHOTO) {
                    metadata = "{\"photo\":\"$uploadLink\"}"
                }
                Timber.d("metadata = $metadata")
                val dalbeViaContentRequest = DalbeViaContentRequest()
                // The message goes through MentionUtil's composeComment before it is stored as the
                // article text.
                dalbeViaContentRequest.setArticle(
                    MentionUtil.getInstance().composeComment(
                        uploadData.uploadPostDetail.message
                    ).toString()
                )
                dalbeViaContentRequest.setDeeplink("string")
                dalbeViaContentRequest.setType(if (uploadData.uploadPostDetail.postType === AttachmentType.PHOTO) 3 else 1) // photo posts use feed type 3
                dalbeViaContentRequest.setMetadata(metadata)
                Timber.d("dalbeViaContentRequest = $dalbeViaContentRequest")
                // Cancellation is checked again right before sending. If the status is CANCEL at
                // this point, the request is not sent.
                if (uploadData.postCreationStatus != UploadData.PostCreationStatus.CANCEL) {
                    ServiceFacade.getInstance()
                        .createPost(DalbeViaCompleteCallback(uploadService, uploadData), dalbeViaContentRequest)
                }
            }
        }

        @JvmStatic
        fun reportProgress(uploadService: DalbeViaUploadService, uploadData: UploadData, progress: Int) {
            // Goes through updateProgress, so the over-90 cancel lock and the skip for cancelled
            // records also apply to reported progress.
            uploadService.updateProgress(uploadData, progress)
        }
    }


}
