/*
 * Runs a three-step redemption flow inside one frame container: code entry, delivery address, then
 * review, swapped in by showFragment. The fragments call back into this activity through the
 * RedemptionView methods, wired up in onAttachFragment. submitBill stores the coupon code and bill
 * request, onCouponChecked stores the delivery details and opens the review step, and
 * onRedeemFailed sends the bill. Sending chains two network calls: it creates the bill, and on
 * success verifies it with the payment method id and coupon code. Both calls are guarded by
 * isSubmitting and shown with the progress bar.
 */
package mobi.quarador.music.standard.redemption;

import android.widget.Toast;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.api.BillingApi;
import app.api.ServiceFacade;
import app.delivery.address.BillCreateCallback;
import app.delivery.address.BillVerifyCallback;
import app.delivery.address.BillVerifyResultFunction;
import app.delivery.address.RedeemCodeFragment;
import app.delivery.address.RedemptionAddressFragment;
import app.delivery.address.RedemptionReviewFragment;
import app.delivery.address.RedemptionView;
import app.boost.AuthSession;
import app.boost.ToastUtils;
import app.boost.UserPrefs;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.billing.model.BillingBillVerificationRequest;
import io.swagger.client.billing.model.BillingCreateBillPaymentMethod;
import io.swagger.client.billing.model.BillingCreateBillRequest;
import io.swagger.client.billing.model.BillingShippingDetails;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

public final class RedemptionActivity extends FragmentActivity implements RedemptionView {
   /**
    * Set while a create or verify request is in flight, so a repeated onRedeemFailed call is
    * ignored; the create handler clears it when its result arrives.
    */
   public boolean isSubmitting;
   /**
    * Raw map from boxed view id to View, created lazily by findCachedViewById.
    */
   public HashMap viewCache;
   /**
    * Created eagerly so that onCreate and back navigation from the address step always have a code
    * step to show.
    */
   public RedeemCodeFragment codeFragment = new RedeemCodeFragment();
   public BillingCreateBillRequest billRequest;
   public RedemptionDelivery delivery;
   public String couponCode;
   /**
    * Null until the first submitBill, then reused, so later trips to the address step show the
    * same instance; before that, showAddressStep does nothing because showFragment ignores null.
    */
   public RedemptionAddressFragment addressFragment;

   @Override
   public void submitBill(String couponCode, BillingCreateBillRequest billRequest) {
      // A null coupon code throws a NullPointerException through throw null; the bill request is
      // stored as given, and a null one makes onRedeemFailed do nothing.
      if (couponCode != null) {
         this.couponCode = couponCode;
         this.billRequest = billRequest;
         RedemptionAddressFragment fragment = this.addressFragment;
         if (fragment == null) {
            fragment = new RedemptionAddressFragment();
         }

         this.addressFragment = fragment;
         this.showFragment(this.addressFragment);
      } else {
         throw null;
      }
   }

   public final void showFragment(Fragment fragment) {
      if (fragment != null) {
         // The transaction is never added to the back stack, so the back key is handled entirely
         // by onBackPressed below.
         this.getSupportFragmentManager().beginTransaction().replace(R.id.vFrameLayout, fragment).commit();
      }
   }

   @Override
   public void showAddressStep() {
      this.showFragment(this.addressFragment);
   }

   @Override
   public void showCodeStep() {
      this.showFragment(this.codeFragment);
   }

