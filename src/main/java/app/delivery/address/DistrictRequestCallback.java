/*
 * Handles the districts response for a RedemptionAddressFragment in the same way
 * AreaRequestCallback handles cities, but on the district widgets. It logs the outcome and hides
 * pbDistrict. On success it replaces cityDistrictMap with the returned map and refills spDistrict
 * from that map's keys. On failure the previous map stays and the Oops toast appears. A null
 * pbDistrict or spDistrict throws an uninitialized-property exception, so the fragment's views
 * must be bound before the response arrives.
 */
package app.delivery.address;

import android.widget.Toast;
import android.view.View;
import android.widget.ProgressBar;

import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import mobi.quarador.music.standard.util.extendobject.CustomSpinner;
import timber.log.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DistrictRequestCallback extends Lambda<Unit> implements Function5<Boolean, LinkedHashMap<String, List<? extends String>>, Integer, Integer, String, Unit> {
    public final RedemptionAddressFragment owner;

    public DistrictRequestCallback(RedemptionAddressFragment owner){
        // Passes arity 5 to Kotlin's Lambda, matching the five parameters of invoke.
        super(5);
        this.owner = owner;
    }

    @Override
    public Unit invoke( Boolean result , LinkedHashMap<String , List<? extends String>> data , Integer httpStatusCode , Integer errorCode, String errorMessage) {
        // A null data map fails through Kotlin's parameter check before the progress bar is
        // hidden, whatever result is.
        if(data == null){ Intrinsics.checkParameterIsNotNull(data, "data"); throw null ;}
        String msg = "callApiGetDistricts - result: " + result + ", httpStatusCode: " + httpStatusCode + ", errorCode: " + errorCode
                + ", errorMessage: " + errorMessage + ", \n " + data;

        Timber.d( msg,new Object[0]);
        ProgressBar progressBar = owner.pbDistrict;

        if(progressBar == null){ Intrinsics.throwUninitializedPropertyAccessException("pbDistrict"); throw null ;}
        progressBar.setVisibility(View.GONE);
        if (result.booleanValue()) {

            HashMap map = owner.cityDistrictMap;
            // Clearing first leaves only the districts from this response in the map.
            map.clear();
            map.putAll(data);

            CustomSpinner spinner = owner.spDistrict;
            if(spinner == null){ Intrinsics.throwUninitializedPropertyAccessException("spDistrict"); throw null ;}

            // The spinner is filled from data.keySet(), so its order follows the response's
            // insertion order.
            RedemptionAddressFragment.fillSpinner( owner , data.keySet() ,owner.districts , owner.districtAdapter , spinner );

        } else {
            ToastUtils.makeText(owner.getContext(), R.string.Oops, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
