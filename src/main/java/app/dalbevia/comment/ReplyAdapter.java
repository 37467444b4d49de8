/*
 * Drives a RecyclerView that shows a parent comment as a header row followed by its replies, and
 * wires each reply row's portrait, delete, block and translate taps. Row 0 is the header only when
 * comment is non-null; otherwise every row is a reply, and getItem, getItemCount, deleteReply and
 * notifyReplyChanged all apply that same one-row shift. A boost runs from doFirstBoost3 or a
 * portrait tap through openSuperStarOption, which finds the post's first superstar (cached or
 * fetched) and then calls showBoostDialog. selectedPosition, optionView and optionAnchorView track
 * the one open option panel, so a rebind reopens it and opening another row closes the previous
 * one. Deleting a reply updates the local list, the parent's reply count and the activity's post
 * and offset at once, while the server request runs in the background.
 */
package app.dalbevia.comment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.api.Callback2;
import app.api.FeedClient;
import app.api.ServiceFacade;
import app.artist.ArtistImages;
import app.boost.BoostManager;
import app.boost.BoostManager2;
import app.boost.FeedHelper;
import app.boost.FeedTranslator;
import app.boost.ReplyTranslateCallback;
import app.boost.ToastUtils;
import app.boost.UserAccountManager;
import app.boost.UserPrefs;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.lorvelix.tagging.MentionUtil;
import app.common.util.AppUtils;
import app.feed.DeleteReplyCallback;
import app.dalbevia.ui.CommentViewHolder2;
import app.model.Comment;
import mobi.quarador.music.escapexAPI.EscapeXService;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedGetStarUsersByPostIdResponse;
import io.swagger.client.feed.model.FeedMessageContext;
import io.swagger.client.feed.model.FeedPost;
import io.swagger.client.feed.model.FeedReply;
import io.swagger.client.feed.model.FeedStarUser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.bumptech.glide.RequestBuilder;

