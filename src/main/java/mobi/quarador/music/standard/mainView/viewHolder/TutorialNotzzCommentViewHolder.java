/*
 * Binds one comment row of a RecyclerView list and handles long presses on it. The row can show a
 * comment, a preview of the first artist-written reply, and a counter for more replies. The row
 * also has a delete strip and a block strip, which bindComment, hideActions and taps on the row
 * body hide. A long press looks up the row's item through the adapter. Depending on who wrote it
 * and the viewer's role, it either toggles those strips or opens the block/report or unblock
 * dialog. The set of hidden fan ids is fetched once in the constructor. bindComment and
 * onLongClick both read it to decide whether an author counts as hidden.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ConfigManager;
import app.artist.ArtistImages;
import app.boost.FeedHelper;
import app.boost.FeedTranslator;
import app.boost.ReminderCallback;
import app.boost.UserPrefs;
import app.lorvelix.tagging.MentionUtil;
import app.ui.widget.ClickableLinkMovement;
import app.dalbevia.comment.CommentListAdapter;
import app.dalbevia.comment.ReplyAdapter;
import app.dalbevia.comment.TutorialStarAdapter;
import app.dalbevia.ui.TutorialCommentCallback;
import app.model.Comment;
import app.common.util.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedMessageContext;
import io.swagger.client.feed.model.FeedReply;
import io.swagger.client.feed.model.FeedStarUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.analytics.EventParams;
import com.bumptech.glide.Glide;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import org.joda.time.DateTime;

/**
 * Each instance serves a RecyclerView that may recycle it for another item, so each bind method
 * resets the views it controls before filling them.
 */
