/*
 * On a successful result, posts a new DataChangedEvent on the default EventBus so that its
 * subscribers are notified; the result object itself is never read.
 */
package app.common.util;

import app.api.ErrorIgnoringCallback;
import app.events.DataChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class PostEventCallback extends ErrorIgnoringCallback {

    public PostEventCallback(PubNubStatusCallback statusCallback) {
    }

    @Override
    public void onSuccess(Object result) {
        EventBus.getDefault().post(new DataChangedEvent());
    }
}
