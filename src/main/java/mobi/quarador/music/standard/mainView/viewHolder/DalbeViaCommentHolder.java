/*
 * Binds one comment or reply row and handles the actions on it: tap to open the thread, long press
 * to show the delete and block layouts, translation, and hiding or unhiding an author. bindContent
 * fills the row from a DalbeViaComment or DalbeViaReply. bindCommentClicks and bindReplyButton
 * wire the listeners. The adapter's concrete type steers onLongClick and the reply-click flag.
 * Rows share selection through the adapter's commentHolder or selectedHolder field, so at most one
 * row per adapter keeps its action layouts open. Translation state lives inside the content's
 * article JSON. translateMessage flips it, and showMacroMessage or an item-changed event
 * re-renders the row.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.api.Callback2;
import app.api.DalbeViaClient;
import app.api.ServiceFacade;
import app.artist.ArtistImages;
import app.boost.FeedHelper;
import app.boost.FeedTranslator;
import app.boost.ReminderCallback;
import app.boost.UserPrefs;
import app.common.util.AppUtils;
import app.config.ConfigManager;
import app.env.EnvManager;
import app.events.EventType;
import app.events.NotifyItemChangedEvent;
import app.lorvelix.tagging.MentionUtil;
import app.dalbevia.comment.DalbeViaAdapter2;
import app.dalbevia.comment.DalbeViaCommentAdapter;
import app.dalbevia.ui.CommentClickListener;
import app.dalbevia.ui.CommentTranslateCallback;
import app.dalbevia.ui.ReplyClickListener;
import app.model.Comment;
import app.network.ApiClient;
import app.ui.widget.ClickableLinkMovement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.dalbevia.model.DalbeViaCommentMeta;
import io.swagger.client.dalbevia.model.DalbeViaContent;
import io.swagger.client.dalbevia.model.DalbeViaReply;
import io.swagger.client.dalbevia.model.DalbeViaUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.quarador.music.standard.application.SysApplication;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import timber.log.Timber;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Row holder shared by the comment list (DalbeViaCommentAdapter) and the reply list
 * (DalbeViaAdapter2); the adapter type decides how long-press and reply clicks behave.
 */
