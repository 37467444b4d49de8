/*
 * Connects the app's billing screens to the billing backend and to Stripe. setEnabled sets up the
 * Stripe SDK. With true it delivers the cached credit products to listener or requests them, and
 * ProductListCallback2 fills products from the reply and reports back; with false it requests
 * credit and subscription products through ServerSkuCallback. The product list is shared with
 * SysApplication.feedItems, so a later setEnabled(true) reuses what an earlier fetch stored. Both
 * purchase methods log an analytics event, leave the bean and the current listener on the
 * application object and open StripeActivity.
 */
package app.billing.iap;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.stripe.android.CustomerSession;
import com.stripe.android.PaymentConfiguration;

import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.analytics2.AnalyticsDispatcher;
import app.api.BillingApi;
import app.api.Callback2;
import app.api.ServiceFacade;
import app.boost.BillingListener;
import app.model.PurchaseBean;
import app.payment.stripe.StripeEphemeralKeyProvider;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.billing.model.BillingBillStatus;
import io.swagger.client.billing.model.BillingPaymentMethodType;
import io.swagger.client.billing.model.BillingProductDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java.util.Collections;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.stripe.StripeActivity;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class BillingRepository implements BillingController {

    /**
     * After setEnabled(true) this is the same list object as SysApplication.feedItems, or a new
     * empty one, and ProductListCallback2 clears and refills it in place.
     */
    public List<PurchaseBean> products;
    /**
     * May stay null; each delivery here and in ProductListCallback2 checks it first, so results
     * are dropped until setListener is called.
     */
    public BillingListener listener;



    /**
     * Reports readiness at once, synchronously and with 0; no setup happens here.
     */
    @Override
    public void signalReady(Callback2 vahClbk) {
        vahClbk.onSuccess(0);
    }



    @Override
    public void fetchBillingList(int offset, final int limit, Callback2 callback) {
        Timber.d("getBillingList - offset: " + offset + ", limit: " + limit);

        // Each filter is a one-element list, so only active, consumable credit bills payable by
        // Stripe are requested; offset and limit pass straight through and the callback gets the
        // facade's result directly.
        ServiceFacade.getInstance().getBillList( Collections.singletonList(BillingProductDetail.ProductTypeEnum.CREDIT.getValue()),
                Collections.singletonList(BillingProductDetail.PurchaseTypeEnum.CONSUMABLE.getValue()), Collections.singletonList(BillingPaymentMethodType.STRIPE.getValue()),
                Collections.singletonList(BillingBillStatus.ACTIVE.getValue()), offset, limit, callback);
    }



    @Override
    public void setEnabled(boolean vahSValue) {

        Application sysApp = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(sysApp,"SysApplication.getInstance()");
        // Stripe configuration runs on every call, before either branch, using the live
        // publishable key from resources.
        PaymentConfiguration.init(sysApp.getString(R.string.StripeLivePubKey));

        StripeEphemeralKeyProvider keyProvider = new StripeEphemeralKeyProvider( null );
        CustomerSession.initCustomerSession( SysApplication.instance, keyProvider, null);

            /* Finish set keys for Stripe SDK */
            
            if ( vahSValue ) {
                SysApplication sysApp2 = SysApplication.instance;
                Intrinsics.checkExpressionValueIsNotNull(sysApp2,"SysApplication.getInstance()");
                // Reads the list stored by an earlier ProductListCallback2 success; a missing list
                // becomes an empty one so the check below triggers a fetch.
                products = sysApp2.feedItems;
                
                if ( products == null ) {
                    products = new ArrayList<>();
                }

                
                List<PurchaseBean> products = this.products;
                // An empty or missing cache leads to a network request; otherwise the cached list
                // goes to the listener synchronously, without one.
                if ( products == null || products.size() == 0 ) {
                    
                    ArrayList<String> types = new ArrayList();
                    types.add(BillingProductDetail.ProductTypeEnum.CREDIT.getValue());
                    
                    ArrayList<String> purchase = new ArrayList<String>();
                    purchase.add(BillingProductDetail.PurchaseTypeEnum.CONSUMABLE.getValue());

                    BillingApi api = ServiceFacade.getInstance().getBillingService();
                    // The reply goes to ProductListCallback2, which writes into this.products and
                    // back into feedItems; the getProducts request is handed to create as a
                    // lambda.
                    api.create( new ProductListCallback2(this), () -> api.getProducts(types, purchase) );
                }
                else {
                    if ( listener != null ) {
                        if ( products != null ) {
                            listener.onListLoaded(products);
                        }
                        else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
            }
            else {
                SysApplication sysApp3 = SysApplication.instance;
                Intrinsics.checkExpressionValueIsNotNull(sysApp3,"SysApplication.getInstance()");
                // This branch fetches only while dalbeViaItems is null, and nothing is delivered to
                // the listener here when it is already set.
                if (sysApp3.dalbeViaItems == null) {
                    // Unlike the enabled branch, credit and subscription types and consumable and
                    // renewable purchase types are all requested, and results go to
                    // ServerSkuCallback.
                    ArrayList<String> types = new ArrayList<String>();
                    types.add(BillingProductDetail.ProductTypeEnum.CREDIT.getValue());
                    types.add(BillingProductDetail.ProductTypeEnum.SUBSCRIPTION.getValue());
                    
                    ArrayList<String> purchase = new ArrayList<String>();
                    purchase.add(BillingProductDetail.PurchaseTypeEnum.CONSUMABLE.getValue());
                    purchase.add(BillingProductDetail.PurchaseTypeEnum.RENEWABLE_SUBSCRIPTION.getValue());
                    
                    BillingApi api = ServiceFacade.getInstance().getBillingService();
                    api.create( new ServerSkuCallback(this), () -> api.getProducts(types, purchase) );
                }
            }
    }

    
    @Override
    public void destroy() {
	}


    @Override
    public void purchaseItem(PurchaseBean bean) {
        Timber.d("purchaseItem - bean: " + bean);

        // Stamps the analytics session end time before the Stripe screen opens.
        AnalyticsDispatcher.sessionEndTime = System.currentTimeMillis();

        SysApplication sysApp = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(sysApp, "SysApplication.getInstance()");
        AnalyticsDispatcher aObservable = sysApp.analyticsObservable;
        EventParams params = new EventParams();
        params.setRevenueType("iap");
        params.setProperty("productId", bean.productName);
        aObservable.trackEventWithParams("StoreItem", params);

        long productId = bean.productId;
        // Stores the product id under IAPFailure in the shared registry; put replaces an entry
        // from an earlier purchase, so only the latest product id is kept.
        Map<String, EventParams> it = EventPropertyRegistry.properties;
        Intrinsics.checkExpressionValueIsNotNull(it, "PrepareProperty.getProperties()");
        EventParams param = new EventParams();
        param.setProperty("product_id", productId);
        it.put("IAPFailure", param);

        // The bean and listener travel on the application object, not in the Intent; a null
        // currentActivity makes startActivity throw.
        sysApp.currentPost = bean;
        sysApp.postLoader = listener;
        Activity ac = sysApp.currentActivity;
        ac.startActivity(new Intent(ac, StripeActivity.class));
    }


    /**
     * Same flow as purchaseItem, but the event is tagged subscription, and neither sessionEndTime
     * nor the IAPFailure property is set.
     */
    @Override
    public void purchaseSubscription(PurchaseBean bean) {
        Timber.d("purchaseSubscriptionItem - bean: " + bean);

        SysApplication sysApp = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(sysApp,"SysApplication.getInstance()");
        AnalyticsDispatcher aObservable = sysApp.analyticsObservable;
        EventParams params = new EventParams();
        params.setRevenueType("subscription");
        params.setProperty("productId", bean.productName);
        aObservable.trackEventWithParams("StoreItem", params);

        SysApplication sysApp2 = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(sysApp2,"SysApplication.getInstance()");
        sysApp2.currentPost = bean;
        SysApplication sysApp3 = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(sysApp3,"SysApplication.getInstance()");
        sysApp3.postLoader = listener;
        SysApplication sysApp4 = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(sysApp4,"SysApplication.getInstance()");
        Activity ac = sysApp4.currentActivity;
        ac.startActivity(new Intent(ac, StripeActivity.class));
    }


    @Override
    public void setListener(BillingListener l) {
        listener = l;
    }

    
}
