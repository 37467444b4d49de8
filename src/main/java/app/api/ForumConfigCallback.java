/*
 * Turns a forum config response into stored update thresholds: the legacy cloud config is mapped
 * to Config2, and its Android mandatory and newest versions are saved as longs in default shared
 * preferences.
 */
package app.api;

import android.preference.PreferenceManager;

import app.config.Config2;

import io.swagger.client.forum.model.ForumGetConfigResponse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class ForumConfigCallback implements Callback2 {

    public ForumConfigCallback(ServiceFacade session) {}

    @Override
    public void onSuccess(Object data) {
        if (data instanceof ForumGetConfigResponse) {
            ForumGetConfigResponse rsp = (ForumGetConfigResponse) data;
            // Any exception, such as a missing field or a non-numeric version, ends processing
            // silently, and a mandatory version that was already committed stays saved.
            try {
                // Round-tripping through JSON lets Gson map whatever object type the generated
                // model holds onto the Config2 fields.
                JsonObject e = new JsonParser().parse(new Gson().toJson(rsp.getData().getLegacyCloudConfig()))
                        .getAsJsonObject();
                Config2 config1 = new Gson().fromJson(e, Config2.class);

                // Dots are stripped before parsing, so "4.2.1" is stored as 421.
                long mandatoryVersion = Long.parseLong(config1.checkVersion.android.must.replace(".", ""));
                Timber.d("setOaMandatoryVersion: " + mandatoryVersion);
                PreferenceManager.getDefaultSharedPreferences(SysApplication.appContext).edit().putLong("mandatoryVersion", mandatoryVersion)
                        .commit();

                long optionVersion = Long.parseLong(config1.checkVersion.android.newest.replace(".", ""));
                Timber.d("setOaOptionVersion: " + optionVersion);
                PreferenceManager.getDefaultSharedPreferences(SysApplication.appContext).edit().putLong("optionVersion", optionVersion)
                        .commit();

            } catch (Exception ignore) {

            }
        }
    }

    @Override
    public void onError(Object data) {

    }
}
