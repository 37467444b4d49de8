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

import logging.api.ClassLogger;
import logging.api.ClassLoggerFactory;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.ActionFragment;
import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;

import trace.log.core.Logger;

import vendor.realtime.client.PubNubClient;
import vendor.realtime.client.StringUtil;
import vendor.realtime.client.callbacks.EventCallback;
import vendor.realtime.client.manager.JsonMapperHolder;
import vendor.realtime.client.manager.ListenerRegistry;
import vendor.realtime.client.model.server.MessageMetaData;
import vendor.realtime.client.model.server.PresencePayload;
import vendor.realtime.client.model.server.ServerMessage;

/**
 * Consumes ServerMessage items from the shared queue on its own thread, one message at a time, in
 * queue order.
 */
public class PubNubMessageProcessor implements Runnable {
    public final static ClassLogger LOG = ClassLoggerFactory.forClass(PubNubMessageProcessor.class);

    public LinkedBlockingQueue<ServerMessage> messageQueue;
    public PubNubClient pubnub;
    public ListenerRegistry listeners;
    public boolean running;

    public PubNubMessageProcessor(PubNubClient pubnub, ListenerRegistry listeners, LinkedBlockingQueue<ServerMessage> messageQueue) {
        this.pubnub = pubnub;
        this.listeners = listeners;
        this.messageQueue = messageQueue;
    }

