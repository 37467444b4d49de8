package app.api;

import app.env.EnvManager;

import io.swagger.client.device.api.DeviceApi;
import io.swagger.client.device.model.DeviceCreateOrUpdateOwnDeviceRequest;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Call;
import retrofit2.Retrofit;
import timber.log.Timber;

public class DeviceService extends ApiBase {

    public Retrofit retrofit;
    public DeviceApi api;

    public DeviceService() {
        initClient();
    }

    /**
     * Called from the constructor, and again from ServiceFacade.release() to pick up a new ticket.
     * Clearing api forces the next call to rebuild the proxy on the new Retrofit.
     */
    @Override
    public void initClient() {
        String ticket = ServiceFacade.getInstance().getClientTicket();
        Timber.v("setClientTicket");

        retrofit = new Retrofit.Builder()
                .baseUrl(String.format("%s/device/v1/", EnvManager.getApiBaseUrl()))
                .addConverterFactory(SysApplication.instance.getGsonConverterFactory())
                .client(SysApplication.instance.getRetrofitOkHttp(ticket))
                .build();
        api = null;
    }

    public Call createDevice(DeviceCreateOrUpdateOwnDeviceRequest request) throws Exception {
        // The proxy is created on first use after initClient. Every device call is scoped to
        // SysApplication.shortPackName.
        if (api == null) api = retrofit.create(DeviceApi.class);
        return api.forumsForumIdDevicesPost(SysApplication.shortPackName, request);
    }

    public Call deleteDevice(long id) throws Exception {
        if (api == null) api = retrofit.create(DeviceApi.class);
        return api.forumsForumIdDevicesDeviceIdDelete(SysApplication.shortPackName, id);
    }
}
