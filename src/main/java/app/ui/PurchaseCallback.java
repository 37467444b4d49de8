/*
 * Closes PurchaseFragment's progress dialog when the credit fetch after a purchase reports back,
 * whether it succeeded or failed.
 */
package app.ui;

import app.common.callback.CompletionCallback;

public class PurchaseCallback implements CompletionCallback {
    public final PurchaseFragment purchaseFragment;

    public PurchaseCallback(PurchaseFragment purchaseFragment) {
        this.purchaseFragment = purchaseFragment;
    }

    @Override
    public void onSuccess() {
        // dismissProgressDialog does nothing when no dialog is open.
        PurchaseFragment.dismissProgressDialog(this.purchaseFragment);
    }

    @Override
    public void onFailure() {
        PurchaseFragment.dismissProgressDialog(this.purchaseFragment);
    }

}
