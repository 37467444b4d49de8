/*
 * Drives a login screen that offers phone sign-in (through Account Kit or an SMS screen), Facebook
 * sign-in and Google sign-in, and picks which buttons appear from the configured login options.
 * onCreate fills the numbered button slots, builds the terms text and records a page-view event,
 * then wires click handlers that lock all buttons, record the chosen option and start a provider
 * flow. Each flow reports back through onActivityResult by request code, or through the Facebook
 * callback. Flows that hand a token to a session object show a progress dialog and wait for a
 * LoginEvent on the EventBus. The static loginType and AnalyticsDispatcher.sessionStartTime carry
 * the active provider and the tap time from the tap to these later callbacks.
 */
package mobi.quarador.music.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitActivityBase;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import app.events.CloseLoginEvent;
import app.events.LoginEvent;
import app.ui.HeaderActivity;
import app.boost.PhoneAuthenticator;
import app.boost.AuthSession;
import app.boost.FacebookLogin;
import app.boost.GoogleSignInManager;
import app.boost.ToastUtils;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import app.api.ServiceFacade;
import app.common.util.AppUtils;
import app.analytics.EventParams;
import app.analytics.UserProfile;
import app.analytics2.AnalyticsDispatcher;

import quarador.android.a826urvashirautela.R;

import java.util.List;

import app.config.ConfigManager;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.phoneLogin.PhoneLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Registers itself with EventBus in onCreate and unregisters in onDestroy, so LoginEvent results
 * reach onMessageEvent only while this activity exists. The EasyPermissions callbacks serve the
 * RECEIVE_SMS request.
 */
