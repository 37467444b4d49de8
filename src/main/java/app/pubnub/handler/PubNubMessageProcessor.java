/*
 * Runs a consumer loop over a blocking queue of PubNub subscribe messages and routes each one by
 * channel name. Presence messages, on channels ending in "-pnpres", are converted and logged. All
 * other messages go to processMessage, which reads message.type from the payload and, for each
 * listener, refetches a known feed post, syncs the user profile, reloads the action page or
 * refreshes forum config. Every listener passed in must be a PubNubStatusCallback, since
 * processMessage casts each one. run must be started on a thread of its own because take blocks
 * until a message arrives.
 */
package app.pubnub.handler;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.api.ServiceFacade;
import app.boost.ToastUtils;
import app.boost.UserAccountManager;
import app.boost.UserPrefs;
import app.player.ui.deeplink.DeepLinkBean;
import app.common.util.PostEventCallback;
import app.common.util.PubNubPostCallback;
import app.common.util.PubNubStatusCallback;
import app.config.ConfigManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;


import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.ActionFragment;
import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;

import timber.log.Timber;

import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.managers.ListenerManager;
import com.pubnub.api.managers.MapperManager;
import com.pubnub.api.models.server.PresenceEnvelope;
import com.pubnub.api.models.server.PublishMetaData;
import com.pubnub.api.models.server.SubscribeMessage;

/**
 * Consumes SubscribeMessage items from the shared queue on its own thread, one message at a time, in
 * queue order.
 */
public class PubNubMessageProcessor implements Runnable {
    /**
     * Shared with whatever produces messages; this class only takes from it.
     */
    public LinkedBlockingQueue<SubscribeMessage> messageQueue;
    public PubNub pubnub;
    public List<SubscribeCallback> listeners;
    /**
     * Checked again only after each message is handled, so setting it false does not wake a thread
     * that is blocked in take.
     */
    public boolean running;

    public PubNubMessageProcessor(PubNub pubnub, List<SubscribeCallback> listeners, LinkedBlockingQueue<SubscribeMessage> messageQueue) {
        this.pubnub = pubnub;
        this.listeners = listeners;
        this.messageQueue = messageQueue;
    }