   @Override
   public void onRedeemFailed() {
      // Both the in-flight guard and a stored bill request are needed before anything is sent.
      if (!this.isSubmitting) {
         final BillingCreateBillRequest bill = this.billRequest;
         if (bill != null) {
            this.isSubmitting = true;
            ProgressBar progressBar = (ProgressBar)this.findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            // Each shipping field is copied from the delivery stored by onCouponChecked, and every
            // field is null if no delivery was stored yet; each builder call's result is
            // reassigned and finally attached to the bill.
            BillingShippingDetails details = (new BillingShippingDetails()).displayName(this.delivery != null ? this.delivery.name : null);
            details = details.email(this.delivery != null ? this.delivery.email : null);
            details = details.phoneNumber(this.delivery != null ? this.delivery.phone : null);
            details = details.province(this.delivery != null ? this.delivery.province : null);
            details = details.city(this.delivery != null ? this.delivery.city : null);
            details = details.district(this.delivery != null ? this.delivery.district : null);
            details = details.subDistrict(this.delivery != null ? this.delivery.subDistrict : null);
            details = details.address(this.delivery != null ? this.delivery.address : null);
            details = details.postalCode(this.delivery != null ? this.delivery.postal : null);
            bill.setShippingDetails(details);

            // Receives the bill creation result and, on success, starts the bill verification.
            final class BillCreateHandler extends Lambda<Unit> implements Function5<Boolean, Long, Integer, Integer, String, Unit> {
               /**
                * Passes arity 5 to the Kotlin Lambda base so it matches Function5's five
                * arguments.
                */
               BillCreateHandler() {
                  super(5);
               }

               @Override
               public Unit invoke(Boolean result, Long billId, Integer httpStatusCode, Integer errorCode, String errorMessage) {
                  // Unboxing the Boolean, Long and two Integer arguments throws a
                  // NullPointerException if the callback passes null for any of them; only
                  // errorMessage may be null.
                  boolean success = result;
                  long createdBillId = billId;
                  int status = httpStatusCode;
                  int error = errorCode;
                  Timber.d("onCallBillCreateAPI - result: " + success + ", billId: " + createdBillId
                          + ", httpStatusCode: " + status + ", errorCode: " + error + ", errorMessage: " + errorMessage,
                          new Object[0]);
                  // Clearing the flag before the success branch lets the verify step pass its own
                  // isSubmitting check and set the flag again for the second request.
                  RedemptionActivity.this.isSubmitting = false;
                  ProgressBar resultBar = (ProgressBar)RedemptionActivity.this.findCachedViewById(R.id.progressBar);
                  resultBar.setVisibility(View.GONE);
                  if (success) {
                     BillingCreateBillPaymentMethod paymentMethod = bill.getPaymentMethod();
                     // The id comes from the original request's payment method, not from the
                     // response, and is sent as a decimal string, e.g. method id 42 becomes "42".
                     String paymentMethodBillId = String.valueOf(paymentMethod.getMethodId().longValue());
                     if (!RedemptionActivity.this.isSubmitting) {
                        RedemptionActivity.this.isSubmitting = true;
                        ProgressBar verifyBar = (ProgressBar)RedemptionActivity.this.findCachedViewById(R.id.progressBar);
                        verifyBar.setVisibility(View.VISIBLE);
                        // Pairs that id with the coupon code stored in submitBill; the bill id
                        // returned by creation goes into verifyBill separately.
                        BillingBillVerificationRequest request = new BillingBillVerificationRequest()
                                .paymentMethodBillId(paymentMethodBillId).couponCode(RedemptionActivity.this.couponCode);
                        BillVerifyResultFunction verifyHandler = new BillVerifyResultFunction(RedemptionActivity.this);
                        ServiceFacade verifyFacade = ServiceFacade.getInstance();
                        BillVerifyCallback verifyCallback = new BillVerifyCallback(verifyHandler);
                        BillingApi verifyService = verifyFacade.getBillingService();
                        // verifyBill is not called here; it runs only when create invokes the
                        // lambda, with the result routed to the activity through
                        // BillVerifyResultFunction.
                        verifyService.create(verifyCallback, () -> verifyService.verifyBill(createdBillId, request));
                     }
                  } else {
                     // On failure the flag is already clear, so the user can try again after the
                     // toast.
                     ToastUtils.makeText(RedemptionActivity.this, R.string.Oops, Toast.LENGTH_SHORT).show();
                  }

                  return Unit.INSTANCE;
               }
            }

            // Creation mirrors the verify call: the handler is wrapped in a BillCreateCallback and
            // createBill2 is deferred in a lambda handed to create.
            Function5<Boolean, Long, Integer, Integer, String, Unit> handler = new BillCreateHandler();
            ServiceFacade facade = ServiceFacade.getInstance();
            BillCreateCallback callback = new BillCreateCallback(handler);
            BillingApi billingService = facade.getBillingService();
            billingService.create(callback, () -> billingService.createBill2(bill));
         }
      }
   }

   @Override
   public void onCouponChecked(RedemptionDelivery delivery) {
      // Kept for onRedeemFailed; the review fragment gets the coupon and delivery as arguments,
      // which is why RedemptionDelivery must be Serializable.
      this.delivery = delivery;
      String couponCode = this.couponCode;
      Bundle arguments = new Bundle();
      arguments.putString("coupon_key", couponCode);
      arguments.putSerializable("delivery_key", delivery);
      Fragment fragment = new RedemptionReviewFragment();
      fragment.setArguments(arguments);
      this.showFragment(fragment);
   }

   @Override
   public void onAttachFragment(Fragment fragment) {
      // Each fragment type gets this activity as its listener when attached; a null fragment
      // throws a NullPointerException.
      if (fragment != null) {
         super.onAttachFragment(fragment);
         if (fragment instanceof RedeemCodeFragment) {
            ((RedeemCodeFragment)fragment).redeemListener = this;
         } else if (fragment instanceof RedemptionAddressFragment) {
            ((RedemptionAddressFragment)fragment).callback = this;
         } else if (fragment instanceof RedemptionReviewFragment) {
            ((RedemptionReviewFragment)fragment).callback = this;
         }
      } else {
         throw null;
      }
   }

