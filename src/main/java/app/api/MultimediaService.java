/*
 * Wraps the multimedia REST API under /multimedia/v1/, which initClient rebuilds with the current
 * ticket. Its one request, createUploadingCall, returns an unexecuted call asking for an upload
 * URL, and ServiceFacade.uploadResource runs that call through create.
 */
package app.api;

import app.env.EnvManager;

import io.swagger.client.multimedia.api.MultimediaApi;
import io.swagger.client.multimedia.model.ResourceUploadingRequest;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Call;
import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * Client of the multimedia service, which hands out upload URLs for photos and videos.
 */
public class MultimediaService extends ApiBase {

    public Retrofit retrofit;
    public MultimediaApi api;

    public MultimediaService() {
        initClient();
    }

    /**
     * Rebuilds Retrofit with the current client ticket; the API proxy is created again on next use.
     */
    @Override
    public void initClient() {
        String ticket = ServiceFacade.getInstance().getClientTicket();
        Timber.v("setClientTicket");

        retrofit = new Retrofit.Builder()
                .baseUrl(String.format("%s/multimedia/v1/", EnvManager.getApiBaseUrl()))
                .addConverterFactory(SysApplication.instance.getGsonConverterFactory())
                .client(SysApplication.instance.getRetrofitOkHttp(ticket))
                .build();
        api = null;
    }

    public Call createUploadingCall(String region, ResourceUploadingRequest request) {
        // The proxy is created here, not in a getter. After initClient sets it to null, the next
        // call rebuilds it from the new Retrofit.
        if (api == null) {
            api = retrofit.create(MultimediaApi.class);
        }
        // region is sent as its own argument beside the request; for avatars ServiceFacade takes
        // it from RegionCheckUtil.
        return api.createUploadingUrl(SysApplication.shortPackName, region, request);
    }
}
