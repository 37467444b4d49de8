/*
 * Shows a billing history list and the subscription details of one chosen bill, one at a time, in
 * the flMain container. pageState records which is showing, so back goes from the details to the
 * list and from the list out of the activity. onCreate sets up the layout, background and view
 * bindings, then opens the list. When a bill is picked in the list fragment, onBillItemSelected
 * passes it to the details fragment. The menu icon shows only when that bill's payment status is
 * CANCELABLE.
 */
package mobi.quarador.music.standard.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.feed.ui.BillingHistoryFragment;

import app.ui.widget.LoadingDialog;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.billing.model.BillingBill;
import io.swagger.client.billing.model.BillingBillPaymentInfo;

import mobi.quarador.music.standard.application.SysApplication;

public final class HistoryActivity extends FragmentActivity implements BillingHistoryFragment.OnBillingHistoryPageListener {


    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.ivMenu)
    public ImageView ivMenu;

    // 1 = credit history page, 2 = subscription detail page
    public int pageState;
    /**
     * Created once on first use and reused each time the list is shown again.
     */
    public BillingHistoryFragment presenter;
    public MySubscriptionFragment subscriptionFragment;
    /**
     * Shared with ProgressDismissRunnable, which clears it after dismissing.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);


        SysApplication.instance.setBackgroundBitmap(findViewById(R.id.rlMain));

        // Must run before showCreditHistory, which writes to tvTitle and ivMenu through these
        // bound fields.
        ButterKnife.bind(this);


        showCreditHistory();
    }

    @Override
    public void onBillItemSelected(BillingBill item) {
        // Set before the swap so a back press from the details page returns to the list.
        pageState = 2;
        tvTitle.setText(getString(R.string.Subscription));
        // A single details fragment is kept and reused; each selection just replaces its bill.
        if (subscriptionFragment == null) {
            subscriptionFragment = new MySubscriptionFragment();
        }
        if (subscriptionFragment != null) {
            subscriptionFragment.bill = item;
        }

        updateMenuVisibility(item);
        showFragment(subscriptionFragment);
    }

    public final void updateMenuVisibility(BillingBill item) {
        BillingBillPaymentInfo paymentInfo = item.getPaymentInfo();
        // A bill with no payment info gives a null status, which hides the menu like any status
        // other than CANCELABLE.
        BillingBillPaymentInfo.PaymentStatusEnum paymentStatus = (paymentInfo != null) ? paymentInfo.getPaymentStatus() : null;
        if (paymentStatus == BillingBillPaymentInfo.PaymentStatusEnum.CANCELABLE) {
            ivMenu.setVisibility(View.VISIBLE);
        } else {
            ivMenu.setVisibility(View.GONE);
        }
    }

    public final void showCreditHistory() {
        pageState = 1;
        tvTitle.setText(getString(R.string.credit_history));
        if (presenter == null) {
            presenter = new BillingHistoryFragment();
        }
        presenter.listenerEnabled = true;

        // The details page may have left the menu visible, so the list page always hides it.
        ivMenu.setVisibility(View.GONE);

        showFragment(presenter);
    }

    public final void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.flMain, fragment);
        // Lets the swap go through even after the activity's state is saved, at the risk that it
        // is dropped when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        switch (pageState) {
            case 1:
                finish();
                break;
            case 2:
                showCreditHistory();
                break;
            // Reached only while pageState is still 0, that is, before showCreditHistory first
            // runs.
            default:
                super.onBackPressed();
        }
    }

    private class ProgressDismissRunnable implements Runnable {
        @Override
        public void run() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // Nulling the field makes later calls no-ops until a new dialog is assigned.
                loadingDialog = null;
            }
        }
    }

    public final void dismissLoading() {
        // The dialog is touched on the UI thread, so this can be called from any thread.
        runOnUiThread(new ProgressDismissRunnable());
    }
}
