/*
 * On tap, logs an analytics event and shows an explanatory bubble dialog above the anchor view on
 * the subscribe fragment. The explanation comes from a format string filled with the stars label.
 * That label is then located in the result and styled in the app's main color so it stands out.
 * The dialog is stored on the fragment and read back from it before being shown, so the fragment
 * holds the open dialog.
 */
package app.subscribe;

import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import quarador.android.a826urvashirautela.R;

import java.util.Arrays;


import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.subscribe.SubscribeFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

public final class StarsInfoClickListener implements View.OnClickListener {

    /**
     * Does the work for the public onClick, using the fragment and anchor captured at
     * construction.
     */
    private final void onClick(SubscribeFragment fragment, TextView bubbleAnchor) {
        SysApplication application = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(application, "SysApplication.getInstance()");
        application.analyticsObservable.trackEvent("SubsStarInfoTap");
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_subs_bubble, null);
        TextView tvBubble = (TextView) view.findViewById(R.id.tvBubble);

        String stars = fragment.getResources().getString(R.string.menu_credit);
        String format = fragment.getResources().getString(R.string.StarsExplanation);
        Intrinsics.checkExpressionValueIsNotNull(format, "resources.getString(R.string.StarsExplanation)");
        // Example: a format "Earn %s daily" with the label "Stars" gives "Earn Stars daily".
        String content = String.format(format, Arrays.copyOf(new Object[]{stars}, 1));
        Intrinsics.checkExpressionValueIsNotNull(content, "java.lang.String.format(format, *args)");
        Intrinsics.checkExpressionValueIsNotNull(stars, "stars");
        // Case-sensitive search from the start, so only the first occurrence of the label is
        // styled.
        int start = StringsKt.indexOf(content, stars, 0, false);
        SpannableString spannableString = new SpannableString(content);
        // The style span and the color span cover the same range: exactly the label's characters.
        spannableString.setSpan(new StyleSpan(1), start, start + stars.length(), 33);
        // The color resource is read as a string and parsed, so it must resolve to text that
        // parseColor accepts.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(fragment.getResources().getString(R.color.main_color))), start, start + stars.length(), 33);

        Intrinsics.checkExpressionValueIsNotNull(tvBubble, "tvBubble");
        tvBubble.setText(spannableString);
        BubbleLayout bubbleLayout = new BubbleLayout(fragment.getActivity());
        bubbleLayout.setShadowColor(-12303292);

        // Bubble dialog anchored above the tapped view
        BubbleDialog bubbleDialog = new BubbleDialog(fragment.getActivity());
        bubbleDialog.addContentView(view);
        bubbleDialog.setClickedView(bubbleAnchor);
        bubbleDialog.setOffsetY(16);
        bubbleDialog.setPosition(BubbleDialog.Position.TOP);
        bubbleDialog.setBubbleLayout(bubbleLayout);
        // 213 dp wide, wrap-content high, no margin.
        bubbleDialog.setLayout(SysApplication.instance.convertDpToPx(213), -2, 0);
        // Storing the dialog on the fragment lets the fragment reach it later, and the show step
        // below goes through this stored value.
        fragment.setExtraBean(bubbleDialog);

        Dialog dialog = fragment.getExtraBean();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public final void onClick(View view) {
        this.onClick(this.fragment, this.bubbleAnchor);
    }

    public final SubscribeFragment fragment;
    public final TextView bubbleAnchor;

    public StarsInfoClickListener(SubscribeFragment fragment, TextView bubbleAnchor) {
        this.fragment = fragment;
        this.bubbleAnchor = bubbleAnchor;
    }
}
