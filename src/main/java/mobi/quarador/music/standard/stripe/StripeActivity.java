/*
 * Hosts a card payment flow and a card management screen, swapping pages into one container and
 * tracking the shown page in fragmentState. In payment mode it sets up a PaymentSession and the
 * payment page. Pay puts the selected card into the session and fetches the current customer, and
 * CustomerRetrievalListener then asks the billing service to create a bill from the product stored
 * on SysApplication. Adding a card runs create, then attach to customer, then
 * finishWithPaymentMethod, which returns to the page the card was added from and reloads its list.
 * Async callbacks share one progress dialog, and fragmentState decides which page
 * updatePaymentMethods, attachPaymentMethodToCustomer and onBackPressed act on.
 */
package mobi.quarador.music.standard.stripe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.Purchase;
import com.stripe.android.AppInfo;
import com.stripe.android.CustomerSession;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.Stripe;
import com.stripe.android.StripeError;
import com.stripe.android.model.Customer;
import com.stripe.android.model.PaymentMethod;

import app.api.BillingApi;
import app.api.ServiceFacade;
import app.boost.BillingListener;
import app.ui.widget.LoadingDialog;
import app.model.PurchaseBean;
import app.payment.stripe.BillCreateCallback;
import app.payment.stripe.PaymentMethodAdapter;
import app.payment.stripe.PaymentMethodRemoveListener;
import app.payment.stripe.PaymentSuccessFragment;
import app.payment.stripe.RemoveCardAdapter;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.billing.model.BillingCreateBillPaymentMethod;
import io.swagger.client.billing.model.BillingCreateBillProduct;
import io.swagger.client.billing.model.BillingCreateBillRequest;
import io.swagger.client.billing.model.BillingProductPrice;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONException;
import timber.log.Timber;

public final class StripeActivity extends FragmentActivity implements StripePaymentFragment.OnStripePaymentPageListener, PaymentSuccessFragment.OnPaymentSuccessListener, StripeCardManagementFragment.PageListener {
  /**
   * Purchase result receiver taken from SysApplication.postLoader in onCreate; it hears of a
   * cancel on back from the payment page and of success in onPaymentSuccess.
   */
  public BillingListener purchaseHandler;
  public StripePaymentFragment paymentFragment;
  public StripeAddCardFragment addCardFragment;
  public PaymentSuccessFragment presenter;
  public String selectedMethodId;
  /**
   * True when started with intent extra page equal to 6: only card management is shown, no
   * PaymentSession is made and the exit animation is skipped.
   */
  public boolean isPageMode;
  public StripeCardManagementFragment cardManagementFragment;
  public StripeAddCardFromManagementFragment addCardFromManagementFragment;
  /**
   * Written unquoted into the JSON text handed to the purchase handler on success.
   */
  public String orderId;
  // Shown page: 1 payment, 3 add card, 6 card management, 7 add card from management
  public int fragmentState;
  public boolean purchaseFlag;
  public Stripe stripe;
  /**
   * Non-null from showProgressDialog until a dismiss that finds it showing; both read and write it
   * only on the UI thread.
   */
  public LoadingDialog progressDialog;
  /**
   * Created only in payment mode, so it stays null in page mode; onDestroy checks it before use.
   */
  public PaymentSession paymentSession;
  public long timestamp;

  /**
   * Second step of Pay, run after the current customer is fetched: it either reports that the
   * session has no payment method or starts bill creation on the server. getActivity may return
   * null, and the result is then dropped.
   */
  public static final class CustomerRetrievalListener extends CustomerSession.ActivityCustomerRetrievalListener<StripeActivity> {


    public CustomerRetrievalListener(StripeActivity activity) {
      super(activity);
    }