public class DalbeViaCommentHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.comment_layout)
    public View commentLayout;
    @BindView(R.id.superstar_rank)
    public TextView rankTextView;
    /**
     * The block action layout is shown only to an artist viewer on a non-artist, non-own comment.
     * It is made INVISIBLE rather than GONE when hidden.
     */
    @BindView(R.id.comment_block_layout)
    public View blockLayout;
    @BindView(R.id.comment_reply_layout)
    public View replyLayout;
    @BindView(R.id.comment_reply_message)
    public TextView replyMessageTextView;
    @BindView(R.id.comment_reply_more)
    public TextView replyMoreTextView;
    @BindView(R.id.comment_reply_torbetro)
    public ImageView replyTorbetroImageView;
    @BindView(R.id.superstar_count)
    public TextView superstarCount;
    @BindView(R.id.comment_icon)
    public ImageView iconImageView;
    @BindView(R.id.comment_torbetro)
    public ImageView torbetroImageView;
    @BindView(R.id.comment_message)
    public TextView messageTextView;
    @BindView(R.id.comment_time)
    public TextView timeTextView;
    @BindView(R.id.comment_reply)
    public TextView replyButton;
    /**
     * The delete action layout is shown on long press for the viewer's own items or for any item
     * when the viewer is an artist.
     */
    @BindView(R.id.comment_delete_layout)
    public View deleteLayout;
    @BindView(R.id.pbTranslate)
    public ProgressBar pbTranslate;
    @BindView(R.id.comment_translate)
    public TextView translateTextView;
    @BindView(R.id.superstar_layout)
    public View superstarLayout;
    /**
     * Hidden in both the constructor and bindContent, and nothing here makes it visible again.
     */
    @BindView(R.id.vBoostOptionLayout)
    public View superStarOptionLayout;
    @BindView(R.id.sub_icon)
    public View subIconView;
    /**
     * Filled by bindContent with a dot prefix and the comment id, only when
     * SysApplication.isReady() is true.
     */
    @BindView(R.id.debug_id)
    public TextView debugId;

    public Context context;
    /**
     * Either a DalbeViaCommentAdapter or a DalbeViaAdapter2; long-press and reply-click logic
     * branch on which one it is.
     */
    public RecyclerView.Adapter adapter;
    /**
     * Created lazily by setProgressDialogVisible and reset to null after it is dismissed.
     */
    public ProgressDialog progressDialog;
    public View itemView;
    /**
     * Read once in the constructor from serviceHandler.getHiddenFans(). Rows whose author id is in
     * it render as hidden and offer unhide instead of the options sheet.
     */
    public Set<Long> blockedUserIds;

    public DalbeViaCommentHolder(RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        blockedUserIds = SysApplication.instance.serviceHandler.getHiddenFans();
        // Binding must happen before any @BindView field is touched, such as commentLayout just
        // below.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        this.adapter = adapter;
        this.itemView = itemView;
        // This default tap only closes the action layouts. bindCommentClicks replaces it for saved
        // comments.
        commentLayout.setOnClickListener(v -> hideActionLayouts());

        // In right-to-left layouts the separator dot is wrapped in two extra characters.
        // bindContent builds the same prefix for the debug id.
        String dotPrefix = (SysApplication.instance.isRtl() ? "\u2067" + "\uFF0E" + "\u2069" : "\uFF0E");
        String replyText = dotPrefix + context.getString(R.string.reply);
        replyButton.setText(replyText);
        superStarOptionLayout.setVisibility(View.GONE);
        // When the resolved artist name equals the literal "Sample Artist", the generic everyone
        // message is used. Otherwise the boost message is formatted with the name.
        String artistName = SysApplication.instance.isOfficialApp
                ? ConfigManager.legacyConfig.getArtistName()
                : context.getString(R.string.artistName);
        ((TextView) itemView.findViewById(R.id.tvBoostOptionMessage)).setText(
                "Sample Artist"
                        .equals(artistName)
                        ?
                        context.getString(R.string.boost_message_everyone)
                        : String.format(context.getString(R.string.boost_message), artistName));
        // Loaded once per holder because the reply preview only ever shows an artist's reply (see
        // setReplyPreview).
        ArtistImages.companion.loadArtistIcon(context, itemView.findViewById(R.id.comment_reply_icon), true, true);
    }

    /**
     * Showing creates a dialog on the current activity only when none exists and the activity is
     * not finishing, so repeated show calls reuse one dialog. Hiding dismisses the dialog and
     * clears the field only when it is currently showing.
     */
    public static void setProgressDialogVisible(DalbeViaCommentHolder holder, boolean visible) {
        if (visible) {
            if (holder.progressDialog == null) {
                Activity activity = SysApplication.instance.currentActivity;
                if (!activity.isFinishing()) {
                    holder.progressDialog = new ProgressDialog(activity);
                    holder.progressDialog.setMessage(activity.getString(R.string.OAInitWaitLongerMsg));

                    // Outside touches do not dismiss the wait dialog while the block request runs.
                    holder.progressDialog.setCanceledOnTouchOutside(false);
                    AppUtils.showDialogSafely(holder.progressDialog);
                }
            }
        } else if (holder.progressDialog != null) {
            if (holder.progressDialog.isShowing()) {
                holder.progressDialog.dismiss();
                holder.progressDialog = null;
            }
        }
    }

    /**
     * Flips the article JSON's translationToggle and records the mode shown before the tap. For
     * example, toggle false logs "Original", stores true, and the re-render then shows
     * translatedMessage. Comment rows are refreshed through an EventBus NotifyItemChangedEvent.
     * Reply rows are redrawn here through showMacroMessage.
     */
    public final void translateMessage(final DalbeViaContent content, final String artistName, final EditText artistIdTarget,
                                       final View.OnClickListener forwardListener, final long eventParamTargetId, final String eventName, EventParams eventParams) {
        Timber.d("switchTranslate", new Object[0]);
        try {
            // optBoolean yields false when the key is missing, so a new macro article starts in
            // original mode.
            final JSONObject obj = new JSONObject(content.getArticle());
            final boolean currentTranslationToggle =
                    obj.optBoolean("translationToggle");

            final AnalyticsDispatcher analyticsObservable = SysApplication.instance.analyticsObservable;
            eventParams.setTranslateMode(currentTranslationToggle
                    ? "Translation" : "Original");
            eventParams.setLanguage(content.getLocale());
            analyticsObservable.trackEventWithParams(eventName, eventParams);

            obj.put("translationToggle", !currentTranslationToggle);
            final String newArticle = obj.toString();
            // The flipped JSON is written back into the content object, so later binds of the same
            // item keep the chosen mode.
            content.setArticle(newArticle);

            // eventName comes from bindContent: "FanCommentTranslateTap" for comments and
            // "FanReplyTranslateTap" for replies.
            if ("FanCommentTranslateTap".equals(eventName)) {
                EventBus eventBus = EventBus.getDefault();
                NotifyItemChangedEvent event = new NotifyItemChangedEvent(EventType.notifyItemChanged);
                // For comments, eventParamTargetId is the comment id that bindContent passed as
                // parentCommentId; the listener of the event uses it to pick the row.
                event.commentId = eventParamTargetId;
                eventBus.post(event);
            } else {
                showMacroMessage(content, artistName, artistIdTarget, forwardListener);
            }
        } catch (Exception e) {
            // A non-JSON article, or any other failure, is only logged. If parsing failed, the
            // article is left unchanged.
            Timber.e(e, "switchTranslate - JSONException: ", new Object[0]);
        }
    }

    /**
     * Appends the label and its resource id at the same index in both lists, so a dialog's
     * selected index maps back to the resource id in onOptionSelected.
     */
    public final void addOption(List<Integer> targetList, List<String> ids, int resId) {
        ids.add(context.getString(resId));
        targetList.add(resId);
    }

    /**
     * Sends a delete only when both post id and comment id are positive. On success it removes the
     * comment from the adapter; failures are only logged and the row stays.
     */
    public final void deleteComment(DalbeViaCommentAdapter adapter, DalbeViaComment comment) {
        if (comment == null) {
            return;
        }

        final long postId = comment.getPostId();
        final long commentId = comment.getCommentId();
        if (postId > 0 && commentId > 0) {
            Callback2 callback = new Callback2() {
                @Override
                public void onSuccess(Object result) {
                    Timber.d("doDeleteComment success", new Object[0]);
                    // The position is read when the response arrives, so it reflects any row moves
                    // since the tap.
                    adapter.removeComment(comment, getAdapterPosition());
                }

                @Override
                public void onError(Object error) {
                    Timber.d("doDeleteComment failed", new Object[0]);
                }
            };
            DalbeViaClient feedService = ServiceFacade.getInstance().getFeedService();
            Timber.d("deleteComment -  postId: " + postId + ",commentId: " + commentId, new Object[0]);
            // The delete request is passed as a lambda together with the callback;
            // feedService.create receives both.
            feedService.create(callback, () -> feedService.requestDeleteComment(postId, commentId));
        }
    }

    /**
     * The block layout becomes INVISIBLE rather than GONE, so it keeps its space in the row while
     * delete is removed from the layout.
     */
    public void hideActionLayouts() {
        deleteLayout.setVisibility(View.GONE);
        blockLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the comment thread unless its author is blocked; suppressScroll keeps the owning
     * activity from scrolling to the end on return.
     */
    public void onCommentClick(long userId, DalbeViaComment comment, DalbeViaCommentAdapter adapter, View v) {
        // Closes any open action layouts first. Then it opens the thread only when the author id
        // is not hidden; for a hidden author the tap just closes the layouts.
        hideActionLayouts();
        if (!blockedUserIds.contains(userId)) {
            AppUtils.openDalbeViaCommentWithComment(context, comment);
            if (adapter != null) {
                adapter.activity.suppressScroll = true;
            }
        }
    }

    /**
     * Used as the forwardListener that bindContent builds for saved comments. It opens the thread
     * and, in the comment list, sets suppressScroll.
     */
    public void onReplyClick(DalbeViaComment comment, View v) {
        AppUtils.openDalbeViaCommentWithComment(context, comment);
        if (adapter instanceof DalbeViaCommentAdapter) {
            ((DalbeViaCommentAdapter) adapter).activity.suppressScroll = true;
        }
    }

    /**
     * Delegates directly to translateMessage; the View argument is ignored.
     */
    public void onTranslateClick(DalbeViaContent content, String artistName, EditText artistIdTarget, View.OnClickListener forwardListener, long eventParamTargetId, String eventName, EventParams eventParams, View v) {
        translateMessage(content, artistName, artistIdTarget, forwardListener, eventParamTargetId, eventName, eventParams);
    }

    /**
     * Swaps the translate label for the spinner and fetches a server translation for the item
     * type. A comment with post 12 and id 34 requests
     * .../forums/{shortPackName}/posts/12/comments/34/translation. A reply adds /replies/{replyId}
     * after that.
     */
    public void requestTranslation(Object object, DalbeViaContent content, String artistName, EditText artistIdTarget,
                                   View.OnClickListener forwardListener, long eventParamTargetId, String eventName, EventParams eventParams, View v) {
        translateTextView.setVisibility(View.GONE);
        pbTranslate.setVisibility(View.VISIBLE);

        CommentTranslateCallback callback =
                new CommentTranslateCallback(this, content, artistName, artistIdTarget, forwardListener, eventParamTargetId, eventName, eventParams);

        if (object instanceof DalbeViaComment) {
            DalbeViaComment comment = (DalbeViaComment) object;
            long postId = comment.getPostId();
            long commentId = comment.getCommentId();
            ApiClient.httpGet(EnvManager.getApiBaseUrl() + "/dalbevia/v1/forums/"
                    + SysApplication.shortPackName + "/posts/" + postId
                    + "/comments/" + commentId + "/translation", callback);
        } else if (object instanceof DalbeViaReply) {
            DalbeViaReply reply = (DalbeViaReply) object;
            long postId = reply.getPostId();
            long commentId = reply.getCommentId();
            long replyId = reply.getReplyId();
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(EnvManager.getApiBaseUrl());
            urlBuilder.append("/dalbevia/v1/forums/");

            urlBuilder.append(SysApplication.shortPackName);
            urlBuilder.append("/posts/");
            urlBuilder.append(postId);
            urlBuilder.append("/comments/");
            urlBuilder.append(commentId);
            urlBuilder.append("/replies/");
            urlBuilder.append(replyId);
            urlBuilder.append("/translation");
            ApiClient.httpGet(urlBuilder.toString(), callback);
        } else {
            // For any other object, no request is made and the callback's error path runs
            // immediately with a null error.
            callback.onError(null);
        }

    }

    /**
     * Returns true once a comment or reply with a non-null user is found, even when a fan
     * long-presses an artist's item and nothing is shown. Returns false when there is no adapter
     * position or no usable item.
     */
    @OnLongClick
    public boolean onLongClick() {
        int position = getAdapterPosition();
        if (position >= 0) {
            if (adapter instanceof DalbeViaCommentAdapter) {
                DalbeViaCommentAdapter commentAdapter = (DalbeViaCommentAdapter) adapter;
                Object item = commentAdapter.getItemAt(position);
                DalbeViaComment comment = null;
                // Comment adapter items may be wrapped in Comment or be bare DalbeViaComment
                // objects.
                if (item instanceof Comment) {
                    comment = ((Comment) item).dalbeViaComment;
                } else if (item instanceof DalbeViaComment) {
                    comment = (DalbeViaComment) item;
                }

                if (comment != null) {
                    long commentId = comment.getCommentId();
                    if (commentId > 0) {
                        DalbeViaUser user = comment.getUser();
                        if (user != null) {
                            long profileId = user.getMemberAppProfileId();
                            boolean isArtistView = UserPrefs.isArtist();
                            boolean isOwnerProfile = UserPrefs.getUserId() == profileId ? true : false;
                            // The viewer's own items and, for artist viewers, every item get the
                            // inline delete and block layouts. Long-pressing again while delete is
                            // visible closes them.
                            if (isOwnerProfile || isArtistView) {
                                if (deleteLayout.getVisibility() == View.VISIBLE) {
                                    hideActionLayouts();
                                } else {
                                    // Closes the row that last opened its layouts, then records
                                    // this row, so only one row shows actions.
                                    if (commentAdapter.commentHolder != null) {
                                        commentAdapter.commentHolder.hideActionLayouts();
                                    }
                                    // Example: an artist viewer on a fan's comment gets block. On
                                    // the artist's own comment, or another artist's, only delete
                                    // appears.
                                    boolean showBlock = (isArtistView && !isOwnerProfile) && !user.getIsArtist();
                                    deleteLayout.setVisibility(View.VISIBLE);
                                    blockLayout.setVisibility(showBlock ? View.VISIBLE : View.INVISIBLE);
                                    commentAdapter.commentHolder = this;
                                }
                            } else {
                                // A fan long-pressing another fan's comment gets an unhide prompt
                                // if that author is hidden, otherwise the block and report sheet.
                                // Artist comments get neither.
                                if (user.getIsArtist() == false) {
                                    long postId = comment.getPostId();
                                    if (blockedUserIds.contains(profileId)) {
                                        unblockUser(postId, commentId, profileId, "FanCommentThreadSheetTap");
                                    } else {
                                        showMoreOptions(postId, commentId, profileId, "FanCommentThreadSheetTap");
                                    }
                                }
                            }
                            return true;
                        }
                    }
                }
            } else if (adapter instanceof DalbeViaAdapter2) {
                DalbeViaAdapter2 replyAdapter = (DalbeViaAdapter2) adapter;
                Object item = null;
                // Position 0 of the reply list is the parent comment. Replies start at 1, so
                // position 3 maps to replies.get(2) after the decrement.
                if (position == 0) {
                    item = replyAdapter.comment;
                } else {
                    --position;
                    List<DalbeViaReply> replies = replyAdapter.replies;
                    // The size check keeps a stale position from indexing past the reply list.
                    if (replies != null && replies.size() > position) {
                        item = replies.get(position);
                    }
                }
                // The parent comment at position 0 is not a DalbeViaReply, so long-pressing the
                // header does nothing here.
                if (item instanceof DalbeViaReply) {
                    DalbeViaReply reply = (DalbeViaReply) item;
                    DalbeViaUser user = reply.getUser();
                    if (user != null) {
                        boolean isArtistView = UserPrefs.isArtist();
                        boolean isOwnerProfile = UserPrefs.getUserId() == user.getMemberAppProfileId() ? true : false;
                        if (isOwnerProfile || isArtistView) {
                            if (deleteLayout.getVisibility() == View.VISIBLE) {
                                hideActionLayouts();
                            } else {
                                if (replyAdapter.selectedHolder != null) {
                                    replyAdapter.selectedHolder.hideActionLayouts();
                                }
                                boolean showBlock = (isArtistView && !isOwnerProfile) && !user.getIsArtist();
                                deleteLayout.setVisibility(View.VISIBLE);
                                blockLayout.setVisibility(showBlock ? View.VISIBLE : View.INVISIBLE);
                                replyAdapter.selectedHolder = this;
                            }
                        } else {
                            if (user.getIsArtist() == false) {
                                long ownerProfileId = user.getMemberAppProfileId();
                                long postId = reply.getPostId();
                                // For replies, events and dialogs use the parent comment id as
                                // their comment id, not the reply id.
                                long parentCommentId = reply.getCommentId();
                                if (blockedUserIds.contains(ownerProfileId)) {
                                    unblockUser(postId, parentCommentId, ownerProfileId, "FanReplySheetTap");
                                } else {
                                    showMoreOptions(postId, parentCommentId, ownerProfileId, "FanReplySheetTap");
                                }
                            }
                        }
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Maps the tapped index back to a resource id through textIds. Report sets action "report" and
     * opens the reason dialog. Block tracks a "hide" event here, before blockUser asks for
     * confirmation. Any other id only dismisses the dialog.
     */
    public void onOptionSelected(List<String> ids, final long postId, final long commentId, final long profileId,
                                 List<Integer> textIds, String eventName, DialogInterface dialog, int which) {
        Timber.d("item: " + ids.get(which), new Object[0]);
        final EventParams eventParams = new EventParams();
        eventParams.setPostId(postId);
        eventParams.setCommentId(commentId);
        eventParams.setTarget(profileId);

        int itemId = textIds.get(which);
        if (itemId == R.string.Comment_Report_Text) {
            eventParams.setAction("report");
            AppUtils.showBlockReasonDialog(context, eventName, eventParams);
        } else if (itemId == R.string.UserBlockText) {
            final AnalyticsDispatcher analyticsObservable = SysApplication.instance.analyticsObservable;
            eventParams.setAction("hide");
            analyticsObservable.trackEventWithParams(eventName, eventParams);
            blockUser(profileId);
        }
        // The options sheet is dismissed for every choice, including the report path that opens
        // another dialog.
        dialog.dismiss();
    }

    /**
     * When hidden, the click listener is also cleared, so a recycled row does not keep the
     * previous item's forward action.
     */
    public final void setTorbetro(boolean visible, String url, View.OnClickListener forwardListener) {
        if (visible) {
            Glide.with(context).load(AppUtils.resolveImagePath(url))
                    .into(torbetroImageView);
            torbetroImageView.setVisibility(View.VISIBLE);
            torbetroImageView.setOnClickListener(forwardListener);
        } else {
            torbetroImageView.setVisibility(View.GONE);
            torbetroImageView.setOnClickListener(null);
        }
    }

    /**
     * Walks the replies from last to first and previews the first artist reply found, meaning the
     * latest one in list order. For example, [fan, artistA, fan, artistB] previews artistB. With
     * no artist reply, or null replies, the preview layout is hidden.
     */
    public final void setReplyPreview(List<DalbeViaReply> replies, EditText artistIdTarget) {
        boolean showPreviewMessage = false;
        if (replies != null) {
            for (int i = replies.size() - 1; i >= 0; --i) {
                DalbeViaReply reply = replies.get(i);
                // Non-artist replies are skipped, so fan replies never appear in the preview.
                if (reply.getUser().getIsArtist()) {
                    showPreviewMessage = true;
                    DalbeViaContent content = reply.getContent();
                    // Content type 4 is rendered as an torbetro image with an empty message, like
                    // in bindContent.
                    if (content.getType() == 4) {
                        replyMessageTextView.setText(FeedHelper.buildColoredHtml(SysApplication.instance.isOfficialApp
                                ? ConfigManager.legacyConfig.getArtistName()
                                : context.getString(R.string.artistName), ""));
                        // The thumbnail URL is parsed from the content metadata. When it is empty,
                        // the image view's visibility is not touched.
                        String thumbUrl = FeedHelper.parseThumbnailUrl(content.getMetadata());
                        if (!TextUtils.isEmpty(thumbUrl)) {
                            ((RequestBuilder) Glide.with(context).load(AppUtils.resolveImagePath(thumbUrl))
                                    .placeholder(R.drawable.default_avatar))
                                    .into(replyTorbetroImageView);
                            replyTorbetroImageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        replyTorbetroImageView.setVisibility(View.GONE);
                        replyMessageTextView.setText(MentionUtil.getInstance().buildMsgStyle(SysApplication.instance.isOfficialApp
                                ? ConfigManager.legacyConfig.getArtistName()
                                : context.getString(R.string.artistName), content.getArticle(), artistIdTarget, null));
                        // LinkMovementMethod makes the mention and link spans in the preview
                        // respond to taps.
                        replyMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    break;
                }
            }
        }

        replyLayout.setVisibility(showPreviewMessage ? View.VISIBLE : View.GONE);
    }

    /**
     * Unsaved comments (id 0) and comments without a user get no row tap. Delete and block
     * listeners are wired only for the viewer's own comment (positive profile id matching
     * UserPrefs) or for artist viewers, and both are cleared otherwise. The row tap then routes to
     * onCommentClick.
     */
    public void bindCommentClicks(DalbeViaCommentAdapter adapter, DalbeViaComment comment) {
        if (comment == null || comment.getCommentId() == 0) {
            commentLayout.setOnClickListener(null);
        } else {
            DalbeViaUser user = comment.getUser();
            if (user == null) {
                commentLayout.setOnClickListener(null);
            } else {
                long ownerProfileId = user.getMemberAppProfileId();
                boolean isArtistView = UserPrefs.isArtist();
                if ((((ownerProfileId > 0) && (ownerProfileId == UserPrefs.getUserId()) ? true : false) || isArtistView) && (comment.getCommentId() > 0)) {
                    // Delete closes the layouts before the request, so the row looks settled while
                    // deleteComment runs.
                    deleteLayout.setOnClickListener((View v) -> {
                        hideActionLayouts();
                        deleteComment(adapter, comment);
                    });
                    blockLayout.setOnClickListener(new BlockClickListener(DalbeViaCommentHolder.this, comment, adapter));
                } else {
                    deleteLayout.setOnClickListener(null);
                    blockLayout.setOnClickListener(null);
                }
                commentLayout.setOnClickListener((View v) -> onCommentClick(ownerProfileId, comment, adapter, v));
            }
        }
    }

    /**
     * Shows the reply button and the "more replies" link only for a saved comment whose author is
     * not hidden. In every other case it hides the reply button, the link and the translate label.
     */
    public void bindReplyButton(DalbeViaComment comment) {
        boolean replyVisible = false;

        if ((comment != null) && (comment.getCommentId() != 0)) {
            DalbeViaUser user = comment.getUser();
            if ((user != null) && (!blockedUserIds.contains(user.getMemberAppProfileId()))) {
                replyVisible = true;
                replyButton.setVisibility(View.VISIBLE);
                replyButton.setOnClickListener(v -> {
                    AppUtils.openDalbeViaCommentWithComment(context, comment);
                    if (adapter instanceof DalbeViaCommentAdapter) {
                        ((DalbeViaCommentAdapter) adapter).setActivityFlag(true);
                    }
                });

                DalbeViaCommentMeta commentMeta = comment.getMeta();
                // A missing meta counts as zero replies. A count of 3 formats the
                // comment_reply_more string with "3"; zero hides the link and clears its listener.
                int replyCount = commentMeta == null ? 0 : commentMeta.getReplyCount();
                if (replyCount > 0) {
                    replyMoreTextView.setText(String.format(itemView.getResources().getString(R.string.comment_reply_more), String.valueOf(replyCount)));
                    replyMoreTextView.setVisibility(View.VISIBLE);
                    replyMoreTextView.setOnClickListener(v -> {
                        AppUtils.openDalbeViaCommentWithComment(context, comment);
                        if (adapter instanceof DalbeViaCommentAdapter) {
                            ((DalbeViaCommentAdapter) adapter).setActivityFlag(true);
                        }
                    });
                } else {
                    replyMoreTextView.setVisibility(View.GONE);
                    replyMoreTextView.setOnClickListener(null);
                }
            }
        }

        if (!replyVisible) {
            replyButton.setVisibility(View.GONE);
            replyButton.setOnClickListener(null);

            replyMoreTextView.setVisibility(View.GONE);
            replyMoreTextView.setOnClickListener(null);

            // Hiding translate here overrides whatever bindContent set for the same row if this
            // runs after it.
            translateTextView.setVisibility(View.GONE);
        }
    }

    public final void setSubIconVisible(boolean visible) {
        subIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Main binder, run for every bind of a recycled holder. It pulls content, time, artist flag,
     * forward listener, top replies and analytics params from a comment or a reply. Unknown item
     * types return right after the reset. It then picks one rendering: hidden author, image
     * content, empty article, plain text, macro JSON with a toggle, or plain text with a
     * translation request.
     */
    public final void bindContent(final long profileId, final String artistName, EditText artistIdTarget, Object itemData) {
        // Recycled holders may still show another row's delete or block layouts, so they are
        // closed first.
        hideActionLayouts();

        DalbeViaContent content = null;
        long time = 0;
        long parentCommentId = 0;
        String eventName = null;
        EventParams eventParams = null;
        boolean showVerIcon = false;
        View.OnClickListener forwardListener = null;
        List<DalbeViaReply> replies = null;

        superStarOptionLayout.setVisibility(View.GONE);
        pbTranslate.setVisibility(View.GONE);

        if (itemData instanceof DalbeViaComment) {
            DalbeViaComment comment = (DalbeViaComment) itemData;
            content = comment.getContent();
            time = comment.getCreateTime();
            parentCommentId = comment.getCommentId();
            DalbeViaUser user = comment.getUser();
            if (user != null) {
                showVerIcon = user.getIsArtist();
            }
            // Only saved comments get a forward listener. Replies and unsaved comments leave it
            // null, so their images and message spans get no forward tap.
            if (parentCommentId > 0) {
                forwardListener = v -> onReplyClick(comment, v);
            }
            DalbeViaCommentMeta meta = comment.getMeta();
            // Top replies come only from comment meta. Replies have none, so their rows never show
            // a preview.
            replies = meta == null ? null : meta.getTopReplies();

            long commentId = comment.getCommentId();
            // Shows the comment id only when SysApplication.isReady() is true and the id is
            // positive.
            boolean isDebug = SysApplication.instance.isReady();
            if (isDebug && commentId > 0) {
                StringBuilder strb = new StringBuilder();
                strb.append((SysApplication.instance.isRtl() ? "\u2067" + "\uFF0E" + "\u2069" : "\uFF0E"));
                strb.append(commentId);
                debugId.setText(strb.toString());
                debugId.setVisibility(View.VISIBLE);
            } else {
                debugId.setVisibility(View.GONE);
            }

            eventName = "FanCommentTranslateTap";
            eventParams = new EventParams();
            eventParams.setPostId(comment.getPostId());
            eventParams.setTarget(comment.getCommentId());
        } else if (itemData instanceof DalbeViaReply) {
            DalbeViaReply reply = (DalbeViaReply) itemData;
            content = reply.getContent();
            time = reply.getCreateTime();
            if (reply.getUser() != null) {
                showVerIcon = reply.getUser().getIsArtist();
            }
            eventName = "FanReplyTranslateTap";
            eventParams = new EventParams();
            eventParams.setPostId(reply.getPostId());
            eventParams.setTarget(reply.getReplyId());
        } else {
            return;
        }

        // Elapsed time is measured from the current clock at bind time and is not refreshed later.
        timeTextView.setText(AppUtils.formatTimeAgo(System.currentTimeMillis(), time));

        // A blocked author's row shows only the name with a prohibited sign: no translation,
        // torbetro or reply preview.
        if (blockedUserIds.contains(profileId)) {
            translateTextView.setVisibility(View.GONE);
            messageTextView.setText(FeedHelper.buildColoredHtml(artistName, "\ud83d\udeab"));
            setTorbetro(false, null, null);
            replyLayout.setVisibility(View.GONE);
        } else {
            // This content type gets an image with a name-only message and no translation label.
            // The preview is still set for comments.
            if (content != null && content.getType() == 4) {
                translateTextView.setVisibility(View.GONE);
                messageTextView.setText(FeedHelper.buildColoredHtml(artistName, ""));
                setTorbetro(true, FeedHelper.parseThumbnailUrl(content.getMetadata()), forwardListener);
                setReplyPreview(replies, artistIdTarget);
            } else {
                setTorbetro(false, null, null);
                setReplyPreview(replies, artistIdTarget);

                String article = content == null ? "" : content.getArticle();
                // A null content, an empty article, or the literal "[]" renders only the name and
                // hides translation.
                if (content == null || TextUtils.isEmpty(article) || ("[]").equals(article)) {
                    messageTextView.setText(FeedHelper.buildColoredHtml(artistName, ""));
                    translateTextView.setVisibility(View.GONE);
                } else {
                    // When the user settings decline translation for this author, artist flag and
                    // locale, the article renders as plain styled text without a label. The exact
                    // star-only article literal gets the same treatment.
                    if (!SysApplication.instance.getUserSettings().shouldTranslate(profileId, showVerIcon, content.getLocale(), FeedTranslator.ContentType.DALBEVIA_COMMENT)
                            || ("[{\"t\":0,\"w\":\"⭐\"}]").equals(article)) {
                        messageTextView.setText(MentionUtil.getInstance().buildMsgStyle(artistName, article, artistIdTarget, forwardListener));
                        messageTextView.setMovementMethod(ClickableLinkMovement.getInstance());
                        translateTextView.setVisibility(View.GONE);
                    } else if (article.startsWith("{") && article.endsWith("}")) {
                        showMacroMessage(content, artistName, artistIdTarget, forwardListener);
                        translateTextView.setVisibility(View.VISIBLE);
                        translateTextView.setOnClickListener(new ReplyClickListener(this, content, artistName, artistIdTarget, forwardListener, parentCommentId, eventName, eventParams));
                    } else {
                        messageTextView.setText(MentionUtil.getInstance().buildMsgStyle(artistName, article, artistIdTarget, forwardListener));
                        messageTextView.setMovementMethod(ClickableLinkMovement.getInstance());
                        translateTextView.setText(R.string.TranslationTap);
                        translateTextView.setVisibility(View.VISIBLE);
                        // Any other article shows as-is with a "tap to translate" label, and
                        // CommentClickListener receives the raw item so it can tell a comment from
                        // a reply.
                        translateTextView.setOnClickListener(new CommentClickListener(this, itemData, content, artistName, artistIdTarget, forwardListener, parentCommentId, eventName, eventParams));
                    }
                }
            }
        }

    }

    /**
     * Asks for confirmation before hiding an author. Only onPrimary adds the profile id to
     * serviceHandler's hidden fans; the secondary choice does nothing.
     */
    public final void blockUser(long profileId) {
        AppUtils.createHorizontalDialogDefault(context, null, context.getString(R.string.UserBlockDBText)
                , context.getString(R.string.cancel), context.getString(R.string.UserBlockText),
                new ReminderCallback() {
                    @Override
                    public void onPrimary() {
                        SysApplication.instance.serviceHandler.addHiddenFan(profileId);
                    }

                    @Override
                    public void onSecondary() {
                    }
                }
        ).show();
    }

    /**
     * Renders macro JSON articles. macroArguments is read from a JSON string under
     * "macroArguments" and parsed with Gson into a map, which parseMsg uses with either
     * "translatedMessage" or "message" depending on translationToggle. The label offers the
     * opposite mode: toggle true shows the translation with OriginalTap. On any exception the
     * message text is left as it was.
     */
    public final void showMacroMessage(DalbeViaContent content, final String artistName, EditText artistIdTarget, View.OnClickListener forwardListener) {
        try {
            final JSONObject obj = new JSONObject(content.getArticle());
            Map<String, Object> macroArguments = new Gson().fromJson(obj.optString("macroArguments")
                    , new TypeToken<HashMap<String, Object>>() {
                    }.getType());
            final boolean currentTranslationToggle =
                    obj.optBoolean("translationToggle");
            if (currentTranslationToggle) {
                messageTextView.setText(MentionUtil.getInstance().parseMsg(artistName, obj.optString("translatedMessage"), macroArguments, artistIdTarget, forwardListener));
                translateTextView.setText(R.string.OriginalTap);
            } else {
                messageTextView.setText(MentionUtil.getInstance().parseMsg(artistName, obj.optString("message"), macroArguments, artistIdTarget, forwardListener));
                translateTextView.setText(R.string.TranslationTap);
            }
        } catch (Exception e) {
            Timber.e(e, "showMacroMessage - JSONException: ", new Object[0]);
        }
    }

    /**
     * Builds a sheet with block first and report second, using addOption to keep the labels and
     * resource ids aligned by index. Touching outside the sheet cancels it without tracking
     * anything.
     */
    public final void showMoreOptions(final long postId, final long commentId, final long profileId, String eventName) {
        AlertDialog.Builder moreOptionsAlter = new AlertDialog.Builder(context);
        List<Integer> textIds = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        addOption(textIds, ids, R.string.UserBlockText);
        addOption(textIds, ids, R.string.Comment_Report_Text);

        moreOptionsAlter.setTitle(R.string.MoreOption)
                .setItems(ids.toArray(new CharSequence[ids.size()]),
                        (dialog, which) -> onOptionSelected(ids, postId, commentId, profileId, textIds, eventName, dialog, which));

        AlertDialog alertDialog = moreOptionsAlter.create();
        alertDialog.setCanceledOnTouchOutside(true);
        AppUtils.showDialogSafely(alertDialog);
    }

    /**
     * Confirmation dialog for unhiding. Unlike blocking, the analytics event with action "unhide"
     * is tracked only when onPrimary runs, immediately before the profile id is removed from the
     * hidden fans.
     */
    public final void unblockUser(final long postId, final long commentId, final long profileId, String eventName) {
        AppUtils.createHorizontalDialogDefault(context, null, context.getString(R.string.UserUnBlockDBText)
                , context.getString(R.string.cancel), context.getString(R.string.UserUnBlockText),
                new ReminderCallback() {
                    @Override
                    public void onPrimary() {
                        final EventParams eventParams = new EventParams();
                        eventParams.setPostId(postId);
                        eventParams.setCommentId(commentId);
                        eventParams.setTarget(profileId);
                        final AnalyticsDispatcher analyticsObservable = SysApplication.instance.analyticsObservable;
                        eventParams.setAction("unhide");
                        analyticsObservable.trackEventWithParams(eventName, eventParams);
                        SysApplication.instance.serviceHandler.removeHiddenFan(profileId);
                    }

                    @Override
                    public void onSecondary() {
                    }
                }
        ).show();
    }
}
