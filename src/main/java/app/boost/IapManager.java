/*
 * Buys enough hearts through the billing controller. purchaseHearts2 records the wanted amount and
 * the listener, waits for the product list if it is empty, and buys the smallest product that
 * covers the shortfall. billingListener receives controller events: it reloads products and
 * retries, maps failures to error codes and analytics, and on success tracks revenue and refreshes
 * user credit, after which IapCallback reports to the listener. Each request overwrites the shared
 * hearts and listener fields.
 */
package app.boost;

import android.text.TextUtils;
import android.util.LongSparseArray;

import app.boost.BillingUtils.BillingFailure;
import app.boost.event.ResultCallback;
import app.boost.event.ResultType;
import app.model.PurchaseBean;
import app.billing.iap.BillingController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.android.billingclient.api.Purchase;
import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.analytics2.AnalyticsDispatcher;

import mobi.quarador.music.standard.application.SysApplication;

import timber.log.Timber;

public class IapManager {

	public static IapManager instance;

	/**
	 * Filled only by onListLoaded; while it is empty, purchaseHearts2 registers for loading
	 * instead of buying.
	 */
	public List<PurchaseBean> products = new ArrayList<>();

	public int hearts;
	public ResultCallback listener;

	/**
	 * True after a list arrives; an empty-list pass with this set reports FAIL_GET_LIST and clears
	 * the flag.
	 */
	public boolean productsLoaded;
	public BillingListener billingListener = new BillingListener() {

		@Override
		public void onError(BillingFailure failure, String msg) {
			String errorCode = null;
			// FAIL_SETUP gets a code but no analytics event; the subscription failures match no
			// case, leave errorCode null and so reach no listener.
			switch (failure) {
			case FAIL_SETUP:
				errorCode = "EX-2001";
				break;
			case FAIL_GET_LIST:
				errorCode = "EX-2002";
				reportFailure(msg);
				break;
			case FAIL_CREATE_BILL:
				errorCode = "EX-2003";
				reportFailure(msg);
				break;
			case FAIL_PURCHASE:
				errorCode = "EX-2004";
				reportFailure(msg);
				break;
			case FAIL_VERIFY_BILL:
				errorCode = "EX-2005";
				reportFailure(msg);
				break;
			case FAIL_PAY_BILL:
				errorCode = "EX-2006";
				reportFailure(msg);
				break;
			}

			if (!TextUtils.isEmpty(errorCode))
				onErrorMessage(errorCode, msg);
		}

		@Override
		public void onListLoaded(List<? extends PurchaseBean> list) {
			Timber.d("[IAPManager] billingUpdatesListener - onGetListFinished - list: " + list,
					new Object[0]);
			products.clear();
			products.addAll(list);
			productsLoaded = true;
			// Retries the pending purchase with the saved amount and listener; if the list was
			// empty, the retry lands in the error branch.
			purchaseHearts2(hearts, listener);
		}

		@Override
		public void onUserCancel() {
			Timber.d("[IAPManager] billingUpdatesListener - onUserCancel", new Object[0]);
			notifyCancel();
		}

		@Override
		public void onPurchaseFinished(boolean isTest, Purchase purchase) {
			Timber.d("[IAPManager] billingUpdatesListener - onPurchaseFinished - isTest: " + isTest
					+ ", purchase: " + purchase, new Object[0]);
			EventParams params = EventPropertyRegistry.getOrCreate("RevenueIAP");
			params.setProperty("orderId", (purchase != null) ? purchase.getOrderId() : "");

			String productId = (purchase != null) ? purchase.getSku() : "";
			doPurchaseSuccess(isTest, productId, purchase);
		}

		public final void reportFailure(String msg) {
			EventParams params = EventPropertyRegistry.getOrCreate("IAPFailure");

			AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
			params.setProperty("msg", msg);
			// Duration is measured from AnalyticsDispatcher.sessionEndTime to now.
			long duration = System.currentTimeMillis() - AnalyticsDispatcher.sessionEndTime;
			params.setDuration(duration);
			params.setStore();
			analytics.trackEventWithParams("IAPFailure", params);
		}

	};

