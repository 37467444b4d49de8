/*
 * Handles the done and cancel outcomes on the GoDeals subscribe screen. Done records the choice in
 * analytics and then opens the configured voucher link with a VIEW intent. Cancel only records the
 * choice. Both paths tag the params with a "gojek" property before tracking under the given event
 * name.
 */
package app.subscribe;

import android.content.Intent;
import android.net.Uri;

import app.analytics.EventParams;
import app.boost.CancelableCallback;
import app.config.ConfigManager;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.subscribe.SubscribeGoDealsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GoDealsGoJekCallback implements CancelableCallback {

    @Override
    public void onDone() {
        SysApplication application = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(application, "SysApplication.getInstance()");
        // Null params are allowed; the event is then tracked without the extra property.
        if (params != null) {
            params.setProperty("gojek", "installgojek");
        }
        // The params object belongs to the caller and is changed in place, so the property stays
        // set after this call.
        application.analyticsObservable.trackEventWithParams(goJekSource, params);
        activity.startActivity((new Intent("android.intent.action.VIEW"))
                .setData(Uri.parse(ConfigManager.config.subscriptionGoDeals.voucherLink)));
    }

    @Override
    public void onCancel() {
        SysApplication application = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(application, "SysApplication.getInstance()");
        if (params != null) {
            params.setProperty("gojek", "cancel");
        }
        application.analyticsObservable.trackEventWithParams(goJekSource, params);
    }

    public final SubscribeGoDealsActivity activity;
    public final String goJekSource;
    public final EventParams params;

    public GoDealsGoJekCallback(SubscribeGoDealsActivity activity, String goJekSource, EventParams params) {
        this.activity = activity;
        this.goJekSource = goJekSource;
        this.params = params;
    }
}
