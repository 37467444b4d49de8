/*
 * Shows the in-app purchase product list and drives purchases through the BillingController held
 * in BillingUtils.billingListener. onCreateView registers billingListener and enables billing. The
 * product list arrives through onListLoaded, which refills the purchases list that the adapter
 * displays. A tap marks the row as purchasing, shows a connecting dialog and starts the purchase,
 * whose outcome returns through onPurchaseFinished or onError. One progressDialog field serves
 * every step: it is created only when none is open and set back to null on each dismissal.
 */
package app.ui;

import kotlin.collections.ArraysKt;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.analytics2.AnalyticsDispatcher;
import app.billing.iap.BillingController;
import app.boost.BillingListener;
import app.boost.BillingUtils;
import app.boost.FeedHelper;
import app.boost.UserAccountManager;
import app.common.util.AppUtils;
import quarador.android.a826urvashirautela.BuildConfig;
import app.model.PurchaseBean;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.List;

import com.android.billingclient.api.Purchase;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class PurchaseFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The adapter keeps this same list object as items, so refilling it here changes what the list
     * shows once notifyDataSetChanged runs.
     */
    public List<PurchaseBean> purchases = new ArrayList<PurchaseBean>();
    public PurchaseAdapter adapter;
    public Activity activity;
    /**
     * Null whenever no dialog is open; showConnectingDialog relies on this so it does not stack a
     * second dialog.
     */
    public ProgressDialog progressDialog;

    /**
     * Most outcomes dismiss the progress dialog directly. After a purchase it is dismissed through
     * PurchaseCallback, once fetchUserCredit reports back. onReady shows it again.
     */
    public BillingListener billingListener = new BillingListener() {

        @Override
        public void onProductLoaded(PurchaseBean purchaseBean) {
            Timber.d("[PurchaseFragment] billingUpdatesListener - onCreateBillFinished", new Object[0]);

            dismissProgressDialog(PurchaseFragment.this);
        }

        @Override
        public void onListLoaded(List<? extends PurchaseBean> purchases) {
            Timber.d("[PurchaseFragment] billingUpdatesListener - onGetListFinished - list: " + purchases, new Object[0]);

            dismissProgressDialog(PurchaseFragment.this);

            // The whole list is replaced, so the purchasing flags now come from the new beans.
            PurchaseFragment.this.purchases.clear();
            PurchaseFragment.this.purchases.addAll(purchases);

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPurchaseFinished(boolean testVerification, Purchase verification) {
            Timber.d("[PurchaseFragment] billingUpdatesListener - onPurchaseFinished - isTest: " + testVerification + ", purchase: " + verification, new Object[0]);

            EventParams eventParams = EventPropertyRegistry.getOrCreate("RevenueIAP");
            // A null purchase still records both events, with empty strings for the order id and
            // product id.
            eventParams.setProperty("orderId", verification != null ? verification.getOrderId() : "");

            AnalyticsDispatcher analyticsObservable = SysApplication.instance.analyticsObservable;
            EventParams params = new EventParams();
            params.setProperty("product_id", verification != null ? verification.getSku() : "");
            // Duration is the time in milliseconds since AnalyticsDispatcher.sessionEndTime.
            params.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionEndTime);
            params.setStore();
            analyticsObservable.trackEventWithParams("IAPSuccess", params);

            UserAccountManager.fetchUserCredit(new PurchaseCallback(PurchaseFragment.this));

            // The revenue report is sent only for a non-null purchase, passing the test flag
            // through.
            if (verification != null) {
                FeedHelper.sendIapRevenue(testVerification);
            }
        }

        @Override
        public void onReady() {
            Timber.d("[PurchaseFragment] billingUpdatesListener - onReadyToVerify", new Object[0]);

            showConnectingDialog();
        }

        @Override
        public void onError(BillingUtils.BillingFailure _failure, String errMsg) {
            dismissProgressDialog(PurchaseFragment.this);

            String errorCode = null;
            // The code is chosen by the failure's ordinal, so reordering BillingFailure changes
            // the codes shown. Ordinal 0 is not logged as an IAP failure. Ordinal 1 gets a code
            // only when checkInternet(true) returns true. Ordinals above 5 leave the code null.
            switch (_failure.ordinal()) {
                case 0:
                    errorCode = "EX-2001";
                    break;
                case 1:
                    logIapFailure(errMsg);
                    if (SysApplication.instance.checkInternet(true)) {
                        errorCode = "EX-2002";
                    }
                    break;
                case 2:
                    logIapFailure(errMsg);
                    errorCode = "EX-2003";
                    break;
                case 3:
                    logIapFailure(errMsg);
                    errorCode = "EX-2004";
                    break;
                case 4:
                    logIapFailure(errMsg);
                    errorCode = "EX-2005";
                    break;
                case 5:
                    logIapFailure(errMsg);
                    errorCode = "EX-2006";
                    break;
            }

            // With no code there is no dialog; onErrorMessage also shows nothing for an empty
            // message.
            if (!TextUtils.isEmpty(errorCode)) {
                onErrorMessage(errorCode, errMsg);
            }
        }

        // Logs an IAPFailure event with the raw message and the time since sessionEndTime, reusing
        // the registry's params for that name.
        public final void logIapFailure(String errMsg) {
            EventParams eventParams = EventPropertyRegistry.getOrCreate("IAPFailure");
            AnalyticsDispatcher analyticsObservable = SysApplication.instance.analyticsObservable;
            eventParams.setProperty("msg", errMsg);
            eventParams.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionEndTime);
            eventParams.setStore();
            analyticsObservable.trackEventWithParams("IAPFailure", eventParams);
        }

        @Override
        public void onUserCancel() {
            dismissProgressDialog(PurchaseFragment.this);

        }
    };

    /**
     * Shows "code: message" in an alert on SysApplication's current activity. It does so only
     * while this fragment is added and its activity is not null or finishing. Any exception while
     * building or showing the alert is logged and swallowed.
     */
    private void onErrorMessage(String errorCode, String errorMessage) {
        try {
            if (activity == null || activity.isFinishing()) return;
            if (!isAdded()) return;

            if (TextUtils.isEmpty(errorMessage)) return;

            String msg = errorCode + ": " + errorMessage;
            Timber.w("onErrorMessage - errorMsg: " + msg, new Object[0]);
            if (!TextUtils.isEmpty(errorMessage)) {
                AlertDialog.Builder builer = new AlertDialog.Builder(SysApplication.instance.currentActivity);
                builer.setMessage(msg);
                builer.setPositiveButton(R.string.ok, null);

                AlertDialog dialog = builer.create();
                dialog.show();
            }
        } catch (Exception e) {
            Timber.e(e, "onErrorMessage: ", new Object[0]);
        }
    }


    /**
     * Static so the listener and PurchaseCallback can call it with only a fragment reference.
     * Nulling the field lets a later showConnectingDialog create a fresh dialog.
     */
    public static void dismissProgressDialog(PurchaseFragment fragment) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
    }

    /**
     * Does nothing if a dialog already exists, or if the activity is null or finishing; the actual
     * show goes through AppUtils.showDialogSafely.
     */
    public final void showConnectingDialog() {
        if (progressDialog == null) {
            if (activity != null && !activity.isFinishing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getString(R.string.iap_connecting));
                AppUtils.showDialogSafely(progressDialog);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once here; the dialogs and the adapter's context use this field.
        this.activity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.purchase_fragment, container, false);

        mainLayoutInit(root);

        // The connecting dialog stays up until the product list or another billing result
        // dismisses it.
        showConnectingDialog();

        BillingController billingController = BillingUtils.billingListener;
        if (billingController != null) {
            // The listener must be set before setEnabled so that the load result reaches this
            // fragment.
            billingController.setListener(billingListener);
        }
        billingController = BillingUtils.billingListener;
        if (billingController != null) {
            billingController.setEnabled(true);
        }

        return root;

    }

    private void mainLayoutInit(View root) {
        Timber.d("mainLayoutInit()", new Object[0]);
        ListView purchaseListView = root.findViewById(R.id.purchase_main_list);
        purchaseListView.setDivider(null);
        purchaseListView.setOnItemClickListener(this);
        // The adapter wraps the purchases list itself, so both always hold the same beans.
        adapter = new PurchaseAdapter(activity, purchases);
        purchaseListView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog does not outlive the fragment; the billing listener is
        // detached earlier, in onDestroyView.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BillingController billingController = BillingUtils.billingListener;
        if (billingController != null) {
            // Detaching stops billing callbacks from reaching this fragment's dialog and adapter
            // after its view is gone.
            billingController.setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        SysApplication.instance.analyticsObservable.trackEvent("StarPV");

        // Clears every purchasing flag on resume, so no row keeps the purchasing label. It redraws
        // only if some flag was set.
        boolean changed = false;
        for (PurchaseBean purchase : purchases) {
            if (purchase.purchasing) {
                purchase.purchasing = false;
                changed = true;
            }
        }

        if (changed) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // adapter.items and purchases are one list, so position refers to the same bean on both
        // lines. The row keeps its purchasing label until onResume or a list reload clears the
        // flag.
        adapter.items.get(position).purchasing = true;
        adapter.notifyDataSetChanged();

        showConnectingDialog();
        PurchaseBean bean = purchases.get(position);
        BillingController billingController = BillingUtils.billingListener;
        if (billingController != null) {
            billingController.purchaseItem(bean);
        }
    }


    /**
     * Binds each PurchaseBean to a row holding its description and a button labelled with either
     * the purchasing text or a price.
     */
    public class PurchaseAdapter extends BaseAdapter {

        public Context context;

        public List<PurchaseBean> items;


        public PurchaseAdapter(Context context, List<PurchaseBean> p_items) {
            this.context = context;
            items = p_items;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are only positions, so they do not stay with a product across list reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PurchaseRowHolder holder = null;

            // View-holder reuse: a new row is inflated and tagged with its holder, while a
            // recycled row returns its holder from the tag.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = vi.inflate(R.layout.purchase_listview_row, parent, false);

                holder = new PurchaseRowHolder();
                holder.title = convertView.findViewById(R.id.purchase_text);
                holder.button = convertView.findViewById(R.id.purchase_imagebtn);
                convertView.setTag(holder);
            } else {
                holder = (PurchaseRowHolder) convertView.getTag();
            }

            PurchaseBean row_pos = items.get(position);

            String description = row_pos.description;

            if (SysApplication.instance.isRtl()) {
                // In right-to-left layouts the description is wrapped in the Unicode
                // first-strong-isolate and pop-directional-isolate marks, so its own direction
                // does not disturb the surrounding text.
                description = "\u2068" + description + "\u2069";
            }

            holder.title.setText(description);

            if (row_pos.purchasing) {
                holder.button.setText(R.string.iap_purchasing);
            } else {

                String priceStr;

                if (!TextUtils.isEmpty(row_pos.currency) && !TextUtils.isEmpty(row_pos.localPrice)) {
                    // The local price is used only when both currency and localPrice are
                    // non-empty. A price starting with "$" gets the currency in front, e.g. "CAD"
                    // and "$4.99" give "CAD $4.99", while "€4,99" is shown as is.
                    priceStr = row_pos.localPrice.startsWith("$") ? row_pos.currency + " " + row_pos.localPrice : row_pos.localPrice;
                } else {
                    // no local price: show the USD price, prefixed when Stripe is a payment method
                    if (ArraysKt.contains(BuildConfig.PAYMENT_METHOD, "Stripe")) {
                        // e.g. priceUsd "4.99" gives "USD $4.99"; without Stripe in PAYMENT_METHOD
                        // the bare "4.99" is shown.
                        priceStr = new StringBuilder("USD $").append(row_pos.priceUsd).toString();
                    } else {
                        priceStr = row_pos.priceUsd;
                    }
                }

                holder.button.setText(priceStr);
            }

            return convertView;
        }

        public class PurchaseRowHolder {
            public TextView title;
            public Button button;
        }

    }

}
