/*
 * Cuts a laid-out TextView down to a maximum number of lines and appends a grey "… view more"
 * label. It reads the view's Layout, so it has to run after layout; a missing layout throws inside
 * the try and leaves pendingIndex at -1. The cut point is the end of the last allowed line, stored
 * in the shared static FeedViewBinder.pendingIndex. The given SpannableStringBuilder is rewritten,
 * saved on the post bean as hintText with subscriberOnlyFlag set, and shown in the view.
 */
package app.feed.ui;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.model.FeedPostBean;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;

import kotlin.jvm.internal.Intrinsics;

public final class ViewMoreTextRunnable implements Runnable {
    public final TextView textView;
    public final int maxLines;
    public final FeedPostBean state;
    public final SpannableStringBuilder builder;

    public ViewMoreTextRunnable(TextView textView, int maxLines, FeedPostBean state, SpannableStringBuilder spannableStringBuilder) {
        this.textView = textView;
        this.maxLines = maxLines;
        this.state = state;
        this.builder = spannableStringBuilder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String pureText = this.textView.getText().toString();
        try {
            // pendingIndex is the character offset where line number maxLines ends; for example,
            // maxLines 3 reads getLineEnd(2), and fewer lines give -1.
            FeedViewBinder.pendingIndex = this.textView.getLineCount() >= this.maxLines ? this.textView.getLayout().getLineEnd(this.maxLines - 1) : -1;
        } catch (Exception e) {
            FeedViewBinder.pendingIndex = -1;
            e.printStackTrace();
        }
        if (FeedViewBinder.pendingIndex > 0) {
            Layout layout = this.textView.getLayout();
            Intrinsics.checkExpressionValueIsNotNull(layout, "tv.layout");
            // Text with exactly maxLines lines is left alone; only longer text is cut.
            if (layout.getLineCount() > this.maxLines) {
                FeedPostBean bean = this.state;
                SpannableStringBuilder spsb = this.builder;
                String word = SysApplication.instance.getString(R.string.ViewMore);
                // Leave room for " … " plus the "view more" label
                int viewMoreOffset = FeedViewBinder.pendingIndex - ((word.length() + 3) + 1);
                // If the label would start before the text begins, the fixed offset 241 is used
                // instead, and the bounds check below skips the rewrite when the text is not
                // longer than that.
                if (viewMoreOffset < 0) {
                    viewMoreOffset = 241;
                }
                // The removed range runs from the cut to the plain text's length, so it only lines
                // up when the builder holds the same text as the view.
                if (viewMoreOffset < pureText.length() && viewMoreOffset <= spsb.length() && pureText.length() <= spsb.length()) {
                    spsb.replace(viewMoreOffset, pureText.length(), "");
                    spsb.append(" … ").append(word);
                    // The color span covers the " … " and the label; for example, offset 108 with
                    // an 8-character label colors characters 108 up to 119.
                    spsb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF969696")), viewMoreOffset, viewMoreOffset + 3 + word.length(), 33);
                    bean.subscriberOnlyFlag = true;
                    bean.hintText = spsb.subSequence(0, spsb.length());
                }
                // The builder is set on the view whenever the layout exceeded maxLines, even if
                // the bounds check skipped the rewrite.
                this.textView.setText(spsb);
            }
        }
    }
}
