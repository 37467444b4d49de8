/*
 * Handles the history screen's popup menu. Choosing the cancel-subscription item logs an analytics
 * event and opens a dialog asking why the user is cancelling. Four reason checkboxes share one
 * list of checked flags with their change handlers in AppUtils, which also receive the submit
 * button, its two colors and the free-text field. Submitting passes the dialog, the checkboxes,
 * the text field and a CancelSubscriptionHandler for the subscription fragment to
 * AppUtils.submitReportReasons. The dialog is built only while the activity holds a subscription
 * fragment.
 */
package app.history;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.boost.CharLimitWatcher;
import app.boost.StringListCallback;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.history.HistoryActivity;
import mobi.quarador.music.standard.history.MySubscriptionFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SubsCancelMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final HistoryActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        // Returns false for any other item, or a null one, so that item stays unhandled here.
        if (it == null || it.getItemId() != R.id.itemCancelSubscription) {
            return false;
        }
        SysApplication instance = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(instance, "SysApplication.getInstance()");
        AnalyticsDispatcher analyticsEventDispatcher = instance.analyticsObservable;
        EventParams params = new EventParams();
        params.setItem("cancelSubs");
        analyticsEventDispatcher.trackEventWithParams("SubsOrderMenuItemTap", params);
        // Without a subscription fragment no dialog appears, yet the item still counts as handled
        // because true is returned below.
        MySubscriptionFragment mySubscriptionFragment = activity.subscriptionFragment;
        if (mySubscriptionFragment != null) {
            Context context = mySubscriptionFragment.getActivity();
            StringListCallback cancelListener = new CancelSubscriptionHandler(mySubscriptionFragment);
            View findViewById = LayoutInflater.from(context).inflate(R.layout.dialog_ask_subs_cancel_reason, null);
            TextView tvPositiveButton = (TextView) findViewById.findViewById(R.id.tvPositiveButton);
            TextView tvNegativeButton = (TextView) findViewById.findViewById(R.id.tvNegativeButton);
            CheckBox cbReason1 = (CheckBox) findViewById.findViewById(R.id.cbReason1);
            CheckBox cbReason2 = (CheckBox) findViewById.findViewById(R.id.cbReason2);
            CheckBox cbReason3 = (CheckBox) findViewById.findViewById(R.id.cbReason3);
            CheckBox cbReason4 = (CheckBox) findViewById.findViewById(R.id.cbReason4);
            EditText etOther = (EditText) findViewById.findViewById(R.id.etOther);
            TextView tvTextLength = (TextView) findViewById.findViewById(R.id.tvTextLength);
            // The counter starts at 0 of 300, the same limit that the LengthFilter below enforces
            // on the text field.
            tvTextLength.setText(String.format("(0/%s)", new Object[]{Integer.valueOf(300)}));
            // The default color is read before the button is greyed, so the checkbox handlers can
            // get it back. The button starts disabled and gray until a reason handler changes it.
            int textColorDefault = tvPositiveButton.getCurrentTextColor();
            int textColorGray = context.getResources().getColor(R.color.gray);
            tvPositiveButton.setEnabled(false);
            tvPositiveButton.setTextColor(textColorGray);
            etOther.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
            // Focus changes on the text field are handled together with the fourth checkbox, whose
            // check handler is onOtherReasonChanged.
            etOther.setOnFocusChangeListener((v, hasFocus) -> AppUtils.checkOnFocus(cbReason4, v, hasFocus));
            etOther.addTextChangedListener(new CharLimitWatcher(etOther, tvTextLength));
            // one checked flag per reason checkbox
            ArrayList<Boolean> checks = new ArrayList<>();
            // Four flags start false, one per checkbox. The same list object goes to all four
            // handlers, so each handler sees the changes the others make.
            for (int i = 0; i < 4; i++) {
                checks.add(Boolean.FALSE);
            }
            ArrayList<Boolean> reasonChecks = checks;
            Context context2 = context;
            cbReason1.setOnCheckedChangeListener((button, isChecked) -> AppUtils.onNotEnoughContentChanged(reasonChecks, tvPositiveButton, textColorDefault, textColorGray, etOther, button, isChecked));
            ((CheckBox) cbReason2).setOnCheckedChangeListener((button, isChecked) -> AppUtils.onCostIssueChanged(reasonChecks, tvPositiveButton, textColorDefault, textColorGray, etOther, button, isChecked));
            ((CheckBox) cbReason3).setOnCheckedChangeListener((button, isChecked) -> AppUtils.onTechnicalIssueChanged(reasonChecks, tvPositiveButton, textColorDefault, textColorGray, etOther, button, isChecked));
            ((CheckBox) cbReason4).setOnCheckedChangeListener((button, isChecked) -> AppUtils.onOtherReasonChanged(reasonChecks, tvPositiveButton, textColorDefault, textColorGray, etOther, button, isChecked));
            AlertDialog dialog = new AlertDialog.Builder(context2).setView(findViewById).create();
            // Tapping outside the dialog or pressing back cancels it, and cancelling reports the
            // dismissal through AppUtils.trackSubsOrderDismiss.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(AppUtils::trackSubsOrderDismiss);
            // Both buttons receive the dialog so that their handlers can close it.
            tvPositiveButton.setOnClickListener(v -> AppUtils.submitReportReasons(dialog, cbReason1, cbReason2, cbReason3, cbReason4, cancelListener, etOther, v));
            tvNegativeButton.setOnClickListener(v -> AppUtils.cancelSubsOrderDialog(dialog, v));
            dialog.show();
        }
        return true;
    }

    public SubsCancelMenuListener(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }
}
