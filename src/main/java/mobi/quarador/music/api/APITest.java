/*
 * Builds a scrollable debug screen entirely in code, where each row pairs a button with a text
 * view and each button fires one backend request through the ServiceFacade singleton or its
 * billing service. onCreate creates every view, then wires the click handlers. Feed requests pass
 * this activity and a start timestamp to separate callback classes, and two spinner listeners also
 * receive the activity. Those requests read the shared public fields sourceId and secondaryId at
 * click time. Preference and billing requests use anonymous Callback2 handlers that only log
 * through Timber. The view helpers need context and rootLayout, so they work only once onCreate
 * has set both.
 */
package mobi.quarador.music.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.model.FeedPostBean;
import app.api.ServiceFacade;
import app.api.BillingApi;
import app.api.Callback2;
import app.api.CommentSelectListener;
import app.api.CommentsCallback;
import app.api.PostSelectListener;
import app.api.PostsCallback;
import app.api.RepliesCallback;
import app.api.ReplyCommentsCallback;
import app.api.StarCommentsCallback;

import io.swagger.client.ApiException;
import io.swagger.client.billing.model.BillingApiGatewayResponse;
import io.swagger.client.billing.model.BillingCreateBillPaymentMethod;
import io.swagger.client.billing.model.BillingCreateBillProduct;
import io.swagger.client.billing.model.BillingCreateBillRequest;
import io.swagger.client.billing.model.BillingCreateBillResponse;
import io.swagger.client.billing.model.BillingGetProductsResponse;
import io.swagger.client.billing.model.BillingProductDetail;
import io.swagger.client.billing.model.BillingProductPrice;
import io.swagger.client.billing.model.BillingResponse;
import io.swagger.client.member.model.MembershipUserPreference;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

import timber.log.Timber;

public class APITest extends Activity {

    /**
     * Holds this activity once onCreate runs. createButton, createTextView, addRow and dpToPx all
     * dereference it, so calling them before onCreate would throw a NullPointerException.
     */
    public Context context;

    /**
     * The single vertical container that every row, spinner and checkbox is appended to. Screen
     * order is exactly the order of the addView and addRow calls in onCreate.
     */
    public LinearLayout rootLayout;

    public Button getPostsButton;
    public Button getCombineCommentsButton;
    public Button getCommentsButton;
    public Button getStarUserCommentsButton;
    public Button getRepliesButton;
    public Button getPreferencesButton;
    public Button setPreferencesButton;
    public Button clearPreferencesButton;
    public Button getCouponButton;
    public Button restoreBillsButton;
    public Button cancelPaymentButton;
    public Button createBillButton;

    public Button getProductsButton;
    public Button getCardsButton;

    public TextView postsView;
    public TextView combineCommentsView;
    public TextView commentsView;
    public TextView starUserCommentsView;
    public TextView repliesView;
    public TextView preferencesView;
    public TextView setPreferencesView;
    public TextView clearPreferencesView;
    public TextView couponView;
    public TextView restoreBillsResult;
    public TextView cancelPaymentResult;
    public TextView createBillResult;
    public TextView getProductsResult;
    public TextView getCardsResult;

    /**
     * Each spinner is backed by its own item list below. The adapter keeps a reference to that
     * list, so items added to the list appear after the adapter is notified.
     */
    public Spinner firstSpinner;
    public Spinner secondSpinner;

    public CheckBox replyCountCheckBox;

