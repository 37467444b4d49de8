/*
 * Exposes the hearts balance as whole-number LiveData text; the balance is stored as a decimal
 * string under the Hearts key of the default shared preferences. setHearts writes the preference,
 * syncs UserProfile and refreshes the LiveData.
 */
package app.upload;

import app.analytics.UserProfile;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;

import mobi.quarador.music.standard.application.SysApplication;
import androidx.lifecycle.AndroidViewModel;

public class HeartsViewModel extends AndroidViewModel {

    public Context context;

    public MutableLiveData<String> hearts;

    public HeartsViewModel(Application application) {
        super(application);

        context = application.getApplicationContext();

        // The field is always null at this point, and postValue delivers the first text later on
        // the main thread.
        if (hearts == null) {
            hearts = new MutableLiveData<>();
            hearts.postValue(HeartsViewModel.this.getHeartsText());
        }
    }

    public String getHeartsText(){
        // setScale(0, ROUND_DOWN) truncates, so a stored 12.9 shows as 12, and a missing key gives
        // 0.
        return new BigDecimal(PreferenceManager.getDefaultSharedPreferences(context).getString("Hearts", "0")).setScale(0, BigDecimal.ROUND_DOWN).toString();
    }

    public BigDecimal getHearts(){
        return new BigDecimal(PreferenceManager.getDefaultSharedPreferences(context).getString("Hearts", "0"));
    }

    public void setHearts(double num){
        if (num >= 0) {
            // Stars hold the truncated value, so 12.7 becomes 12, and a session starts only when
            // that whole number changes.
            if (UserProfile.getInstance().currentStars != (long) num) {
                UserProfile.getInstance().currentStars = (long) num;
                SysApplication.instance.analyticsObservable.startSession();
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Hearts", Double.toString(num)).commit();
            hearts.setValue(new BigDecimal(Double.toString(num)).setScale(0, BigDecimal.ROUND_DOWN).toString());
        }
    }
}