    @Override
    public void onCustomerRetrieved(Customer customer) {
      StripeActivity activity = this.getActivity();
      if (activity != null) {
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity ?: return");
        Object[] objArr = {customer.getId()};
        Timber.d("onCustomerRetrieved - customer.getId: %s", objArr);
        PaymentSession paymentSession = activity.paymentSession;
        if (paymentSession == null) {
          Intrinsics.throwNpe();
          throw null;
        }

        // The method is read from the session, not from the page's adapter; a null here sends the
        // user back to the method list with an error.
        PaymentSessionData paymentSessionData = paymentSession.getPaymentSessionData();
        Intrinsics.checkExpressionValueIsNotNull(paymentSessionData, "mPaymentSession!!.paymentSessionData");
        if (paymentSessionData.getPaymentMethod() == null) {
          Timber.d("No payment method selected", new Object[0]);
          // Each failure path closes the progress dialog opened by onPay and returns the payment
          // page to its method list so the user can pick again.
          activity.showError("No payment method selected");
          activity.dismissProgressDialog();
          StripePaymentFragment paymentFragment = activity.paymentFragment;
          if (paymentFragment != null) {
            paymentFragment.showPaymentMethodsView();
          }

        } else {
          SysApplication sysApplication = SysApplication.instance;
          Intrinsics.checkExpressionValueIsNotNull(sysApplication, "SysApplication.getInstance()");
          // Purchase details come from shared app state on SysApplication; the bill's method id is
          // this bean's methodId, not the card id held by the session.
          PurchaseBean stripePurchaseBean = sysApplication.currentPost;
          Intrinsics.checkExpressionValueIsNotNull(stripePurchaseBean, "SysApplication.getInstance().stripePurchaseBean");
          BillingCreateBillRequest request = new BillingCreateBillRequest();
          // Bill shape: product id, payment method id, and the bean's USD amount with the currency
          // fixed to USD.
          request.product(new BillingCreateBillProduct().productId(stripePurchaseBean.productId)).paymentMethod(new BillingCreateBillPaymentMethod().methodId(stripePurchaseBean.methodId)).billPrice(new BillingProductPrice().price(stripePurchaseBean.getPriceUsdAmount()).currencyCode("USD"));
          // BillCreateCallback gets the activity and the bean so it can handle the server's
          // answer.
          BillCreateCallback callback = new BillCreateCallback(activity, stripePurchaseBean);

          ServiceFacade instance = ServiceFacade.getInstance();
          BillingApi billingService = instance.getBillingService();
          // createBill2 is not called here; the lambda lets billingService.create run it, and
          // callback receives the result.
          billingService.create(callback, () -> billingService.createBill2(request));
        }


      }
    }

    /**
     * A failed customer fetch gets the same recovery as a missing method; errorMessage is only
     * logged, and the user sees a generic text.
     */
    @Override
    public void onError(int errorCode, String errorMessage, StripeError stripeError) {
      Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
      StripeActivity activity = this.getActivity();
      if (activity != null) {
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity ?: return");
        Timber.e(errorMessage, new Object[]{"AttemptPurchaseCustomerRetrievalListener, onError :"});
        activity.showError("Error getting payment method.");
        activity.dismissProgressDialog();
        StripePaymentFragment paymentFragment = activity.paymentFragment;
        if (paymentFragment != null) {
          paymentFragment.showPaymentMethodsView();
        }

      }
    }

  }

  /**
   * Session events in payment mode: errors are shown to the user as given, and data changes are
   * forwarded to handleSessionData.
   */
  public static final class PaymentSessionListener extends PaymentSession.ActivityPaymentSessionListener<StripeActivity> {
    public PaymentSessionListener(StripeActivity activity) {
      super(activity);
    }

    @Override
    public void onCommunicatingStateChanged(boolean isCommunicating) {
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
      Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
      StripeActivity listenerActivity = getListenerActivity();
      if (listenerActivity != null) {
        Intrinsics.checkExpressionValueIsNotNull(listenerActivity, "listenerActivity ?: return");
        Timber.e(errorMessage, new Object[]{"PaymentSessionListenerImpl, onError :"});
        listenerActivity.showError(errorMessage);

      }
    }

