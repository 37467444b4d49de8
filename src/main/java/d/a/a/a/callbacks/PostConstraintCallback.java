package d.a.a.a.callbacks;

import android.app.Activity;

import app.api.Callback2;
import app.boost.UserAccountManager;
import app.model.FeedPostBean;
import app.common.util.AppUtils;

import io.swagger.client.ApiException;

import mobi.quarador.music.standard.application.SysApplication;

import w.a.a;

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
        a.d.a("Feed_unconstraintPost - onSuccess", new Object[0]);
        post.getConstraint().setEnabled(false);
        application.broadcastHandler.notifyPostChanged(post);
        UserAccountManager.fetchUserCredit(null);
        l.q.f params = new l.q.f();
        params.e0(post.getPostId());
        params.c(amount);
        SysApplication.instance.analytics.a("CreditPostConsume", params);
    }

    @Override
    public void onError(Object error) {
        a.d.b("Feed_unconstraintPost - onError", new Object[0]);
        UserAccountManager.fetchUserCredit(null);
        if (error instanceof ApiException) {
            AppUtils.showApiException(activity, (ApiException) error);
        }
    }
}