    /**
     * A null element gives an empty list; anything else must be a JSON array of primitives, e.g.
     * ["a","b"] gives [a, b].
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

    public final void processIncomingMessage(ServerMessage message) {
        JsonMapperHolder config = pubnub.mapperHolder;
        String publisher = message.channel;
        String subscription = message.subscriptionMatch;
        MessageMetaData info = message.metaData;

        // A subscription match equal to the channel itself adds nothing, so it is cleared and
        // subscribedChannel below stays null.
        if (publisher != null && publisher.equals(subscription))
            subscription = null;

        // Channels ending in "-pnpres" carry presence events; every other channel is handled as a
        // published message.
        if (message.channel.endsWith("-pnpres")) {
            PresencePayload presenceData =
                    config.mapper.convertValue(message.payload, PresencePayload.class);

            // Strips the presence suffix, e.g. "lobby-pnpres" becomes "lobby".
            String actualChannel = (publisher != null) ? StringUtil.replace(publisher, "-pnpres", "") : null;
            String subscribedChannel = (subscription != null) ? StringUtil.replace(subscription, "-pnpres", "") : null;

            JsonElement hereNowRefresh =
                    message.payload.getAsJsonObject().get("here_now_refresh");
            JsonElement join =
                    message.payload.getAsJsonObject().get("join");
            JsonElement timeout =
                    message.payload.getAsJsonObject().get("timeout");
            JsonElement leave =
                    message.payload.getAsJsonObject().get("leave");

            if (presenceData == null)
                throw null;
            Long timetoken = info.timetoken;
            extractStrings(join);
            extractStrings(leave);
            extractStrings(timeout);
            if (hereNowRefresh != null)
                hereNowRefresh.c();

            // Presence events are only logged here, once per registered listener.
            for (EventCallback listener : listeners.callbacks)
                Logger.debug("PubNubAction: presence:" + actualChannel);
        } else {
            JsonElement jsonMessage = message.payload;
            if (pubnub.configuration == null)
                throw null;

            // A null payload is only logged; each listener below then takes the final else branch
            // and logs a format error.
            if (jsonMessage == null) {
                LOG.debug("unable to parse payload on #processIncomingMessages");
            }

            Long timetoken = info.timetoken;

            // Every registered callback must be a PubNubStatusCallback or this cast throws. The
            // payload is parsed and acted on once per listener, so a fetch or sync runs once for
            // each.
            for (EventCallback listener : listeners.callbacks) {
                PubNubStatusCallback callback = (PubNubStatusCallback) listener;
                Logger.info("PubNubAction: message: " + jsonMessage);

                // Expected shape: {"message": {"type": "...", "meta": {...}}}. A continue below
                // skips only the current listener.
                if (null != jsonMessage && (jsonMessage instanceof JsonObject)) {
                    JsonObject pnMessageResult = jsonMessage.getAsJsonObject();
                    JsonElement messageElem = pnMessageResult.get("message");
                    if (null == messageElem || !(messageElem instanceof JsonObject)) {
                        Logger.warn("PubNubAction: messageJson format error");
                        continue;
                    }

                    JsonObject messageJson = messageElem.getAsJsonObject();
                    JsonElement typeElem = messageJson.get("type");
                    if (null == typeElem || !typeElem.getAsJsonPrimitive().isString()) {
                        Logger.warn("PubNubAction: type format error");
                        continue;
                    }
                    switch (typeElem.getAsString()) {
                        // Refreshes a post only when the deep link targets the "feed" UI, carries
                        // a post id, and the post is already known locally.
                        case "system:single-feed-post-notify":
                            JsonElement metaElem = messageJson.get("meta");
                            if (null == metaElem || !(metaElem instanceof JsonObject)) {
                                Logger.warn("PubNubAction: meta format error");
                                break;
                            }
                            JsonObject meta = metaElem.getAsJsonObject();
                            JsonElement deeplinkelem = meta.get("deeplink");
                            if (null == deeplinkelem || !deeplinkelem.getAsJsonPrimitive().isString()) {
                                Logger.warn("PubNubAction: deep link format error");
                                break;
                            }

                            DeepLinkBean deepLinkBean = ToastUtils.parseDeepLink(deeplinkelem.getAsString());
                            if (!"feed".equals(deepLinkBean.ui)) {
                                Logger.warn("PubNubAction: deep link no feed");
                                break;
                            }

                            String postId = deepLinkBean.elementId;
                            if (TextUtils.isEmpty(postId)) {
                                Logger.warn("PubNubAction: post id is empty");
                                break;
                            }
                            // elementId must parse as a decimal long.
                            long id = Long.valueOf(postId);
                            if (null == SysApplication.instance.broadcastHandler.findFeedPost(id)) {
                                Logger.warn("PubNubAction: oldFeedPost is empty");
                                break;
                            }
                            // The fetched post is delivered through the wrapping callback to this
                            // listener.
                            ServiceFacade.getInstance().getPostById(id, new PubNubPostCallback(callback));
                            break;
                        case "system:user-profile-notify":
                            Logger.debug("PubNubAction: syncUserProfile");
                            // Profile sync is skipped when no user is logged in.
                            if (UserPrefs.isLoggedIn()) {
                                UserAccountManager.instance.syncUserProfileAsync(new PostEventCallback(callback));
                            }
                            break;
                        case "system:activity-notify":
                            Logger.debug("PubNubAction: doActionPageLoadMore");
                            JsonElement metaElem2 = messageJson.get("meta");
                            if (null == metaElem2 || !(metaElem2 instanceof JsonObject)) {
                                Logger.warn("PubNubAction: meta format error");
                                break;
                            }
                            JsonObject meta2 = metaElem2.getAsJsonObject();
                            JsonElement actionElem = meta2.get("action");
                            // Only the action "UPDATE" triggers a refresh; any other value is
                            // logged and ignored.
                            if (null == actionElem || !actionElem.getAsJsonPrimitive().isString() || !"UPDATE".equals(actionElem.getAsString())) {
                                Logger.warn("PubNubAction: unknown action");
                                break;
                            }
                            Logger.debug("PubNubAction: ActionFragment UPDATE");
                            List<Fragment> fragments = MainActivity.fragments;
                            if (fragments != null && fragments.size() > 0) {
                                // Only the first ActionFragment in the list is notified.
                                for (Fragment fragment : fragments) {
                                    if (fragment instanceof ActionFragment) {
                                        ActionFragment actionFragment = (ActionFragment) fragment;
                                        actionFragment.pubnubNotifyUpdate();
                                        break;
                                    }
                                }
                            }
                            break;
                        case "system:forum-config-notify":
                            // The config is refetched only when one is already loaded, using its
                            // updatedAt.
                            if (ConfigManager.INSTANCE.legacyConfig != null) {
                                OfficialDownloadConfigService.ConfigHelper companion = OfficialDownloadConfigService.companion;
                                companion.fetchConfig(SysApplication.shortPackName,
                                        ConfigManager.INSTANCE.legacyConfig.getUpdatedAt());
                            }
                            break;
                        default:
                            Logger.warn("PubNubAction: unknown type");
                    }
                } else {
                    Logger.warn("PubNubAction: pnMessageResult format error");
                }
            }
        }
    }

    /**
     * take() blocks until a message arrives. Only an interrupt is caught, so clearing running from
     * outside takes effect after the next message is processed.
     */
    @Override
    public void run() {
        running = true;
        while (running) {
            try {
                processIncomingMessage(messageQueue.take());
            } catch (InterruptedException e) {
                running = false;
                LOG.error("take message interrupted", e);
            }
        }
    }
}
