/*
 * Handles the product-list reply requested by BillingRepository.setEnabled(true). A
 * BillingGetProductsResponse becomes PurchaseBean entries, one per Stripe payment method of each
 * USD-priced product. They are written into the repository's products list, stored in
 * SysApplication.feedItems and delivered to the repository's listener. Codes of Stripe products
 * priced in another currency are shown in an alert. Any other success object, and every error,
 * reaches the listener as FAIL_GET_LIST with a message.
 */
package app.billing.iap;

import android.app.Activity;

import app.api.Callback2;
import app.boost.BillingListener;
import app.boost.BillingUtils;
import app.common.util.AppUtils;
import app.model.PurchaseBean;

import io.swagger.client.billing.model.BillingApiGatewayResponse;
import io.swagger.client.billing.model.BillingGetProductsResponse;
import io.swagger.client.billing.model.BillingPaymentMethod;
import io.swagger.client.billing.model.BillingPaymentMethodType;
import io.swagger.client.billing.model.BillingProductDetail;
import io.swagger.client.billing.model.BillingProductPrice;
import io.swagger.client.billing.model.BillingResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.quarador.music.standard.application.SysApplication;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class ProductListCallback2 implements Callback2 {

	/**
	 * Read on each callback, not copied, so the list and listener in place when the reply arrives
	 * are the ones used.
	 */
	public final BillingRepository presenter;

	public ProductListCallback2( BillingRepository presenter){
		this.presenter = presenter;
	}

	@Override
	public void onError(Object o) {
		// A null argument throws at once and never reaches the listener.
		if ( o == null ) {
			Intrinsics.checkParameterIsNotNull(o, "o");
			throw null;
		}
		BillingUtils.BillingFailure failureType = BillingUtils.BillingFailure.FAIL_GET_LIST;
		String msg = BillingUtils.errorToString(o, failureType);
		BillingListener listener = presenter.listener;
		if ( listener != null ){
			listener.onError(failureType, msg);
		}
	}

	@Override
	public void onSuccess(Object o) {
		if ( o == null ) {
			Intrinsics.checkParameterIsNotNull(o, "o");
			throw null;
		}
		if ( o instanceof BillingGetProductsResponse ) {
			BillingGetProductsResponse response = (BillingGetProductsResponse) o;
			List<BillingProductDetail> products = response.getData();
			Timber.d("Billing_getProductList - size: " + products.size());
			BillingRepository presenter = this.presenter;
			Intrinsics.checkExpressionValueIsNotNull(products, "products");
			// Clearing in place also empties SysApplication.feedItems when it is the same list
			// object, so old items are gone before new ones are added.
			List<PurchaseBean> feedItems = presenter.products;
			if ( feedItems != null ) {
				feedItems.clear();
			}
			// Only USD-priced Stripe products are listed; the codes of the others are reported in an alert.
			List<String> nonUSDItems = new ArrayList<>();
			// A product with two Stripe methods yields two beans, and non-Stripe methods are
			// skipped; a USD product with one Stripe method and one other method adds one bean.
			for (BillingProductDetail detail : products) {
				for ( BillingPaymentMethod m : detail.getPaymentMethods() ) {
					Intrinsics.checkExpressionValueIsNotNull(m, "m");
					if ( m.getMethodType() == BillingPaymentMethodType.STRIPE ) {
						Intrinsics.checkExpressionValueIsNotNull(detail.getProductPrice(), "detail.productPrice");
						// The currency test runs once per Stripe method, so a EUR product with two
						// Stripe methods puts its code into the alert list twice.
						if ( Intrinsics.areEqual(detail.getProductPrice().getCurrencyCode(), "USD") ) {
							String productName = detail.getProductName();
							Intrinsics.checkExpressionValueIsNotNull(detail.getProductPrice(), "detail.productPrice");
							String priceUSD = detail.getProductPrice().getPrice().toString();
							Intrinsics.checkExpressionValueIsNotNull(priceUSD, "detail.productPrice.price.toString()");
							// Credit count, product id and method id must be present; a null in
							// any of them throws and aborts the whole list before the listener is
							// told.
							Integer hearts = detail.getProductCredit();
							if ( hearts == null ) {
								Intrinsics.throwNpe();
								throw null;
							}
							Long productId = detail.getProductId();
							if ( productId == null ) {
								Intrinsics.throwNpe();
								throw null;
							}
							String productCode = detail.getProductCode();
							Map<String, BillingProductPrice> countryMap = detail.getCountryProductPrices();
							String methodCode = m.getMethodCode();
							Long methodId = m.getMethodId();
							if ( methodId == null ) {
								Intrinsics.throwNpe();
								throw null;
							}

							// Every bean is typed CREDIT whatever the backend type, with the USD
							// price as text and the credit count.
							PurchaseBean pb = new PurchaseBean(BillingProductDetail.ProductTypeEnum.CREDIT, productName, priceUSD, methodCode, hearts);
							pb.productId = productId;
							pb.extraInfo = productCode;
							pb.methodId = methodId;
							pb.countryPriceMap = countryMap;
							pb.extraNote = detail.getProductCampaign();
							pb.extraCode = detail.getBonusDescription();
							pb.freebies = detail.getProductFreebies();
							pb.defaultPrice = detail.getProductPrice();

							Timber.d("addToIapList - productCode: " + productCode + ", priceUSD: " + priceUSD +
									", hearts: " + hearts + ", productId: " + productId + ", methodId: " + m);

							Intrinsics.checkExpressionValueIsNotNull(countryMap, "countryPriceMap");
							// The country price map is only logged here; the bean keeps the same
							// map.
							for (Map.Entry<String, BillingProductPrice> entry : countryMap.entrySet()) {
								String key = entry.getKey();
								BillingProductPrice itemPrice = entry.getValue();
								Intrinsics.checkExpressionValueIsNotNull(itemPrice, "value");
								Timber.d("addToIapList - countryPriceMap - key: " + key +
										", price: " +itemPrice.getPrice()+
										", currency: " + itemPrice.getCurrencyCode());
							}
							List<PurchaseBean> feedItems1 = presenter.products;
							if ( feedItems1 != null ) {
								feedItems1.add(pb);
							}
						}
						else {
							String code = detail.getProductCode();
							Intrinsics.checkExpressionValueIsNotNull(code, "detail.productCode");
							nonUSDItems.add(code);
						}
					}
				}
			}
			// Codes are joined by List.toString, so codes A and B give a message ending in [A, B];
			// the list is still delivered after the alert is shown.
			if ( nonUSDItems.size() > 0 ) {
				String message = "The following items are not USD currency:\n\n" + nonUSDItems;
				SysApplication sysApp = SysApplication.instance;
				Intrinsics.checkExpressionValueIsNotNull(sysApp,"SysApplication.getInstance()");
				Activity act = sysApp.currentActivity;
				AppUtils.createHorizontalAlert(act, "ERROR", message, "OK", null, false).show();
			}
			SysApplication sysApp = SysApplication.instance;
			Intrinsics.checkExpressionValueIsNotNull(sysApp,"SysApplication.getInstance()");
			BillingRepository presenter1 = this.presenter;
			List<PurchaseBean> loadedItems = presenter1.products;
			// Storing the list here lets a later setEnabled(true) serve it without a request.
			sysApp.feedItems = loadedItems;
			if ( loadedItems != null ) {
				BillingListener listener1 = presenter1.listener;
				if ( listener1 != null ) {
					listener1.onListLoaded(loadedItems);
				}
			}
		}
		else {
			// The message uses code and message of a BillingResponse, the message of a gateway
			// response, or the fixed text for any other object.
			Timber.w("Billing_getProductList - NOT successful");
			String errorMsg = "Billing_getProductList fail";
			if ( o instanceof BillingResponse ) {
				errorMsg = "[" + ((BillingResponse) o).getCode() + ": " + ((BillingResponse) o).getMessage() + "]";
				Timber.w(errorMsg);
			} else if ( o instanceof BillingApiGatewayResponse) {
				errorMsg = "[" + ((BillingApiGatewayResponse) o).getMessage() + "]";
				Timber.w(errorMsg);
			}
			BillingListener listener1 = presenter.listener;
			if ( listener1 != null ){
				listener1.onError(BillingUtils.BillingFailure.FAIL_GET_LIST, errorMsg);
			}
		}

	}
}
