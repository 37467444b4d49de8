/*
 * Handles the reply to a forum-list request. On a non-empty ForumGetForumsResponse, it stores the
 * first forum's apiBaseUrl in the static OfficialDownloadConfigService.cachedForumId, releases the
 * ServiceFacade and reports progress 40. It then requests the config for the stored key, with a
 * ForumConfigCallback handling the reply. The error callback, any other response type, an empty or
 * null list, or any thrown exception each report progress -1.
 */
package app.artist;

import app.api.Callback2;
import app.api.ForumClient;
import app.api.ServiceFacade;

import io.swagger.client.forum.model.Forum;
import io.swagger.client.forum.model.ForumGetForumsResponse;

import java.util.List;

import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public final class ForumConfigCallback2 implements Callback2 {
    public final OfficialDownloadConfigService service;
    public final String key;

    @Override
    public void onError(Object result) {
        service.publishProgress(-1);
    }

    @Override
    public void onSuccess(Object response) {
        try {
            if (response instanceof ForumGetForumsResponse) {
                List<Forum> data = ((ForumGetForumsResponse) response).getData();
                // An empty or null forum list counts as failure, and only data[0] is read, so any
                // further forums are ignored.
                if (data == null || data.size() <= 0) {
                    service.publishProgress(-1);
                    return;
                }

                OfficialDownloadConfigService.ConfigHelper helper = OfficialDownloadConfigService.companion;
                Object first = data.get(0);
                // These checks throw on a null first element or a null URL, and the catch below
                // turns that into progress -1.
                Intrinsics.checkExpressionValueIsNotNull(first, "data[0]");
                String apiBaseUrl = ((Forum) first).getApiBaseUrl();
                Intrinsics.checkExpressionValueIsNotNull(apiBaseUrl, "data[0].apiBaseUrl");
                OfficialDownloadConfigService.cachedForumId = apiBaseUrl;
                ServiceFacade.getInstance().release();

                OfficialDownloadConfigService.ConfigHelper helper1 = OfficialDownloadConfigService.companion;
                String message = "apiBaseUrlByForum +" + OfficialDownloadConfigService.cachedForumId;
                Object[] logArgs = new Object[0];
                Timber.d(message, logArgs);

                // At 40 the forum lookup step is done, and the config request started below
                // carries on from here.
                service.publishProgress(40);
                OfficialDownloadConfigService service = this.service;
                String key1 = key;
                if (service == null) {
                    throw null;
                }
                ServiceFacade facade = ServiceFacade.getInstance();
                ForumConfigCallback forumConfigCallback = new ForumConfigCallback(service);
                ForumClient forumClient = facade.getForumService();
                // The lambda captures key1, so getConfig runs with the key given at construction
                // and an empty second argument.
                forumClient.create(forumConfigCallback, () -> forumClient.getConfig(key1, ""));
            } else {
                service.publishProgress(-1);
            }
        } catch (Exception e) {
            String message = e.toString();
            Object[] logArgs = new Object[0];
            Timber.e(message, logArgs);
            service.publishProgress(-1);
        }
    }

    public ForumConfigCallback2(OfficialDownloadConfigService service, String key) {
        this.service = service;
        this.key = key;
    }
}