   @Override
   public void onBackPressed() {
      // Back steps from address to code and from review to address; super is never called, so back
      // on the code step does nothing.
      Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.vFrameLayout);
      if (current instanceof RedemptionAddressFragment) {
         this.showFragment(this.codeFragment);
      } else if (current instanceof RedemptionReviewFragment) {
         this.showFragment(this.addressFragment);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.redemption_activity);
      // The code step is shown before the login check, so it stays in place even when the login
      // screen is started.
      this.getSupportFragmentManager().beginTransaction().replace(R.id.vFrameLayout, this.codeFragment).commit();
      if (!UserPrefs.isLoggedIn()) {
         AuthSession.INSTANCE.startLoginActivity(ServiceFacade.FeedEntryType.TYPE_NONE);
         return;
      }
   }

   /**
    * A null lookup result is also stored, but reads back the same as a miss, so it is looked up
    * again next time.
    */
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Serializable holder of the delivery details, handed to the review fragment in a Bundle and
    * copied into the bill's shipping details.
    */
   public static final class RedemptionDelivery implements Serializable {
      public String name;
      public String email;
      public String phone;
      public String province;
      public String city;
      public String district;
      public String subDistrict;
      public String address;
      public String postal;

      /**
       * Name, email, phone, address and postal are required, and any null one throws a
       * NullPointerException; province, city, district and subDistrict may be null.
       */
      public RedemptionDelivery(String name, String email, String phone, String province, String city, String district, String subDistrict, String address, String postal) {
         if (name != null) {
            if (email != null) {
               if (phone != null) {
                  if (address != null) {
                     if (postal != null) {
                        this.name = name;
                        this.email = email;
                        this.phone = phone;
                        this.province = province;
                        this.city = city;
                        this.district = district;
                        this.subDistrict = subDistrict;
                        this.address = address;
                        this.postal = postal;
                     } else {
                        throw null;
                     }
                  } else {
                     throw null;
                  }
               } else {
                  throw null;
               }
            } else {
               throw null;
            }
         } else {
            throw null;
         }
      }

      /**
       * Equal when the object is the same one, or when all nine fields match under null-aware
       * comparison.
       */
      @Override
      public boolean equals(Object o) {
         if (this != o) {
            if (o instanceof RedemptionDelivery) {
               RedemptionDelivery other = (RedemptionDelivery)o;
               if (Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.email, other.email)
                       && Intrinsics.areEqual(this.phone, other.phone) && Intrinsics.areEqual(this.province, other.province)
                       && Intrinsics.areEqual(this.city, other.city) && Intrinsics.areEqual(this.district, other.district)
                       && Intrinsics.areEqual(this.subDistrict, other.subDistrict)
                       && Intrinsics.areEqual(this.address, other.address) && Intrinsics.areEqual(this.postal, other.postal)) {
                  return true;
               }
            }
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // A running total multiplied by 31 after each of the first eight fields, with null
         // counting as 0; an object with every field null hashes to 0, and equal objects always
         // hash alike.
         int result = (this.name != null ? this.name.hashCode() : 0) * 31;
         result = (result + (this.email != null ? this.email.hashCode() : 0)) * 31;
         result = (result + (this.phone != null ? this.phone.hashCode() : 0)) * 31;
         result = (result + (this.province != null ? this.province.hashCode() : 0)) * 31;
         result = (result + (this.city != null ? this.city.hashCode() : 0)) * 31;
         result = (result + (this.district != null ? this.district.hashCode() : 0)) * 31;
         result = (result + (this.subDistrict != null ? this.subDistrict.hashCode() : 0)) * 31;
         result = (result + (this.address != null ? this.address.hashCode() : 0)) * 31;
         return result + (this.postal != null ? this.postal.hashCode() : 0);
      }

      @Override
      public String toString() {
         // Lists all nine fields in declaration order, in the form RedemptionDelivery(name=...,
         // ..., postal=...).
         StringBuilder builder = new StringBuilder();
         builder.append("RedemptionDelivery(name=");
         builder.append(this.name);
         builder.append(", email=");
         builder.append(this.email);
         builder.append(", phone=");
         builder.append(this.phone);
         builder.append(", province=");
         builder.append(this.province);
         builder.append(", city=");
         builder.append(this.city);
         builder.append(", district=");
         builder.append(this.district);
         builder.append(", subDistrict=");
         builder.append(this.subDistrict);
         builder.append(", address=");
         builder.append(this.address);
         builder.append(", postal=");
         builder.append(this.postal);
         builder.append(")");
         return builder.toString();
      }
   }
}
