/*
 * Builds a parameter map in which both the keys and the values pass through AppUtils.encryptDes:
 * the account, the converted package name and the event batch. It then sends the map with
 * addCreditByEvent on the EscapeXService client. The response goes to AddCreditByEventCallback,
 * which wraps the caller's Callback2, and the call is asynchronous through enqueue.
 */
package net.client.api.service.events;

import java.util.HashMap;

import app.api.Callback2;
import app.api.ServiceFacade;
import app.boost.UserAccountManager;
import app.common.util.AppUtils;
import app.feed.AddCreditByEventCallback;
import mobi.quarador.music.escapexAPI.EscapeXService;
import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

/**
 * Sends batches of logged usage events to the legacy server, which answers with the user's
 * current heart count.
 */
public final class EventUploadService {

    private EventUploadService() {}

    /**
     * Posts the gzipped, Base64-encoded event batch; the callback gets the decoded answer.
     */
    public static void uploadEvents(String events, Callback2 callback) {
        // The map is filled in order; if any encryption throws, the entries after it are missing,
        // yet the request is still sent.
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put(AppUtils.encryptDes("account"), AppUtils.encryptDes(UserAccountManager.instance.getUserAccount()));
            params.put(AppUtils.encryptDes("packagename"), AppUtils.encryptDes(ServiceFacade.getInstance().getConvertPackageName()));
            params.put(AppUtils.encryptDes("events"), AppUtils.encryptDes(events));
        } catch (Exception e) {
            Timber.e(e, "uploadEvents - ex: ");
        }
        // The app's package name and a fixed version string go with the map; the caller's callback
        // is reached only through the wrapper.
        EscapeXService.getService().addCreditByEvent(SysApplication.instance.getAppPackageName(), "1.9464.0001", params)
                .enqueue(new AddCreditByEventCallback(callback));
    }
}
