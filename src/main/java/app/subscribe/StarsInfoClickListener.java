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

import app.manager.ConfigManager;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.subscribe.SubscribeFragment;

import p.n.c.Intrinsics;

/**
 * Shows a bubble explaining stars above the tapped view and records the tap for analytics.
 */
public final class StarsInfoClickListener implements View.OnClickListener {

    private final void onClick(SubscribeFragment fragment, TextView bubbleAnchor) {
        SysApplication application = SysApplication.instance;
        Intrinsics.b(application, "SysApplication.getInstance()");
        application.analyticsObservable.trackEvent("SubsStarInfoTap");
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_subs_bubble, null);
        TextView tvBubble = (TextView) view.findViewById(R.id.tvBubble);

        String stars = fragment.getResources().getString(R.string.menu_credit);
        String format = fragment.getResources().getString(R.string.StarsExplanation);
        Intrinsics.b(format, "resources.getString(R.string.StarsExplanation)");
        // The stars word is substituted into the explanation, then found again so only that word
        // gets styled.
        String content = String.format(format, Arrays.copyOf(new Object[]{stars}, 1));
        Intrinsics.b(content, "java.lang.String.format(format, *args)");
        Intrinsics.b(stars, "stars");
        int start = p.r.e.j(content, stars, 0, false, 6);
        SpannableString spannableString = new SpannableString(content);
        // Style 1 is bold; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does
        // not take the span.
        spannableString.setSpan(new StyleSpan(1), start, start + stars.length(), 33);
        // If the format string lacks the placeholder and the word is not found, start is -1 and
        // setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(fragment.getResources().getString(R.color.main_color))), start, start + stars.length(), 33);

        Intrinsics.b(tvBubble, "tvBubble");
        tvBubble.setText(spannableString);
        l.u.a.c bubbleLayout = new l.u.a.c(fragment.getActivity());
        bubbleLayout.setShadowColor(-12303292);

        // Bubble dialog anchored above the tapped view
        l.u.a.b bubbleDialog = new l.u.a.b(fragment.getActivity());
        bubbleDialog.e = view;
        (bubbleDialog.f = bubbleAnchor).getLocationOnScreen(bubbleDialog.o);
        // The layout steps run only when the dialog already holds a value in q.
        if (bubbleDialog.q != null) {
            bubbleDialog.c();
            bubbleDialog.d();
            bubbleDialog.a();
        }
        bubbleDialog.h = ConfigManager.dp2px(bubbleDialog.getContext(), 16);
        // A single-entry array of TOP is never null at index 0, so only the preferred position is
        // set.
        l.u.a.b.d_2[] positions = {l.u.a.b.d_2.TOP};
        if (positions[0] != null) {
            bubbleDialog.j = positions[0];
        } else {
            bubbleDialog.k = positions;
        }
        bubbleDialog.a_4 = bubbleLayout;
        bubbleDialog.b_3 = SysApplication.instance.dpToPx(213);
        bubbleDialog.c_3 = -2;
        bubbleDialog.d = 0;
        bubbleDialog.l_4 = null;
        // The dialog is kept on the fragment so it stays reachable after this method returns.
        fragment.extraBean = bubbleDialog;

        Dialog dialog = fragment.extraBean;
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
