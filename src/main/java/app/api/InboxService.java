/*
 * Builds a Retrofit client for the inbox v1 endpoints from the current client ticket, and hands
 * out Calls that list inbox channels for this app's shortPackName without executing them.
 */
package app.api;

import app.env.EnvManager;

import io.swagger.client.inbox.api.InboxChannelApi;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Call;
import retrofit2.Retrofit;
import timber.log.Timber;

public class InboxService extends ApiBase {

    public Retrofit retrofit;
    public InboxChannelApi api;

    public InboxService() {
        initClient();
    }

    @Override
    public void initClient() {
        String ticket = ServiceFacade.getInstance().getClientTicket();
        Timber.v("setClientTicket");

        retrofit = new Retrofit.Builder()
                .baseUrl(String.format("%s/inbox/v1/", EnvManager.getApiBaseUrl()))
                .addConverterFactory(SysApplication.instance.getGsonConverterFactory())
                .client(SysApplication.instance.getRetrofitOkHttp(ticket))
                .build();
        // Dropping the old proxy makes the next getChannelsCall create one from the rebuilt
        // Retrofit, so that call carries the current ticket.
        api = null;
    }

    public Call getChannelsCall() throws Exception {
        if (api == null) api = retrofit.create(InboxChannelApi.class);
        return api.getChannels(SysApplication.shortPackName);
    }
}