public class TutorialNotzzCommentViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor. A required id
     * missing from the layout fails there, before any bind method can run.
     */
    @BindView(R.id.comment_layout)
    public View commentLayout;

    @BindView(R.id.comment_icon)
    public ImageView iconImageView;

    @BindView(R.id.sub_icon)
    public View subIconView;

    @BindView(R.id.comment_torbetro)
    public ImageView torbetroImageView;

    @BindView(R.id.comment_message)
    public TextView messageTextView;

    @BindView(R.id.comment_reply)
    public TextView replyButton;

    @BindView(R.id.comment_time)
    public TextView timeTextView;

    @BindView(R.id.comment_reply_more)
    public TextView replyMoreTextView;
    @BindView(R.id.comment_translate)
    public TextView translateTextView;

    @BindView(R.id.pbTranslate)
    public ProgressBar pbTranslate;

    @BindView(R.id.debug_id)
    public TextView debugId;

    @BindView(R.id.comment_delete_layout)
    public LinearLayout deleteLayout;

    @BindView(R.id.comment_block_layout)
    public LinearLayout blockLayout;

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

    public Context context;
    public View itemView;
    /**
     * A reference obtained once per holder from serviceHandler.getHiddenFans(). Authors in this
     * set get a muted line in bindComment, and a long press on their rows offers unblock instead
     * of block/report.
     */
    public Set<Long> blockedUserIds;
    /**
     * The concrete adapter type decides which branch of onLongClick runs. For any type other than
     * TutorialStarAdapter or ReplyAdapter, a long press does nothing and returns false.
     */
    public RecyclerView.Adapter adapter;

    public TutorialNotzzCommentViewHolder(RecyclerView.Adapter adapter, View itemView)
    {
        super(itemView);

        // Binding has to come first, because the listener, text and visibility calls below
        // dereference fields that stay null until bind fills them.
        ButterKnife.bind(this, itemView);

        blockedUserIds = SysApplication.getInstance().serviceHandler.getHiddenFans();

        context = itemView.getContext();
        this.adapter = adapter;
        this.itemView = itemView;
        // Tapping the row body closes the action strips. The block strip uses INVISIBLE rather
        // than GONE, so it keeps its space in the layout.
        commentLayout.setOnClickListener(v -> {
            deleteLayout.setVisibility(View.GONE);
            blockLayout.setVisibility(View.INVISIBLE);
        });

        final boolean rtl = SysApplication.getInstance().isRtl();
        // in right-to-left layouts the dot separator is wrapped in a directional isolate
        String dot =  (rtl ? "\u2067\uff0e\u2069" : "\uff0e") + context.getString(R.string.reply);
        replyButton.setText(dot);
        // The boost option strip starts hidden, and bindComment hides it again on every bind.
        superStarOptionLayout.setVisibility(View.GONE);

        
         String artistName;

         // The artist name comes from the legacy config in the official app and from a string
         // resource otherwise. It is then formatted into the boost message, except that one
         // literal name selects the generic everyone message instead.
         if (SysApplication.getInstance().isOfficialApp) {
             artistName = ConfigManager.legacyConfig.getArtistName();
         } else {
             artistName = context.getString(R.string.artistName);
         }

        ((TextView) itemView.findViewById(R.id.tvBoostOptionMessage)).setText((
                "Bob Marley".equals(artistName)? context.getString(R.string.boost_message_everyone) :
                        String.format(context.getString(R.string.boost_message), artistName)));
    }

    /**
     * Keeps two parallel lists aligned by index: the label shown in the dialog and the string
     * resource id of that label. onMoreOptionSelected relies on that pairing and uses the resource
     * id itself as the option code.
     */
    public final void addMoreOption(List<Integer> moreOptions,
                               List<String> moreOptionsLabel,
                               int res)
    {
        moreOptionsLabel.add(context.getString(res));
        moreOptions.add(res);
    }

    public void hideActions() {
        deleteLayout.setVisibility(View.GONE);
        blockLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the tapped index back to an option through the parallel lists. With the order built in
     * showMoreOptionsDialog, item 0 is UserBlockText and opens showBlockDialog. Item 1 is
     * Comment_Report_Text; it tags the event params with "report" and opens the reason dialog with
     * the given source. Any other code falls through, and the dialog is dismissed in every case.
     */
    public void onMoreOptionSelected(List<String> moreOptionsLabel,
                                      long postId,
                                      long commentId,
                                      long itemUserId,
                                      List<Integer> moreOptions,
                                      String source,
                                      DialogInterface dialog,
                                      int item)
    {
        Timber.d("item: " + moreOptionsLabel.get(item), new Object[0]);
        // The event params carry the post, comment and author ids, and only the report path passes
        // them on.
        EventParams params = new EventParams();
        params.setPostId(postId);
        params.setCommentId(commentId);
        params.setUserId(itemUserId);
        int option = moreOptions.get(item);
        switch (option) {
            case R.string.Comment_Report_Text:
                params.setOption("report");
                AppUtils.showBlockReasonDialog(context, source, params);
                break;

            case R.string.UserBlockText:
                showBlockDialog(itemUserId);
                break;

        }
        dialog.dismiss();
    }

    /**
     * Confirmation dialog whose primary button adds the user id to the hidden fans through
     * serviceHandler; the secondary button does nothing beyond closing.
     */
    public final void showBlockDialog(long itemUserId) {
        final AlertDialog dialog = AppUtils.createHorizontalDialogDefault(context,
                null, context.getString(R.string.UserBlockDBText),
                context.getString(R.string.cancel),
                context.getString(R.string.UserBlockText),
                new ReminderCallback() {
                    @Override
                    public void onPrimary() {
                        SysApplication.getInstance().serviceHandler.addHiddenFan(itemUserId);
                    }

                    @Override
                    public void onSecondary() {

                    }

                });

        dialog.show();
    }

    /**
     * Same dialog shape as showBlockDialog with unblock texts. Button handling is delegated to
     * TutorialCommentCallback, built with this holder and the user id.
     */
    public final void showUnblockDialog(long itemUserId) {
        final AlertDialog dialog = AppUtils.createHorizontalDialogDefault(context,
                null, context.getString(R.string.UserUnBlockDBText),
                context.getString(R.string.cancel),
                 context.getString(R.string.UserUnBlockText),
                new TutorialCommentCallback(this,itemUserId));

        dialog.show();
    }

    /**
     * Scans replies in list order and previews only the first one written by an artist; later
     * replies are ignored once the loop breaks. For example, replies [fan, artist A, artist B]
     * show A. A null or empty list, or one without an artist author, hides the reply layout. Each
     * reply up to the first artist reply must have an author, because getAuthor() is dereferenced
     * directly.
     */
    public final void bindReply(List<FeedReply> replies, EditText msgEditText, View.OnClickListener onTranslateClickListener) {
        boolean showReply = false;
        if (replies != null && replies.size() > 0) {
            for (int i = 0; i < replies.size(); i++) {
                FeedReply feedReply = replies.get(i);
                FeedMessageContext feedMessageContext = feedReply.getContext();
                if (feedReply.getAuthor().getArtist()) {
                    showReply = true;

                    Map<String, Object> macroArguments = feedMessageContext.getMacroArguments();
                    String stickerId = FeedHelper.findStickerId(macroArguments);
                    String displayName = ArtistImages.companion.getReplyDisplayName(context, feedReply);
                    ArtistImages.companion.loadReplyPortrait(context,
                            (ImageView) itemView.findViewById(R.id.comment_reply_icon), feedReply);
                    // For a sticker reply, the name alone is shown with an empty message, and the
                    // sticker image is loaded into the reply slot.
                    if (AppUtils.isTorbetroName(stickerId)) {
                        // just display torbetro img
                        SpannableStringBuilder msg = FeedHelper.buildColoredHtml(displayName, "");
                        replyMessageTextView.setText(msg);
                        setTorbetro(true, stickerId, true, null);
                    } else {
                        String content;
                        // The message's translation toggle chooses between the translated text and
                        // the original one.
                        if (feedMessageContext.getTranslationToggle()) {
                            content = feedMessageContext.getTranslatedMessage();
                        } else {
                            content = feedMessageContext.getMessage();
                        }
                        Spannable spannable = MentionUtil.getInstance().parseMsg(displayName, content, macroArguments,
                                msgEditText, null);
                        replyMessageTextView.setText(spannable);
                        // Without this movement method, the spans built by parseMsg would render
                        // but not respond to taps.
                        replyMessageTextView.setMovementMethod(ClickableLinkMovement.getInstance());

                        setTorbetro(false, null, true, null);
                    }
                    // Stops the scan, so a second artist reply never overwrites the first.
                    break;
                }
            }
        }

        // Visibility is set on every bind, so a recycled row that showed a reply earlier is hidden
        // again when no artist reply is found.
        replyLayout.setVisibility(showReply ? View.VISIBLE : View.GONE);
    }

    /**
     * show picks load-and-reveal versus hide, and forReply picks the reply image over the comment
     * image. Hiding also clears the click listener. Every caller in this file passes a null
     * listener, so the image is never clickable from here.
     */
    public final void setTorbetro(boolean show, String torbetro, boolean forReply, View.OnClickListener listener) {
        if (show) {
            if (forReply) {
                Glide.with(context)
                        .load(AppUtils.resolveImagePath(torbetro))
                        .into(replyTorbetroImageView);
                replyTorbetroImageView.setVisibility(View.VISIBLE);
                replyTorbetroImageView.setOnClickListener(listener);
            } else {
                Glide.with(context)
                        .load(AppUtils.resolveImagePath(torbetro))
                        .into(torbetroImageView);
                torbetroImageView.setVisibility(View.VISIBLE);
                torbetroImageView.setOnClickListener(listener);
            }
        } else {
            if (forReply) {
                replyTorbetroImageView.setVisibility(View.GONE);
                replyTorbetroImageView.setOnClickListener(null);
            } else {
                torbetroImageView.setVisibility(View.GONE);
                torbetroImageView.setOnClickListener(null);
            }
        }
    }

    /**
     * A positive count is formatted into the "more replies" text as a decimal string. For example,
     * 3 fills the format with "3" and shows the view, while 0 or any negative count hides it.
     */
    public void bindReplyMore(int moreCount, View.OnClickListener onClickListener) {

        if (moreCount > 0) {
            replyMoreTextView.setText(String.format(itemView.getResources().getString(R.string.comment_reply_more), String.valueOf(moreCount)));
            replyMoreTextView.setVisibility(View.VISIBLE);
            replyMoreTextView.setOnClickListener(null);
        } else {
            replyMoreTextView.setVisibility(View.GONE);
            replyMoreTextView.setOnClickListener(null);
        }
    }

    /**
     * Resets the action and boost strips first, so a recycled row never shows another item's
     * actions. When author is null, it returns right after setting the time and leaves the
     * message, avatar and badge views as they were. When messageContext is null, it returns after
     * the avatar and badge are set.
     */
    public final void bindComment(long commentId, FeedStarUser author, boolean showArtistTag, FeedMessageContext messageContext,
                               DateTime time, EditText msgEditText, View.OnClickListener onTranslateClickListener) {
        deleteLayout.setVisibility(View.GONE);
        blockLayout.setVisibility(View.INVISIBLE);
        superStarOptionLayout.setVisibility(View.GONE);

        // The comment id label is shown only for a positive id and once the application reports
        // ready. In RTL layouts, the separator gets the same isolate wrapping as the reply button.
        if (commentId > 0 && SysApplication.getInstance().isReady()) {
            final boolean rtl = SysApplication.getInstance().isRtl();
            debugId.setText("" + (rtl ? "\u2067\uff0e\u2069" : "\uff0e") + commentId);
            debugId.setVisibility(View.VISIBLE);
        } else {
            debugId.setVisibility(View.GONE);
        }

        // Formats the elapsed time between now and the comment's timestamp; a null time clears the
        // text.
        timeTextView.setText(time != null ? AppUtils.formatTimeAgo(System.currentTimeMillis(), time.getMillis()) : "");

        if (author == null) {
            return;
        }

        boolean isArtist = author.getArtist();
        long itemUserId = author.getUserId();
        String displayName = author.getDisplayName();

        ((RequestBuilder) Glide.with(context)
                .load(FeedHelper.getUserAvatarUrl(author, isArtist && showArtistTag, itemUserId, author.getPortraitUrl())).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar))
                .into(iconImageView);

        // The sub-icon badge follows canAccessPremium for the author's superfan data and user id.
        boolean hasPremium = FeedHelper.canAccessPremium(author.getSuperFan(), itemUserId);
        subIconView.setVisibility(hasPremium ? View.VISIBLE : View.GONE);

        // Hidden authors show only their name plus a fixed marker string; the sticker image and
        // translate link are hidden.
        if (blockedUserIds.contains(itemUserId)) {
            SpannableStringBuilder msg = FeedHelper.buildColoredHtml(displayName, "\uD83D\uDEAB");
            messageTextView.setText(msg);
            setTorbetro(false, null, false, null);
            translateTextView.setVisibility(View.GONE);
        } else {

            if (messageContext == null) {
                return;
            }

            Map<String, Object> macroArguments = messageContext.getMacroArguments();
            String stickerId = FeedHelper.findStickerId(macroArguments);

            // Artists shown with the tag take their name from ArtistImages. Everyone else goes
            // through getSelfDisplayName with their id and raw display name.
            String name;
            if (isArtist && showArtistTag) {
                name = ArtistImages.companion.getUserDisplayName(context, author);
            } else {
                name = FeedHelper.getSelfDisplayName(itemUserId, displayName);
            }
            // Sticker messages show the name alone plus the sticker image, and offer no translate
            // link.
            if (AppUtils.isTorbetroName(stickerId)) {
                SpannableStringBuilder msg = FeedHelper.buildColoredHtml(name, "");
                messageTextView.setText(msg);
                setTorbetro(true, stickerId, false, null);
                translateTextView.setVisibility(View.GONE);
            } else {
                String content;
                if (messageContext.getTranslationToggle()) {
                    content = messageContext.getTranslatedMessage();
                } else {
                    content = messageContext.getMessage();
                }
                Spannable spannable = MentionUtil.getInstance().parseMsg(name, content, macroArguments,
                        msgEditText, null);
                messageTextView.setText(spannable);
                messageTextView.setMovementMethod(ClickableLinkMovement.getInstance());
                setTorbetro(false, null, false, null);
                // The translate link follows the user settings for this author id, artist flag,
                // message locale and the FEED_COMMENT content type.
                translateTextView.setVisibility(SysApplication.getInstance().getUserSettings().shouldTranslate(itemUserId, isArtist, messageContext.getLocale(), FeedTranslator.ContentType.FEED_COMMENT) ?
                        View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Builds the options in a fixed order, Block then Report; onMoreOptionSelected maps taps back
     * through the same lists.
     */
    public final void showMoreOptionsDialog(long postId, long commentId, long itemUserId, String source) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final List<Integer> moreOptions = new ArrayList<>();
        final ArrayList<String> moreOptionsLabel = new ArrayList<>();
        addMoreOption(moreOptions, moreOptionsLabel, R.string.UserBlockText);
        addMoreOption(moreOptions, moreOptionsLabel, R.string.Comment_Report_Text);

        builder.setTitle(R.string.MoreOption)
                .setItems(
                        moreOptionsLabel.toArray(new CharSequence[moreOptionsLabel.size()]),
                        (dialog, item) -> onMoreOptionSelected(moreOptionsLabel,
                                postId,
                                commentId,
                                itemUserId,
                                moreOptions,
                                source,
                                dialog,
                                item));

        AlertDialog dialog = builder.create();
        // Touching outside closes the dialog; showDialogSafely handles the actual display.
        dialog.setCanceledOnTouchOutside(true);
        AppUtils.showDialogSafely(dialog);
    }

    /**
     * Wired by the generated binding to seven views of the row. Returns true when the press was
     * handled. Returns false when the holder has no adapter position, when the adapter or item is
     * of an unhandled type, or when a comment item has an id of 0 or below.
     */
    @OnLongClick({R.id.comment_layout, R.id.comment_icon, R.id.comment_message, R.id.comment_torbetro,
            R.id.comment_reply, R.id.comment_time, R.id.comment_reply_more})
    public boolean onLongClick()
    {
        boolean status = false;
        int currentPosition = getAdapterPosition();
        // getAdapterPosition returns a negative value (NO_POSITION) while the holder is not bound
        // to an adapter item, and the press is ignored then.
        if (currentPosition < 0) return status;
        if (adapter instanceof TutorialStarAdapter) {
            TutorialStarAdapter commentListAdapter = (TutorialStarAdapter) adapter;
            Object obj = commentListAdapter.getItemAt(currentPosition);
            long itemUserId = 0;
            long commentId = 0;
            long postId = 0;
            boolean isArtist = false;
            String source = "CommentThreadSheetTap";
            // A Comment wraps a FeedComment: the user id and post id come from the wrapper, while
            // the comment id and artist flag come from the wrapped comment. The artist flag
            // defaults to false without an author.
            if (obj instanceof Comment) {
                Comment comment = (Comment) obj;
                itemUserId = comment.userId;
                commentId = comment.feedComment.getCommentId();
                postId = comment.postId;
                isArtist = comment.feedComment.getAuthor() != null ? comment.feedComment.getAuthor().getArtist() : false;
            } else if (obj instanceof FeedComment) {
                FeedComment comment = (FeedComment) obj;
                commentId = comment.getCommentId();
                postId = comment.getPostId();
                FeedStarUser author = comment.getAuthor();
                if (author != null) {
                    itemUserId = author.getUserId();
                    isArtist = author.getArtist();
                }
            } else {
                return status;
            }
            // Comment items with an id of 0 or below are ignored and return false.
            if (commentId > 0) {
                boolean showOptions = false;
                boolean isArtistOnly = UserPrefs.isArtistOnly();
                boolean isArtistMember = UserPrefs.isArtistMember();
                boolean isSelf = UserPrefs.getUserId() == itemUserId;
                // Example: an artist-member viewer long-pressing a fan's comment gets the inline
                // strips. A plain fan long-pressing another fan gets the dialog path, because none
                // of self, artist-only or member-with-non-artist holds.
                if (isSelf || isArtistOnly || (isArtistMember && !isArtist)) {
                    showOptions = true;
                }

                if (showOptions) {
                    // A second long press on a row whose delete strip is open closes both strips.
                    if (deleteLayout.getVisibility() == View.VISIBLE) {
                        hideActions();
                    } else {
                        // Closes any strips open on the adapter's headerHolder, then shows this
                        // row's strips and clears headerHolder to null.
                        TutorialNotzzCommentViewHolder ch = commentListAdapter.headerHolder;
                        if (ch != null) {
                            ch.hideActions();
                        }
                        boolean showBlock = false;
                        // The block strip is offered only when the viewer is an artist and the
                        // author is neither the viewer nor an artist.
                        if (UserPrefs.isArtist() && !isSelf && !isArtist) {
                            showBlock = true;
                        }

                        deleteLayout.setVisibility(View.VISIBLE);
                        blockLayout.setVisibility(showBlock ? View.VISIBLE : View.INVISIBLE);
                        commentListAdapter.headerHolder = null;
                    }
                } else {
                    // Items written by artists get no dialog on this path, yet the press still
                    // counts as handled.
                    if (!isArtist) {
                        if (blockedUserIds.contains(itemUserId)) {
                            showUnblockDialog(itemUserId);
                        } else {
                            showMoreOptionsDialog(postId, commentId, itemUserId, source);
                        }
                    }
                }
                status = true;
            }
        } else if (adapter instanceof ReplyAdapter) {
            ReplyAdapter commentListAdapter = (ReplyAdapter) adapter;
            Object obj = commentListAdapter.getItem(currentPosition);
            long itemUserId = 0;
            long commentId = 0;
            long postId = 0;
            boolean isArtist = false;
            String source = "ReplySheetTap";
            if (obj instanceof FeedReply) {
                FeedReply feedReply = (FeedReply) obj;
                FeedStarUser author = feedReply.getAuthor();
                if (author != null) {
                    itemUserId = author.getUserId();
                    isArtist = author.getArtist();
                }

                boolean showOptions = false;
                boolean isArtistOnly = UserPrefs.isArtistOnly();
                boolean isArtistMember = UserPrefs.isArtistMember();
                boolean isSelf = UserPrefs.getUserId() == itemUserId;
                if (isSelf || isArtistOnly || (isArtistMember && !isArtist)) {
                    showOptions = true;
                }

                if (showOptions) {
                    if (deleteLayout.getVisibility() == View.VISIBLE) {
                        hideActions();
                    } else {
                        // The ReplyAdapter tracks a NotzzCommentViewHolder. Its options are hidden
                        // before this row's strips open, and the reference is then cleared.
                        NotzzCommentViewHolder ch = commentListAdapter.viewHolder;
                        if (ch != null) {
                            ch.hideOptions();
                        }
                        boolean showBlock = false;
                        if (UserPrefs.isArtist() && !isSelf && !isArtist) {
                            showBlock = true;
                        }

                        deleteLayout.setVisibility(View.VISIBLE);
                        blockLayout.setVisibility(showBlock ? View.VISIBLE : View.INVISIBLE);
                        commentListAdapter.viewHolder = null;
                    }
                } else if (!isArtist) {
                    postId = feedReply.getPostId();
                    commentId = feedReply.getCommentId();
                    if (blockedUserIds.contains(itemUserId)) {
                        showUnblockDialog(itemUserId);
                    } else {
                        showMoreOptionsDialog(postId, commentId, itemUserId, source);
                    }
                }
                // Any FeedReply item counts as handled, even when an artist-authored reply shows
                // nothing.
                status = true;
            }
        }
        return status;
    }
}