	public static IapManager getInstance2() {
		Timber.d("getInstance()", new Object[0]);
		if (instance == null) {
			instance = new IapManager();
		}
		return instance;
	}

	public final void notifyCancel() {
		Timber.d("onCancel()", new Object[0]);
		if (listener != null)
			listener.onResult(ResultType.onCancel, null);
	}

	public final void purchaseProduct(int i) {
		// i is a position in products, and an out-of-range index throws; nothing is bought when no
		// controller is assigned.
		PurchaseBean bean = products.get(i);
		BillingController controller = BillingUtils.billingListener;
		if (controller != null) {
			controller.purchaseItem(bean);
		}
	}

	public void purchaseHearts2(final int hearts, final ResultCallback listener) { // 购买心
		Timber.d("purchaseHearts()", new Object[0]);
		this.hearts = hearts;
		this.listener = listener;
		// Returns without buying; the purchase continues only if onListLoaded later calls back
		// into this method.
		if (products.size() == 0) {
			BillingController controller = BillingUtils.billingListener;
			if (controller != null) {
				controller.setListener(billingListener);
			}
			BillingUtils.setTestMode(true);
			if (productsLoaded) {
				BillingListener billingListener = this.billingListener;
				billingListener.onError(
						BillingFailure.FAIL_GET_LIST, "size is zero");
				productsLoaded = false;
				return;
			}
			return;
		}

		String hearts_x = SysApplication.instance.activityTracker.getHeartsText();
		// The shortfall is the wanted amount minus the current hearts text parsed as a number, and
		// zero or less is reported as a cancel. Non-numeric text throws NumberFormatException.
		double hearts_sub_x = hearts - Double.parseDouble(hearts_x);
		if (hearts_sub_x <= 0) {
			notifyCancel();
			return;
		}
		int listSzie = products.size();

		final int[] productsHearts =  new int[listSzie];
		// Maps a heart count back to its list position; when products share a count, only the last
		// index is kept.
		final LongSparseArray<Integer> productsHeartsKey = new LongSparseArray<>();
		for (int i = 0; i < listSzie; i++) {
			productsHearts[i] = products.get(i).hearts;
			productsHeartsKey.put(productsHearts[i], i);
		}
		Arrays.sort(productsHearts);

		int selProductsHearts = 0;
		// Example: sorted counts 10, 50, 100 with shortfall 30 select 50; shortfall 150 finds none
		// and falls back to the largest, 100.
		for (int i = 0; i < listSzie; i++) { // 从低到高
			if (productsHearts[i] >= hearts_sub_x) {
				selProductsHearts = productsHearts[i];
				break;
			}
		}
		if (selProductsHearts > 0) {
			purchaseProduct(productsHeartsKey.get(selProductsHearts));
		} else {
			purchaseProduct(productsHeartsKey.get(productsHearts[listSzie - 1])); // 取最高
		}
	}

	/**
	 * Logs the code and message but gives the listener only onFail, with no payload.
	 */
	private void onErrorMessage(String code, String msg) {
		try {
			String errMsg = code+": " + msg;
			Timber.w("onErrorMessage - errorMsg: " + errMsg, new Object[0]);
			if (listener != null)
				listener.onResult(ResultType.onFail, null);
		} catch (Exception e) {
			Timber.e(e, "onErrorMessage: ", new Object[0]);
		}
	}

	private void doPurchaseSuccess(boolean isTest, String productId, Purchase purchase) {
		Timber.d("doPurchaseSuccess", new Object[0]);
		AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
		EventParams params = new EventParams();
		params.setProperty("product_id", productId);
		params.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionEndTime);
		params.setStore();
		analytics.trackEventWithParams("IAPSuccess", params);
		// The result reaches the listener only when this credit refresh completes, through
		// IapCallback.
		UserAccountManager.fetchUserCredit(new IapCallback(this));
		// Revenue is sent only when a Purchase object came with the event.
		if (purchase != null) {
			FeedHelper.sendIapRevenue(isTest);
		}
	}

}
