/*
 * Keeps a set of user ids in LiveData, loaded once at construction from the default shared
 * preferences under the key "hideFans" as Gson JSON, and written back after each change.
 * addHiddenFan and removeHiddenFan skip ids of zero or less, change the current set and hand it to
 * saveHiddenFans. saveHiddenFans publishes the set to observers before storing its JSON with
 * apply(). The constructor always leaves a non-null set, and getHiddenFans relies on that.
 */
package app.upload;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import androidx.lifecycle.AndroidViewModel;

public final class HiddenFansViewModel extends AndroidViewModel {
    public final MutableLiveData<Set<Long>> hiddenFans;

    public final Set<Long> getHiddenFans() {
        Object value = this.hiddenFans.getValue();
        if (value != null) {
            return (Set) value;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void addHiddenFan(long uid) {
        if (uid <= 0) {
            return;
        }
        Set<Long> hiddenFans = TypeIntrinsics.asMutableSet(getHiddenFans());
        if (hiddenFans == null) {
            hiddenFans = new HashSet<>();
        }
        hiddenFans.add(uid);
        saveHiddenFans(hiddenFans);
    }

    public final void removeHiddenFan(long uid) {
        if (uid <= 0) {
            return;
        }
        Set<Long> hiddenFans = TypeIntrinsics.asMutableSet(getHiddenFans());
        if(hiddenFans == null) {
            return;
        }
        hiddenFans.remove(uid);
        saveHiddenFans(hiddenFans);
    }

    public final void saveHiddenFans(Set<Long> fans) {
        // LiveData.setValue must run on the main thread, so add, remove and save must be called
        // there too.
        this.hiddenFans.setValue(fans);
        Gson gson = new Gson();
        PreferenceManager.getDefaultSharedPreferences(getApplication()).edit().putString("hideFans", gson.toJson(fans)).apply();
    }

    public HiddenFansViewModel(Application application) {
        super(application);

        this.hiddenFans = new MutableLiveData<>();
        if (application == null) {
            Intrinsics.checkParameterIsNotNull(application, "application");
            throw null;
        }
        String string = PreferenceManager.getDefaultSharedPreferences(application).getString("hideFans", null);
        if (!TextUtils.isEmpty(string)) {
            // The type token lets Gson read the stored array as a set of Long values; a stored
            // JSON null yields null here.
            Set<Long> savedFans = new Gson().fromJson(string, new SetLongTypeToken().getType());
            this.hiddenFans.setValue(savedFans);
        }
        // Covers both a missing or empty preference and a parse that gave null, so getHiddenFans
        // starts out with a set to return.
        if (this.hiddenFans.getValue() == null) {
            this.hiddenFans.setValue(new HashSet<>());
        }
    }
}