    @Override
    public void onPaymentSessionDataChanged(PaymentSessionData data) {
      Intrinsics.checkParameterIsNotNull(data, "data");
      StripeActivity listenerActivity = getListenerActivity();
      if (listenerActivity != null) {
        Intrinsics.checkExpressionValueIsNotNull(listenerActivity, "listenerActivity ?: return");
        handleSessionData(listenerActivity, data);
      }
    }
  }

  public static final void handleSessionData(StripeActivity activity, PaymentSessionData data) {
  }

  /**
   * Shows message in a cancelable alert whose only button closes it through the shared
   * DismissListener.
   */
  public final void showError(String message) {
    new AlertDialog.Builder(this).setMessage(message).setCancelable(true).setPositiveButton(17039370, DismissListener.INSTANCE).create().show();
  }

  /**
   * Add-card request from the payment page: state 3, so the new card later comes back to the
   * payment page.
   */
  @Override
  public void onAddPaymentMethod2() {
    showAddCardFragment();
  }

  /**
   * Add-card request from card management: state 7, so attach and finish later route the new card
   * back to management. The page is created once and reused.
   */
  @Override
  public void onAddPaymentMethodClick() {
    fragmentState = 7;
    if (addCardFromManagementFragment == null) {
      addCardFromManagementFragment = new StripeAddCardFromManagementFragment();
    }

    StripeAddCardFromManagementFragment fragment = addCardFromManagementFragment;
    if (fragment == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      showFragment(fragment);
    }
  }

