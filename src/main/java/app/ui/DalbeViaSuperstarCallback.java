package app.ui;

import app.api.Callback2;
import app.boost.UserPrefs;
import d.a.a.a.callbacks.PendingAction;

import io.swagger.client.dalbevia.model.DalbeViaSuperstar;
import io.swagger.client.dalbevia.model.DalbeViaSuperstarList;

import java.util.List;

import mobi.quarador.music.standard.DalbeViaSingleActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class DalbeViaSuperstarCallback implements Callback2 {
    public final DalbeViaSingleActivity activity;

    public DalbeViaSuperstarCallback(DalbeViaSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        List<DalbeViaSuperstarList> response = (List<DalbeViaSuperstarList>) o;
        int starCount = 0;
        for (DalbeViaSuperstarList superstarList : response) {
            if (superstarList.getPostId().longValue() == activity.dalbeViaId) {
                for (DalbeViaSuperstar sup : superstarList.getSuperstarList()) {
                    if (sup.getMemberAppProfileId().longValue() == UserPrefs.getUserId()) {
                        starCount = sup.getSuperstar();
                        break;
                    }
                }
                break;
            }
        }
        activity.post.selfSuperstarCount = starCount;
        activity.updateMyInfo(starCount);
        activity.updateShareButtons(UserPrefs.isArtist(), activity.post.getSharingLink());
        SysApplication.instance.sendWaitEnabledBroadcast(false);
        // A deferred action runs once, after the post info is refreshed, and is then cleared so it
        // cannot repeat.
        PendingAction pending = activity.pendingAction;
        if (pending != null) {
            pending.run();
            activity.pendingAction = null;
        }
    }

    @Override
    public void onError(Object o) {
        SysApplication.instance.sendWaitEnabledBroadcast(false);
    }
}
