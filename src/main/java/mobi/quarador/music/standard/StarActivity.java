/*
 * Shows a credit screen as a tab bar of fragments: the purchase fragment first, a billing-history
 * tab only when the build's payment methods do not include "Stripe", and the boost fragment last.
 * Each tab's title view is inflated from a small layout and filled with the tab's tag, then every
 * tab is set to a 40 dp height.
 */
package mobi.quarador.music.standard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import quarador.android.a826urvashirautela.BuildConfig;
import app.feed.ui.BillingHistoryFragment;
import app.ui.HeaderActivity;
import app.ui.PurchaseFragment;

import kotlin.collections.ArraysKt;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.BoostFragment;

@SuppressWarnings("deprecation")
public class StarActivity extends HeaderActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         
        setContentView(R.layout.star_activity);

        bindHeader(R.string.menu_credit, false);

        FragmentTabHost fragmentTabHost = findViewById(android.R.id.tabhost);
        // setup must come before addTab; it ties the host to this activity's fragment manager and
        // to the realtabcontent container where the selected fragment is placed.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        fragmentTabHost.addTab(createTabIndicator(this, fragmentTabHost.newTabSpec(getString(R.string.menu_credit))), PurchaseFragment.class, null);
        // The tab count is 2 when PAYMENT_METHOD holds an element equal to "Stripe" and 3
        // otherwise; the sizing loop below reads the real count.
        String[] paymentMethods = BuildConfig.PAYMENT_METHOD;
        if (!ArraysKt.contains(paymentMethods, "Stripe")) {
            fragmentTabHost.addTab(createTabIndicator(this, fragmentTabHost.newTabSpec(getString(R.string.credit_history))), BillingHistoryFragment.class, null);
        }
        fragmentTabHost.addTab(createTabIndicator(this, fragmentTabHost.newTabSpec(getString(R.string.credit_redemptions))), BoostFragment.class, null);

        TabWidget tabWidget = fragmentTabHost.getTabWidget();
        tabWidget.setDividerDrawable(null); // no dividers between the tabs

        int count = tabWidget.getTabCount();
        for (int i = 0 ; i < count ; i++) {
            View child = tabWidget.getChildAt(i);
            // The height goes into the existing layout params in pixels, converted from 40 dp;
            // this runs before the first layout pass, so editing the params in place is enough.
            child.getLayoutParams().height = SysApplication.instance.convertDpToPx(40);
        }
    }

    /**
     * The tag passed to newTabSpec is the localized tab name, and that same text becomes the
     * visible title in tab_title; the inflated view has no parent, and onCreate sets its height
     * later on the params the widget gives it.
     */
    public final TabHost.TabSpec createTabIndicator(Context context, TabHost.TabSpec tabSpec) {
        View view = LayoutInflater.from(context).inflate(R.layout.star_tabs_text, null);
        ((TextView) view.findViewById(R.id.tab_title)).setText(tabSpec.getTag());

        return tabSpec.setIndicator(view);
    }
}