import mobi.quarador.music.standard.CommentReplyActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.NotzzCommentViewHolder;
import timber.log.Timber;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Adapter position of the header row; it counts as the header only while comment is non-null.
   */
  private static final int POSITION_COMMENT = 0;

  /**
   * View types returned by getItemViewType: CELL_TYPE_COMMENT inflates the header layout and
   * CELL_TYPE_REPLY the reply item layout.
   */
  private static final int CELL_TYPE_COMMENT = 0;
  private static final int CELL_TYPE_REPLY = 1;

  /**
   * Set only in onAttachedToRecyclerView, so boostAtPosition needs the adapter to be attached
   * first.
   */
  public RecyclerView recyclerView;
  /**
   * Changed in place by deleteReply; entry i is shown at adapter position i + 1 when comment is
   * non-null, at i otherwise.
   */
  public List<FeedReply> replies;
  public FeedComment comment;
  public FeedTranslator translationManager;
  /**
   * Adapter position whose superstar option panel should be open, or -1 for none; onBindViewHolder
   * reopens the panel for that row after every rebind.
   */
  public int selectedPosition = -1;
  public CommentReplyActivity activity;
  public NotzzCommentViewHolder viewHolder;
  /**
   * Created lazily by setLoadingDialog and cleared when it is dismissed, so at most one dialog per
   * adapter exists at a time.
   */
  public ProgressDialog progressDialog;
  /**
   * Option panel and its comment layout last opened by openSuperStarOption; they are hidden before
   * a different row's panel is opened.
   */
  public View optionView;
  public View optionAnchorView;

  /**
   * recyclerView is not set here; it arrives later through onAttachedToRecyclerView.
   * translationManager is the translator later handed to ReplyTranslateCallback.
   */
  public ReplyAdapter(CommentReplyActivity activity, FeedComment comment, List<FeedReply> replies) {
    this.activity = activity;
    this.comment = comment;
    this.replies = replies;
    this.translationManager = SysApplication.instance.getUserSettings();
  }

  /**
   * Works only on a row that is currently bound: findViewHolderForAdapterPosition returns null for
   * rows that are not laid out, and the header holder is a CommentViewHolder2, so both cases do
   * nothing.
   */
  public void boostAtPosition(int position, Comment boostUser) {
    RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(position);
    if (holder instanceof NotzzCommentViewHolder) {
      NotzzCommentViewHolder commentHolder = (NotzzCommentViewHolder) holder;
      doFirstBoost3(commentHolder.superStarOptionLayout,
          commentHolder.commentLayout, boostUser, position);
    }
  }

  /**
   * Sends a boost of amount 1 for boostUser through BoostManager2; the listener updates the UI
   * once the state changes.
   */
  public final void doFirstBoost3(final View superStarOptionLayout, final View commentLayout,
                                  final Comment boostUser, final int position) {
    Timber.v("doFirstBoost()", new Object[0]);

    BoostManager2.getInstance().sendBoostRequest(boostUser, 1, new ActionListener() {
      @Override
      public void onStateChange(int eventType) {
        activity.updateStarView(boostUser.superstarCount);

        // Flags the activity so it knows boost data changed.
        activity.isBoostChanged = true;

        // selectedPosition must be set before notifyDataSetChanged, because the rebind of this row
        // checks it to keep the option panel open.
        selectedPosition = position;
        notifyDataSetChanged();

        openSuperStarOption(superStarOptionLayout, commentLayout, boostUser, position);

        activity.scrollToPositionDelayed(position);
        activity.showLoading(false);
      }

      @Override
      public void onAction(DialogAction action, HashMap<String, Object> data) {
        // Ordinal 7 shows loading and returns; ordinal 8 rebinds every row only when data carries
        // "isNoCredit" and then hides loading; ordinal 6 just hides loading; any other ordinal is
        // ignored.
        int ordinal = action.ordinal();
        if (ordinal != 6) {
          if (ordinal == 7) {
            activity.showLoading(true);
            return;
          }
          if (ordinal != 8) {
            return;
          }
          if (data != null && data.containsKey("isNoCredit")) {
            notifyDataSetChanged();
          }
        }
        activity.showLoading(false);
      }
    });
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
  }

  @Override
  public int getItemViewType(int position) {
    Timber.d("getItemViewType(" + position + ")", new Object[0]);
    if (position == POSITION_COMMENT && comment != null) {
      return CELL_TYPE_COMMENT;
    }
    return CELL_TYPE_REPLY;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == CELL_TYPE_REPLY) {
      return new NotzzCommentViewHolder(this,
          LayoutInflater.from(parent.getContext()).inflate(R.layout.notzz_comment_item, parent, false));
    } else if (viewType == CELL_TYPE_COMMENT) {
      return new CommentViewHolder2(
          LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_header_layout, parent, false));
    }
    throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    // Runs each time row 0 is bound, which can happen many times as rows are recycled or the data
    // set is refreshed.
    if (position == 0) SysApplication.instance.initDefaultConfig();
    if (holder instanceof NotzzCommentViewHolder) {
      NotzzCommentViewHolder commentHolder = (NotzzCommentViewHolder) holder;
      Timber.v("onBindItemHolder(" + position + ")", new Object[0]);
      // getItem returns a FeedReply for reply rows, or null when the position is out of range, in
      // which case nothing is bound.
      Object item = getItem(position);
      if (item instanceof FeedReply) {
        final FeedReply reply = (FeedReply) item;
        final CommentReplyActivity act = this.activity;
        final NotzzCommentViewHolder replyItemHolder = commentHolder;
        // A recycled holder may still show these parts from an earlier bind, so they are hidden on
        // every bind of a reply.
        replyItemHolder.rankTextView.setVisibility(View.GONE);
        replyItemHolder.superstarLayout.setVisibility(View.GONE);
        replyItemHolder.replyButton.setVisibility(View.GONE);
        replyItemHolder.replyMoreTextView.setVisibility(View.GONE);
        replyItemHolder.replyLayout.setVisibility(View.GONE);

        if (reply != null) {
          replyItemHolder.bindComment(reply.getReplyId(), reply.getAuthor(), true, reply.getContext(), reply.getCreatedAt(),
              act.editText, null);
        }

        final View commentLayout = commentHolder.commentLayout;
        final View superStarOptionLayout = commentHolder.superStarOptionLayout;
        final ImageView imageView = commentHolder.iconImageView;
        FeedStarUser user = reply.getAuthor();
        if (user != null) {
          long postId = reply.getPostId();
          long userId = user.getUserId();
          // Boost state is cached per post and user in SysApplication, so one Comment object is
          // shared by every bind of that author; it is built from the FeedStarUser on first sight.
          Comment cachedUser = SysApplication.instance.getFeedItem(0, postId, userId);
          if (cachedUser == null) {
            cachedUser = FeedHelper.toSuperStar(user);
            SysApplication.instance.putFeedItem(0, postId, userId, cachedUser);
          }
          final Comment boostUser = cachedUser;

          // Keeps the larger of the server count and the cached count in both objects. Example:
          // server 3, cache 5 sets the user to 5; server 7, cache 5 raises the cache to 7.
          int superstarCount = user.getSuperstarCount();
          int userCount = boostUser.superstarCount;
          if (superstarCount > userCount) {
            boostUser.superstarCount = superstarCount;
          } else {
            superstarCount = userCount;
            user.setSuperstarCount(superstarCount);
          }

          // A zero or negative user id never counts as a superstar or as the current user.
          boolean isSuperStar = userId > 0 && superstarCount > 0;
          boolean isMyself = userId > 0 && userId == UserPrefs.getUserId();

          // Portrait tap: an artist's portrait only logs a tap; a superstar's toggles the option
          // panel; the user's own reply starts a first boost; anyone else only logs a tap.
          if (user.getArtist()) {
            imageView.setOnClickListener(v -> onAdminPortraitTap(reply, v));
          } else if (isSuperStar) {
            boostUser.displayName = user.getDisplayName();
            // Reopening the panel for selectedPosition lets it survive notifyDataSetChanged; any
            // other row has its buttons hidden because the holder may have been recycled with a
            // panel open.
            if (position == selectedPosition) {
              openSuperStarOption(superStarOptionLayout, commentLayout, boostUser, position);
            } else {
              BoostManager.getInstance().hideButtons(superStarOptionLayout, commentLayout);
            }
            // The position is read from the holder at tap time rather than captured at bind time,
            // since deletions shift rows after binding.
            imageView.setOnClickListener(v -> toggleSuperStarOption(reply, superStarOptionLayout, commentLayout,
                holder.getAdapterPosition(), boostUser, v));
          } else if (isMyself) {
            imageView.setOnClickListener(v -> boostFromPortrait(reply, superStarOptionLayout,
                commentLayout, boostUser, holder.getAdapterPosition(), v));
          } else {
            imageView.setOnClickListener(v -> onUnboostedPortraitTap(reply, v));
          }

          NotzzCommentViewHolder finalCommentHolder = commentHolder;
          commentLayout.setOnClickListener(v -> finalCommentHolder.hideOptions());

          commentHolder.deleteLayout.setOnClickListener(v -> deleteReply(finalCommentHolder, reply, v));
          // Block tap shows a two-choice dialog; the two option labels are also handed to
          // FeedReplyDeleteCallback together with the holder and the reply.
          commentHolder.blockLayout.setOnClickListener(v -> {
            String showDialog = act.getString(R.string.feed_block_spam);
            String reportDialog = act.getString(R.string.feed_block_abusive);
            AppUtils.createHorizontalDialogDefault(act, act.getString(R.string.feed_block_message), act.getString(R.string.feed_block_description),
                showDialog, reportDialog, new FeedReplyDeleteCallback(this, showDialog, reportDialog, finalCommentHolder, reply)).show();
          });
          // Clears any translating state left on a recycled holder; the label offers the original
          // text when a translation is showing, and a translation otherwise.
          commentHolder.setTranslating(false);
          String translateText = reply.getContext().getTranslationToggle() ? act.getString(R.string.OriginalTap) : act.getString(R.string.TranslationTap);
          commentHolder.translateTextView.setText(translateText);
          NotzzCommentViewHolder finalCommentHolder2 = commentHolder;
          View.OnClickListener translationListener = v -> toggleTranslation(reply, finalCommentHolder2, v);
          commentHolder.translateTextView.setOnClickListener(translationListener);
        }
      }
    } else {
      if (holder instanceof CommentViewHolder2) {
        CommentViewHolder2 commentHolder = (CommentViewHolder2) holder;
        // "See more" shows only when the server's reply count exceeds the replies loaded so far
        // and the activity still reports more replies.
        commentHolder.setSeeMoreVisible(comment.getReplyCount() > replies.size() && CommentReplyActivity.hasMoreReplies);
        commentHolder.bind(comment.getCreatedAt());
        FeedStarUser user = comment.getAuthor();
        if (user != null) {
          boolean isArtist = user.getArtist();
          long userId = user.getUserId();
          // Artists take their name from ArtistImages; other users go through
          // FeedHelper.getSelfDisplayName with their id.
          String displayName = isArtist ? ArtistImages.companion.getCommentDisplayName(SysApplication.appContext, comment) : FeedHelper.getSelfDisplayName(userId, user.getDisplayName());
          String portraitUrl = user.getPortraitUrl();
          String url = FeedHelper.getUserAvatarUrl(user, isArtist, userId, portraitUrl);

          ((RequestBuilder) Glide.with(commentHolder.context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar))
              .into(commentHolder.commentIcon);

          // subIcon is shown when FeedHelper.canAccessPremium accepts the author's super-fan flag
          // and id.
          boolean canAccessPremium = FeedHelper.canAccessPremium(user.getSuperFan(), userId);
          commentHolder.subIcon.setVisibility(canAccessPremium ? View.VISIBLE : View.GONE);

          FeedMessageContext context = comment.getContext();
          if (context != null) {
            Map<String, Object> args = context.getMacroArguments();
            TextView messageView = commentHolder.messageText;
            ImageView torbeTro = commentHolder.commentTorbeTro;
            // Authors in the hidden-fans set show only their name and a fixed symbol, with no
            // sticker image and no message text.
            if (SysApplication.instance.serviceHandler.getHiddenFans().contains(user.getUserId())) {
              torbeTro.setVisibility(View.GONE);
              messageView.setText(FeedHelper.buildColoredHtml(displayName, "\ud83d\udeab"));
            } else {
              // When the macro arguments name a sticker accepted by AppUtils.isTorbetroName, the
              // image replaces the message text and only the name is written.
              String stickerId = FeedHelper.findStickerId(args);
              if (AppUtils.isTorbetroName(stickerId)) {
                messageView.setText(FeedHelper.buildColoredHtml(displayName, ""));
                Glide.with(this.activity).load(AppUtils.resolveImagePath(stickerId)).into(torbeTro);
                torbeTro.setVisibility(View.VISIBLE);
              } else {
                torbeTro.setVisibility(View.GONE);
                Boolean isTranslation = context.getTranslationToggle();
                // The translation toggle chooses the translated or the original text;
                // LinkMovementMethod makes the spans built by MentionUtil respond to taps.
                String msg = isTranslation ? context.getTranslatedMessage() : context.getMessage();
                messageView.setText(MentionUtil.getInstance().parseMsg(displayName, msg, args, activity.editText, null));
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
              }
            }
          }
        }
      }
    }
  }

  // The parent comment, when present, takes the first row; replies follow it.
  public Object getItem(int position) {
    // Example: with a comment and replies [a, b, c], position 2 gives b and position 4 gives null;
    // with comment null, position 0 gives a.
    FeedComment comment = this.comment;
    boolean isCommentNotNull = comment != null;
    if (position == POSITION_COMMENT && isCommentNotNull) {
      return comment;
    } else {
      if (isCommentNotNull) {
        position = position - 1;
      }
      if (position < 0 || position >= replies.size()) {
        return null;
      }
      FeedReply reply = replies.get(position);
      return reply;
    }
  }

  @Override
  public int getItemCount() {
    // A null reply list counts as empty, and the header adds one row: 3 replies plus a comment
    // give 4; no replies and no comment give 0.
    int count = replies != null ? replies.size() : 0;
    return comment != null ? ++count : count;
  }

  /**
   * Logs a "boosted" portrait tap, then closes the panel if it is visible (clearing the selection)
   * or opens it and records this row as selected.
   */
  public void toggleSuperStarOption(FeedReply reply, View superStarOptionLayout, View commentLayout,
                                    int position, Comment boostUser, View v) {
    AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
    EventParams params = new EventParams();
    params.setPostId(reply.getPostId());
    params.setCommentId(reply.getCommentId());
    params.setTypeName("boosted");
    observable.trackEventWithParams("ReplyPortraitTap", params);

    if (superStarOptionLayout.getVisibility() == View.VISIBLE) {
      selectedPosition = -1;
      BoostManager.getInstance().hideButtons(superStarOptionLayout, commentLayout);
    } else {
      this.selectedPosition = position;
      openSuperStarOption(superStarOptionLayout, commentLayout, boostUser, position);
    }
  }

  /**
   * Logs the same "boosted" portrait tap as toggleSuperStarOption, then sends the first boost for
   * the current user's own reply.
   */
  public void boostFromPortrait(FeedReply reply, View superStarOptionLayout, View commentLayout,
                                Comment boostUser, int position, View v) {
    AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
    EventParams params = new EventParams();
    params.setPostId(reply.getPostId());
    params.setCommentId(reply.getCommentId());
    params.setTypeName("boosted");
    observable.trackEventWithParams("ReplyPortraitTap", params);

    doFirstBoost3(superStarOptionLayout, commentLayout, boostUser, position);
  }

  /**
   * Three paths: translation showing switches back to the original; original showing with a stored
   * translation switches over locally; with no stored translation the holder is marked translating
   * and the server is asked. Each path logs one analytics event.
   */
  public void toggleTranslation(FeedReply reply, NotzzCommentViewHolder finalCommentHolder, View v) {
    long replyId = reply.getReplyId();
    FeedMessageContext context = reply.getContext();
    Boolean isTranslation = context.getTranslationToggle();

    EventParams eventParams = new EventParams();
    if (!isTranslation) {
      String localizedMessage = context.getTranslatedMessage();
      if (localizedMessage == null) {
        // The translating state set here is cleared on the next bind of the row.
        finalCommentHolder.setTranslating(true);
        FeedTranslator translator = this.translationManager;
        TranslationCallback callback = new TranslationCallback(this, context, reply);
        long commentId = reply.getCommentId();
        long targetReplyId = reply.getReplyId();
        ServiceFacade facade = ServiceFacade.getInstance();
        long postId = reply.getPostId();
        ReplyTranslateCallback translateCallback =
            new ReplyTranslateCallback(translator, reply, callback, commentId, targetReplyId);
        FeedClient repository = facade.getCommentService();
        Timber.d("translateReply - postId: " + postId + ", commentId: " + commentId
            + ", replyId: " + targetReplyId, new Object[0]);
        // The request is passed as a lambda to create along with the callback rather than being
        // sent directly here.
        repository.create(translateCallback, () -> repository.translateReply(postId, commentId, targetReplyId));
      } else {
        // Only the toggle changes here; notifyReplyChanged rebinds the row, and the bind reads the
        // toggle to choose the text.
        context.setTranslationToggle(true);
        notifyReplyChanged(reply.getReplyId());
      }
      eventParams.setStatusName("Translation");
    } else {
      context.setTranslationToggle(false);
      notifyReplyChanged(reply.getReplyId());
      eventParams.setStatusName("Original");
    }
    // The language is added to the event only when the context has a non-empty locale.
    String locale = context.getLocale();
    if (!TextUtils.isEmpty(locale)) eventParams.setLanguage(locale);
    eventParams.setContextId(replyId);
    eventParams.setPostId(reply.getPostId());
    SysApplication.instance.analyticsObservable.trackEventWithParams("ReplyTranslateTap", eventParams);
  }

  public void deleteReply(NotzzCommentViewHolder holder, FeedReply reply, View v) {
    // Without a connection the method returns before touching the list, so the reply stays shown.
    if (!SysApplication.instance.checkInternet(true)) {
      return;
    }

    // The row's options are hidden before it is removed.
    holder.hideOptions();
    long postId = reply.getPostId();
    long commentId = reply.getCommentId();
    long replyId = reply.getReplyId();
    // The server request is sent only when all three ids are positive; the local removal below
    // happens in either case.
    if (postId > 0 && commentId > 0 && replyId > 0) {
      this.activity.isReplyChanged = true;
      // The server's list closes up behind it, so the next page starts one earlier.
      this.activity.replyOffset--;
      HashMap data = new HashMap();
      data.put("notzz_id", String.valueOf(postId));
      data.put("comment_id", String.valueOf(commentId));
      data.put("reply_id", String.valueOf(replyId));
      ReplyDeleteCallback callback = new ReplyDeleteCallback(this);
      HashMap<String, String> params = new HashMap<>();
      try {
        // The account, package name and each id key and value are all passed through
        // AppUtils.encryptDes; if any step throws, the error is logged and the request still goes
        // out with the parameters added so far.
        params.put(AppUtils.encryptDes("account"), AppUtils.encryptDes(UserAccountManager.instance.getUserAccount()));
        params.put(AppUtils.encryptDes("packagename"), AppUtils.encryptDes(ServiceFacade.getInstance().getConvertPackageName()));
        Set keys = data.keySet();
        Iterator iterator = keys.iterator();

        while (iterator.hasNext()) {
          String key = (String) iterator.next();
          String value = (String) data.get(key);
          params.put(AppUtils.encryptDes(key), AppUtils.encryptDes(value));
        }
      } catch (Exception e) {
        Timber.e(e, "deleteReplyMessage - ex: ", new Object[0]);
      }

      EscapeXService.getService().replyMsgDelete(SysApplication.instance.getAppPackageName(), params)
          .enqueue(new DeleteReplyCallback(callback));
    }

    // The index is read before the remove so indexOf still finds the reply. Example: replies [a,
    // b, c] with a header, deleting b gives index 1, shifted to adapter position 2.
    int index = replies.indexOf(reply);
    FeedComment comment = this.comment;
    if (comment != null) {
      index += 1;
      // The parent's reply count and the post's engagement count each drop by one, and the changed
      // post is passed to broadcastHandler.selectPost.
      comment.setReplyCount(comment.getReplyCount() - 1);
      CommentReplyActivity activity = this.activity;
      FeedPost post = activity.post;
      if (post != null) {
        post.setEngagementCount(post.getEngagementCount() - 1);
        SysApplication.instance.broadcastHandler.selectPost(activity.post);
      }
    }

    replies.remove(reply);
    notifyItemRemoved(index);
  }

  /**
   * Only one option panel stays open: a different panel or anchor hides the previous pair before
   * they are replaced.
   */
  public final void openSuperStarOption(View superStarOptionLayout, View commentLayout, Comment boostUser, int position) {
    String msg = "openSuperStarOption - boostUser: " + boostUser + ", position: " + position;
    Timber.d(msg, new Object[0]);
    View prevOptionLayout = optionView;
    View prevCommentLayout = optionAnchorView;
    if (prevOptionLayout != superStarOptionLayout || prevCommentLayout != commentLayout) {
      BoostManager.getInstance().hideButtons(optionView, optionAnchorView);
      optionView = superStarOptionLayout;
      optionAnchorView = commentLayout;
    }

    // A first superstar already known to FeedHelper for this post skips the network call;
    // otherwise loading is shown and one is fetched.
    Comment superFan = FeedHelper.getFirstSuperStarOf(false, boostUser.postId);
    long postId = boostUser.postId;
    if (superFan != null) {
      showBoostDialog(superStarOptionLayout, commentLayout, boostUser, superFan, position);
    } else {
      activity.showLoading(true);

      msg = "openSuperStarOption - getFirstFan - postId: " + postId;
      Timber.d(msg, new Object[0]);
      // Requests star users for the post with arguments 0 and 1 and uses the first entry if there
      // is one; both the error and success paths end in showBoostDialog and hide loading, the
      // error path with a null superstar.
      ServiceFacade.getInstance().getStarUsers(postId, 0, 1,
          new Callback2() {
            @Override
            public void onError(Object errorMessage) {
              showBoostDialog(superStarOptionLayout, commentLayout, boostUser, null, position);
              activity.showLoading(false);
            }

            @Override
            public void onSuccess(Object responseObject) {
              Comment firstFan = null;
              if (responseObject instanceof FeedGetStarUsersByPostIdResponse) {
                FeedGetStarUsersByPostIdResponse response = (FeedGetStarUsersByPostIdResponse) responseObject;
                List<FeedStarUser> data = response.getData();
                if (data != null && data.size() > 0) {
                  FeedStarUser user = data.get(0);
                  firstFan = FeedHelper.toSuperStar(user);
                }
              }
              showBoostDialog(superStarOptionLayout, commentLayout, boostUser, firstFan, position);
              activity.showLoading(false);
            }
          });
    }
  }

  /**
   * Logs a portrait tap of type "admin" for the reply's post and comment; nothing else happens.
   */
  public static void onAdminPortraitTap(FeedReply comment, View v) {
    AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
    EventParams params = new EventParams();
    params.setPostId(comment.getPostId());
    params.setCommentId(comment.getCommentId());
    params.setTypeName("admin");
    observable.trackEventWithParams("ReplyPortraitTap", params);
  }

  /**
   * Logs a portrait tap of type "unboosted"; the tap has no other effect.
   */
  public static void onUnboostedPortraitTap(FeedReply comment, View v) {
    AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
    EventParams params = new EventParams();
    params.setPostId(comment.getPostId());
    params.setCommentId(comment.getCommentId());
    params.setTypeName("unboosted");
    observable.trackEventWithParams("ReplyPortraitTap", params);
  }

  /**
   * The rank listener is supplied only when the rank is positive and the count listener only when
   * the level count is positive; the third listener is always supplied. Each onStateChange rebinds
   * all rows, flags the boost change, shows a toast and hides loading.
   */
  public final void showBoostDialog(View optionLayout, View commentLayout, Comment boostUser, Comment firstSuperFan, int position) {
    int rank = FeedHelper.getBoostRank(firstSuperFan, boostUser.userId, boostUser.superstarCount);
    int count = FeedHelper.getBoostLevelCount();

    BoostManager2.getInstance().bindBoostViews(this.activity, boostUser, optionLayout,
        commentLayout, rank, rank <= 0 ? null : new ActionListener() {
          @Override
          public void onStateChange(int eventType) {
            notifyDataSetChanged();
            activity.isBoostChanged = true;
            ToastUtils.makeText(activity, R.string.boost_completed, Toast.LENGTH_SHORT).show();
            activity.showLoading(false);
          }

          @Override
          public void onAction(DialogAction action, HashMap<String, Object> data) {
            // Ordinal 3 logs a menu-item tap tagged with the parent comment's id and shows
            // loading; ordinal 6 hides loading; ordinal 8 rebinds every row when data carries
            // "isNoCredit", then hides loading; other ordinals are ignored.
            int ordinal = action.ordinal();
            if (ordinal != 3) {
              if (ordinal != 6) {
                if (ordinal != 8) {
                  return;
                }
                if (data != null && data.containsKey("isNoCredit")) {
                  notifyDataSetChanged();
                }
              }
              activity.showLoading(false);
            } else {
              if (data instanceof EventParams) {
                AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
                EventParams params = (EventParams) data;
                params.setCommentId(comment.getCommentId());
                observable.trackEventWithParams("ReplyPortraitBoostMenuItemTap", params);
              }
              activity.showLoading(true);
            }
          }
        }, count, count > 0 ? new ActionListener() {
          @Override
          public void onStateChange(int eventType) {
            notifyDataSetChanged();
            activity.isBoostChanged = true;
            ToastUtils.makeText(activity, R.string.boost_completed, Toast.LENGTH_SHORT).show();
            activity.showLoading(false);
          }

          @Override
          public void onAction(DialogAction action, HashMap<String, Object> data) {
            // Same handling as the rank listener above: 3 logs and shows loading, 6 hides loading,
            // 8 may rebind and then hides loading.
            int ordinal = action.ordinal();
            if (ordinal != 3) {
              if (ordinal != 6) {
                if (ordinal != 8) {
                  return;
                }
                if (data != null && data.containsKey("isNoCredit")) {
                  notifyDataSetChanged();
                }
              }
              activity.showLoading(false);
            } else {
              if (data instanceof EventParams) {
                AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
                EventParams params = (EventParams) data;
                params.setCommentId(comment.getCommentId());
                observable.trackEventWithParams("ReplyPortraitBoostMenuItemTap", params);
              }
              activity.showLoading(true);
            }
          }
        } : null, new ActionListener() {
          @Override
          public void onStateChange(int eventType) {
            ToastUtils.makeText(activity, R.string.boost_completed, Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();
            activity.isBoostChanged = true;
            activity.showLoading(false);
          }

          @Override
          public void onAction(DialogAction action, HashMap<String, Object> data) {
            // Ordinal 2 only logs a menu-item press; ordinal 3 logs a tap and shows loading;
            // ordinal 7 shows loading; ordinal 6 hides loading; ordinal 8 may rebind, then hides
            // loading.
            int ordinal = action.ordinal();
            if (ordinal != 2) {
              if (ordinal != 3) {
                if (ordinal == 6) {
                  activity.showLoading(false);
                  return;
                }
                if (ordinal != 7) {
                  if (ordinal != 8) {
                    return;
                  }
                  if (data != null && data.containsKey("isNoCredit")) {
                    notifyDataSetChanged();
                  }
                  activity.showLoading(false);
                  return;
                }
              } else if (data instanceof EventParams) {
                AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
                EventParams params = (EventParams) data;
                params.setCommentId(comment.getCommentId());
                observable.trackEventWithParams("ReplyPortraitBoostMenuItemTap", params);
              }
              activity.showLoading(true);
            } else if (data instanceof EventParams) {
              AnalyticsDispatcher observable = SysApplication.instance.analyticsObservable;
              EventParams params = (EventParams) data;
              params.setCommentId(comment.getCommentId());
              observable.trackEventWithParams("ReplyPortraitBoostMenuItemPress", params);
            }
          }
        });
    // The scroll is posted to the RecyclerView so it runs after the views bound above have been
    // laid out.
    if (this.activity.adapter != null) {
      RecyclerView rv = this.activity.recyclerView;
      rv.post(() -> activity.scrollToPosition(position));
    }
  }

  /**
   * Finds the first reply with the id and refreshes its row, adding one for the header row; an
   * unknown id changes nothing.
   */
  public final void notifyReplyChanged(long replyId) {
    for (int i = 0; i < replies.size(); i++) {
      FeedReply reply = replies.get(i);
      if (reply.getReplyId() == replyId) {
        notifyItemChanged(i + 1);
        break;
      }
    }
  }

  /**
   * Showing creates one dialog over the current activity unless it is finishing, and outside
   * touches do not cancel it. Hiding dismisses and clears it only while it is showing, so a dialog
   * that is not showing is kept and not created again.
   */
  public static void setLoadingDialog(ReplyAdapter adapter, boolean isShow) {
    if (isShow) {
      if (adapter.progressDialog == null) {
        Activity activity = SysApplication.instance.currentActivity;
        if (!activity.isFinishing()) {
          adapter.progressDialog = new ProgressDialog(activity);
          String message = activity.getString(R.string.OAInitWaitLongerMsg);
          adapter.progressDialog.setMessage(message);
          adapter.progressDialog.setCanceledOnTouchOutside(false);
          AppUtils.showDialogSafely(adapter.progressDialog);
        }
      }
    } else {
      ProgressDialog dialog = adapter.progressDialog;
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
        adapter.progressDialog = null;
      }
    }
  }
}
