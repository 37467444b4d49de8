/*
 * Handles the two actions of a ReminderCallback. The primary action records the
 * RedSkipDeliveryConfirmTap analytics event and reports a failed redemption to the fragment's
 * RedemptionView, while the secondary action does nothing.
 */
package app.delivery.address;

import app.boost.ReminderCallback;

import kotlin.jvm.internal.Intrinsics;

import mobi.quarador.music.standard.application.SysApplication;

public final class DeliveryConfirmCallback implements ReminderCallback {
    public final RedemptionAddressFragment fragment;

    public DeliveryConfirmCallback(RedemptionAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimary() {
        SysApplication instance = SysApplication.instance;
        // Throws if the application instance is not set, before any event is tracked.
        Intrinsics.checkExpressionValueIsNotNull(instance, "SysApplication.getInstance()");
        instance.analyticsObservable.trackEvent("RedSkipDeliveryConfirmTap");
        RedemptionView redemptionView = this.fragment.callback;
        // If no RedemptionView is attached, only the analytics event is recorded.
        if (redemptionView != null) {
            redemptionView.onRedeemFailed();
        }
    }

    @Override
    public void onSecondary() {
    }
}
