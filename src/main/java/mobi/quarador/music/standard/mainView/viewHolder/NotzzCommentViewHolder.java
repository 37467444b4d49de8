/*
 * Binds one feed comment or reply row in a RecyclerView and handles the actions a user can take on
 * it. The bind methods fill the row: author avatar and badge, name plus message with mentions or a
 * sticker image, the time, a debug post id, the translate control, the first artist reply and the
 * reply-more link. A long press looks up the row's item in the owning CommentListAdapter or
 * ReplyAdapter. Depending on who the user is and who wrote the item, it either toggles the inline
 * delete/block options or opens a hide/report or unhide dialog. The hidden-fan id set is read once
 * when the holder is created, and the adapter keeps a slot for the last row that showed options so
 * only one row shows them at a time.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import app.dalbevia.comment.CommentListAdapter;
import app.dalbevia.comment.ReplyAdapter;
import app.artist.ArtistImages;
import app.boost.FeedHelper;
import app.boost.FeedTranslator;
import app.boost.ReminderCallback;
import app.boost.UserPrefs;
import app.config.ConfigManager;
import app.common.util.AppUtils;
import app.lorvelix.tagging.MentionUtil;
import app.model.Comment;
import app.ui.widget.ChainedHashMap;
import app.ui.widget.ClickableLinkMovement;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedMessageContext;
import io.swagger.client.feed.model.FeedReply;
import io.swagger.client.feed.model.FeedStarUser;
import io.swagger.client.forum.model.ForumConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.analytics.EventParams;

import mobi.quarador.music.standard.application.SysApplication;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import org.joda.time.DateTime;

/**
 * Holds the bound child views of a row; the long-press wiring is installed by the ButterKnife
 * binding class, which forwards every long press to onLongClick.
 */
