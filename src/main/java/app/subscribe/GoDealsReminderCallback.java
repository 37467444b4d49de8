/*
 * Reacts to the two reminder actions on the GoDeals subscribe screen. The primary action starts
 * the GoDeals flow with "subscribe" params. The secondary action tracks a "later" tap and closes
 * the activity with an OK result. Both report under the same event name and differ only in their
 * action value.
 */
package app.subscribe;

import android.app.Activity;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.boost.ReminderCallback;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.subscribe.SubscribeGoDealsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GoDealsReminderCallback implements ReminderCallback {

    @Override
    public void onPrimary() {
        SubscribeGoDealsActivity event = activity;
        // New params are built for each tap, so nothing carries over between calls.
        EventParams params = new EventParams();
        params.setAction("subscribe");
        params.setProperty("Channel", AnalyticsDispatcher.appId);
        // Tracking here is left to openGoDeals, which receives the event name and params.
        SubscribeGoDealsActivity.openGoDeals(event, "GoDealsFanSubReminderItemTap", params);
    }

    @Override
    public void onSecondary() {
        SysApplication application = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(application, "SysApplication.getInstance()");
        EventParams params = new EventParams();
        params.setAction("later");
        params.setProperty("Channel", AnalyticsDispatcher.appId);
        application.analyticsObservable.trackEventWithParams("GoDealsFanSubReminderItemTap", params);
        // The result is set before finish so the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public final SubscribeGoDealsActivity activity;

    public GoDealsReminderCallback(SubscribeGoDealsActivity activity) {
        this.activity = activity;
    }
}
