/*
 * Runs the subscription screen: it hosts SubscribeFragment, shows a blocking wait dialog until the
 * plan list exists, and registers its billingListener with BillingUtils so billing results come
 * back here. The listener callbacks drive the rest of the screen. A finished plan list refreshes
 * prices and may replay a pending plan click, and a finished purchase runs doPurchaseSuccess.
 * Cancels and errors close the dialogs, log analytics and may show an error alert. getMonth turns
 * a plan's localized total price into a per-month price string for display, and the listener is
 * detached again in onDestroy.
 */
package mobi.quarador.music.standard.subscribe;

import app.config.ConfigManager;
import kotlin.collections.ArraysKt;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import quarador.android.a826urvashirautela.BuildConfig;
import app.events.EventType;
import app.events.ListChangedEvent;
import app.events.SubscriptionEvent;
import app.artist.ArtistImages;
import app.model.PurchaseBean;
import app.boost.BillingListener;
import app.boost.BillingUtils;
import app.subscribe.SubscribeCallback;
import app.api.ServiceFacade;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.forum.model.ForumConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.android.billingclient.api.Purchase;

import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.analytics.UserProfile;
import app.analytics2.AnalyticsDispatcher;
import app.analytics2.FirebaseTracker;

import mobi.quarador.music.standard.application.SysApplication;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;
import org.joda.time.Period;

@SuppressWarnings("unused")
public class SubscribeActivity extends FragmentActivity
{
	/**
	 * dismissProcessDialog dismisses and clears this dialog; null means none is held.
	 */
	public ProgressDialog progressDialog;
	public SubscribeFragment subscribeFragment;
	/**
	 * Non-cancellable loading dialog built once in onCreate; showWaitDialog shows or hides it.
	 */
	public ProgressDialog waitDialog;

	public int remainQuota;
	/**
	 * When true, the next finished plan list replays a click on the selected plan and then resets
	 * this to false.
	 */
	public boolean pendingSubscribe;
	public boolean isRestoring;
	public PurchaseBean selectedBean;
	public PurchaseBean extraBean;

	/**
	 * Page index from the launching intent; SubscribeActivity_ViewBinding reads it to decide what
	 * the close button does.
	 */
	public int page = 0;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Logging goes through Timber throughout; the calls carry no control flow.
		super.onCreate(savedInstanceState);
		Timber.d("onCreate()");

		setContentView(R.layout.subscribe_activity);

		ButterKnife.bind(this);

		ArtistImages.companion.loadSubscriptionBackground(this, findViewById(R.id.ivBackground));

		Intent intent = getIntent();
		if (intent != null)
		{
			// Both extras default to 0 and are removed after reading, so later reads of the same
			// intent see the defaults.
			page = intent.getIntExtra("INTENT_EXTRA_PAGE", 0);
			remainQuota = intent.getIntExtra("INTENT_EXTRA_REMAIN_QUOTA", 0);
			intent.removeExtra("INTENT_EXTRA_PAGE");
			intent.removeExtra("INTENT_EXTRA_REMAIN_QUOTA");
		}

		// The wait dialog must exist before showWaitDialog below or any listener callback uses it.
		initWaitDialog();

		// No plan list is loaded yet, so the screen stays blocked until
		// onSubscriptionGetListFinished or onError hides the dialog.
		if (SysApplication.instance.dalbeViaItems == null)
		{
			showWaitDialog(true);
		}

		if (subscribeFragment == null)
		{
			subscribeFragment = new SubscribeFragment();
		}

		// Execute a transaction, replacing any existing fragment
		// with this one inside the frame.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.flMain, subscribeFragment);
		// Commits even if the activity state was already saved, at the cost of the fragment change
		// possibly being lost on restore.
		transaction.commitAllowingStateLoss();

		// Skipped when BillingUtils.billingListener is null, in which case this screen receives no
		// billing callbacks.
		if (BillingUtils.billingListener != null)
		{
			BillingUtils.billingListener.setListener(billingListener);
		}

