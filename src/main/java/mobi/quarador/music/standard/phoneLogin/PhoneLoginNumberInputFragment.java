/*
 * Phone number entry screen. When the view is created, it fills the country spinner from a
 * resource array and guesses the user's country. It tries the newest last-known location through
 * the geocoder, then the network country on non-CDMA phones, then the default locale, and
 * preselects the matching entry. Input is checked with libphonenumber, which also fills
 * utilCountryCode, parsedNumber and e164Number. Next passes the dial code, the national digits and
 * the E.164 number to the host listener. On resume, a non-empty field re-applies the 30-second
 * send lock measured from the activity's lastResendTime.
 */
package mobi.quarador.music.standard.phoneLogin;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.boost.GeocoderFactory;
import app.dalbevia.comment.CountryAdapter;
import app.phonelogin.CountryCodeSelectedListener;
import app.phonelogin.CountrySpinnerListener;
import app.phonelogin.NumberInputCountDownTimer;
import app.phonelogin.PhoneNumberWatcher;

import quarador.android.a826urvashirautela.R;

import io.michaelrocks.libphonenumber.android.NumberParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.quarador.music.standard.util.extendobject.CustomSpinner;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;
import timber.log.Timber;

public class PhoneLoginNumberInputFragment extends Fragment {
  @BindView(R.id.spFlag)
  public CustomSpinner spFlag;
  @BindView(R.id.etPhoneNumber)
  public EditText etPhoneNumber;
  @BindView(R.id.tvNext)
  public TextView tvNext;

  /**
   * Created in onCreate from activity, which onAttach must already have set.
   */
  public PhoneNumberUtil phoneUtil;

  public String dialCode; // "+1",   "+852",  "+86"
  public String[] countryCodes;

  public OnNumberInputPageListener listener;

  /**
   * Filled in validateNumber from short input and used as the default region when longer input is
   * parsed.
   */
  public String utilCountryCode; // "US",   "HK",    "CN"
  public Phonenumber.PhoneNumber parsedNumber;

  public CountDownTimer countDownTimer;

  public boolean countryAutoDetected;
  /**
   * clickNext does nothing while this is true.
   */
  public boolean submitting = false;
  public String e164Number;

