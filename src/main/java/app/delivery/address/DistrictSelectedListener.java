/*
 * Reacts to a choice in the district spinner. It fills the sub-district spinner from the
 * fragment's cityDistrictMap and requests logistics data for the chosen province, city and
 * district. That reply passes through LogisticsAreasCallback to LogisticsAreaCallback, which
 * stores the postal data in the fragment and applies it to the current sub-district. Index 0
 * clears the district selection, the postal text and the sub-district spinner. All state lives in
 * the shared fragment, whose lists and selections the province and city listeners reset whenever a
 * higher level changes.
 */
package app.delivery.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ServiceFacade;
import app.api.MembershipService;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RedemptionAddressFragment fragment;

    public DistrictSelectedListener(RedemptionAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
        Timber.d("setDistrictSelectedListener - position: " + position + ", before selected: " + this.fragment.selectedDistrict, new Object[0]);
        // Province, city and district lists must each hold more than one entry. For example, a
        // district list holding only its first item makes every event a no-op.
        if (position >= 0 && this.fragment.provinces.size() > 1 && this.fragment.cities.size() > 1 && this.fragment.districts.size() > 1) {
            if (position == 0) {
                // The postal text is cleared so that no code from the old district remains once no
                // district is chosen.
                RedemptionAddressFragment.getPostalTextView(this.fragment).setText("");
                this.fragment.selectedDistrict = "";
                RedemptionAddressFragment.resetSpinner(this.fragment, this.fragment.subDistricts, this.fragment.subDistrictAdapter, this.fragment.spSubDistrict);
            } else if (position < this.fragment.districts.size()) {
                String districtName = (String) this.fragment.districts.get(position);
                // Choosing the district already stored skips both the sub-district refill and the
                // postal request.
                if (!TextUtils.isEmpty(districtName) && !Intrinsics.areEqual(this.fragment.selectedDistrict, districtName)) {
                    RedemptionAddressFragment redemptionAddressFragment = this.fragment;
                    TextView textView = this.fragment.tvErrorDistrict;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvErrorDistrict");
                    }
                    RelativeLayout relativeLayout = this.fragment.rlDistrict;
                    if (relativeLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rlDistrict");
                    }
                    redemptionAddressFragment.showError(false, textView, relativeLayout);
                    // The postal value depends on the sub-district, so it is blanked here and
                    // shown again only when LogisticsAreaCallback calls applyPostal.
                    RedemptionAddressFragment.getPostalTextView(this.fragment).setText("");
                    // If the map has no list for this district, selectedDistrict and the
                    // sub-district spinner keep their previous state, yet the request below is
                    // still sent.
                    List subDistrictList = (List) this.fragment.cityDistrictMap.get(districtName);
                    if (subDistrictList != null && !subDistrictList.isEmpty()) {
                        this.fragment.selectedDistrict = districtName;
                        RedemptionAddressFragment.fillSpinner(this.fragment, subDistrictList, this.fragment.subDistricts, this.fragment.subDistrictAdapter, this.fragment.spSubDistrict);
                    }
                    String provinceName = this.fragment.getSelectedProvince();
                    String cityName = this.fragment.getSelectedCity();
                    String str = "callApiGetPostal - provinceName: " + provinceName + ", cityName: " + cityName + ", district: " + districtName;
                    Timber.d(str, new Object[0]);
                    // Province and city are read back from the fragment, and if either is empty,
                    // no request is made.
                    if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)) {
                        if (!TextUtils.isEmpty(districtName)) {
                            LogisticsAreaCallback logisticsAreaCallback = new LogisticsAreaCallback(this.fragment);
                            ServiceFacade appSession = ServiceFacade.getInstance();
                            LogisticsAreasCallback areasCallback = new LogisticsAreasCallback(logisticsAreaCallback);
                            MembershipService service = appSession.getMembershipService();
                            Timber.d("getUserLogisticsAreas", new Object[0]);
                            // All three levels are sent, and the reply replaces the fragment's
                            // postal map instead of filling a spinner.
                            service.create(areasCallback, () -> service.getUserLogisticsAreas(provinceName, cityName, districtName));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
