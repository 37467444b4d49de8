/*
 * Success handler for the unhide-all request. It empties the application's list of hidden post ids
 * and posts a refresh NotifyItemChangedEvent so that lists redraw. onError is inherited from
 * ErrorIgnoringCallback, and a null success result throws through Kotlin's parameter check.
 */
package app.ui;

import app.api.ErrorIgnoringCallback;
import app.events.EventType;
import app.events.NotifyItemChangedEvent;

import java.util.ArrayList;

import mobi.quarador.music.standard.application.SysApplication;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class UnhidePostCallback extends ErrorIgnoringCallback  {
    @Override
    public void onSuccess(Object o) {
        if(o == null) {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }else{
            // A new empty list replaces the stored ids instead of clearing the existing list in
            // place.
            SysApplication.instance.setDalbeViaHideIds(new ArrayList<>());
            EventBus.getDefault().post(new NotifyItemChangedEvent(EventType.refresh));
        }
    }
}