		if (BillingUtils.billingListener != null)
		{
			BillingUtils.billingListener.setEnabled(false);
		}
	}

	@Override
	public void onResume()
	{
		final AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
		final EventParams params = new EventParams();
		params.setProperty("Channel", AnalyticsDispatcher.appId);
		// Logged on every resume, not only after onCreate.
		analyticsDispatcher.trackEventWithParams("SubsPV", params);

		super.onResume();
	}


	@Override
	public void onDestroy()
	{
		dismissProcessDialog();

		if (BillingUtils.billingListener != null)
		{
			BillingUtils.billingListener.setListener(null);
		}
		super.onDestroy();
	}

	/* Local Methods */
	private void initWaitDialog()
	{
		Timber.d("initWaitDialog()");
		waitDialog = new ProgressDialog(this);
		waitDialog.setMessage(getResources().getString(R.string.loading_content));
		waitDialog.setCancelable(false);
		waitDialog.setCanceledOnTouchOutside(false);
	}

	public final void showWaitDialog(Boolean flag)
	{
		Timber.d("showWaitDialog(%s)", flag);

		// A finishing activity neither shows nor dismisses the dialog.
		if (isFinishing())
		{
			return;
		}

		if (flag)
		{
			AppUtils.showDialogSafely(waitDialog);
		}
		else
		{
			waitDialog.dismiss();
		}
	}

	/**
	 * Returns the plan price divided by its initial duration in months, formatted in the price's
	 * own separator style and prefixed with the currency, or "" when the price fits neither
	 * format. Example: localPrice "US$ 1,199.99" with initialDuration "P1Y" gives 12 months, and
	 * 1199.99 / 12 = 99.9991 rounds half up to 100.00, so the result is currency + " US$ 100.00".
	 */
	public String getMonth(PurchaseBean bean)
	{
		Period period = null;

		try
		{
			// initialDuration is read as an ISO-8601 period such as P3M; a parse failure is logged
			// and treated like no duration.
			if (!TextUtils.isEmpty(bean.initialDuration)) period = Period.parse(bean.initialDuration);
		}
		catch (Exception ex)
		{
			Timber.e(ex, "getMonth - ex: ");
		}

		int month = 0;
		if (period != null)
		{
			month += period.getYears() * 12;
			month += period.getMonths();
		}
		// Missing, unparsable or sub-month durations count as 1, which also keeps the later divide
		// away from zero. Days and weeks are ignored, so P1W gives 0 and then 1.
		if (month < 1) month = 1;

		//try to convert localPrice to xxx.xx format 
		//Price format may be xx,xxx,xxx.xx or xx.xxx.xxx,xx, 
		//need to check the format first, 
		//then convert:
		// comma format: 1. remove .    2. replace , to .
		// point format: remove ,

		String priceNumber = bean.localPrice.replaceAll("[^\\d,\\.]+", "");

		// priceNumber holds only the digits, commas and points of localPrice, so "1.234,56 €"
		// becomes "1.234,56".
		Boolean isDecimalPoint = false;
		// The decimal-point pattern is tried first, so an ambiguous "1.234" is read as 1.234 and
		// "1,234" as 1234. Only strings it rejects, such as "1.234,56", fall through to the comma
		// pattern.
		Pattern pattern = Pattern.compile("^\\d+(,\\d{3})*(\\.\\d+)?$");
		Matcher matcher = pattern.matcher(priceNumber);
		Pattern pattern2 = Pattern.compile("^\\d+(\\.\\d{3})*(,\\d+)?$");
		Matcher matcher2 = pattern2.matcher(priceNumber);
		if (matcher.find())
		{
			Timber.d("Decimal Point format");
			isDecimalPoint = true;
		}
		else if (matcher2.find())
		{
			Timber.d("Decimal Comma format");
			isDecimalPoint = false;
		}
		else
		{
			Timber.d("Not 'Decimal Point' or 'Decimal Comma' format");
			// Empty or unrecognized input, such as "1,23,45", makes the whole result empty.
			return "";
		}


		if (!isDecimalPoint)
		{
			// In comma style the thousands points are dropped and the decimal comma becomes a
			// point, so "1.234,56" becomes "1234.56".
			priceNumber = priceNumber.replaceAll("\\.", "").replaceAll(",", "\\.");
		}
		else
		{
			priceNumber = priceNumber.replaceAll(",", "");
		}

		// Rechecks that the normalized string is plain digits with an optional point fraction
		// before BigDecimal parses it.
		pattern = Pattern.compile("^\\d+(,\\d{3})*(\\.\\d+)?$");
		matcher = pattern.matcher(priceNumber);
		if (matcher.find())
		{
			// Convert to Decimal Point format successfully
		}
		else
		{
			//Fail to convert to Decimal  Point Format
			Timber.d("Fail to Convert Decimal Comma to Decimal Point");
			return "";
		}

		// Scale 2 with rounding mode 4 (half up) gives the per-month amount to the cent.
		BigDecimal targetPrice = new BigDecimal(priceNumber).divide(new BigDecimal(month), 2, 4);

		String currency = "";
		// The bean's currency wins and defaultPrice's currency code is the fallback; with neither,
		// the result starts with a bare space.
		if (!TextUtils.isEmpty(bean.currency))
		{
			currency = bean.currency;
		}
		else if (bean.defaultPrice != null && !TextUtils.isEmpty(bean.defaultPrice.getCurrencyCode()))
		{
			currency = bean.defaultPrice.getCurrencyCode();
		}
		DecimalFormat df;

		// US grouping uses commas and a decimal point and German uses points and a decimal comma,
		// matching the style detected above; at least two fraction digits are shown.
		if (isDecimalPoint)
			df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		else
			df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
		df.setMinimumFractionDigits(2);

		// Every run of digits, commas and points in the original text is replaced by the new
		// amount, keeping any currency symbols around it.
		String localPrice = bean.localPrice.replaceAll("[\\d,\\.]+", df.format(targetPrice));
		Timber.d("localPrice = " + localPrice);

		// Builds whose PAYMENT_METHOD list contains this entry get an extra dollar sign before the
		// price.
		if (ArraysKt.contains(BuildConfig.PAYMENT_METHOD, "Stripe"))
		{
			localPrice = "$" + localPrice;
		}

		return currency + " " + localPrice;

	}

	/**
	 * Registered with BillingUtils in onCreate and cleared in onDestroy; every callback first
	 * hides the wait dialog.
	 */
	public BillingListener billingListener = new BillingListener()
	{
		@Override
		public void onPurchaseFinished(boolean isTest, Purchase purchase)
		{
			Timber.d("[SubscribeActivity] billingUpdatesListener - onPurchaseFinished - isTest: " + isTest + ", purchase: " + purchase);
			showWaitDialog(false);
			doPurchaseSuccess();
		}

		@Override
		public void onUserCancel()
		{
			Timber.d("[SubscribeActivity] billingUpdatesListener - onUserCancel");
			showWaitDialog(false);
			dismissProcessDialog();

			final ForumConfig.AnalyticsOptionsEnum op = ForumConfig.AnalyticsOptionsEnum.APPSFLYER;
			AnalyticsDispatcher.appsFlyerTracker.trackEvent("SubsButtonTapCancel");

			final ForumConfig.AnalyticsOptionsEnum op2 = ForumConfig.AnalyticsOptionsEnum.FACEBOOK;
			AnalyticsDispatcher.facebookTracker.trackEvent("SubsButtonTapCancel");


			final ForumConfig.AnalyticsOptionsEnum op3 = ForumConfig.AnalyticsOptionsEnum.FIREBASE;
			final FirebaseTracker firebaseTracker = AnalyticsDispatcher.firebaseTracker;

			// The shared SubsButtonTap params are filled and logged, then removed from the
			// registry so a later tap starts a new entry.
			final EventParams params = EventPropertyRegistry.getOrCreate("SubsButtonTap");
			params.setStatusName("cancel");
			params.setStore();
			params.setProperty("Channel", AnalyticsDispatcher.appId);
			firebaseTracker.logEventWithParams("SubsButtonTap", params);
			EventPropertyRegistry.properties.remove("SubsButtonTap");
		}

		@Override
		public void onSubscriptionGetListFinished()
		{
			Timber.d("[SubscribeActivity] billingUpdatesListener - onSubscriptionGetListFinished - bean should be null, use subsBeanList instead");

			showWaitDialog(false);
			if (subscribeFragment != null)
			{
				subscribeFragment.refreshPrice();
			}
			// A click requested before prices loaded is replayed on the selected plan's view:
			// index 0 maps to tvBestValueTop and any other index to vSubs1.
			if (pendingSubscribe)
			{
				dismissProcessDialog();

				if (subscribeFragment != null)
				{
					if (subscribeFragment.getSelectedIndex() == 0)
					{
						subscribeFragment.tvBestValueTop.performClick();
					}
					else
					{
						subscribeFragment.vSubs1.performClick();
					}
				}
				pendingSubscribe = false;
			}
		}

		@Override
		public void onError(BillingUtils.BillingFailure reason, String errorMsg)
		{
			showWaitDialog(false);
			dismissProcessDialog();
			String exCode = null;

			// Each listed case sets an error code for the alert below. FAIL_PAY_BILL logs no tap
			// event, and FAIL_SUBSCRIPTION_GET_LIST logs a page-error event instead. Any other
			// reason sets no code and shows nothing.
			switch (reason)
			{
				case FAIL_PURCHASE:
					Timber.w("[SubscribeActivity] onError - FAIL_PURCHASE");
					exCode = "EX-2004";
					onSubscribeFailed("storefail", errorMsg);
					break;
				case FAIL_VERIFY_BILL:
					Timber.w("[SubscribeActivity] onError - FAIL_VERIFY_BILL");
					exCode = "EX-2005";
					onSubscribeFailed("backendfail", errorMsg);
					break;
				case FAIL_PAY_BILL:
					Timber.w("[SubscribeActivity] onError - FAIL_PAY_BILL");
					exCode = "EX-2006";
					break;
				case FAIL_SUBSCRIPTION_GET_LIST:
				{
					Timber.w("[SubscribeActivity] onError - FAIL_SUBSCRIPTION_GET_LIST");
					exCode = "EX-2007";

					final ForumConfig.AnalyticsOptionsEnum op = ForumConfig.AnalyticsOptionsEnum.APPSFLYER;
					AnalyticsDispatcher.appsFlyerTracker.trackEvent("SubsButtonTapCancel");

					final ForumConfig.AnalyticsOptionsEnum op2 = ForumConfig.AnalyticsOptionsEnum.FACEBOOK;
					AnalyticsDispatcher.facebookTracker.trackEvent("SubsButtonTapCancel");

					final ForumConfig.AnalyticsOptionsEnum op3 = ForumConfig.AnalyticsOptionsEnum.FIREBASE;
					final FirebaseTracker firebaseTracker = AnalyticsDispatcher.firebaseTracker;

					final EventParams params = new EventParams();
					params.setProperty("errormsg", errorMsg);
					params.setProperty("Channel", AnalyticsDispatcher.appId);
					firebaseTracker.logEventWithParams("SubsPVError", params);
					break;
				}
				case FAIL_SUBSCRIPTION_CREATE_BILL:
					Timber.w("[SubscribeActivity] onError - FAIL_SUBSCRIPTION_CREATE_BILL");
					exCode = "EX-2008";
					onSubscribeFailed("backendfail", errorMsg);
					break;
				default:
					break;
			}
			// The alert appears only with a code and, per onErrorMessage, a non-empty message.
			if (!TextUtils.isEmpty(exCode))
			{
				onErrorMessage(exCode, errorMsg);
			}
		}
	};

	/**
	 * Marks the user subscribed in SysApplication and UserProfile, logs the subscribe tap to each
	 * tracker and restarts the analytics session. It then requests the user profile with a
	 * SubscribeCallback bound to this activity and notifies listeners over EventBus.
	 */
	private void doPurchaseSuccess()
	{
		Timber.d("doPurchaseSuccess");
		ForumConfig.AnalyticsOptionsEnum op = ForumConfig.AnalyticsOptionsEnum.APPSFLYER;
		SysApplication.instance.setSubscriptionStatus(1);
		AnalyticsDispatcher.appsFlyerTracker.trackEvent("SubsButtonTapSubscribe");

		ForumConfig.AnalyticsOptionsEnum op2 = ForumConfig.AnalyticsOptionsEnum.FACEBOOK;
		AnalyticsDispatcher.facebookTracker.trackEvent("SubsButtonTapSubscribe");

		ForumConfig.AnalyticsOptionsEnum op3 = ForumConfig.AnalyticsOptionsEnum.FIREBASE;
		final FirebaseTracker firebaseTracker = AnalyticsDispatcher.firebaseTracker;

		final EventParams params = EventPropertyRegistry.getOrCreate("SubsButtonTap");
		params.setStatusName("subscribe");
		params.setStore();
		params.setProperty("Channel", AnalyticsDispatcher.appId);
		firebaseTracker.logEventWithParams("SubsButtonTap", params);
		EventPropertyRegistry.properties.remove("SubsButtonTap");

		UserProfile.getInstance().subscriber = true;
		// 重新啟動session
		SysApplication.instance.analyticsObservable.startSession();

		ServiceFacade.getInstance().getUserProfile(new SubscribeCallback(this));

		// Music sync and the list refresh happen only when music is for subscribers;
		// SubscriptionEvent is posted either way.
		if (ConfigManager.config.subscription.enableMusicTabForSubscriptionListen)
		{
			SysApplication.instance.syncMusic();
			EventBus.getDefault().post(new ListChangedEvent(EventType.notifyDataSetChanged));
		}

		EventBus.getDefault().post(new SubscriptionEvent());
	}

	public final void dismissProcessDialog()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			// Clearing the field makes repeated calls no-ops.
			progressDialog = null;
		}
	}

	/**
	 * Shows the code and message as "CODE: message" in an alert. A finishing activity or an empty
	 * message shows nothing, and any failure while building the dialog is only logged.
	 */
	public void onErrorMessage(String exCode, String error)
	{
		try
		{
			if (isFinishing())
			{
				return;
			}

			String errorMsg = "";
			errorMsg = exCode + ": " + error;

			Timber.w("onErrorMessage - errorMsg: %s", errorMsg);

			if (!TextUtils.isEmpty(error))
			{
				AlertDialog.Builder builder;
				// The dialog is attached to SysApplication's current activity, which need not be
				// this one.
				builder = new AlertDialog.Builder(SysApplication.instance.currentActivity);
				builder.setMessage(errorMsg);
				builder.setPositiveButton(R.string.ok, null);
				builder.create().show();
			}
		}

		catch (Exception e)
		{
			Timber.e(e, "onErrorMessage: ");
		}
	}

	/**
	 * Logs a failed subscribe tap with the given status name and error message, the same way
	 * onUserCancel logs a cancel.
	 */
	private void onSubscribeFailed(String result, String errorMsg)
	{
		final ForumConfig.AnalyticsOptionsEnum op = ForumConfig.AnalyticsOptionsEnum.APPSFLYER;
		AnalyticsDispatcher.appsFlyerTracker.trackEvent("SubsButtonTapCancel");


		final ForumConfig.AnalyticsOptionsEnum op2 = ForumConfig.AnalyticsOptionsEnum.FACEBOOK;
		AnalyticsDispatcher.facebookTracker.trackEvent("SubsButtonTapCancel");

		final ForumConfig.AnalyticsOptionsEnum op3 = ForumConfig.AnalyticsOptionsEnum.FIREBASE;
		final FirebaseTracker firebaseTracker = AnalyticsDispatcher.firebaseTracker;

		final EventParams params = EventPropertyRegistry.getOrCreate("SubsButtonTap");
		params.setStatusName(result);
		params.setStore();
		params.setProperty("errormsg", errorMsg);
		params.setProperty("Channel", AnalyticsDispatcher.appId);
		firebaseTracker.logEventWithParams("SubsButtonTap", params);
		EventPropertyRegistry.properties.remove("SubsButtonTap");
	}

}
