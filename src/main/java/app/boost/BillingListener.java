/*
 * Callback contract for billing events: onError, onPurchaseFinished and onUserCancel must be
 * implemented, while the list, product, ready, restore and subscription-list callbacks default to
 * doing nothing.
 */
package app.boost;

import app.boost.BillingUtils.BillingFailure;
import app.model.PurchaseBean;

import java.util.List;

import com.android.billingclient.api.Purchase;

public abstract class BillingListener {

    public abstract void onError(BillingFailure failure, String msg);

    
    public void onListLoaded(List<? extends PurchaseBean> list) {
    }

    public void onProductLoaded(PurchaseBean bean) {
    }

    public void onReady() {
    }

    public void onRestore() {
    }

    public void onSubscriptionGetListFinished() {
    }

    public abstract void onPurchaseFinished(boolean isTest, Purchase purchase);

    public abstract void onUserCancel();

}