public class NotzzCommentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.comment_layout)
    public View commentLayout;
    @BindView(R.id.comment_icon)
    public ImageView iconImageView;
    @BindView(R.id.sub_icon)
    public View subIconView;
    @BindView(R.id.comment_message)
    public TextView messageTextView;
    @BindView(R.id.comment_delete_layout)
    public LinearLayout deleteLayout;
    @BindView(R.id.comment_block_layout)
    public LinearLayout blockLayout;
    @BindView(R.id.comment_torbetro)
    public ImageView torbetroImageView;
    @BindView(R.id.comment_reply)
    public TextView replyButton;
    @BindView(R.id.comment_time)
    public TextView timeTextView;
    @BindView(R.id.comment_reply_more)
    public TextView replyMoreTextView;
    @BindView(R.id.comment_translate)
    public TextView translateTextView;
    @BindView(R.id.debug_id)
    public TextView debugId;
    @BindView(R.id.superstar_rank)
    public TextView rankTextView;
    @BindView(R.id.superstar_layout)
    public View superstarLayout;
    @BindView(R.id.superstar_count)
    public TextView superstarCount;
    @BindView(R.id.vBoostOptionLayout)
    public LinearLayout superStarOptionLayout;
    @BindView(R.id.comment_reply_layout)
    public View replyLayout;
    @BindView(R.id.comment_reply_message)
    public TextView replyMessageTextView;
    @BindView(R.id.comment_reply_torbetro)
    public ImageView replyTorbetroImageView;
    @BindView(R.id.pbTranslate)
    public ProgressBar pbTranslate;

    /**
     * Ids of hidden users, read from the service handler when the holder is built; bindComment
     * masks their messages and onLongClick picks the unhide dialog for them.
     */
    public Set<Long> blockedUserIds = SysApplication.instance.serviceHandler.getHiddenFans();
    public Context context;
    public View rootView;
    /**
     * The owning adapter; onLongClick and the mention methods check its concrete type to choose
     * the item lookup and the shared options slot.
     */
    public RecyclerView.Adapter adapter;


    /**
     * ButterKnife.bind must run first, since every later step, including buildUI, reads the bound
     * view fields.
     */
    public NotzzCommentViewHolder(RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        this.adapter = adapter;
        this.rootView = itemView;
        // A plain tap anywhere on the row closes the inline delete/block options opened by a long
        // press.
        commentLayout.setOnClickListener(v -> {
            deleteLayout.setVisibility(View.GONE);
            blockLayout.setVisibility(View.INVISIBLE);
        });
        // The reply label is a separator character plus the localized reply text; in RTL mode the
        // separator is wrapped in Unicode direction isolate marks so it stays in its own run next
        // to the label.
        String reply = "\uff0e";
        if (SysApplication.instance.isRtl()) {
            reply = "\u2067\uff0e" + "\u2069";
        }
        reply += context.getString(R.string.reply);
        replyButton.setText(reply);
        superStarOptionLayout.setVisibility(View.GONE);
        buildUI(context, itemView);

    }

    /**
     * Fills the boost option message with the artist name, taken from the legacy forum config in
     * the official app or from a string resource otherwise; a missing config throws a
     * NullPointerException.
     */
    private void buildUI(Context context, View view) {

        String artistName = "";
        Context ctx = context;
        if (ctx == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        SysApplication app = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(app, "SysApplication.getInstance()");
        if (app.isOfficialApp) {
            ConfigManager configManager = ConfigManager.INSTANCE;
            ForumConfig forumConfig = ConfigManager.legacyConfig;
            if (forumConfig != null) {
                String artistName2 = forumConfig.getArtistName();
                Intrinsics.checkExpressionValueIsNotNull(artistName2, "ForumConfigManager.forumConfigDecode!!.artistName");
                artistName = artistName2;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            String artistName3 = ctx.getString(R.string.artistName);
            Intrinsics.checkExpressionValueIsNotNull(artistName3, "context.getString(R.string.artistName)");
            artistName = artistName3;
        }

        TextView bvTvBoostOptionMessage = view.findViewById(R.id.tvBoostOptionMessage);
        // One hard-coded artist name gets the generic everyone message; any other name is
        // formatted into the boost_message template.
        if ("Bob Marley".equals(artistName))
            bvTvBoostOptionMessage.setText(ctx.getString(R.string.boost_message_everyone));
        else bvTvBoostOptionMessage.setText(String.format(ctx.getString(R.string.boost_message), artistName));
    }

    /**
     * Appends to both lists together so that position i in items and position i in res describe
     * the same option; onOptionSelected relies on this pairing.
     */
    public final void addOption(List<Integer> res, List<String> items, int resId) {
        items.add(context.getString(resId));
        res.add(resId);
    }

    /**
     * Block uses INVISIBLE rather than GONE, so it keeps its space in the layout while hidden.
     */
    public void hideOptions() {
        deleteLayout.setVisibility(View.GONE);
        blockLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * Opens the reply screen with the chosen user pre-mentioned; for comment lists it also keeps
     * the activity from scrolling to the end on return.
     */
    public void mentionFromComment(FeedComment comment, FeedStarUser user, View view) {
        // Passes the mention target as mentionUserId and mentionName extras to the reply screen.
        ChainedHashMap params = new ChainedHashMap();
        params.putChained("mentionUserId", user.getUserId());
        params.putChained("mentionName", user.getDisplayName());
        AppUtils.openFeedReplyWithComment(context, comment, params);
        if (adapter instanceof CommentListAdapter) {
            ((CommentListAdapter)adapter).activity.isScrollSuppressed = true;
        }
    }

    /**
     * Same steps as mentionFromComment: opens the reply screen with the user as a mention and,
     * inside a comment list, sets the activity's scroll-suppress flag.
     */
    public void mentionFromReply(FeedComment comment, FeedStarUser user, View view) {
        ChainedHashMap params = new ChainedHashMap();
        params.putChained("mentionUserId", user.getUserId());
        params.putChained("mentionName", user.getDisplayName());
        AppUtils.openFeedReplyWithComment(context, comment, params);
        if (adapter instanceof CommentListAdapter) {
            ((CommentListAdapter)adapter).activity.isScrollSuppressed = true;
        }
    }
    /**
     * which indexes both items and res, so the chosen resource id decides the action; the dialog
     * is dismissed whatever was picked.
     */
    public void onOptionSelected(List<String> items, long postId, long commentId, long userId, List<Integer> res, String event, DialogInterface dialog, int which) {
        Timber.d("item: " + items.get(which), new Object[0]);
        EventParams eventParams = new EventParams();
        eventParams.setPostId(postId);
        eventParams.setCommentId(commentId);
        eventParams.setUserId(userId);
        switch(res.get(which)) {
            // Report passes the event parameters to the reason dialog and records nothing here
            // itself.
            case R.string.Comment_Report_Text :
                eventParams.setOption("report");
                AppUtils.showBlockReasonDialog(context, event, eventParams);
                break;
            // Hide records the analytics event first, then asks for confirmation; the user is only
            // added to the hidden set if the confirm button is pressed.
            case R.string.UserBlockText :
                eventParams.setOption("hide");
                SysApplication.instance.analyticsObservable.trackEventWithParams(event, eventParams);
                this.showBlockDialog(userId);
                break;
        }
        dialog.dismiss();
    }

    /**
     * load torbetro & hide avatar in feed item
     * @param article_avatar_switch : true = show the torbetro, false = hide it
     * @param torbetroName: icon name
     * @param isReply : is reply part?
     * @param onclickListener : listener for click event
     */
    public final void loadTorbetro(boolean article_avatar_switch ,String torbetroName, boolean isReply, View.OnClickListener onclickListener) {
        // The reply and the main message have separate sticker image views, chosen by isReply;
        // hiding also clears the click listener so a recycled row does not keep an old handler.
        if (article_avatar_switch) {
            if (isReply) {
                Glide.with(context).load(AppUtils.resolveImagePath(torbetroName)).into(replyTorbetroImageView);
                replyTorbetroImageView.setVisibility(View.VISIBLE);
                replyTorbetroImageView.setOnClickListener(onclickListener);
            } else {
                Glide.with(context).load(AppUtils.resolveImagePath(torbetroName)).into(torbetroImageView);
                torbetroImageView.setVisibility(View.VISIBLE);
                torbetroImageView.setOnClickListener(onclickListener);
            }
        } else {
            if (isReply) {
                replyTorbetroImageView.setVisibility(View.GONE);
                replyTorbetroImageView.setOnClickListener(null);
            } else {
                torbetroImageView.setVisibility(View.GONE);
                torbetroImageView.setOnClickListener(null);
            }
        }
    }

    /**
     * Scans replies in order, skips those whose author is not an artist, shows the first artist
     * reply and returns; with null, empty or artist-free input the reply area is hidden.
     */
    public final void bindReply(List<FeedReply> replies, EditText commentEditText, View.OnClickListener onclickListener) {

        String _mDisplayName = "";
        String _mStickerId = "";
        String _mText = "";

        // only the first reply written by the artist is shown
        if (replies != null)
            for (int i = 0; i < replies.size(); i++) {
                FeedReply reply = replies.get(i);
                FeedMessageContext replyContext = reply.getContext();
                if (!reply.getAuthor().getArtist()) {
                    continue;
                }
                Map macros = replyContext.getMacroArguments();
                _mStickerId = FeedHelper.findStickerId(macros);
                _mDisplayName = ArtistImages.companion.getReplyDisplayName(context, reply);
                ArtistImages.companion.loadReplyPortrait(context, (ImageView) rootView.findViewById(R.id.comment_reply_icon), reply);
                // A sticker reply shows only the colored display name with empty text, and the
                // sticker image carries the content.
                if (AppUtils.isTorbetroName(_mStickerId)) {
                    replyMessageTextView.setText(FeedHelper.buildColoredHtml(_mDisplayName, ""));
                    loadTorbetro(true, _mStickerId, true, onclickListener);
                    replyLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // The translation toggle on the reply's context picks the translated text over
                    // the original.
                    if (replyContext.getTranslationToggle())
                        _mText = replyContext.getTranslatedMessage();
                    else
                        _mText = replyContext.getMessage();

                    replyMessageTextView.setText(MentionUtil.getInstance().parseMsg(_mDisplayName, _mText, macros, commentEditText, onclickListener));

                    replyMessageTextView.setMovementMethod(ClickableLinkMovement.getInstance());
                    // Clears any sticker image left from an earlier binding of this recycled row.
                    loadTorbetro(false, null, true, null);
                    replyLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }

        replyLayout.setVisibility(View.GONE);
    }


    /**
     * For a count above zero the label is the comment_reply_more template filled with the count,
     * so 3 yields that text with "3"; zero or negative hides the link and drops its listener.
     */
    public void bindReplyMore(int reply, View.OnClickListener onclickListener) {
        if (reply > 0) {
            replyMoreTextView.setText(String.format(
                    rootView.getResources().getString(R.string.comment_reply_more), String.valueOf(reply)));
            replyMoreTextView.setVisibility(View.VISIBLE);
            replyMoreTextView.setOnClickListener(onclickListener);
        } else {
            replyMoreTextView.setVisibility(View.GONE);
            replyMoreTextView.setOnClickListener(null);
        }
    }

    /**
     * Turning translating off only hides the spinner; the translate label stays hidden until a
     * later bindComment sets its visibility again.
     */
    public void setTranslating(boolean translating) {
        if (translating) {
            pbTranslate.setVisibility(View.VISIBLE);
            translateTextView.setVisibility(View.GONE);
        } else {
            pbTranslate.setVisibility(View.GONE);
        }
    }


    /**
     * The parameter named context is the message context and shadows the field, so the Android
     * Context is reached as this.context in this method.
     */
    public final void bindComment(long postId, FeedStarUser user, boolean isArtist, FeedMessageContext context, DateTime time, EditText commentEditText, View.OnClickListener onclickListener) {
        // Rows are recycled, so options opened on a previous item are closed before new data is
        // shown.
        deleteLayout.setVisibility(View.GONE);
        blockLayout.setVisibility(View.INVISIBLE);
        superStarOptionLayout.setVisibility(View.GONE);
        boolean _bSwitch = false;
        boolean _bSuperFan = false;
        String _mDisplayName = "";
        String _mStickerId = "";
        String _mAvatar = "";
        String _mText = "";
        long _user_id = 0;

        // The debug id appears only for a positive post id while the app reports ready; postId 42
        // shows the separator followed by "42".
        if (postId > 0 && SysApplication.instance.isReady()) {
            String did = "\uff0e";
            if (SysApplication.instance.isRtl())
                did = "\u2067\uff0e" + "\u2069";
            did += String.valueOf(postId);
            debugId.setText(did);
            debugId.setVisibility(View.VISIBLE);
        } else {
            debugId.setVisibility(View.GONE);
        }
        // A null time shows an empty label; otherwise the text is elapsed time from now to the
        // comment's timestamp.
        timeTextView.setText((time == null) ? "" : AppUtils.formatTimeAgo(System.currentTimeMillis(), time.getMillis()));

        // Without a user the method stops after the debug id and time; avatar, name and message
        // views are left unchanged.
        if (user == null) {
            return;
        }

        _bSwitch = user.getArtist();
        _user_id = user.getUserId();
        _mDisplayName = user.getDisplayName();
        // The artist-specific avatar path applies only when both the user's own artist flag and
        // the caller's isArtist are true.
        _mAvatar = FeedHelper.getUserAvatarUrl(user, _bSwitch && isArtist, _user_id, user.getPortraitUrl());
        ((RequestBuilder) Glide.with(this.context).load(_mAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar)).into(iconImageView);
        _bSuperFan = FeedHelper.canAccessPremium(user.getSuperFan(), _user_id);
        subIconView.setVisibility((_bSuperFan) ? View.VISIBLE : View.GONE);

        // A hidden user's row shows the name with a fixed symbol instead of the message, with no
        // sticker and no translate option.
        if (blockedUserIds.contains(_user_id)) {
            messageTextView.setText(FeedHelper.buildColoredHtml(_mDisplayName, "\uD83D\uDEAB"));
            loadTorbetro(false, null, false, null);
            translateTextView.setVisibility(View.GONE);
        } else if (context == null) {
            return;
        } else {
            Map macros = context.getMacroArguments();
            _mStickerId = FeedHelper.findStickerId(macros);

            // The same two-flag test picks the artist display name; otherwise FeedHelper derives
            // the name shown for the user id.
            _mDisplayName = ((_bSwitch && isArtist) ? ArtistImages.companion.getUserDisplayName(this.context, user) : FeedHelper.getSelfDisplayName(_user_id, _mDisplayName));

            if (AppUtils.isTorbetroName(_mStickerId)) {
                messageTextView.setText(FeedHelper.buildColoredHtml(_mDisplayName, ""));
                loadTorbetro(true, _mStickerId, false, onclickListener);
                translateTextView.setVisibility(View.GONE);

            } else {
                if (context.getTranslationToggle())
                    _mText = context.getTranslatedMessage();
                else
                    _mText = context.getMessage();

                messageTextView.setText(MentionUtil.getInstance().parseMsg(_mDisplayName, _mText, macros, commentEditText, onclickListener));
                messageTextView.setMovementMethod(ClickableLinkMovement.getInstance());
                loadTorbetro(false, null, false, null);
                // User settings decide whether to offer translation, based on the author id,
                // artist flag and message locale for the FEED_COMMENT content type.
                boolean _visible = SysApplication.instance.getUserSettings().shouldTranslate(_user_id, _bSwitch, context.getLocale(), FeedTranslator.ContentType.FEED_COMMENT);
                translateTextView.setVisibility((_visible) ? View.VISIBLE : View.GONE);
            }

        }

    }

    /**
     * Confirming adds the user to the hidden fans; cancel does nothing. Analytics for this choice
     * is sent earlier, in onOptionSelected.
     */
    public final void showBlockDialog(long userId) {
        AppUtils.createHorizontalDialogDefault(this.context, (String)null, this.context.getString(R.string.UserBlockDBText),
                this.context.getString(R.string.cancel),
                this.context.getString(R.string.UserBlockText),
                new ReminderCallback() {
                    @Override
                    public void onPrimary() {
                        SysApplication.instance.serviceHandler.addHiddenFan(userId);
                    }

                    @Override
                    public void onSecondary() {
                    }
                }).show();
    }

    @OnLongClick
    public boolean onLongClick() {
        boolean result = false;
        // A negative position means the holder is not bound to an adapter item, so the long press
        // is not consumed.
        int position = getAdapterPosition();
        if (position < 0) {
            return false;
        }

        if (adapter instanceof CommentListAdapter) {
            CommentListAdapter adapterCom = (CommentListAdapter) adapter;
            Object data = adapterCom.getItemAt(position);
            long postId = 0;
            long commentId = 0;
            long userId = 0;
            boolean isArtist = false;
            // Comment-list items are either Comment wrappers or raw FeedComment objects; ids stay
            // zero when no author is present.
            if(data instanceof Comment) {
                Comment item = (Comment) data;
                userId = item.userId;
                commentId = item.feedComment.getCommentId();
                postId = item.postId;
                if (item.feedComment.getAuthor() != null)
                     isArtist = item.feedComment.getAuthor().getArtist();

            }
            else if(data instanceof FeedComment) {
                FeedComment item = (FeedComment) data;
                FeedStarUser user = item.getAuthor();
                commentId = item.getCommentId();
                postId = item.getPostId();
                if (user != null) {
                    userId = user.getUserId();
                    isArtist = user.getArtist();
                }
            }

            // Without a positive comment id nothing happens and the press is not consumed.
            if (commentId > 0) {
                final boolean artistOnly = UserPrefs.isArtistOnly();
                final boolean premiumOnly = UserPrefs.isArtistMember();
                final boolean self = (UserPrefs.getUserId() == userId);
                // Inline options open for the user's own item, for artist-only users, or for
                // members on a non-artist item; any other user gets a dialog for non-artist
                // authors and nothing for artist authors, though the press is still consumed.
                if (self || artistOnly || (premiumOnly && !isArtist)) {
                    if (deleteLayout.getVisibility() == View.VISIBLE) {
                        hideOptions();
                    } else {
                        // Closes options still open on the last row that showed them, so only one
                        // row shows options at a time, and then this row takes that slot.
                        NotzzCommentViewHolder viewHolder = adapterCom.lastViewHolder;
                        if (viewHolder != null) {
                            viewHolder.hideOptions();
                        }
                        // The block button is shown only to an artist user, and only on items by
                        // someone who is neither that user nor an artist.
                        final boolean showBlock = (UserPrefs.isArtist() && !self && !isArtist);
                        deleteLayout.setVisibility(View.VISIBLE);
                        blockLayout.setVisibility(showBlock ? View.VISIBLE : View.INVISIBLE);
                        adapterCom.lastViewHolder = this;
                    }
                } else if (!isArtist) {
                    if (blockedUserIds.contains(userId)) {
                        showUnblockDialog(postId, commentId, userId, "CommentThreadSheetTap");
                    } else {
                        showMoreOptions(postId, commentId, userId, "CommentThreadSheetTap");
                    }
                }
                result = true;
            }

        } else if (adapter instanceof ReplyAdapter) {
            // Replies follow the same rules through the ReplyAdapter's own viewHolder slot, but no
            // positive-id check applies, so any FeedReply row consumes the press.
            ReplyAdapter adapterReply = (ReplyAdapter) adapter;
            Object data = adapterReply.getItem(position);
            if(data instanceof FeedReply) {
                FeedReply item = (FeedReply) data;
                FeedStarUser user = item.getAuthor();
                boolean isArtist = false;
                long userId = 0;
               if (user != null) {
                   isArtist = user.getArtist();
                   userId = user.getUserId();
                }
                final boolean artistOnly = UserPrefs.isArtistOnly();
                final boolean premiumOnly = UserPrefs.isArtistMember();
                final boolean self = (UserPrefs.getUserId() == userId);
                if (self || artistOnly || (premiumOnly && !isArtist)) {
                    if (deleteLayout.getVisibility() == View.VISIBLE) {
                            hideOptions();
                    } else {
                            NotzzCommentViewHolder viewHolder = adapterReply.viewHolder;
                            if (viewHolder != null) {
                                viewHolder.hideOptions();
                            }
                            final boolean showBlock = (UserPrefs.isArtist() && !self && !isArtist);
                            deleteLayout.setVisibility(View.VISIBLE);
                            blockLayout.setVisibility(showBlock ? View.VISIBLE : View.INVISIBLE);
                            adapterReply.viewHolder = this;
                    }
                } else if (!isArtist) {
                    long postId = item.getPostId();
                    long commentId = item.getCommentId();
                    if (blockedUserIds.contains(userId)) {
                        showUnblockDialog(postId, commentId, userId, "ReplySheetTap");
                    } else {
                        showMoreOptions(postId, commentId, userId, "ReplySheetTap");
                    }
                }
                result = true;
            }
        }
        return result;
    }

    public final void showMoreOptions(long postId, long commentId, long userId, String event) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // Block is added before report, so in the dialog index 0 is block and index 1 is report,
        // and res follows the same order.
        List<Integer> res = new ArrayList();
        List items = new ArrayList();
        addOption(res, items, R.string.UserBlockText);
        addOption(res, items, R.string.Comment_Report_Text);

        alertDialogBuilder.setTitle(R.string.MoreOption).setItems((CharSequence[])items.toArray(new CharSequence[items.size()]), (dialog, which) -> {
            onOptionSelected(items, postId, commentId, userId, res, event, dialog, which);
        });

        AlertDialog alert11 = alertDialogBuilder.create();
        alert11.setCanceledOnTouchOutside(true);
        // The dialog can be dismissed by tapping outside it and is shown through
        // AppUtils.showDialogSafely rather than directly.
        AppUtils.showDialogSafely(alert11);
    }

    /**
     * Confirming records an "unhide" analytics event, then removes the user from the hidden fans;
     * cancel does nothing.
     */
    public final void showUnblockDialog(long postId, long commentId, long userId, String event) {
        AppUtils.createHorizontalDialogDefault(this.context, (String)null, this.context.getString(R.string.UserUnBlockDBText),
                this.context.getString(R.string.cancel),
                this.context.getString(R.string.UserUnBlockText),
                new ReminderCallback() {
                    @Override
                    public void onPrimary() {
                        EventParams eventParams = new EventParams();
                        eventParams.setPostId(postId);
                        eventParams.setCommentId(commentId);
                        eventParams.setUserId(userId);
                        eventParams.setOption("unhide");
                        SysApplication.instance.analyticsObservable.trackEventWithParams(event, eventParams);
                        SysApplication.instance.serviceHandler.removeHiddenFan(userId);
                    }

                    @Override
                    public void onSecondary() {
                    }
                }).show();
    }
}
