/*
 * Receives the logistics-area reply for a chosen district as a Kotlin five-argument function:
 * success flag, a map from names to string lists, HTTP status, error code and message. On success,
 * it replaces the fragment's districtPostalMap with the reply and applies the postal value for the
 * sub-district currently selected. On failure, it shows a short "Oops" toast.
 */
package app.delivery.address;

import android.widget.Toast;
import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

public final class LogisticsAreaCallback extends Lambda<Unit> implements Function5<Boolean, LinkedHashMap<String, List<? extends String>>, Integer, Integer, String, Unit> {
    public final RedemptionAddressFragment fragment;

    public LogisticsAreaCallback(RedemptionAddressFragment fragment) {
        super(5);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Boolean result, LinkedHashMap<String, List<? extends String>> data, Integer httpStatusCode, Integer errorCode, String errorMessage) {
        // The map must be non-null even on failure, because a null map makes the Kotlin check
        // throw before anything else runs.
        if (data == null) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            throw null;
        }
        Timber.d("callApiGetDistricts - result: " + result + ", httpStatusCode: " + httpStatusCode + ", errorCode: " + errorCode + ", errorMessage: " + errorMessage + ", \n " + data, new Object[0]);
        if (result) {
            HashMap postalMap = fragment.districtPostalMap;
            // Clearing before putAll drops entries from an earlier district, so only the latest
            // reply can supply a postal value.
            postalMap.clear();
            postalMap.putAll(data);
            // Applying the value here covers a sub-district that was chosen before the reply
            // arrived.
            RedemptionAddressFragment.applyPostal(fragment, RedemptionAddressFragment.getSelectedSubDistrict(fragment));
        } else {
            ToastUtils.makeText(fragment.getContext(), R.string.Oops, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