public class LoginActivity extends HeaderActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Static, so it is shared by every instance. onCreate resets it to its initial value, and each
     * button tap sets it to GOOGLE, FACEBOOK or PHONE. onMessageEvent reads it to decide whether
     * to post CloseLoginEvent and which provider to sign out of.
     */
    public static String loginType = "loginType";
    public RelativeLayout orSpaceLayout;
    public Button phoneButton;
    public Button facebookButton;
    public Button googleButton;
    public ImageView backButton;
    public TextView remindText;
    public TextView descriptionText;
    /**
     * Request code passed to EasyPermissions and matched by the AfterPermissionGranted annotation
     * on checkSMSPermission.
     */
    static private final int PERMISSIONS_REQUEST_RECEIVE_SMS = 300;

    /**
     * A new dialog replaces this on each setProgressDialog(true), and it is cleared only when a
     * showing dialog is dismissed.
     */
    public ProgressDialog progressDialog;
    /**
     * Elapsed-realtime value of the last accepted tap on the terms text, used for the one-second
     * debounce.
     */
    public long lastClickTime = 0;

    // true when the phone button goes through Account Kit, false for the SMS flow
    public boolean useAccountKit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is locked on every SDK level except API 26 (O), where no orientation is
        // requested.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The separator stays hidden unless the options list has a second entry.
        orSpaceLayout = (RelativeLayout) findViewById(R.id.rlOrSpace);
        orSpaceLayout.setVisibility(View.GONE);

        // Each recognised option fills the next btLogin slot, which is looked up by resource name.
        // For options [google, sms], google goes to btLogin0, the separator is shown at position
        // 1, and sms goes to btLogin1. index advances only for recognised types, while the
        // separator follows position, so an unknown first entry still shows the separator when a
        // second entry exists.
        List<String> loginTypes = ConfigManager.config.login.loginOptions;
        int index = 0;
        for (int position = 0; position < loginTypes.size(); position++) {
            String type = loginTypes.get(position);
            if (position == 1) {
                orSpaceLayout.setVisibility(View.VISIBLE);
            }
            int id = SysApplication.getAppContext().getResources().getIdentifier("btLogin" + index, "id", SysApplication.getInstance().getPackageName());
            // Matching ignores case, and unknown types get no button. PHONE and SMS share the
            // phone button; when both are listed, the later one sets useAccountKit and owns
            // phoneButton.
            switch (type.toUpperCase()) {
                case "PHONE":
                    setupPhoneButton(id);
                    index++;
                    useAccountKit = true;
                    break;
                case "SMS":
                    setupPhoneButton(id);
                    index++;
                    useAccountKit = false;
                    break;
                case "FACEBOOK":
                    facebookButton = (Button) findViewById(id);
                    facebookButton.setVisibility(View.VISIBLE);
                    facebookButton.setBackgroundResource(R.drawable.facebook_sign_in_button_style);
                    Drawable facebookIcon = ContextCompat.getDrawable(this, R.drawable.ico_fb);
                    facebookButton.setCompoundDrawablesWithIntrinsicBounds(facebookIcon, null, null, null);
                    facebookButton.setText(R.string.LoginFb);
                    facebookButton.setTextColor(getResources().getColor(R.color.fb_custom_text));
                    index++;
                    break;
                case "GOOGLE":
                    googleButton = (Button) findViewById(id);
                    googleButton.setVisibility(View.VISIBLE);
                    googleButton.setBackgroundResource(R.drawable.google_sign_in_button_style);
                    Drawable googleIcon = ContextCompat.getDrawable(this, R.drawable.ico_google);
                    googleButton.setCompoundDrawablesWithIntrinsicBounds(googleIcon, null, null, null);
                    googleButton.setText(R.string.LoginGoogle);
                    googleButton.setTextColor(Color.BLACK);
                    index++;
                    break;
            }
        }

        // When no option is recognised, the phone button goes into btLogin0. useAccountKit is
        // still false then, so that button opens the SMS screen.
        if (index == 0) {
            int id = SysApplication.getAppContext().getResources().getIdentifier("btLogin0", "id", SysApplication.getInstance().getPackageName());
            setupPhoneButton(id);
        }

        // Builds the terms line as plain text, a space, then the link text underlined, both in the
        // same colour. The whole TextView is the click target, not just the link part.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(getString(R.string.eula_plain));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fb_custom_text)), 0, spannableString.length(), 0);
        spannableBuilder.append(spannableString);
        spannableBuilder.append(" ");
        spannableString = new SpannableString(getString(R.string.eula_link));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fb_custom_text)), 0, spannableString.length(), 0);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        spannableBuilder.append(spannableString);
        remindText = (TextView) findViewById(R.id.login_remind);
        remindText.setText(spannableBuilder, TextView.BufferType.SPANNABLE);


        // A missing extra yields 0, which selects the first FeedEntryType constant.
        int entryTypeExtra = getIntent().getIntExtra("EXTRA_ENTRY_TYPE", 0);
        ServiceFacade.FeedEntryType entryType = ServiceFacade.FeedEntryType.values()[entryTypeExtra];

        // Indexed by FeedEntryType ordinal, with 12 entries for ordinals 0 to 11. Ordinals 2 and 3
        // both map to Menu.
        String[] channels = new String[] {
            "", "Activity", "Menu", "Menu", "Star", "Feed", "BottomDalbeviaCreate", "Dalbevia", "Menu_Star", "Menu_Subscription", "DeepLink", "FeedcornerSuperfan"
        };

        // An ordinal past index 11 throws ArrayIndexOutOfBoundsException, and the catch then
        // records the page view with the channel Others.
        try {
            String channel = channels[entryType.ordinal()];
            EventParams params = new EventParams();
            params.setProperty("channel", channel);
            SysApplication.getInstance().analyticsObservable.trackEventWithParams("LoginPV", params);
        } catch (Exception e) {
            EventParams params = new EventParams();
            params.setProperty("channel", "Others");
            SysApplication.getInstance().analyticsObservable.trackEventWithParams("LoginPV", params);
        }

        // Any ordinal other than 3 and 6 falls through to the LoginEngaging_1 text.
        int entryIndex = entryType.ordinal();
        String entryString;
        switch (entryIndex) {
            // These ordinals line up with the channel table: 3 is "Menu" and 6 is
            // "BottomDalbeviaCreate". Reordering the enum changes which text is shown.
            case 3: // Menu
                entryString = getString(R.string.LoginJalnenia);
                break;
            case 6: // BottomDalbeviaCreate
                // LoginDalbevia is a format string whose two placeholders are filled with the
                // DalbeVia and CurrencyBasic strings.
                entryString = String.format(getString(R.string.LoginDalbevia), getString(R.string.DalbeVia), getString(R.string.CurrencyBasic));
                break;
            default:
                entryString = getString(R.string.LoginEngaging_1);
                break;
        }

        Timber.i("entryString: " + entryString);
        descriptionText = (TextView) findViewById(R.id.login_description);
        descriptionText.setText(entryString);

        // Resets the shared provider marker. Until a button is tapped, onMessageEvent matches no
        // provider case in its sign-out switch.
        loginType = "loginType";
        backButton = (ImageView) findViewById(R.id.btnBackPress);
        // Widens the back button's touch padding. The button is hidden at the end of onCreate, and
        // its handler calls the empty onBackPressed.
        AppUtils.setPaddingDp(backButton, 100, 100, 100, 100, this);


        // Listeners go only on buttons the option loop created. Each handler locks every control
        // first, so a second tap cannot start another flow while one runs; the result paths unlock
        // through setButtonsClickable(true).
        if (googleButton != null) {
            googleButton.setOnClickListener(v -> {
                setButtonsClickable(false);
                loginType = "GOOGLE";
                trackLoginOption("google");
                startGoogleLogin();
            });
        }

        if (facebookButton != null) {
            facebookButton.setOnClickListener(v -> {
                setButtonsClickable(false);
                loginType = "FACEBOOK";
                trackLoginOption("facebook");
                startFacebookLogin();
            });
        }

        if (phoneButton != null) {
            phoneButton.setOnClickListener(v -> {
                setButtonsClickable(false);
                loginType = "PHONE";

                // The tracked option name matches the flow that startPhoneLogin will open for the
                // current useAccountKit value.
                if (useAccountKit) {
                    trackLoginOption("phone");
                }
                else {
                    trackLoginOption("sms");
                }
                startPhoneLogin();
            });
        }

        backButton.setOnClickListener((View view) -> {
            onBackPressed();
        });

        // Taps within 1000 ms of the last accepted one are ignored. If a tap is accepted at 5000,
        // a tap at 5600 returns early and a tap at 6100 opens the link. lastClickTime moves only
        // on accepted taps.
        remindText.setOnClickListener((View view) -> {

            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000L) {
                return;
            }

            trackLoginOption("tos");
            lastClickTime = SystemClock.elapsedRealtime();

            // If no app handles ACTION_VIEW for the link, startActivity throws
            // ActivityNotFoundException and a toast is shown instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.legal_link)));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.makeText(this, "No browser found", Toast.LENGTH_SHORT).show();
            }
        });

        Timber.i("onCreate - isForceLogin: true");

        // With back hidden and onBackPressed empty, this code closes the screen only through
        // finish in its success paths.
        backButton.setVisibility(View.GONE);
        // Registration must happen before a LoginEvent is posted. Ordinary EventBus posts are not
        // replayed to subscribers that register later.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so EventBus stops calling onMessageEvent on a destroyed activity, and dismisses
     * any visible progress dialog before the window goes away.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        setProgressDialog(false);
        super.onDestroy();
    }

    /**
     * Dispatches by request code: 9050 is Google, 9051 is the SMS screen and 9052 is Account Kit,
     * while Facebook SDK codes go to the session's CallbackManager. A cancel unlocks the buttons.
     * A failure records LoginFailure with the time since the tap, shows a toast and unlocks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9050) {
            // Google sign-in
            if(resultCode == Activity.RESULT_CANCELED) {
                setButtonsClickable(true);
            }
            else if(resultCode == Activity.RESULT_OK && AuthSession.INSTANCE.getGoogleSession().handleSignInResult(data)) {
                // After handleSignInResult returns true, the buttons stay locked behind the dialog
                // until onMessageEvent reports the outcome.
                setProgressDialog(true);
            }
            else {
                EventParams params = new EventParams();
                params.setSource("google");
                // The duration is in milliseconds since trackLoginOption stamped sessionStartTime.
                // A tap at 10000 and a failure at 13500 give 3500.
                params.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionStartTime);
                SysApplication.getInstance().analyticsObservable.trackEventWithParams("LoginFailure", params);
                showConnectionError();
                setButtonsClickable(true);
            }
        }
        else if (requestCode == 9051) {
            // SMS login
            if(resultCode == Activity.RESULT_CANCELED) {
                setButtonsClickable(true);
            }
            else if(resultCode == Activity.RESULT_OK) {
                // An OK result from the SMS screen closes this screen directly, without waiting
                // for a LoginEvent.
                finish();
            }
            else {
                EventParams params = new EventParams();
                params.setSource("sms");
                params.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionStartTime);
                SysApplication.getInstance().analyticsObservable.trackEventWithParams("LoginFailure", params);
                showConnectionError();
                setButtonsClickable(true);
            }
        }
        else if (requestCode == 9052) {
            // Account Kit phone login
            AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);
            // A null result, as when no data intent comes back, is treated like a cancel.
            if (loginResult == null || loginResult.wasCancelled()) {
                Timber.w("AccountKit login cancelled");
                setButtonsClickable(true);
            } else {
                if (loginResult.getError() != null) {
                    Timber.e("AccountKit login error message = %s", loginResult.getError().getErrorType().getMessage());
                    EventParams params = new EventParams();
                    params.setSource("phone");
                    params.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionStartTime);
                    SysApplication.getInstance().analyticsObservable.trackEventWithParams("LoginFailure", params);
                    showConnectionError();
                    setButtonsClickable(true);
                } else if (loginResult.getAccessToken() != null) {
                    Timber.i("AccountKit login - Success");

                    // On success this records the Phone network and auth source, starts an
                    // analytics session and logs LoginSuccess. It then passes the token string to
                    // the phone session and shows progress until onMessageEvent reports the
                    // outcome.
                    PhoneAuthenticator accountKitSession = AuthSession.INSTANCE.getAccountKitSession();
                    com.facebook.accountkit.AccessToken token = loginResult.getAccessToken();
                    Timber.i("doAccountKitResult");
                    UserProfile.getInstance().network = "Phone";
                    ToastUtils.saveAuthSource(SysApplication.getInstance(), "Phone");
                    SysApplication.getInstance().analyticsObservable.startSession();
                    EventParams params = new EventParams();
                    params.setSource("phone");
                    params.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionStartTime);
                    SysApplication.getInstance().analyticsObservable.trackEventWithParams("LoginSuccess", params);
                    accountKitSession.requestAccessToken(token.getToken());
                    setProgressDialog(true);
                } else {
                    Timber.w("AccountKit login - Unknown response type");
                    showConnectionError();
                    setButtonsClickable(true);
                }
            }
        }
        else if(FacebookSdk.isFacebookRequestCode(requestCode)) {
            // Forwards the result to the CallbackManager that startFacebookLogin stored on the
            // Facebook session.
            CallbackManager callbackManager = AuthSession.INSTANCE.getFacebookSession().callbackManager;
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }



    /**
     * EasyPermissions calls this again once RECEIVE_SMS is granted for this request code. If the
     * permission is already held it starts phone login; otherwise it asks, and the answer comes
     * back through onRequestPermissionsResult.
     */
    @AfterPermissionGranted(PERMISSIONS_REQUEST_RECEIVE_SMS)
    private void checkSMSPermission() {
        String [] permissions = {"android.permission.RECEIVE_SMS"};

        if (EasyPermissions.hasPermissions(this, permissions)) {
            startPhoneLogin();
        } else {
            EasyPermissions.requestPermissions(this, null, PERMISSIONS_REQUEST_RECEIVE_SMS, permissions);
        }
    }

    /**
     * Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied and reruns the annotated method on a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int grantResults[]) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Records LoginOptionTap and restarts the shared start time. Every LoginSuccess and
     * LoginFailure duration is measured from here, so this must run before the flow starts.
     */
    public final void trackLoginOption(String source) {

        EventParams params = new EventParams();
        params.setOption(source);
        SysApplication.getInstance().analyticsObservable.trackEventWithParams("LoginOptionTap", params);
        AnalyticsDispatcher.sessionStartTime = System.currentTimeMillis();
    }

    /**
     * The sign-in result returns to onActivityResult under code 9050.
     */
    public final void startGoogleLogin() {
        GoogleSignInManager googleSession = AuthSession.INSTANCE.getGoogleSession();
        Timber.i("doSignIn - activity: " + this);
        googleSession.createSignInClient();
        // createSignInClient must run before the intent is taken so it comes from a configured
        // client.
        Intent signInIntent = googleSession.signInClient.getSignInIntent();
        startActivityForResult(signInIntent, 9050);
    }

    /**
     * The callback's onSuccess only shows progress, and the final outcome arrives as a LoginEvent.
     * A fresh CallbackManager is set on the session before signIn, so onActivityResult forwards to
     * it. An unexpired access token skips the sign-in UI and fetches the profile directly; a
     * missing or expired token starts signIn on the application's current activity.
     */
    public final void startFacebookLogin() {
        Timber.d("doSignIn");
        FacebookLogin facebookSession = AuthSession.INSTANCE.getFacebookSession();
        FacebookCallback<LoginResult> authCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                showProgressFor(LoginActivity.this, true);
            }

            @Override
            public void onCancel() {
                setButtonsClickableFor(LoginActivity.this, true);
            }

            @Override
            public void onError(FacebookException error) {
                showConnectionErrorFor(LoginActivity.this);
                LoginActivity.this.setButtonsClickable(true);
            }
        };
        facebookSession.callbackManager = CallbackManager.Factory.create();
        Activity activity = SysApplication.getInstance().currentActivity;
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken != null) {
            Timber.i("doSignIn - token found");
            if (currentAccessToken.isExpired()) {
                facebookSession.signIn(activity, authCallback);
            } else {
                facebookSession.fetchUserProfile();
            }
        } else {
            facebookSession.signIn(activity, authCallback);
        }
    }

    /**
     * With useAccountKit set, Account Kit starts a phone login that returns a token, under code
     * 9052. Otherwise PhoneLoginActivity opens under code 9051. Both results come back to
     * onActivityResult.
     */
    public final void startPhoneLogin() {
        Timber.d("doPhoneSignIn");

        if (useAccountKit) {
            Intent intent = new Intent(this, AccountKitActivity.class);
            AccountKitConfiguration configuration = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE,
                    AccountKitActivity.ResponseType.TOKEN).build();
            intent.putExtra(AccountKitActivityBase.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
            startActivityForResult(intent, 9052);
        }
        else {
            startActivityForResult(new Intent(this, PhoneLoginActivity.class), 9051);
        }
    }

    // Back navigation is disabled on the login screen
    @Override
    public void onBackPressed() {
    }

    /**
     * These static forwarders take the activity as an explicit argument. The anonymous Facebook
     * callback calls them with LoginActivity.this.
     */
    public static void showProgressFor(LoginActivity loginActivity, boolean isShow) {
        loginActivity.setProgressDialog(isShow);
    }

    public static void setButtonsClickableFor(LoginActivity loginActivity, boolean isClickable) {
        loginActivity.setButtonsClickable(isClickable);
    }

    public static void showConnectionErrorFor(LoginActivity loginActivity) {
        loginActivity.showConnectionError();
    }


    /**
     * Showing always builds a new non-cancelable dialog, so neither back nor an outside tap closes
     * it. Only setProgressDialog(false) dismisses it, reached through setButtonsClickable(true) or
     * onDestroy.
     */
    public final void setProgressDialog(boolean isShow) {

        if (isShow) {
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage(getString(R.string.loading_content));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            AppUtils.showDialogSafely(progressDialog);

        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Locks or unlocks every control. The null checks cover provider buttons that the configured
     * options did not create. Unlocking also hides the progress dialog, so each error and cancel
     * path needs only this one call.
     */
    public final void setButtonsClickable(boolean isClickable) {
        if (facebookButton != null) {
            facebookButton.setClickable(isClickable);
        }

        if (phoneButton != null) {
            phoneButton.setClickable(isClickable);
        }

        if (googleButton != null) {
            googleButton.setClickable(isClickable);
        }

        backButton.setClickable(isClickable);
        remindText.setClickable(isClickable);

        if (isClickable) {
            setProgressDialog(false);
        }
    }

    /**
     * Stores the button in phoneButton. If this runs twice, only the last button gets the click
     * listener that onCreate attaches.
     */
    public final void setupPhoneButton(int id) {
        phoneButton = (Button) findViewById(id);
        phoneButton.setVisibility(View.VISIBLE);
        phoneButton.setBackgroundResource(R.drawable.phone_sign_in_button_style);
        Drawable phoneIcon = ContextCompat.getDrawable(this, R.drawable.ico_phone);
        phoneButton.setCompoundDrawablesWithIntrinsicBounds(phoneIcon, null, null, null);
        phoneButton.setText(R.string.LoginPhone);
        phoneButton.setTextColor(getResources().getColor(R.color.fb_custom_text));
    }

    /**
     * Every failure path in this activity shows this same toast, whatever the provider.
     */
    public final void showConnectionError() {
        ToastUtils.makeText(this, getResources().getText(R.string.err_feed_upload_cant_connect_server), Toast.LENGTH_SHORT).show();
    }

    /**
     * Delivered on the main thread, so UI calls are allowed here. Ordinal 18 closes the screen,
     * posting CloseLoginEvent first only for Facebook and Google. Ordinal 19 signs out of Google
     * or logs out of Facebook, records LoginFailure with the lowercased provider as source (PHONE
     * gives phone), shows a toast and unlocks. Other ordinals are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        int ordinal = event.type.ordinal();
        if (ordinal == 18) {
            // login completed
            if ("FACEBOOK".equals(loginType) ||
                    "GOOGLE".equals(loginType)) {
                EventBus.getDefault().post(new CloseLoginEvent());
            }

            finish();
        } else if (ordinal == 19) {
            // login failed
            switch (loginType) {
                case "GOOGLE":
                    AuthSession.INSTANCE.getGoogleSession().signOut();
                    break;
                case "FACEBOOK":
                    LoginManager.getInstance().logOut();
                    break;
            }

            EventParams params = new EventParams();
            params.setSource(loginType.toLowerCase());
            params.setDuration(System.currentTimeMillis() - AnalyticsDispatcher.sessionStartTime);
            SysApplication.getInstance().analyticsObservable.trackEventWithParams("LoginFailure", params);
            showConnectionError();
            setButtonsClickable(true);
        }
    }

    /**
     * EasyPermissions calls this after a grant, and it starts phone login.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        Timber.i("onPermissionsDenied:" + requestCode + ":" + permissions.size());
        startPhoneLogin();
    }

    /**
     * A denial is only logged; no flow starts.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        Timber.i("onPermissionsGranted:" + requestCode + ":" + permissions.size());
    }
}
