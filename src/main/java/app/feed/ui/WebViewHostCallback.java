/*
 * Wraps the owning SocialWebFragment so that it can be set as the TouchCallbackView's callbacks.
 */
package app.feed.ui;

import app.ui.widget.TouchCallbackView;

public class WebViewHostCallback implements TouchCallbackView.Callbacks {

    public final SocialWebFragment fragment;

    public WebViewHostCallback(SocialWebFragment fragment) {
        this.fragment = fragment;
    }

}
