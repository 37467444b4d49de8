/*
 * Reacts to a choice in the sub-district spinner by clearing that field's error mark and applying
 * the postal value for the chosen name through the fragment. The name is not stored here;
 * LogisticsAreaCallback later reads the current choice back from the fragment. Index 0 only clears
 * the postal text.
 */
package app.delivery.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class SubDistrictSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RedemptionAddressFragment fragment;

    public SubDistrictSelectedListener(RedemptionAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
        Timber.d("setSubDistrictSelectedListener - position: " + position, new Object[0]);
        // The sub-district list is not part of this guard. Events count only once the province,
        // city and district lists each hold more than one entry.
        if (position >= 0 && this.fragment.provinces.size() > 1 && this.fragment.cities.size() > 1 && this.fragment.districts.size() > 1) {
            if (position == 0) {
                RedemptionAddressFragment.getPostalTextView(this.fragment).setText("");
                // Returning early means that choosing index 0 neither clears an error mark nor
                // looks up a postal value.
                return;
            }
            String subDistrictName = (String) this.fragment.subDistricts.get(position);
            if (!TextUtils.isEmpty(subDistrictName)) {
                RedemptionAddressFragment redemptionAddressFragment = this.fragment;
                TextView textView = this.fragment.tvErrorSubDistrict;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvErrorSubDistrict");
                }
                RelativeLayout relativeLayout = this.fragment.rlSubDistrict;
                if (relativeLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rlSubDistrict");
                }
                redemptionAddressFragment.showError(false, textView, relativeLayout);
                // LogisticsAreaCallback also calls applyPostal with the current choice when postal
                // data arrives, which covers a choice made before the reply.
                RedemptionAddressFragment.applyPostal(this.fragment, subDistrictName);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
