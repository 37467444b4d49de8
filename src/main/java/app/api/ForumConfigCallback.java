package app.api;

import android.content.Context;
import android.preference.PreferenceManager;

import app.config.Config2;

import io.swagger.client.forum.model.ForumGetConfigResponse;

import l.i.e.k_2;
import l.i.e.s_2;
import l.i.e.t_2;

import mobi.quarador.music.standard.application.SysApplication;

import w.a.a;

/**
 * The session argument is ignored. Both success and error paths swallow every failure, so a
 * malformed config leaves the stored versions unchanged.
 */
public class ForumConfigCallback implements Callback2 {

    public ForumConfigCallback(AppSession session) {}

    @Override
    public void onSuccess(Object data) {
        if (data instanceof ForumGetConfigResponse) {
            ForumGetConfigResponse rsp = (ForumGetConfigResponse) data;
            try {
                s_2 e = new t_2().b(new k_2().k(rsp.getData().getLegacyCloudConfig()))
                        .e();
                Config2 config1 = new k_2().c(e, Config2.class);

                Context context = SysApplication.appContext;
                // The dots are stripped before parsing: for example "2.10.3" becomes 2103.
                // Versions with different segment widths may not compare in release order.
                // mandatoryVersion is committed before optionVersion is parsed, so a bad
                // optionVersion still leaves mandatoryVersion saved.
                long mandatoryVersion = Long.parseLong(config1.upgrade.android.mandatoryVersion.replace(".", ""));
                a.d.a("setOaMandatoryVersion: " + mandatoryVersion);
                PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("mandatoryVersion", mandatoryVersion)
                        .commit();

                Context context1 = SysApplication.appContext;
                long optionVersion = Long.parseLong(config1.upgrade.android.optionVersion.replace(".", ""));
                a.d.a("setOaOptionVersion: " + optionVersion);
                PreferenceManager.getDefaultSharedPreferences(context1).edit().putLong("optionVersion", optionVersion)
                        .commit();

            } catch (Exception ignore) {

            }
        }
    }

    @Override
    public void onError(Object data) {

    }
}