  public PhoneLoginActivity activity;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof PhoneLoginActivity) {
      this.activity = (PhoneLoginActivity) context;
    }

    try {
      listener = (OnNumberInputPageListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnNumberInputPageListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The fragment lifecycle runs onAttach before onCreate, so activity is available here when the
    // host is a PhoneLoginActivity.
    phoneUtil = PhoneNumberUtil.createInstance(activity);
  }

  @Override
  public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    Timber.d("onCreateView", new Object[0]);

    View view = inflater.inflate(R.layout.phone_login_number_input_fragment, container, false);

    ButterKnife.bind(this, view);

    String country = null;
    // Each entry is split on ':', and its second part is compared with a region code such as "US".
    countryCodes = getResources().getStringArray(R.array.phone_country_codes);

    spFlag.setAdapter(new CountryAdapter(activity, countryCodes));

    {
      // The shared GeocoderFactory is created lazily on first use.
      if (GeocoderFactory.instance == null) {
        GeocoderFactory.instance = new GeocoderFactory();
      }
      GeocoderFactory geocoderFactory = GeocoderFactory.instance;
      Context context = getActivity();

      // Location-based detection runs only when the factory has the geocoder enabled; otherwise
      // country stays null and the telephony fallback is used.
      if (geocoderFactory.geocoderEnabled) {
        Location location = null;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
          List<String> providers = null;
          try {
            // Only enabled providers are listed. A SecurityException leaves providers null, which
            // skips location detection entirely.
            providers = locationManager.getProviders(true);
          } catch (SecurityException e) {

          }

          if (providers != null) {
            List<Location> locations = new ArrayList<>();
            for (String provider : providers) {
              Location lastKnown = null;
              try {
                lastKnown = locationManager.getLastKnownLocation(provider);
              } catch (IllegalArgumentException | SecurityException e) {

              }
              if (lastKnown != null) {
                locations.add(lastKnown);
              }
            }

            // Use the most recent known fix.
            long latestTime = -1L;
            // Keeps the fix with the largest getTime. For fixes at 1000 and 5000, the one at 5000
            // wins. Starting latestTime at -1 lets any non-negative time be chosen.
            for (Location candidate : locations) {
              if (candidate.getTime() > latestTime) {
                latestTime = candidate.getTime();
                location = candidate;
              }
            }
          }
        }

        try {
          // Asks for one address and takes the country code of the first non-null result.
          if (location != null && Geocoder.isPresent()) {
            List<Address> addresses = geocoderFactory.createGeocoder(context)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null) {
              for (Address address : addresses) {
                if (address != null) {
                  country = address.getCountryCode();
                  break;
                }
              }
            }
          }
        } catch (IOException | NullPointerException | NoSuchMethodError | IllegalArgumentException | IllegalStateException e) {

        }
      }

      if (TextUtils.isEmpty(country)) {
        try {
          TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
          if (telephonyManager != null) {
            // The network country is skipped on CDMA phones. The ISO code is upper-cased so it
            // matches the region codes in the array.
            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
              String s1 = telephonyManager.getNetworkCountryIso();
              if (s1 != null) {
                country = s1.toUpperCase(Locale.US);
              }
            }
          }
        } catch (Exception e) {

        }

        if (TextUtils.isEmpty(country)) {
          // Last resort, which may still give an empty string.
          country = Locale.getDefault().getCountry();
        }
      }

      String logStr = "getCountry - country: " + country;
      Timber.d(logStr, new Object[0]);
    }

    // Mapping null to "" keeps equals from failing; if nothing matches, the spinner keeps its
    // default selection.
    String locale =  country!= null ? country : "";
    String logStr = "autoDetectCountryCode(), locale = " + locale;
    Timber.d(logStr, new Object[0]);

    // The first entry whose second part equals the detected region is selected.
    for (int i = 0; i < countryCodes.length; i++) {
      String[] country1 = countryCodes[i].split(":");

      if (locale.equals(country1[1])) {
        spFlag.setSelection(i);
        break;
      }
    }

    spFlag.setOnItemSelectedListener(new CountryCodeSelectedListener(this));
    spFlag.setSpinnerEventsListener(new CountrySpinnerListener(this));

    etPhoneNumber.addTextChangedListener(new PhoneNumberWatcher(this));
    // The IME Next action submits only when the button is enabled, and the action is consumed
    // either way; other actions are left to the default handling.
    etPhoneNumber.setOnEditorActionListener((textView, actionId, keyEvent) -> {
      boolean stopHandle = false;
      if (actionId == EditorInfo.IME_ACTION_NEXT) {
        if (tvNext.isEnabled()) {
          clickNext();
        }
        stopHandle = true;
      }

      return stopHandle;
    });

    return view;
  }

  @Override
  public void onDestroy() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();

    if (etPhoneNumber != null) {
      etPhoneNumber.requestFocus();

      // The keyboard is shown 200 ms after the focus request.
      etPhoneNumber.postDelayed(this::showKeyboard, 200);

      // The lock is re-applied only when the field already has text; an empty field leaves the
      // button as it is.
      if (!TextUtils.isEmpty(etPhoneNumber.getText())) {
        // For example, 25,000 ms since the last send leaves 5,000 ms of lock; at 30,000 ms or
        // more, the button state comes from validation instead.
        long timeElapsedSinceLastResend = System.currentTimeMillis() - activity.lastResendTime;
        // Sending stays locked for 30 seconds after the last send.
        long timerCountDown = 30000L - timeElapsedSinceLastResend;
        if (timerCountDown > 0) {
          tvNext.setEnabled(false);
          countDownTimer = new NumberInputCountDownTimer(this, timerCountDown, 1000).start();
        } else {
          updateNextButton();
        }
      }
    }
  }

  @OnClick(R.id.tvNext)
  public void clickNext() {
    if (listener == null) {
      return;
    }

    // Validating again also refreshes e164Number before it is passed on.
    if (!validateNumber(etPhoneNumber.getText().toString())) { return; }
    if (submitting) { return; }

    // Removes plus signs and spaces, then the first match of dialCode, leaving the part passed as
    // dialNumber.
    String phoneNumber = etPhoneNumber.getText().toString()
            .replaceAll("\\+", "")
            .replaceAll(" ", "")
            .replaceFirst(dialCode, "");

    listener.submitNumber(dialCode, phoneNumber, e164Number);
  }

  /**
   * Sets the done label and enables the button only when the current text validates.
   */
  public final void updateNextButton() {
    tvNext.setText(R.string.done);

    setNextEnabled(validateNumber(etPhoneNumber.getText().toString()));
  }

  /**
   * Strips '+' and spaces, then returns the index of the first entry whose second part equals the
   * result, or -1 when none does.
   */
  public final int findCountryIndex(String countryCode) {
    String cutCountryCode = countryCode.replaceAll("\\+", "").replaceAll(" ", "");
    int index = -1;
    for (int i = 0; i < countryCodes.length; i++) {
      String[] countryPair = countryCodes[i].split(":");

      if (cutCountryCode.equals(countryPair[1])) {
        index = i;
        break;
      }
    }

    return index;
  }

  public final boolean validateNumber(String number) {
    boolean isValid = false;

    try {
      String logStr = "input: " + number;
      Timber.d(logStr, new Object[0]);

      // Input under five characters is treated as a country calling code. For example, "852" gives
      // region "HK" and moves the spinner there if that region is listed. This branch always
      // returns false, and an empty or non-numeric string ends in the NumberFormatException catch.
      if (number.length() < 5) {
        utilCountryCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(number));
        String str = "utilCountryCode: " + utilCountryCode;
        Timber.d(str, new Object[0]);

        int index = findCountryIndex(utilCountryCode);
        if (index != -1) {
          spFlag.setSelection(index);
        }
        return isValid;
      }

      // Longer input is parsed with utilCountryCode as the default region. e164Number is formatted
      // even when isValidNumber is false.
      parsedNumber = phoneUtil.parse(number, utilCountryCode);
      isValid = phoneUtil.isValidNumber(parsedNumber);
      e164Number = phoneUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

      String logStr2 = "country code: " + parsedNumber.getCountryCode() + ", national code: " + parsedNumber.getNationalNumber() + ", e164: " + e164Number + ", isValid: " + isValid;
      Timber.d(logStr2, new Object[0]);
    }  catch (NumberFormatException ex) {
      Timber.e(ex, "NumberFormatException - ex: ", new Object[0]);
      return isValid;
    } catch (NumberParseException ex) {
      Timber.e(ex, "NumberParseException - ex: ", new Object[0]);
      return isValid;
    }

    return isValid;
  }

  /**
   * The enabled state uses the primary background with white text; the disabled state uses the
   * transparent primary background with black text.
   */
  public final void setNextEnabled(boolean enabled) {
    if (enabled) {
      tvNext.setEnabled(true);
      tvNext.setBackgroundColor(getResources().getColor(R.color.phone_login_primary_color));
      tvNext.setTextColor(getResources().getColor(R.color.white));
    } else {
      tvNext.setEnabled(false);
      tvNext.setBackgroundColor(getResources().getColor(R.color.phone_login_transparent_primary_color));
      tvNext.setTextColor(getResources().getColor(R.color.black));
    }
  }

  /**
   * Does nothing once the fragment has no activity.
   */
  public final void showKeyboard() {
    if (getActivity() != null) {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.showSoftInput(etPhoneNumber, 0);
      }
    }
  }

  /**
   * Host callback that receives the dial code, the national digits and the E.164 form.
   */
  public interface OnNumberInputPageListener {
    // +dialCode,   dialNumber   , e164PhoneNumber
    void submitNumber(String dialCode, String dialNumber, String e164PhoneNumber);
  }
}
