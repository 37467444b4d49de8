/*
 * Wraps the forum REST API under /forum/v1/ with the same lazily rebuilt Retrofit proxy as the
 * other clients. Calls for a forum's configuration and its forum record are returned unexecuted.
 * getLegacyDynamicConfig runs one blocking request itself. execute offers a way to run any
 * blocking DataFunc1 off the main thread and report its result to a Callback2.
 */
package app.api;

import android.annotation.SuppressLint;

import app.env.EnvManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.swagger.client.ApiException;
import io.swagger.client.forum.api.ForumApi;
import io.swagger.client.forum.model.ForumGetConfigResponse;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Call;
import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * Client of the forum service: the forums and their configuration.
 */
public class ForumClient extends ApiBase {

    /**
     * A blocking request whose result is handed to a callback by execute.
     */
    public interface DataFunc1<T> {
        T getData();
    }

    public Retrofit retrofit;
    public ForumApi api;

    public ForumClient() {
        initClient();
    }

    /**
     * Rebuilds Retrofit with the current client ticket and base URL; the API proxy is created again
     * on next use.
     */
    @Override
    public void initClient() {
        String ticket = ServiceFacade.getInstance().getClientTicket();
        Timber.v("setClientTicket");

        retrofit = new Retrofit.Builder()
                .baseUrl(String.format("%s/forum/v1/", EnvManager.getApiBaseUrl()))
                .addConverterFactory(SysApplication.instance.getGsonConverterFactory())
                .client(SysApplication.instance.getRetrofitOkHttp(ticket))
                .build();
        api = null;
    }

    public final ForumApi getApi() {
        if (api == null) {
            api = retrofit.create(ForumApi.class);
        }
        return api;
    }

    /**
     * Runs the blocking request on a background thread and passes its result to the callback on
     * the main thread; a null result is an error.
     */
    @SuppressLint("CheckResult")
    public <T> void execute(final Callback2 callback, final DataFunc1<T> request) {
        // RxJava routes exceptions thrown inside the create lambda to onError, so the callback
        // also hears failures that are not an ApiException.
        Single.<Object>create(emitter -> {
            T data = request.getData();
            if (data != null) {
                emitter.onSuccess(data);
            } else {
                // Code 997 is set locally and lies outside the HTTP status range, so a null result
                // cannot be confused with a server status code.
                emitter.onError(new ApiException(997, "No data"));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError);
    }

    /**
     * The configuration of the current forum.
     */
    public Call getForumConfig() {
        // Sends this app's forum id, an empty updatedAt and no platform, which asks for the
        // current forum's configuration with no copy held.
        return getApi().getConfig(SysApplication.shortPackName, "", null);
    }

    /**
     * The configuration of a forum; updatedAt is the time of the copy already held ("" if none).
     */
    public Call getConfig(String forumId, String updatedAt) {
        return getApi().getConfig(forumId, updatedAt, null);
    }

    /**
     * Blocking: the current forum's configuration with the legacy dynamic configuration of the
     * given app, or null when the request fails.
     */
    public ForumGetConfigResponse getLegacyDynamicConfig(String platform) {
        try {
            // execute() runs on the calling thread, so this must not be called from the main
            // thread. A non-2xx reply has no body and also yields null.
            return getApi().getConfig(SysApplication.shortPackName, "", platform).execute().body();
        } catch (Exception e) {
            Timber.e(e, "getLegacyDynamicConfig - platform: %s", platform);
            return null;
        }
    }

    /**
     * The forum with the given id and the API host that serves it.
     */
    public Call downloadConfig(String forumId) {
        return getApi().getForums(forumId);
    }
}
