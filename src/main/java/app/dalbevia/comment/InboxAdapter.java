/*
 * RecyclerView adapter for the inbox list. Each message fills an ActionHolder with a read or
 * unread background, a round sender avatar, a super-fan badge, a thumbnail or locked-content icon,
 * and styled text. onCreateViewHolder inflates rows with the activity's inflater, and
 * onBindViewHolder reads the message's labels, sender, context and creation time. A message with
 * no sender only gets a default avatar and empty text. Debug builds also show the message id.
 */
package app.dalbevia.comment;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.boost.FeedHelper;
import app.lorvelix.tagging.MentionUtil;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.inbox.model.InboxMessage;
import io.swagger.client.inbox.model.InboxMessageContext;
import io.swagger.client.inbox.model.InboxMessageUser;

import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.ActionHolder;
import timber.log.Timber;
import com.bumptech.glide.Glide;

public class InboxAdapter extends RecyclerView.Adapter {

    /**
     * Used only for its layout inflater.
     */
    public Activity activity;
    /**
     * Read on every count and bind, so it must match the notified state of the RecyclerView.
     */
    public List<InboxMessage> messages;

    public InboxAdapter(Activity activity, List<InboxMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an ActionHolder.
        ActionHolder actionHolder = (ActionHolder) holder;
        InboxMessage message = messages.get(position);
        String text = null;
        Timber.v("bindModel: " + position + " : " + message, new Object[0]);
        // The labels list is used without a null check, so each message must have one.
        List<InboxMessage.LabelsEnum> labels = message.getLabels();
        // Read messages get no background resource (0), and unread ones get the group background
        // colour.
        actionHolder.itemRow.setBackgroundResource(labels.contains(InboxMessage.LabelsEnum.READ) ? 0
                : R.color.color_playlist_group_background);
        InboxMessageUser sender = message.getSender();
        // With no sender, the default_avatar drawable is looked up by name, the badge is hidden
        // and the text is cleared; the thumbnail is left as it was.
        if (sender == null) {
            Glide.with(actionHolder.context)
                    .load(actionHolder.context.getResources()
                    .getIdentifier("default_avatar", "drawable", actionHolder.context.getPackageName()))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(actionHolder.fanIconView);
            actionHolder.subIconView.setVisibility(View.GONE);
            actionHolder.eventTextView.setText("");
        } else {
            // system messages and artists are shown as official senders
            boolean isOfficial = labels.contains(InboxMessage.LabelsEnum.SYSTEM)
                    || (sender.getArtist() != null && sender.getArtist());
            // A null user id becomes 0 before it is passed to the avatar and name helpers.
            long userId = sender.getUserId() == null ? 0L : sender.getUserId();
            Glide.with(actionHolder.context).load(FeedHelper.getProfileAvatarUrl(isOfficial, userId, sender.getPortraitUrl()))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(actionHolder.fanIconView);
            // A null super-fan flag counts as false, so the badge is hidden.
            boolean superFan = sender.getSuperFan() != null && sender.getSuperFan();
            actionHolder.subIconView.setVisibility(superFan ? View.VISIBLE : View.GONE);
            // Only sets and shows the id; nothing in this method hides tvDebug.
            if (AppUtils.isDebugMode()) {
                actionHolder.tvDebug.setText(String.valueOf(message.getMessageId()));
                actionHolder.tvDebug.setVisibility(View.VISIBLE);
            }
            // A locked subscription is checked first, so a message labelled SUBSCRIPTION, CREDIT
            // and LOCKED gets sub_activity; only messages with neither lock combination load a
            // thumbnail.
            boolean lockedSubscription = labels.contains(InboxMessage.LabelsEnum.SUBSCRIPTION)
                    && labels.contains(InboxMessage.LabelsEnum.LOCKED);
            boolean lockedCredit = labels.contains(InboxMessage.LabelsEnum.CREDIT)
                    && labels.contains(InboxMessage.LabelsEnum.LOCKED);
            if (lockedSubscription) {
                actionHolder.notzzImageView.setImageResource(R.drawable.sub_activity);
            } else if (lockedCredit) {
                actionHolder.notzzImageView.setImageResource(R.drawable.paid_activity);
            } else {
                Glide.with(actionHolder.context).load(message.getThumbnail()).into(actionHolder.notzzImageView);
            }
            String displayName = FeedHelper.getDisplayNameOrArtist(isOfficial, userId, sender.getDisplayName());
            // With no creation time the time-ago part is an empty string, though the separator is
            // still appended.
            String timeAgo = message.getCreatedAt() == null ? ""
                    : AppUtils.formatTimeAgo(System.currentTimeMillis(), message.getCreatedAt().getMillis());
            // With no context, text stays null and the arguments are null when passed to
            // buildMacroMsg.
            InboxMessageContext context = message.getContext();
            Map<String, Object> macroArguments;
            if (context != null) {
                macroArguments = context.getMacroArguments();
                text = context.getMessage();
            } else {
                macroArguments = null;
            }
            SpannableStringBuilder builder = MentionUtil.getInstance().buildMacroMsg(displayName, text, macroArguments);
            // In right-to-left layouts the time goes on its own line; otherwise it follows the
            // message after a space.
            builder.append(SysApplication.instance.isRtl() ? "\n" : " ");
            // The time-ago text is added as a styled span in the see-all-comments colour.
            builder.append(MentionUtil.getInstance().createStyledSpan(timeAgo, false, R.color.color_see_all_comments, null));
            Timber.v("bindModel: messageBuilder - " + builder, new Object[0]);
            actionHolder.eventTextView.setText(builder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = activity.getLayoutInflater().inflate(R.layout.notzz_action_item, parent, false);
        return new ActionHolder(this,view);
    }
}
