package app.ui;

import app.api.ErrorIgnoringCallback;
import app.ui.events.EventType;
import app.ui.events.NotifyItemChangedEvent;

import java.util.ArrayList;

import mobi.quarador.music.standard.application.SysApplication;

import p.n.c.g;

import v.b.a.c;

/**
 * Runs after the server has unhidden all posts, so local state is brought in line with it.
 */
public final class UnhidePostCallback extends ErrorIgnoringCallback  {
    @Override
    public void onSuccess(Object o) {
        if(o == null) {
            g.f("o");
            throw null;
        }else{
            // An empty list matches the server, where no post is hidden any more.
            SysApplication.instance.setDalbeViaHideIds(new ArrayList<>());
            // Posts a refresh event so feed views reload with every post visible.
            c.b().g(new NotifyItemChangedEvent(EventType.refresh));
        }
    }
}
