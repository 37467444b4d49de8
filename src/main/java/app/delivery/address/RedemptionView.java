/*
 * Contract between the redeem screens and their host; CheckCouponFunction calls submitBill with
 * the checked code and the returned bill request.
 */
package app.delivery.address;

import io.swagger.client.billing.model.BillingCreateBillRequest;

import mobi.quarador.music.standard.redemption.RedemptionActivity;

public interface RedemptionView {

    void showAddressStep();

    void showCodeStep();

    void onRedeemFailed();

    void onCouponChecked(RedemptionActivity.RedemptionDelivery delivery);

    void submitBill(String couponCode, BillingCreateBillRequest request);
}
