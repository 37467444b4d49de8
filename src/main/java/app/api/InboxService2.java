/*
 * Wraps the inbox REST API under /inbox/v1/ with the same lazily rebuilt Retrofit proxy as the
 * other clients. The two list methods share one endpoint and differ only in the label value they
 * send. updateMessageRead sends its label change through create with no callback.
 */
package app.api;

import app.env.EnvManager;

import io.swagger.client.inbox.api.InboxMessageApi;
import io.swagger.client.inbox.model.InboxMessage;
import io.swagger.client.inbox.model.InboxUpdatedLabel;

import java.util.Collections;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Call;
import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * Client of the inbox messages of the signed-in user: the boost and activity lists, and marking
 * a message read.
 */
public class InboxService2 extends ApiBase {

    public Retrofit retrofit;
    public InboxMessageApi api;

    public InboxService2() {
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
                .baseUrl(String.format("%s/inbox/v1/", EnvManager.getApiBaseUrl()))
                .addConverterFactory(SysApplication.instance.getGsonConverterFactory())
                .client(SysApplication.instance.getRetrofitOkHttp(ticket))
                .build();
        api = null;
    }

    public final InboxMessageApi getApi() {
        if (api == null) {
            api = retrofit.create(InboxMessageApi.class);
        }
        return api;
    }

    public Call getBoostMessages(int startIndex, int limit) {
        // Only the BOOST label value is sent, so startIndex 0 with limit 20 asks for the first 20
        // boost messages. getActivityMessages pages the ACTIVITY label the same way.
        return getApi().getMessages(SysApplication.shortPackName, InboxMessage.LabelsEnum.BOOST.getValue(), startIndex, limit);
    }

    public Call getActivityMessages(int startIndex, int limit) {
        return getApi().getMessages(SysApplication.shortPackName, InboxMessage.LabelsEnum.ACTIVITY.getValue(), startIndex, limit);
    }

    /**
     * Labels the message READ on the server; the result is not reported.
     */
    public void updateMessageRead(long messageId) {
        Timber.d("updateMessageRead - messageId: " + messageId);
        InboxUpdatedLabel label = new InboxUpdatedLabel().labels(Collections.singletonList(InboxUpdatedLabel.LabelsEnum.READ));
        // The label object is built before the lambda, so every call to the lambda sends the same
        // object.
        create(null, () -> getApi().updateLabels(SysApplication.shortPackName, messageId, label));
    }
}
