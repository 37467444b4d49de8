/*
 * Receives the outcome of creating a service ticket for a SplashActivity. Success logs, refreshes
 * the user profile and credit without callbacks, syncs channels for the stored user id and artist
 * flag, then opens the tutorial or main screen. Failure logs, shows the error when it is an
 * ApiException, and still opens the main activity, so the user moves on either way.
 */
package app.tb.upgrade;

import app.api.Callback2;
import app.api.ServiceFacade;
import app.common.util.AppUtils;
import app.boost.UserAccountManager;
import app.boost.UserPrefs;

import io.swagger.client.ApiException;

import mobi.quarador.music.standard.util.reminder.SplashActivity;
import timber.log.Timber;

public class TicketCallback implements Callback2 {

    public final SplashActivity activity;

    public TicketCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Timber.d("createServiceTicket - onSuccess");
        ServiceFacade.getInstance().getUserProfile(null);
        UserAccountManager.fetchUserCredit(null);
        AppUtils.syncChannels(UserPrefs.getUserId(), UserPrefs.isArtist());
        SplashActivity.openTutorialOrMain(activity);
    }

    @Override
    public void onError(Object error) {
        Timber.e("createServiceTicket - onError");
        if (error instanceof ApiException) {
            AppUtils.showApiException(activity, (ApiException) error);
        }
        SplashActivity.openMainActivity(activity);
    }
}