    /**
     * Public, like the id fields below, so the callback and listener objects that receive this
     * activity can reach it.
     */
    public List<FeedPostBean> items = new ArrayList<>();
    /**
     * Read at click time by the comment, combined-comment, star-user and reply requests, so
     * whatever value it holds when a button is pressed is sent. It starts at 0, and nothing in
     * this class assigns it again.
     */
    public long sourceId = 0;
    /**
     * Read only by the replies request, alongside sourceId. It starts at 0 and is not reassigned
     * in this class.
     */
    public long secondaryId = 0;
    public ArrayAdapter<String> firstSpinnerAdapter;
    public ArrayAdapter<String> secondSpinnerAdapter;
    public List<String> firstSpinnerItems = new ArrayList<>();
    public List<String> secondSpinnerItems = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before any helper runs, because every helper below builds views from this
        // field.
        context = this;

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);//居中

        // A ScrollView accepts only one direct child, so all content goes into rootLayout and the
        // ScrollView wraps it. This lets the long column of rows scroll on small screens.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(rootLayout);
        setContentView(scrollView);

        getPostsButton = createButton("Get posts");
        postsView = createTextView();
        addRow(getPostsButton, postsView);
        firstSpinner = new Spinner(context);
        firstSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, firstSpinnerItems);
        firstSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        firstSpinner.setAdapter(firstSpinnerAdapter);
        // Full width and 35 dp tall. At a density of 3.0 that is 105 px.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dpToPx(35));
        //设置spinner的排列
        firstSpinner.setLayoutParams(lp);
        rootLayout.addView(firstSpinner);
        replyCountCheckBox = new CheckBox(context);
        replyCountCheckBox.setTextSize(16);
        replyCountCheckBox.setText("CommentId filter : replyCount > 0");
        // Starts checked. It is public so code holding the activity can read its state; nothing in
        // this class reads it.
        replyCountCheckBox.setChecked(true);
        rootLayout.addView(replyCountCheckBox);
        getCombineCommentsButton = createButton("Get combine comments");
        combineCommentsView = createTextView();
        addRow(getCombineCommentsButton, combineCommentsView);
        getCommentsButton = createButton("Get comments");
        commentsView = createTextView();
        addRow(getCommentsButton, commentsView);
        getStarUserCommentsButton = createButton("Get star user comments");
        starUserCommentsView = createTextView();
        addRow(getStarUserCommentsButton, starUserCommentsView);
        secondSpinner = new Spinner(context);
        secondSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, secondSpinnerItems);
        secondSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        secondSpinner.setAdapter(secondSpinnerAdapter);
        // A fresh params object is built rather than reusing the first one, so the two spinners
        // never share a mutable LayoutParams instance.
        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dpToPx(35));
        //设置spinner的排列
        secondSpinner.setLayoutParams(lp);
        rootLayout.addView(secondSpinner);
        getRepliesButton = createButton("Get replies");
        repliesView = createTextView();
        addRow(getRepliesButton, repliesView);
        getPreferencesButton = createButton("Get Preferences");
        preferencesView = createTextView();
        addRow(getPreferencesButton, preferencesView);
        setPreferencesButton = createButton("Set Preferences");
        setPreferencesView = createTextView();
        addRow(setPreferencesButton, setPreferencesView);
        clearPreferencesButton = createButton("Clear Preferences");
        clearPreferencesView = createTextView();
        addRow(clearPreferencesButton, clearPreferencesView);
        getCouponButton = createButton("Get Coupon");
        couponView = createTextView();
        addRow(getCouponButton, couponView);
        restoreBillsButton = createButton("Restore Bills");
        restoreBillsResult = createTextView();
        addRow(restoreBillsButton, restoreBillsResult);
        cancelPaymentButton = createButton("Cancel Payment");
        cancelPaymentResult = createTextView();
        addRow(cancelPaymentButton, cancelPaymentResult);
        createBillButton = createButton("Create Bill");
        createBillResult = createTextView();
        addRow(createBillButton, createBillResult);

        getProductsButton = createButton("Get products");
        getProductsResult = createTextView();
        addRow(getProductsButton, getProductsResult);

        getCardsButton = createButton("Get cards");
        getCardsResult = createTextView();
        addRow(getCardsButton, getCardsResult);

        // Each feed handler follows the same pattern: clear its result view, take a start time,
        // run initDefaultConfig, then send the request with a callback that receives this activity
        // and the start time.
        getPostsButton.setOnClickListener(v -> {
            postsView.setText("");
            // Adding 0D turns the millisecond count into a double before dividing, so the fraction
            // survives. For example, 1,700,000,000,123 ms becomes 1,700,000,000.123 s, whereas
            // long division would drop the .123.
            double start = (System.currentTimeMillis() + 0D) / 1000;
            // Runs before every request rather than once in onCreate, so each press starts from
            // the default configuration.
            SysApplication.getInstance().initDefaultConfig();
            ServiceFacade.getInstance().getPosts(0, 20, new PostsCallback(this, start));
        });
        // The listener is registered separately from the button and gets the whole activity, so it
        // can touch the public fields and views.
        firstSpinner.setOnItemSelectedListener(new PostSelectListener(this));

        getCombineCommentsButton.setOnClickListener(v -> {
            combineCommentsView.setText("");
            double start = (System.currentTimeMillis() + 0D) / 1000;
            SysApplication.getInstance().initDefaultConfig();
            // The combined-comments button uses StarCommentsCallback, while the star-user button
            // below uses ReplyCommentsCallback. Keep these pairings in mind when changing either
            // callback.
            ServiceFacade.getInstance().getStarUserCommentsWithThreshold(sourceId, 0, 24, 20, new StarCommentsCallback(this, start));
        });

        getCommentsButton.setOnClickListener(v -> {
            commentsView.setText("");
            double start = (System.currentTimeMillis() + 0D) / 1000;
            SysApplication.getInstance().initDefaultConfig();
            ServiceFacade.getInstance().getComments(sourceId, 0, 24, false, new CommentsCallback(this, start));
        });

        getStarUserCommentsButton.setOnClickListener(v -> {
            starUserCommentsView.setText("");
            double start = (System.currentTimeMillis() + 0D) / 1000;
            SysApplication.getInstance().initDefaultConfig();
            ServiceFacade.getInstance().getStarUserComments(sourceId, 0, 20, new ReplyCommentsCallback(this, start));
        });
        // Like the first spinner, it receives the activity itself rather than specific fields.
        secondSpinner.setOnItemSelectedListener(new CommentSelectListener(this));

        getRepliesButton.setOnClickListener(v -> {
            repliesView.setText("");
            double start = (System.currentTimeMillis() + 0D) / 1000;
            SysApplication.getInstance().initDefaultConfig();
            // The only request that sends both ids, so it depends on secondaryId as well as
            // sourceId holding the intended values when pressed.
            ServiceFacade.getInstance().getReplies(sourceId, secondaryId, 0, 20, new RepliesCallback(this, start));
        });

        getPreferencesButton.setOnClickListener(v -> getPreferences());
        setPreferencesButton.setOnClickListener(v -> setPreferences());
        clearPreferencesButton.setOnClickListener(v -> clearPreferences());
        // The coupon number is a fixed literal, so every press requests the same coupon.
        getCouponButton.setOnClickListener(v -> getCoupon("12345"));
        // A method reference works here because the method takes a single View, matching
        // View.OnClickListener.
        restoreBillsButton.setOnClickListener(this::onRestoreBillsClick);
        cancelPaymentButton.setOnClickListener(v -> cancelPayment());
        createBillButton.setOnClickListener(v -> purchaseItem());
        getProductsButton.setOnClickListener(v -> getServerAllSku());
        getCardsButton.setOnClickListener(this::onGetCardsClick);
    }

    public void onGetCardsClick(View view) {

    }

    public final void getPreferences() {
        // Reads one preference key. The result is only logged through Timber; preferencesView is
        // never written.
        ServiceFacade.getInstance().getUserPreferences("FEED_TUTORIAL_COUNT", new Callback2() {
            @Override
            public void onSuccess(Object o) {
                Timber.d("getPreferences - onSuccess, o = " + o, new Object[0]);
            }

            @Override
            public void onError(Object o) {
                Timber.d("getPreferences - onError, o = " + o, new Object[0]);
            }
        });
    }

    public final void setPreferences() {
        // Sends a one-element list that sets the key to 1. clearPreferences sends the same key
        // with 0, so the two buttons toggle the same stored value.
        List<MembershipUserPreference> preferences = new ArrayList<>();
        MembershipUserPreference preference = new MembershipUserPreference();
        preference.setPreferenceKey("FEED_TUTORIAL_COUNT");
        preference.setPreferenceValue(1);
        preferences.add(preference);

        ServiceFacade.getInstance().updateUserPreferences(preferences, new Callback2() {
            @Override
            public void onSuccess(Object o) {
                Timber.d("setPreferences - onSuccess, o = " + o, new Object[0]);
            }

            @Override
            public void onError(Object o) {
                Timber.d("setPreferences - onError, o = " + o, new Object[0]);
            }
        });
    }

    /**
     * Mirrors setPreferences except for the value 0. Both must use the same key string, or
     * clearing would touch a different preference.
     */
    public final void clearPreferences() {
        List<MembershipUserPreference> preferences = new ArrayList<>();
        MembershipUserPreference preference = new MembershipUserPreference();
        preference.setPreferenceKey("FEED_TUTORIAL_COUNT");
        preference.setPreferenceValue(0);
        preferences.add(preference);

        ServiceFacade.getInstance().updateUserPreferences(preferences, new Callback2() {
            @Override
            public void onSuccess(Object o) {
                Timber.d("clearPreferences - onSuccess, o = " + o, new Object[0]);
            }

            @Override
            public void onError(Object o) {
                Timber.d("clearPreferences - onError, o = " + o, new Object[0]);
            }
        });
    }

    /**
     * Lays out the given views left to right in a new horizontal row and appends that row to
     * rootLayout. The argument order sets on-screen order, and calling it with no views adds an
     * empty row.
     */
    public final void addRow(View... remind) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < remind.length; i++) {
            linearLayout.addView(remind[i]);
        }
        rootLayout.addView(linearLayout);
    }

    /**
     * The width is fixed at 250 dp rather than wrap-content, so every button in the column lines
     * up. At a density of 2.0 that is 500 px.
     */
    public final Button createButton(String text) {
        Button btn = new Button(context);
        int width = (int) dpToPx(250);
        btn.setWidth(width);

        btn.setGravity(Gravity.CENTER);
        btn.setText(text);
        btn.setTextSize(16);
        // Keeps the label's own casing instead of letting the theme capitalise it.
        btn.setAllCaps(false);
        return btn;
    }

    public final TextView createTextView() {
        TextView tv = new TextView(context);
        // Asks for the full parent width, so within a row it fills the space left after the
        // fixed-width button. Height follows the text.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        return tv;
    }

    public final void purchaseItem() {
        // Built from a string so the amount is exactly 22.99. The double literal 22.99 cannot be
        // represented exactly in binary.
        BigDecimal price = new BigDecimal("22.99");
        // The logged product id, method id and price repeat the literals used in the request
        // below. Change them together, or the log will describe a different bill than the one
        // sent.
        Timber.d("purchaseItem - productId: " + 492L + ", methodId: " + 16650L + ", priceUSD: " + price, new Object[0]);

        BillingCreateBillRequest request = new BillingCreateBillRequest()
                .product(new BillingCreateBillProduct().productId(492L))
                .paymentMethod(new BillingCreateBillPaymentMethod().methodId(16650L))
                .billPrice(new BillingProductPrice().price(price).currencyCode("USD"));
        //noinspection ConstantConditions
        BillingApi billingApi = ServiceFacade.getInstance().getBillingService();
        // The createBill2 call is not made here. It is wrapped in a lambda and handed to create
        // along with the callback, and billingApi can be captured because it is effectively final.
        billingApi.create(new Callback2() {
            @Override
            public void onError(Object errorObj) {
                Timber.d("Billing_createBill onError", new Object[0]);
            }

            @Override
            public void onSuccess(Object obj) {
                // The default message survives only when the result is neither a create response
                // nor one of the two known error shapes.
                String message = "Billing_createBill fail";
                if (obj instanceof BillingCreateBillResponse) {
                    BillingCreateBillResponse response = (BillingCreateBillResponse) obj;
                    // Only a BillingCreateBillResponse counts as success. Any other object
                    // reaching onSuccess is treated as a failure and logged in the else branch.
                    Timber.d("Billing_createBill success, data:%s", response.getData());
                } else {
                    if (obj instanceof BillingResponse) {
                        BillingResponse billingResponse = (BillingResponse) obj;
                        // Error responses that carry a code are formatted with both parts. For
                        // example, code 400 with message "bad" logs "[400: bad]".
                        message = "[" + billingResponse.getCode() + ": " + billingResponse.getMessage() + "]";
                    } else if (obj instanceof BillingApiGatewayResponse) {
                        BillingApiGatewayResponse billingResponse = (BillingApiGatewayResponse) obj;
                        // Gateway responses have no code in this formatting, so only the message
                        // appears, such as "[timeout]".
                        message = "[" + billingResponse.getMessage() + "]";
                    }
                    Timber.d("message:%s", message);
                }
            }
        }, () -> billingApi.createBill2(request));
    }

    public final void cancelPayment() {
        Timber.d("cancelPayment", new Object[0]);
        // The bill id is a fixed int literal widened to long, so every press targets the same
        // bill.
        long billId = 913920;
        BillingApi billingApi = ServiceFacade.getInstance().getBillingService();
        // Uses the same create pattern as the other billing calls: callback first, deferred API
        // call second. Both outcomes only log.
        billingApi.create(new Callback2() {
            @Override
            public void onError(Object o) {
                Timber.e("cancelPayment - onError", new Object[0]);
            }

            @Override
            public void onSuccess(Object o) {
                Timber.d("cancelPayment - onSuccess", new Object[0]);
            }

        }, () -> billingApi.cancelPayment(billId));

    }

    /**
     * The coupon number is captured by the lambda, so the value passed by the caller is the one
     * sent when the call runs.
     */
    public final void getCoupon(String couponNumber) {
        //noinspection ConstantConditions
        BillingApi billingApi = ServiceFacade.getInstance().getBillingService();
        billingApi.create(new Callback2() {
            @Override
            public void onSuccess(Object o) {
                Timber.d("getCoupon - onSuccess, o = " + o, new Object[0]);
            }

            @Override
            public void onError(Object o) {
                // The error object is always logged as text first.
                Timber.d("getCoupon - onError, o = " + o, new Object[0]);
                // When the error is an ApiException, it is logged a second time as a throwable, so
                // the stack trace is recorded as well.
                if (o instanceof ApiException) {
                    ApiException apiException = (ApiException) o;
                    Timber.e(apiException, "getCoupon - onError", new Object[0]);
                }
            }
        }, () -> billingApi.getCoupon(couponNumber));
    }



    public void onRestoreBillsClick(View view) {

    }


    public final void getServerAllSku() {

        // Despite its name, licenseIds holds the two product-type values (credit and
        // subscription). methods holds the two purchase-type values. getValue supplies the string
        // form of each enum that is sent to the API.
        List<String> licenseIds = new ArrayList<>();
        licenseIds.add(BillingProductDetail.ProductTypeEnum.CREDIT.getValue());
        licenseIds.add(BillingProductDetail.ProductTypeEnum.SUBSCRIPTION.getValue());
        List<String> methods = new ArrayList<>();
        methods.add(BillingProductDetail.PurchaseTypeEnum.CONSUMABLE.getValue());
        methods.add(BillingProductDetail.PurchaseTypeEnum.RENEWABLE_SUBSCRIPTION.getValue());
        BillingApi billingApi = ServiceFacade.getInstance()
                .getBillingService();
        // Same deferred pattern as the other billing calls. getProducts receives both filter lists
        // when the lambda runs.
        billingApi
                .create(new Callback2() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Success is recognised only by type, as in purchaseItem. A different
                        // object arriving in onSuccess is logged as a warning, not as product
                        // data.
                        if (obj instanceof BillingGetProductsResponse) {
                            BillingGetProductsResponse response = (BillingGetProductsResponse) obj;
                            Timber.d("getServerAllSku : " + response.getData(), new Object[0]);
                        } else {
                            Timber.w("getServerAllSku - NOT successful", new Object[0]);
                            if (obj instanceof BillingResponse) {
                                BillingResponse billingResponse = (BillingResponse) obj;
                                // Same formatting as in purchaseItem, for example "[404: not
                                // found]". It is logged at warn level here instead of debug.
                                String message = "[" + billingResponse.getCode() + ": " + billingResponse.getMessage() + "]";
                                Timber.w(message, new Object[0]);
                            } else if (obj instanceof BillingApiGatewayResponse) {
                                BillingApiGatewayResponse billingResponse = (BillingApiGatewayResponse) obj;
                                String message = "[" + billingResponse.getMessage() + "]";
                                Timber.w(message, new Object[0]);
                            }
                        }
                    }

                    @Override
                    public void onError(Object errorObj) {

                    }
                }, () -> {
                    return billingApi.getProducts(licenseIds, methods);
                });

    }

    public final float dpToPx(float dp) {
        // Multiplies by the display density, so 35 dp becomes 70 px at density 2.0. Callers cast
        // the result to int, which truncates any fraction, for example 52.5 becomes 52.
        return dp * context.getResources().getDisplayMetrics().density;
    }



}
