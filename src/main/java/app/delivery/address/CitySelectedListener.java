/*
 * Reacts to a choice in the city spinner of RedemptionAddressFragment. It clears the district,
 * sub-district and postal state that belonged to the previous city, then requests the districts
 * for the chosen province and city. Index 0 is treated as no selection and only clears state. The
 * fragment's lists, selection strings and spinners are shared with the other spinner listeners,
 * and each level resets the levels beneath it. The district reply comes back through a
 * LogisticsAreasCallback that wraps a DistrictRequestCallback.
 */
package app.delivery.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ServiceFacade;
import app.api.MembershipService;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class CitySelectedListener implements AdapterView.OnItemSelectedListener {
    public final RedemptionAddressFragment fragment;

    public CitySelectedListener(RedemptionAddressFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears only the district selection, the postal text and the sub-district spinner. Each
     * caller resets the district spinner itself afterwards.
     */
    public final void resetCity() {
        this.fragment.selectedDistrict = "";
        RedemptionAddressFragment.getPostalTextView(this.fragment).setText("");
        RedemptionAddressFragment.resetSpinner(this.fragment, this.fragment.subDistricts, this.fragment.subDistrictAdapter, RedemptionAddressFragment.getSubDistrictSpinner(this.fragment));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
        Timber.d("setCitySelectedListener - position: " + position + ", before selected: " + this.fragment.selectedCity, new Object[0]);
        // Events are ignored until the province and city lists each hold more than one entry. For
        // example, a city list holding only its first item makes every selection a no-op.
        if (position >= 0 && this.fragment.provinces.size() > 1 && this.fragment.cities.size() > 1) {
            if (position == 0) {
                resetCity();
                // selectedCity is cleared after resetCity, so by the time this branch ends, both
                // the city and the district selections are empty.
                this.fragment.selectedCity = "";
                RedemptionAddressFragment.resetSpinner(this.fragment, this.fragment.districts, this.fragment.districtAdapter, this.fragment.spDistrict);
            } else if (position < this.fragment.cities.size()) {
                String cityName = (String) this.fragment.cities.get(position);
                // Choosing the city that is already stored does nothing, which avoids a repeated
                // district request and keeps the lower selections.
                if (!TextUtils.isEmpty(cityName) && !Intrinsics.areEqual(this.fragment.selectedCity, cityName)) {
                    RedemptionAddressFragment redemptionAddressFragment = this.fragment;
                    TextView textView = this.fragment.tvErrorCity;
                    // A view field that is still null makes the Kotlin helper throw, so this path
                    // needs the fragment's views to be bound.
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvErrorCity");
                    }
                    RelativeLayout relativeLayout = this.fragment.rlCity;
                    if (relativeLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rlCity");
                    }
                    redemptionAddressFragment.showError(false, textView, relativeLayout);
                    resetCity();
                    // The city is recorded before the province check below, so it is stored even
                    // when no district request is sent.
                    this.fragment.selectedCity = cityName;
                    RedemptionAddressFragment.resetSpinner(this.fragment, this.fragment.districts, this.fragment.districtAdapter, this.fragment.spDistrict);
                    String provinceName = this.fragment.getSelectedProvince();
                    String str = "callApiGetDistricts - provinceName: " + provinceName + ", cityName: " + cityName;
                    Timber.d(str, new Object[0]);
                    // The province is read back from the fragment rather than from this event. If
                    // no province is chosen, no request is made.
                    if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)) {
                        ProgressBar progressBar = this.fragment.pbDistrict;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pbDistrict");
                        }
                        progressBar.setVisibility(View.VISIBLE);
                        DistrictRequestCallback districtAreaListener = new DistrictRequestCallback(this.fragment);
                        ServiceFacade appSession = ServiceFacade.getInstance();
                        LogisticsAreasCallback areasCallback = new LogisticsAreasCallback(districtAreaListener);
                        MembershipService service = appSession.getMembershipService();
                        Timber.d("getUserLogisticsAreas", new Object[0]);
                        // District is passed as null, so the request covers the whole city and its
                        // reply goes to DistrictRequestCallback through areasCallback.
                        service.create(areasCallback, () -> service.getUserLogisticsAreas(provinceName, cityName, null));
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
