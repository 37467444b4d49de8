/*
 * Reacts to a choice in the province spinner, the top level of the address choices. It clears the
 * city, district, sub-district and postal state, then fills the city spinner from the fragment's
 * provinceCityMap without any network call. Index 0 clears everything, including the province. The
 * selection strings and lists it changes are shared in the fragment with the city, district and
 * sub-district listeners.
 */
package app.delivery.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RedemptionAddressFragment fragment;

    public ProvinceSelectedListener(RedemptionAddressFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Resets the district and sub-district levels and the postal text, but not the city spinner,
     * which each caller either empties or refills.
     */
    public final void resetSelections() {
        this.fragment.selectedDistrict = "";
        this.fragment.selectedCity = "";
        RedemptionAddressFragment.getPostalTextView(this.fragment).setText("");
        RedemptionAddressFragment.resetSpinner(this.fragment, this.fragment.subDistricts, this.fragment.subDistrictAdapter, RedemptionAddressFragment.getSubDistrictSpinner(this.fragment));
        RedemptionAddressFragment.resetSpinner(this.fragment, this.fragment.districts, this.fragment.districtAdapter, RedemptionAddressFragment.getDistrictSpinner(this.fragment));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
        Timber.d("setProvinceSelectedListener - position: " + position + ", before selected: " + this.fragment.selectedProvince, new Object[0]);
        // Only the province list is checked, because the lower lists may still be empty when the
        // first province is picked.
        if (position >= 0 && this.fragment.provinces.size() > 1) {
            if (position == 0) {
                resetSelections();
                this.fragment.selectedProvince = "";
                RedemptionAddressFragment.resetSpinner(this.fragment, this.fragment.cities, this.fragment.cityAdapter, this.fragment.spCity);
            } else if (position < this.fragment.provinces.size()) {
                String provinceName = (String) this.fragment.provinces.get(position);
                // Choosing the province already selected leaves every lower level untouched.
                if (!TextUtils.isEmpty(provinceName) && !Intrinsics.areEqual(this.fragment.selectedProvince, provinceName)) {
                    RedemptionAddressFragment redemptionAddressFragment = this.fragment;
                    TextView textView = this.fragment.tvErrorProvince;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvErrorProvince");
                    }
                    RelativeLayout relativeLayout = this.fragment.rlProvince;
                    if (relativeLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rlProvince");
                    }
                    redemptionAddressFragment.showError(false, textView, relativeLayout);
                    resetSelections();
                    List cityList = (List) this.fragment.provinceCityMap.get(provinceName);
                    if (cityList != null && !cityList.isEmpty()) {
                        // selectedProvince changes only when cities exist. A province missing from
                        // the map leaves the previous province stored, while selectedCity and the
                        // levels below have already been cleared.
                        this.fragment.selectedProvince = provinceName;
                        RedemptionAddressFragment.fillSpinner(this.fragment, cityList, this.fragment.cities, this.fragment.cityAdapter, this.fragment.spCity);
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
