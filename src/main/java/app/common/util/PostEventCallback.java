package app.common.util;

import app.api.ErrorIgnoringCallback;
import app.event.DataChangedEvent;

import v.b.a.c;

public class PostEventCallback extends ErrorIgnoringCallback {

    public PostEventCallback(PubNubStatusCallback statusCallback) {
    }

    @Override
    public void onSuccess(Object result) {
        c.b().g(new DataChangedEvent());
    }
}
