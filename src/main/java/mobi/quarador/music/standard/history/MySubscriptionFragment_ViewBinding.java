/*
 * Finds the seven subscription detail views in the source view and stores each one in the matching
 * field of MySubscriptionFragment. Each lookup throws if its id is missing or if the view is not
 * of the requested class. As a result, a layout change that renames or removes one of these views
 * fails right here, at binding time, rather than later when the fragment fills in the details.
 */
package mobi.quarador.music.standard.history;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.Utils;

public final class MySubscriptionFragment_ViewBinding implements Unbinder {
	public MySubscriptionFragment_ViewBinding(MySubscriptionFragment target, View source) {
		target.tvSubscriptionPlanDetail = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionPlanDetail, "field 'tvSubscriptionPlanDetail'", TextView.class);
		target.tvStatusDetail = Utils.findRequiredViewAsType(source, R.id.tvStatusDetail, "field 'tvStatusDetail'", TextView.class);
		// The view with this id must be an AppCompatImageView or a subclass, or the cast check
		// fails.
		target.ivPaymentMethod = Utils.findRequiredViewAsType(source, R.id.ivPaymentMethod, "field 'ivPaymentMethod'", AppCompatImageView.class);
		target.tvPaymentMethodDetail = Utils.findRequiredViewAsType(source, R.id.tvPaymentMethodDetail, "field 'tvPaymentMethodDetail'", TextView.class);
		target.tvNextBillingDate = Utils.findRequiredViewAsType(source, R.id.tvNextBillingDate, "field 'tvNextBillingDate'", TextView.class);
		target.tvNextBillingDateDetail = Utils.findRequiredViewAsType(source, R.id.tvNextBillingDateDetail, "field 'tvNextBillingDateDetail'", TextView.class);
		target.tvRenew = Utils.findRequiredViewAsType(source, R.id.tvRenew, "field 'tvRenew'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
