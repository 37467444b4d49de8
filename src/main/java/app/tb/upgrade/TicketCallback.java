package app.tb.upgrade;

import app.api.ApiCallback;
import app.api.ServiceFacade;
import app.common.util.AppUtils;
import app.boost.UserAccountManager;

import io.swagger.client.ApiException;

import mobi.quarador.music.standard.util.reminder.SplashActivity;

import w.a.a;

public class TicketCallback implements ApiCallback {

    public final SplashActivity activity;

    public TicketCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        a.d.a("createServiceTicket - onSuccess");
        ServiceFacade.getInstance().setUserProfile(null);
        UserAccountManager.fetchUserCredit(null);
        SplashActivity.openMainActivity(activity);
    }

    @Override
    public void onError(Object error) {
        a.d.b("createServiceTicket - onError");
        if (error instanceof ApiException) {
            AppUtils.showApiException(activity, (ApiException) error);
        }
        SplashActivity.openMainActivity(activity);
    }
}
