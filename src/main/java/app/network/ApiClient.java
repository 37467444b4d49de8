/*
 * Builds the app's server calls on the service from EscapeXService.getService(). The forum paths
 * join EnvManager.getApiBaseUrl(), "/dalbevia/v1/forums/", SysApplication.shortPackName and the
 * post id. Each asynchronous call is enqueued with a callback object that hands the response on to
 * the given Callback2. deletePost works differently: its form fields and the reply pass through
 * AppUtils.encryptDes and AppUtils.decryptDes, and it blocks on execute().
 */
package app.network;

import java.io.File;
import java.util.HashMap;

import app.api.Callback2;
import app.api.ServiceFacade;
import app.boost.UserAccountManager;
import app.common.util.AppUtils;
import app.env.EnvManager;
import app.feed.DeleteDalbeViaCommentsCallback;
import app.feed.DownloadCallback;
import app.feed.MessageCallback;
import app.feed.TranslateCallback;
import mobi.quarador.music.escapexAPI.EscapeXService;
import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

/**
 * Raw requests made through the legacy client.
 */
public final class ApiClient {
    /**
     * GETs a JSON address; the callback gets its "data" object. A 401 renews the ticket and asks
     * again.
     */
    public static void httpGet(String url, Callback2 callback) {
        EscapeXService.getService().translate(url).enqueue(new TranslateCallback(url, callback));
    }

    /**
     * Fetches the server translation of a fan post.
     */
    public static void translatePost(long postId, Callback2 callback) {
        // For example, postId 42 gives base + "/dalbevia/v1/forums/" + shortPackName +
        // "/posts/42/translation", which is then fetched like any httpGet address.
        httpGet(EnvManager.getApiBaseUrl() + "/dalbevia/v1/forums/" + SysApplication.shortPackName
                + "/posts/" + postId + "/translation", callback);
    }

    /**
     * Deletes all comments of a fan post.
     */
    public static void deleteComments(long postId, Callback2 callback) {
        // Uses the same post path as translatePost but ends in "/comments"; the callback object
        // also gets postId.
        EscapeXService.getService().deleteDalbeViaCommentMessage(EnvManager.getApiBaseUrl() + "/dalbevia/v1/forums/"
                + SysApplication.shortPackName + "/posts/" + postId + "/comments")
                .enqueue(new DeleteDalbeViaCommentsCallback(postId, callback));
    }

    /**
     * Downloads the address into the file; the callback gets true once it is written.
     */
    public static void downloadFile(String url, File file, Callback2 callback) {
        EscapeXService.getService().downloadFile(url).enqueue(new DownloadCallback(file, url, callback));
    }

    /**
     * Deletes a feed post and hands the decoded answer, or null on failure, to the callback. Runs
     * on the calling thread.
     */
    public static void deletePost(long postId, MessageCallback callback) {
        // Both the keys and the values of the form go through AppUtils.encryptDes.
        HashMap<String, String> params = new HashMap<>();
        String result = null;
        try {
            params.put(AppUtils.encryptDes("account"), AppUtils.encryptDes(UserAccountManager.instance.getUserAccount()));
            params.put(AppUtils.encryptDes("packagename"), AppUtils.encryptDes(ServiceFacade.getInstance().getConvertPackageName()));
            params.put(AppUtils.encryptDes("notzz_id"), AppUtils.encryptDes(String.valueOf(postId)));
            // execute() blocks until the server answers, so on Android this must not run on the
            // main thread; an absent body leaves result null.
            String body = EscapeXService.getService().feedDelete(SysApplication.instance.getAppPackageName(), params).execute().body();
            result = body == null ? null : AppUtils.decryptDes(body);
        } catch (Exception e) {
            Timber.e(e, "feedDelete - ex: ");
        }
        // A null callback is allowed; the delete is then sent and its answer dropped.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
