/*
 * Receives the result of lifting a post's constraint for a credit amount. On success it updates
 * the local post, reselects it through the application's broadcast handler, refreshes credit and
 * records a CreditPostConsume event with the post id and amount. On error it refreshes credit and
 * shows API errors.
 */
package d.a.a.a.callbacks;

import app.analytics.EventParams;
import android.app.Activity;

import app.api.Callback2;
import app.boost.UserAccountManager;
import app.model.FeedPostBean;
import app.common.util.AppUtils;

import io.swagger.client.ApiException;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class PostConstraintCallback implements Callback2 {
    public final SysApplication application;
    public final FeedPostBean post;
    public final int amount;
    public final Activity activity;

    public PostConstraintCallback(SysApplication application, FeedPostBean post, int amount, Activity activity) {
        this.application = application;
        this.post = post;
        this.amount = amount;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Timber.d("Feed_unconstraintPost - onSuccess", new Object[0]);
        // The local bean is changed first, so the selectPost call below publishes the post with
        // its constraint already disabled.
        post.getConstraint().setEnabled(false);
        application.broadcastHandler.selectPost(post);
        UserAccountManager.fetchUserCredit(null);
        EventParams params = new EventParams();
        params.setPostId(post.getPostId());
        params.setAmount(amount);
        SysApplication.instance.analyticsObservable.trackEventWithParams("CreditPostConsume", params);
    }

    @Override
    public void onError(Object error) {
        Timber.e("Feed_unconstraintPost - onError", new Object[0]);
        // Credit is refetched here too, so both outcomes end with a fresh balance request, while
        // errors that are not ApiException are only logged.
        UserAccountManager.fetchUserCredit(null);
        if (error instanceof ApiException) {
            AppUtils.showApiException(activity, (ApiException) error);
        }
    }
}
