/*
 * Handles the cities response for a RedemptionAddressFragment. It logs the outcome and hides the
 * province progress bar. On success it replaces the fragment's provinceCityMap with the returned
 * map and refills the province spinner from that map's keys. On failure it keeps the previous map
 * and shows the Oops toast. The fragment's views must already be bound, because a null pbProvince
 * or spProvince throws an uninitialized-property exception.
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

public final class AreaRequestCallback extends Lambda<Unit> implements Function5<Boolean , LinkedHashMap<String , List<? extends String>> , Integer , Integer , String , Unit> {
    public final RedemptionAddressFragment owner;

    public AreaRequestCallback(RedemptionAddressFragment owner){
        // Passes arity 5 to Kotlin's Lambda, matching the five parameters of invoke.
        super(5);
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean result, LinkedHashMap<String , List<? extends String>> data, Integer httpStatusCode, Integer errorCode, String errorMessage) {
        // A null data map fails at once through Kotlin's parameter check, before the progress bar
        // is touched, even when result is false.
        if(data == null){ Intrinsics.checkParameterIsNotNull(data, "data"); throw null ;}
        String msg = "callApiGetCities - result: " + result + ", httpStatusCode: " + httpStatusCode + ", errorCode: " + errorCode
                + ", errorMessage: " + errorMessage + ", \n " + data;

        Timber.d( msg,new Object[0]);
        ProgressBar progressBar = owner.pbProvince;

        if(progressBar == null){ Intrinsics.throwUninitializedPropertyAccessException("pbProvince"); throw null ;}
        progressBar.setVisibility(View.GONE);
        // Unboxing makes a null result throw a NullPointerException here.
        if (result.booleanValue()) {

            HashMap map = owner.provinceCityMap;
            // Clearing before putAll means provinces from an earlier response that are absent from
            // this one do not remain.
            map.clear();
            map.putAll(data);

            CustomSpinner spinner = owner.spProvince;
            if(spinner == null){ Intrinsics.throwUninitializedPropertyAccessException("spProvince"); throw null ;}

            // The spinner gets data.keySet(), so its order follows the LinkedHashMap's insertion
            // order from the response.
            RedemptionAddressFragment.fillSpinner( owner , data.keySet() ,owner.provinces , owner.provinceAdapter , spinner );

        } else {
            ToastUtils.makeText(owner.getContext(), R.string.Oops, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