    /**
     * Turns a JSON array of strings into a list; a null element gives an empty list, while a
     * non-array element makes Gson throw IllegalStateException.
     */
    public final List<String> extractStrings(JsonElement element) {
        List<String> result = new ArrayList<>();
        if (element != null) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++)
                result.add(array.get(i).getAsString());
        }
        return result;
    }

    /**
     * Splits presence messages from published messages by the "-pnpres" channel suffix and hands
     * published payloads to processMessage together with the full listener list.
     */
    public final void processIncomingMessage(SubscribeMessage message) {
        MapperManager config = pubnub.getMapper();
        String publisher = message.getChannel();
        String subscription = message.getSubscriptionMatch();
        PublishMetaData info = message.getPublishMetaData();

        // The subscription match is kept only when it differs from the channel. For example,
        // channel "news" matched by "news" becomes null, but a match of "news.*" stays.
        if (publisher != null && publisher.equals(subscription))
            subscription = null;

        if (message.getChannel().endsWith("-pnpres")) {
            PresenceEnvelope presenceData =
                    config.convertValue(message.getPayload(), PresenceEnvelope.class);

            // Strips the presence suffix, so "room-pnpres" becomes "room".
            String actualChannel = (publisher != null) ? publisher.replace("-pnpres", "") : null;
            String subscribedChannel = (subscription != null) ? subscription.replace("-pnpres", "") : null;

            // The presence payload must be a JSON object, or getAsJsonObject throws before any
            // listener is reached.
            JsonElement hereNowRefresh =
                    message.getPayload().getAsJsonObject().get("here_now_refresh");
            JsonElement join =
                    message.getPayload().getAsJsonObject().get("join");
            JsonElement timeout =
                    message.getPayload().getAsJsonObject().get("timeout");
            JsonElement leave =
                    message.getPayload().getAsJsonObject().get("leave");

            if (presenceData == null)
                throw null;
            Long timetoken = info.getPublishTimetoken();
            extractStrings(join);
            extractStrings(leave);
            extractStrings(timeout);
            if (hereNowRefresh != null)
                hereNowRefresh.getAsBoolean();

            for (SubscribeCallback listener : listeners)
                Timber.d("PubNubAction: presence:" + actualChannel);
        } else {
            // Published-message path: a null payload is only logged here and is still passed on,
            // and processMessage then logs a format error once per listener.
            JsonElement jsonMessage = message.getPayload();
            if (pubnub.getConfiguration() == null)
                throw null;

            if (jsonMessage == null) {
                Timber.d("unable to parse payload on #processIncomingMessages");
            }

            Long timetoken = info.getPublishTimetoken();
            processMessage(listeners, jsonMessage);
        }
    }

    /**
     * Acts on a published message's payload once for each of the listeners.
     */
    public static void processMessage(List<SubscribeCallback> listeners, JsonElement jsonMessage) {

            // Every listener is cast to PubNubStatusCallback, and any other type throws
            // ClassCastException; the cast callback is handed on to the post and profile requests.
            for (SubscribeCallback listener : listeners) {
                PubNubStatusCallback callback = (PubNubStatusCallback) listener;
                Timber.i("PubNubAction: message: " + jsonMessage);

                // The expected shape is {"message":{"type":"...","meta":{...}}}, and each level is
                // checked before it is read.
                if (null != jsonMessage && (jsonMessage instanceof JsonObject)) {
                    JsonObject pnMessageResult = jsonMessage.getAsJsonObject();
                    JsonElement messageElem = pnMessageResult.get("message");
                    if (null == messageElem || !(messageElem instanceof JsonObject)) {
                        Timber.w("PubNubAction: messageJson format error");
                        // continue moves straight on to the next listener, because the same
                        // payload is checked again for each one.
                        continue;
                    }

                    JsonObject messageJson = messageElem.getAsJsonObject();
                    JsonElement typeElem = messageJson.get("type");
                    if (null == typeElem || !typeElem.isJsonPrimitive() || !typeElem.getAsJsonPrimitive().isString()) {
                        Timber.w("PubNubAction: type format error");
                        continue;
                    }
                    // Inside the switch, break leaves only the switch, so the for loop still goes
                    // on to the next listener.
                    switch (typeElem.getAsString()) {
                        case "system:single-feed-post-notify":
                            JsonElement metaElem = messageJson.get("meta");
                            if (null == metaElem || !(metaElem instanceof JsonObject)) {
                                Timber.w("PubNubAction: meta format error");
                                break;
                            }
                            JsonObject meta = metaElem.getAsJsonObject();
                            JsonElement deeplinkelem = meta.get("deeplink");
                            if (null == deeplinkelem || !deeplinkelem.isJsonPrimitive() || !deeplinkelem.getAsJsonPrimitive().isString()) {
                                Timber.w("PubNubAction: deep link format error");
                                break;
                            }

                            // The deep link must name the "feed" screen, and its elementId is used
                            // as the post id.
                            DeepLinkBean deepLinkBean = ToastUtils.parseDeepLink(deeplinkelem.getAsString());
                            if (!"feed".equals(deepLinkBean.ui)) {
                                Timber.w("PubNubAction: deep link no feed");
                                break;
                            }

                            String postId = deepLinkBean.elementId;
                            if (TextUtils.isEmpty(postId)) {
                                Timber.w("PubNubAction: post id is empty");
                                break;
                            }
                            // A non-numeric id such as "abc" makes Long.valueOf throw
                            // NumberFormatException, which is not caught here.
                            long id = Long.valueOf(postId);
                            // Only posts already held by broadcastHandler are refetched; ids it
                            // does not know are logged and dropped.
                            if (null == SysApplication.instance.broadcastHandler.findPostById(id)) {
                                Timber.w("PubNubAction: oldFeedPost is empty");
                                break;
                            }
                            ServiceFacade.getInstance().getPostById(id, new PubNubPostCallback(callback));
                            break;
                        case "system:user-profile-notify":
                            Timber.d("PubNubAction: syncUserProfile");
                            // The profile is synced only for a logged-in user; otherwise the
                            // message is ignored without a log.
                            if (UserPrefs.isLoggedIn()) {
                                UserAccountManager.instance.syncUserProfileAsync(new PostEventCallback(callback));
                            }
                            break;
                        case "system:activity-notify":
                            Timber.d("PubNubAction: doActionPageLoadMore");
                            JsonElement metaElem2 = messageJson.get("meta");
                            if (null == metaElem2 || !(metaElem2 instanceof JsonObject)) {
                                Timber.w("PubNubAction: meta format error");
                                break;
                            }
                            JsonObject meta2 = metaElem2.getAsJsonObject();
                            JsonElement actionElem = meta2.get("action");
                            // Only the action "UPDATE" is handled; a missing, non-string or other
                            // action value is logged as unknown.
                            if (null == actionElem || !actionElem.isJsonPrimitive() || !actionElem.getAsJsonPrimitive().isString() || !"UPDATE".equals(actionElem.getAsString())) {
                                Timber.w("PubNubAction: unknown action");
                                break;
                            }
                            Timber.d("PubNubAction: ActionFragment UPDATE");
                            // Only the first ActionFragment found in MainActivity.fragments
                            // reloads; the inner break stops the search after it.
                            List<Fragment> fragments = MainActivity.fragments;
                            if (fragments != null && fragments.size() > 0) {
                                for (Fragment fragment : fragments) {
                                    if (fragment instanceof ActionFragment) {
                                        ActionFragment actionFragment = (ActionFragment) fragment;
                                        actionFragment.loadNewData2();
                                        break;
                                    }
                                }
                            }
                            break;
                        case "system:forum-config-notify":
                            // Config is refetched only when a legacy config is already loaded, and
                            // its updatedAt value is passed along with the package name.
                            if (ConfigManager.INSTANCE.legacyConfig != null) {
                                OfficialDownloadConfigService.ConfigHelper companion = OfficialDownloadConfigService.companion;
                                companion.fetchConfig(SysApplication.shortPackName,
                                        ConfigManager.INSTANCE.legacyConfig.getUpdatedAt());
                            }
                            break;
                        default:
                            Timber.w("PubNubAction: unknown type");
                    }
                } else {
                    Timber.w("PubNubAction: pnMessageResult format error");
                }
            }
    }

    @Override
    public void run() {
        // take blocks until a message is queued, and an interrupt ends the loop by clearing
        // running. A runtime exception thrown while a message is processed escapes run and ends
        // the thread.
        running = true;
        while (running) {
            try {
                processIncomingMessage(messageQueue.take());
            } catch (InterruptedException e) {
                running = false;
                Timber.e(e, "take message interrupted");
            }
        }
    }
}
