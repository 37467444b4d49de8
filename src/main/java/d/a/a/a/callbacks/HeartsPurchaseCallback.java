/*
 * Chains a hearts purchase onto an earlier step. When that step completes, onDone starts the
 * purchase for the stored count. The result goes back to onPurchaseStatus along with the captured
 * activity and post, which may unlock the post.
 */
package d.a.a.a.callbacks;

import android.app.Activity;

import app.boost.CancelableCallback;
import app.boost.IapManager;
import app.boost.event.ResultType;
import app.model.FeedPostBean;

import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class HeartsPurchaseCallback implements CancelableCallback {
    public final SysApplication application;
    public final int heartsCount;
    public final Activity activity;
    public final FeedPostBean post;

    public HeartsPurchaseCallback(SysApplication application, int heartCount, Activity activity, FeedPostBean post) {
        this.application = application;
        this.heartsCount = heartCount;
        this.activity = activity;
        this.post = post;
    }

    @Override
    public void onDone() {
        // The lambda passes on the constructor values, so the result handler sees the same
        // activity, post and count that were captured.
        IapManager.getInstance2().purchaseHearts2(heartsCount, (status, data) -> onPurchaseStatus(activity, post, heartsCount, status, data));
    }

    @Override
    public void onCancel() {

    }

    public void onPurchaseStatus(Activity activity, FeedPostBean post, int heartsCount, ResultType status, HashMap data) {
        Timber.d("purchaseHearts - status: %s", new Object[]{status});
        // Only onSuccess and onFail reach unlockPost, and any other status is just logged.
        if (status == ResultType.onSuccess || status == ResultType.onFail) {
            SysApplication.unlockPost(application, activity, post, heartsCount);
        }
    }
}