  /**
   * Asks the user to confirm removal of the card at position, with textPaymentMethod as the
   * message. Nothing happens unless the management page and its adapter exist and a card is
   * selected. Yes detaches the card; Cancel only closes the dialog.
   */
  @Override
  public void showError2(int position, String textPaymentMethod) {
    Intrinsics.checkParameterIsNotNull(textPaymentMethod, "textPaymentMethod");
    if (cardManagementFragment != null) {
      StripeCardManagementFragment fragment = cardManagementFragment;
      if (fragment == null) {
        Intrinsics.throwNpe();
        throw null;
      } else {
        RemoveCardAdapter adapter = fragment.adapter;
        if (adapter != null) {
          if (adapter.getSelectedPaymentMethod() == null) {
            return;
          } else {
            // The card to remove is taken by position from the adapter's list.
            PaymentMethod paymentMethod = adapter.paymentMethods.get(position);
            if (paymentMethod != null) {
              AppUtils.createTwoButtonDialog(this, getString(R.string.RemoveCardTitle), textPaymentMethod, getString(R.string.YesCapital), new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                  detachPaymentMethod(StripeActivity.this, paymentMethod);
                }
              }, getString(R.string.CancelCapital), view -> {
              }).show();
            }

          }
        }
      }
    }
  }

  /**
   * Shows the progress dialog, then asks CustomerSession to detach the card, and
   * PaymentMethodRemoveListener handles the result. A card without an id throws
   * NullPointerException before any request is sent.
   */
  public static final void detachPaymentMethod(StripeActivity activity, PaymentMethod paymentMethod) {
    activity.showProgressDialog();
    CustomerSession instance = CustomerSession.getInstance();
    String id = paymentMethod.id;
    if (id == null) {
      Intrinsics.throwNpe();
      throw null;
    }
    instance.detachPaymentMethod(id, new PaymentMethodRemoveListener(activity));
  }

  /**
   * Binds a freshly loaded card list to the list page on screen: state 1 with a payment page, or
   * state 6 with a management page. In any other state the list is ignored. Each call reuses the
   * page's adapter if it has one, attaches it again with a new layout manager, then marks
   * selectedPaymentMethodId if one is given.
   */
  public final void updatePaymentMethods(List<PaymentMethod> paymentMethods, String selectedPaymentMethodId) {
    Intrinsics.checkParameterIsNotNull(paymentMethods, "paymentMethods");
    StripeCardManagementFragment fragment;
    if (fragmentState == 1 && paymentFragment != null) {
      StripePaymentFragment fragment3;
      // Empty list on the payment page: hide the list, show the need-a-method text, blank and
      // disable the add link, and relabel Pay as Continue. The empty list is still bound below.
      if (paymentMethods.isEmpty()) {
        StripePaymentFragment stripePaymentFragment = paymentFragment;
        if (stripePaymentFragment == null) {
          Intrinsics.throwNpe();
          throw null;
        }

        stripePaymentFragment.rvPaymentMethod.setVisibility(View.GONE);
        stripePaymentFragment.tvPaymentMethodNeed.setVisibility(View.VISIBLE);
        stripePaymentFragment.tvAddPaymentMethod.setText("");
        stripePaymentFragment.tvAddPaymentMethod.setEnabled(false);
        stripePaymentFragment.tvPay.setText(stripePaymentFragment.getString(R.string.Continue));
      } else {
        fragment3 = paymentFragment;
        if (fragment3 == null) {
          Intrinsics.throwNpe();
          throw null;
        }

        // A non-empty list restores the normal method view.
        fragment3.showPaymentMethodsView();
      }

      fragment3 = paymentFragment;
      if (fragment3 == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      // Binds the payment method list to the payment page
      String message = "updatePaymentMethods - paymentMethods.size: " + paymentMethods.size() + ", selectPaymentMethodId: " + selectedPaymentMethodId;
      Timber.d(message, new Object[0]);
      PaymentMethodAdapter adapter = fragment3.paymentMethodAdapter;
      if (adapter == null) {
        fragment3.paymentMethodAdapter = new PaymentMethodAdapter(paymentMethods);
        fragment3.rvPaymentMethod.setHasFixedSize(false);
        fragment3.rvPaymentMethod.setLayoutManager(new LinearLayoutManager(fragment3.getActivity()));
        fragment3.rvPaymentMethod.setAdapter(fragment3.paymentMethodAdapter);
      } else {
        // Reuse only swaps the adapter's data; the RecyclerView is bound again either way.
        adapter.setPaymentMethods(paymentMethods);
        fragment3.rvPaymentMethod.setHasFixedSize(false);
        fragment3.rvPaymentMethod.setLayoutManager(new LinearLayoutManager(fragment3.getActivity()));
        fragment3.rvPaymentMethod.setAdapter(fragment3.paymentMethodAdapter);
      }
      if (selectedPaymentMethodId != null) {
        // Selection is applied after the data is set, so the id is looked up in the new list.
        fragment3.paymentMethodAdapter.setSelectedPaymentMethod(selectedPaymentMethodId);
      }
    } else if (fragmentState == 6) {
      StripeCardManagementFragment fragment2 = cardManagementFragment;
      if (fragment2 != null) {
        fragment = cardManagementFragment;
        if (fragment == null) {
          Intrinsics.throwNpe();
          throw null;
        }

        // Binds the payment method list to the card management page
        String message = "updatePaymentMethods - paymentMethods.size: " + paymentMethods.size() + ", selectPaymentMethodId: " + selectedPaymentMethodId;
        Timber.d(message, new Object[0]);
        RemoveCardAdapter adapter = fragment.adapter;
        if (adapter == null) {
          fragment.adapter = new RemoveCardAdapter(paymentMethods, fragment.listener);
          fragment.rvPaymentMethod.setHasFixedSize(false);
          fragment.rvPaymentMethod.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
          fragment.rvPaymentMethod.setAdapter(fragment.adapter);
        } else {
          adapter.setPaymentMethods(paymentMethods);
          fragment.rvPaymentMethod.setHasFixedSize(false);
          fragment.rvPaymentMethod.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
          fragment.rvPaymentMethod.setAdapter(fragment.adapter);
        }
        if (selectedPaymentMethodId != null) {
          fragment.adapter.setSelectedPaymentMethod(selectedPaymentMethodId);
        }
      }
    }

  }

  /**
   * Attaches a newly created card to the current customer, using the listener of the add-card page
   * on screen (state 3 or 7) so the result returns to that page. In other states, or if that page
   * was never made, no request is sent. Each listener is an inner instance of its fragment, built
   * with that fragment's current activity.
   */
  public final void attachPaymentMethodToCustomer(PaymentMethod paymentMethod) {
    Intrinsics.checkParameterIsNotNull(paymentMethod, "paymentMethod");
    StripeAddCardFragment fragment;
    if (fragmentState == 3 && addCardFragment != null) {
      fragment = addCardFragment;
      if (fragment != null) {
        StripeAddCardFragment.PaymentMethodRetrievalListener listener = fragment.new PaymentMethodRetrievalListener((StripeActivity) fragment.getActivity());
        CustomerSession.getInstance().attachPaymentMethod(paymentMethod.id, listener);
      } else {
        Intrinsics.throwNpe();
        throw null;
      }
    } else if (fragmentState == 7 && addCardFromManagementFragment != null) {
      StripeAddCardFromManagementFragment fragment2 = addCardFromManagementFragment;
      if (fragment2 != null) {
        StripeAddCardFromManagementFragment.PaymentMethodRetrievedListener listener = fragment2.new PaymentMethodRetrievedListener((StripeActivity) fragment2.getActivity());
        CustomerSession.getInstance().attachPaymentMethod(paymentMethod.id, listener);
      }
    }

  }

  /**
   * Last step after a card is attached: closes the progress dialog and returns to the page the
   * card was added from, asking it to reload its cards with the new card's id. The page switch
   * comes first, so fragmentState is already 1 or 6 when the reload starts. Other states only
   * close the dialog.
   */
  public final void finishWithPaymentMethod(PaymentMethod paymentMethod) {
    Intrinsics.checkParameterIsNotNull(paymentMethod, "paymentMethod");
    dismissProgressDialog();
    if (fragmentState == 3) {
      showPaymentFragment();
      StripePaymentFragment fragment2 = paymentFragment;
      if (fragment2 != null) {
        fragment2.requestPaymentMethods(paymentMethod.id);
      }
    } else if (fragmentState == 7) {
      showCardManagementFragment();
      StripeCardManagementFragment fragment = cardManagementFragment;
      if (fragment != null) {
        fragment.loadPaymentMethods(paymentMethod.id);
      }
    }

  }

  /**
   * Reports success to the purchase handler as a billing Purchase built from a small JSON text,
   * then closes the activity. For example, orderId 42 and productId 7 give {"orderId":42,
   * "productId":7}; both values go in without quotes.
   */
  @Override
  public void onPaymentSuccess() {
    StringBuilder sb = new StringBuilder();
    sb.append("{\"orderId\":");
    sb.append(this.orderId);
    sb.append(", ");
    sb.append("\"productId\":");
    SysApplication app = SysApplication.instance;
    Intrinsics.checkExpressionValueIsNotNull(app, "SysApplication.getInstance()");
    PurchaseBean stripePurchaseBean = app.currentPost;
    Intrinsics.checkExpressionValueIsNotNull(stripePurchaseBean, "SysApplication.getInstance().stripePurchaseBean");
    sb.append(stripePurchaseBean.productId);
    sb.append("}");
    String json = sb.toString();

    try {
      // The Purchase constructor parses the text, here with an empty signature; if it throws
      // JSONException the handler is not called, but finish below still runs.
      Purchase payload = new Purchase(json, "");
      BillingListener listener = purchaseHandler;
      if (listener == null) {
        Intrinsics.throwNpe();
        throw null;
      } else {
        listener.onPurchaseFinished(purchaseFlag, payload);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    finish();
  }

  /**
   * Every page switcher follows one pattern: set fragmentState first, create the page once and
   * keep it, then replace the container, so the state and the shown page stay in step.
   */
  public final void showAddCardFragment() {
    fragmentState = 3;
    if (addCardFragment == null) {
      addCardFragment = new StripeAddCardFragment();
    }

    StripeAddCardFragment fragment = addCardFragment;
    if (fragment == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      showFragment(fragment);
    }
  }

  /**
   * Payment page, state 1; back from here reports a cancel and finishes.
   */
  public final void showPaymentFragment() {
    fragmentState = 1;
    if (paymentFragment == null) {
      paymentFragment = new StripePaymentFragment();
    }

    StripePaymentFragment fragment = paymentFragment;
    if (fragment == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      showFragment(fragment);
    }
  }

  /**
   * Card management page, state 6; back from here finishes the activity.
   */
  public final void showCardManagementFragment() {
    fragmentState = 6;
    if (cardManagementFragment == null) {
      cardManagementFragment = new StripeCardManagementFragment();
    }

    StripeCardManagementFragment fragment = cardManagementFragment;
    if (fragment == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      showFragment(fragment);
    }
  }

  /**
   * Replaces whatever is in flMain without adding to the back stack, so back is handled by
   * onBackPressed through fragmentState. commitAllowingStateLoss lets async callbacks switch pages
   * even after state is saved, where commit would throw.
   */
  public final void showFragment(Fragment fragment) {
    FragmentManager manager = this.getSupportFragmentManager();
    Intrinsics.checkExpressionValueIsNotNull(manager, "supportFragmentManager");
    FragmentTransaction transaction = manager.beginTransaction();
    Intrinsics.checkExpressionValueIsNotNull(transaction, "manager.beginTransaction()");
    transaction.replace(R.id.flMain, fragment);
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void onDestroy() {
    if (paymentSession != null) {
      PaymentSession paymentSession = StripeActivity.this.paymentSession;
      if (paymentSession == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      paymentSession.onDestroy();
    }

    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The launching intent chooses the mode; 6 matches the management state number.
    isPageMode = (getIntent().getIntExtra("page", 0) == 6);
    final int layout;
    // Before super.onCreate: outside page mode the window and orientation are set up, while page
    // mode sets its theme instead, which must happen before the content view is created.
    if (!isPageMode) {
      if (Build.VERSION.SDK_INT != 26) {
        setRequestedOrientation(1);
      }

      layout = 262144;
      getWindow().setFlags(layout, 262144);
    } else {
      setTheme(R.style.StripeTheme);
    }

    super.onCreate(bundle);
    setContentView(R.layout.stripe_activity);
    if (!isPageMode) {
      getWindow().setLayout(-1, -1);
    } else {
      // Page mode draws the app's shared background bitmap behind the container.
      View view = findViewById(R.id.flMain);
      SysApplication.instance.setBackgroundBitmap(view);
    }

    // App info is registered with the Stripe library before the Stripe client is built.
    AppInfo appInfo = AppInfo.create(this.getString(R.string.app_name), "1.9464.0001", "https://www.shop.example/", "");
    Stripe.setAppInfo(appInfo);
    PaymentConfiguration configuration = PaymentConfiguration.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(configuration, "PaymentConfiguration.getInstance()");
    // PaymentConfiguration must already be initialized with a publishable key before this point.
    String publishableKey = configuration.getPublishableKey();
    stripe = new Stripe(this, publishableKey);
    SysApplication app = SysApplication.instance;
    Intrinsics.checkExpressionValueIsNotNull(app, "SysApplication.getInstance()");
    // May be null; onBackPressed checks it, while onPaymentSuccess throws NullPointerException
    // when it is null.
    purchaseHandler = app.postLoader;
    if (isPageMode) {
      showCardManagementFragment();
    } else {
      // Only payment mode needs a session; it is initialized with a default config before the
      // payment page appears.
      paymentSession = new PaymentSession(this);
      PaymentSession paymentSession = this.paymentSession;
      if (paymentSession == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      paymentSession.init(new StripeActivity.PaymentSessionListener(this), (new PaymentSessionConfig.Builder()).build());
      showPaymentFragment();
    }
  }

  @Override
  public void finish() {
    // The transition override comes after super.finish so it applies to this exit; page mode keeps
    // the default animation.
    super.finish();
    if (!isPageMode) {
      this.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_buttom_out);
    }
  }

  /**
   * Back moves between pages by fragmentState: 2 and 3 return to payment, 7 returns to management,
   * 6 finishes, and 1 reports a cancel and finishes. State 5 takes the press with no action, and
   * any other state falls back to the default behaviour.
   */
  @Override
  public void onBackPressed() {
    int state = fragmentState;
    if (state != 1) {
      if (state == 2) {
        showPaymentFragment();
      } else if (state == 3) {
        showPaymentFragment();
      } else if (state != 5) {
        if (state == 6) {
          finish();
        } else if (state != 7) {
          super.onBackPressed();
        } else {
          showCardManagementFragment();
        }
      }
    } else {
      BillingListener listener;
      if (purchaseHandler != null) {
        listener = purchaseHandler;
        if (listener == null) {
          Intrinsics.throwNpe();
          throw null;
        }

        // A cancel is reported only from the payment page, and only if a handler exists.
        listener.onUserCancel();
      }

      finish();
    }
  }

  /**
   * Can be called from any thread, because the UI work is posted to the main thread. The null
   * check keeps one dialog at a time, so repeated calls while loading do nothing.
   */
  public final void showProgressDialog() {
    runOnUiThread(new Runnable() {
      @Override
      public final void run() {
        StripeActivity activity = StripeActivity.this;
        if (activity.progressDialog == null) {
          activity.progressDialog = LoadingDialog.show(activity, "", "");
          AppUtils.showDialogSafely(StripeActivity.this.progressDialog);
        }
      }
    });
  }

  /**
   * Posted to the UI thread like the show. The field is cleared only when the dialog was showing;
   * a dialog that exists but is not showing keeps the field set, so showProgressDialog will not
   * make a new one.
   */
  public final void dismissProgressDialog() {
    runOnUiThread(new Runnable() {
      @Override
      public final void run() {
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
          dialog = progressDialog;
          if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
          }

          dialog.dismiss();
          progressDialog = null;
        }

      }
    });
  }

  /**
   * Same as onAddPaymentMethod2: opens the add-card page in state 3.
   */
  @Override
  public void onContinue() {
    showAddCardFragment();
  }

  /**
   * First step of paying: takes the card selected on the payment page, relabels Pay as processing,
   * puts the card into the payment session, then shows the progress dialog and fetches the current
   * customer, continuing in CustomerRetrievalListener. It returns without effect when nothing is
   * selected or the card has no id.
   */
  @Override
  public void onPay() {
    if (paymentFragment != null) {
      StripePaymentFragment fragment = paymentFragment;
      if (fragment == null) {
        Intrinsics.throwNpe();
        throw null;
      } else {
        PaymentMethodAdapter adapter = fragment.paymentMethodAdapter;
        if (adapter == null || adapter.getSelectedPaymentMethod() == null) {
          return;
        } else {
          PaymentMethod paymentMethod = adapter.getSelectedPaymentMethod();
          if ((paymentMethod != null ? paymentMethod.id : null) == null) {
            return;
          } else {
            fragment = paymentFragment;
            if (fragment == null) {
              Intrinsics.throwNpe();
              throw null;
            }

            fragment.tvPay.setText(fragment.getString(R.string.Processing));
            // Hands the selected payment method to the payment session
            Intent data = (new Intent()).putExtra("selected_payment", paymentMethod);
            PaymentSession paymentSession = this.paymentSession;
            if (paymentSession == null) {
              Intrinsics.throwNpe();
              throw null;
            }

            // The card travels in the intent extra selected_payment; onCustomerRetrieved later
            // reads the session's method and stops with an error if it is null.
            paymentSession.handlePaymentData(3003, -1, data);


          }
        }
      }
    }
    showProgressDialog();
    CustomerSession.getInstance().retrieveCurrentCustomer((CustomerRetrievalListener) (new CustomerRetrievalListener(this)));
  }


}
