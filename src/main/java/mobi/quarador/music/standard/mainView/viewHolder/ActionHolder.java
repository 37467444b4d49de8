/*
 * Backs one inbox row in a RecyclerView: it holds the row's bound views and turns taps into
 * analytics events, read-marking and deep-link navigation. ButterKnife fills the view fields and
 * wires the click listeners in the constructor. Each tap reads its message from the adapter's
 * messages list at the holder's current adapter position, captures the read state, builds one
 * extras map, then dispatches on the tapped view's id. markAsRead updates both the server and the
 * local labels so the row and later taps agree.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ServiceFacade;
import app.config.ConfigManager;
import app.common.util.AppUtils;
import d.a.a.a.callbacks.PendingAction;
import app.garreto.PageType;
import app.dalbevia.comment.InboxAdapter;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.player.ui.deeplink.DeepLinkBean;
import app.ui.widget.ChainedHashMap;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.inbox.model.InboxMessage;
import io.swagger.client.inbox.model.InboxMessageUser;

import java.util.List;

import app.analytics.AttributionSource;
import app.analytics.EventParams;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class ActionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Owner of the messages list that onClick indexes by adapter position.
     */
    public InboxAdapter adapter;
    public Context context;

    @BindView(R.id.item_row)
    public LinearLayout itemRow;
    @BindView(R.id.source_user_icon)
    public ImageView fanIconView;
    @BindView(R.id.source_user_sub_icon)
    public ImageView subIconView;
    @BindView(R.id.tvDebug)
    public TextView tvDebug;


    @BindView(R.id.event)
    public TextView eventTextView;

    @BindView(R.id.notzz_thumbnail)
    public ImageView notzzImageView;

    /**
     * ButterKnife.bind must run before any field or click is used; it routes taps on the event
     * text, thumbnail and sender layout to onClick.
     */
    public ActionHolder(InboxAdapter adapter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        context = itemView.getContext();
    }


    /**
     * Tells the inbox service the message is read, then swaps UNREAD for READ on the local object
     * so the next tap sees it as read without a reload, and removes the row's background drawable.
     * Callers check READ first, so it is not added twice.
     */
    public final void markAsRead(InboxMessage item) {
        final long mid = item.getMessageId();
        ServiceFacade.getInstance().getInboxService().updateMessageRead(mid);
        item.getLabels().add(InboxMessage.LabelsEnum.READ);
        item.getLabels().remove(InboxMessage.LabelsEnum.UNREAD);
        itemRow.setBackgroundResource(0);
    }





    @Override
    @OnClick
    public void onClick(final View v) {
        int position = getAdapterPosition();
        // getAdapterPosition is negative while the row is being removed or not yet laid out, so
        // indexing the list would fail; the tap is dropped.
        if (position < 0) return;

        Timber.d("onClick() ==> position:" + position, new Object[0]);

        final InboxMessage item = adapter.messages.get(position);

        List<InboxMessage.LabelsEnum> labels = item.getLabels();

        // Read before any branch calls markAsRead, so the analytics events report the state the
        // message had when it was tapped.
        final boolean read = labels.contains(InboxMessage.LabelsEnum.READ);
        final boolean isSuperFanMessage = labels.contains(InboxMessage.LabelsEnum.SUPERFAN);

        // True only for a SUPERFAN message seen by a free user; it picks the direct-open path in
        // the event branch.
        boolean isStarter = isSuperFanMessage && UserPrefs.isFreeUser();


        final DeepLinkBean deepLinkBean = ToastUtils.parseDeepLink(item.getDeeplink());
        Timber.v("onClick() ==> item: " + item + "\n deepLinkBean: " + deepLinkBean, new Object[0]);

        ChainedHashMap infoHash = new ChainedHashMap();
        infoHash.putChained("source", AttributionSource.activity);

        InboxMessageUser sender = item.getSender();
        if (sender != null) {
            infoHash.putChained("mentionUserId", sender.getUserId());
            // An artist sender gets the configured artist name in the official app and the
            // artistName string otherwise; any other sender gets their display name.
            infoHash.putChained("mentionName", sender.getArtist() ? SysApplication.getInstance().isOfficialApp ? ConfigManager.legacyConfig.getArtistName() : context.getString(R.string.artistName) : sender.getDisplayName());
            infoHash.putChained("isPopupKeyboard", true);
        }

        final PageType fanf = PageType.DALBEVIA_SINGLE_PAGE;
        final PageType page1 = PageType.SINGLE_PAGE;
        switch (v.getId()) {
            case R.id.notzz_thumbnail: {
                EventParams eventParams = new EventParams();
                eventParams.setLocation("thumbnail");
                eventParams.setType(6);
                eventParams.setRead(read);
                SysApplication.getInstance().analyticsObservable.trackEventWithParams("ActivityItemTap", eventParams);

                SysApplication.getInstance().sendWaitEnabledBroadcast(true);
                // Example: labels [FEED, SYSTEM, UNREAD] tapped on the thumbnail mark the message
                // read, add isPopupSuperstarExplain, and open SINGLE_PAGE.
                if (!read) {
                    markAsRead(item);
                }
                // FEED takes priority over DALBEVIA when both labels are present. With neither
                // label, the page parsed from the deeplink is kept.
                if (labels.contains(InboxMessage.LabelsEnum.FEED)) {
                    if (labels.contains(InboxMessage.LabelsEnum.SYSTEM)) {
                        infoHash.putChained("isPopupSuperstarExplain", true);
                    }
                    deepLinkBean.page = page1;
                } else if (labels.contains(InboxMessage.LabelsEnum.DALBEVIA)) {
                    deepLinkBean.page = fanf;

                }
                ToastUtils.openDeeplink(context, deepLinkBean, infoHash);
                break;
            }
            case R.id.event: {
                EventParams eventParams = new EventParams();
                eventParams.setLocation("context");
                eventParams.setType(6);
                eventParams.setRead(read);
                SysApplication.getInstance().analyticsObservable.trackEventWithParams("ActivityItemTap", eventParams);
                SysApplication.getInstance().sendWaitEnabledBroadcast(true);
                if (isSuperFanMessage && isStarter) {
                    if (!read) {
                        markAsRead(item);
                    }
                    deepLinkBean.page = labels.contains(InboxMessage.LabelsEnum.DALBEVIA) ? fanf : page1;
                    ToastUtils.openDeeplink(context, deepLinkBean, infoHash);
                    break;
                } else {
                    // Every other message goes through openWithCallback; read-marking and opening
                    // happen only inside the PendingAction, so only if that callback runs, and the
                    // page stays as parsed from the deep link.
                    final ServiceFacade.FeedEntryType type = ServiceFacade.FeedEntryType.TYPE_ACTIVITY_PAGE;
                    AppUtils.openWithCallback(context, type, new PendingAction() {
                        @Override
                        public void run() {
                            if (!read) {
                                markAsRead(item);
                            }
                            ToastUtils.openDeeplink(context, deepLinkBean, infoHash);
                        }
                    });
                    break;
                }
            }
            // Portrait taps are only tracked; the extras built above go unused here.
            case R.id.source_user_layout: {
                EventParams eventParams = new EventParams();
                eventParams.setLocation("portrait");
                eventParams.setType(6);
                eventParams.setRead(read);
                SysApplication.getInstance().analyticsObservable.trackEventWithParams("ActivityItemTap", eventParams);
                break;
            }
        }
    }
}
