/*
 * Holds a lazily created shared instance and a single static completion callback for credit
 * refreshes. fetchUserCredit registers the callback, asks the billing service for the credit, and
 * on a reply writes the balance into the app's activity tracker as hearts. notifyResult then hands
 * the outcome to the registered callback exactly once. The account name and the profile are both
 * read through ServiceFacade rather than stored here.
 */
package app.boost;

import android.content.Context;

import app.api.BillingApi;
import app.api.Callback2;
import app.api.ServiceFacade;
import app.common.callback.CompletionCallback;

import io.swagger.client.billing.model.BillingGetUserCreditResponse;

import mobi.quarador.music.standard.application.SysApplication;

import timber.log.Timber;

/**
 * The signed-in member's account: the account name the legacy server knows them by, their credit
 * balance and their profile.
 */
public class UserAccountManager {
    public static UserAccountManager instance;

    /**
     * Told when the credit refresh in progress ends; cleared once told.
     */
    public static CompletionCallback callback;

    public Context context;

    /**
     * The instance is created on the first call, and the instance field is public, so it can also
     * be set or cleared from outside.
     */
    public static UserAccountManager getInstance() {
        if (instance == null) {
            instance = new UserAccountManager();
        }
        return instance;
    }

    /**
     * The account name stored at login, "" when signed out.
     */
    public String getUserAccount() {
        return ServiceFacade.getInstance().getOldAccount();
    }

    public static void setCallback(CompletionCallback completionCallback) {
        callback = completionCallback;
    }

    /**
     * Loads the member's credit from the server into the balance, then tells the callback.
     */
    public static void fetchUserCredit(CompletionCallback completionCallback) {
        // A second fetch started before the first ends replaces the waiting callback, so only the
        // latest caller is told, and it is told on whichever reply arrives first.
        setCallback(completionCallback);
        BillingApi billingService = ServiceFacade.getInstance().getBillingService();
        // The request is passed as the getUserCredit2 method reference, together with the callback
        // that handles its reply.
        billingService.create(new Callback2() {
            @Override
            public void onSuccess(Object o) {
                // A reply of another type, or one without data, is treated as a failure and the
                // balance is left as it was.
                if (o instanceof BillingGetUserCreditResponse && ((BillingGetUserCreditResponse) o).getData() != null) {
                    Long credit = ((BillingGetUserCreditResponse) o).getData().getUserCredit();
                    Timber.d("fetchUserCredit - credit: " + credit, new Object[0]);
                    // A missing credit value is stored as 0 hearts.
                    SysApplication.instance.activityTracker.setHearts(credit == null ? 0 : credit);
                    notifyResult(true);
                } else {
                    notifyResult(false);
                }
            }

            @Override
            public void onError(Object o) {
                Timber.w("fetchUserCredit - onError: " + o, new Object[0]);
                notifyResult(false);
            }
        }, billingService::getUserCredit2);
    }

    private static void notifyResult(boolean success) {
        // The field is cleared before the callback runs, so each registration is told at most
        // once. A callback that starts a new fetch from inside onSuccess keeps its new
        // registration.
        CompletionCallback pending = callback;
        callback = null;
        if (pending != null) {
            if (success) {
                pending.onSuccess();
            } else {
                pending.onFailure();
            }
        }
    }

    /**
     * Reloads the member's profile from the server; the callback gets the user.
     */
    public void syncUserProfileAsync(Callback2 profileCallback) {
        ServiceFacade.getInstance().getUserProfile(profileCallback);
    }
}
