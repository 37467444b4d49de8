/*
 * Feeds a RecyclerView with two kinds of rows: pending uploads take positions 0 to
 * getUploadCount()-1 and posts follow, so every post lookup subtracts the upload count.
 * onCreateViewHolder picks the layout from getItemViewType. onBindViewHolder fills post rows with
 * a Fresco image or video thumbnail, a Glide avatar, cached article text and a translate link, or
 * wires retry and cancel on upload rows. Attach and detach callbacks maintain attachedPositions,
 * which a delayed check on the first row uses to send a post-view event at most once per attach.
 */
package app.dalbevia.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.boost.FeedHelper;
import app.boost.FeedTranslator;
import app.boost.UserPrefs;
import app.lorvelix.tagging.MentionUtil;
import app.events.EventType;
import app.events.NotifyItemChangedEvent;
import app.dalbevia.ui.CancelUploadClickListener;
import app.dalbevia.ui.FeedImageListener;
import app.dalbevia.ui.FeedUploadViewHolder;
import app.dalbevia.ui.VideoThumbnailListener;
import app.model.DalbeViaBean;
import app.video.player.MediaItem;
import app.video.player.MediaItemProvider;
import app.upload.UploadData;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.dalbevia.model.DalbeViaContent;

import java.util.ArrayList;
import java.util.List;

import app.analytics.CancelFrom;
import app.analytics.EventParams;
import app.analytics.UploadStatus;
import app.analytics2.AnalyticsDispatcher;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.DalbeViaListFragment;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaHolder;
import mobi.quarador.music.standard.service.DalbeViaUploadService;
import timber.log.Timber;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class DalbeViaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MediaItemProvider {

    /**
     * Upload rows use type 1 and post rows type 0; getItemViewType derives the type from position
     * alone.
     */
    private static final int VIEW_TYPE_POST = 0;
    private static final int VIEW_TYPE_UPLOAD = 1;
    private static final long PUSH_TIMER_INTERVAL = 1500L;
    private static final String EVENT_FAN_PREVIEW_POST_STATUS = "FanPreviewPostStatus";
    private static final String EVENT_FAN_POST_VIEW = "FanPostView";

    /**
     * Keyed by adapter position: true once the row is attached and not yet logged, flipped to
     * false by logPostView, removed on detach.
     */
    public LongSparseArray<Boolean> attachedPositions;
    /**
     * May be null before posts are assigned; getPostCount treats that as zero rows.
     */
    public List<DalbeViaBean> posts;
    public DalbeViaListFragment fragment;
    public Context context;
    public Handler handler;
    /**
     * Created in the constructor and never replaced; its rows sit ahead of the posts in adapter
     * order.
     */
    public List<UploadData> uploads;
    public RecyclerView recyclerView;

    public DalbeViaAdapter(Context context, Handler handler, DalbeViaListFragment fragment) {
        this.fragment = fragment;
        this.context = context;
        this.handler = handler;
        this.uploads = new ArrayList<>();
        this.attachedPositions = new LongSparseArray<>();
    }

    public final int getPostCount() {
        return posts == null ? 0 : posts.size();
    }

    /**
     * Removes the upload rows in front before indexing. With 2 uploads, position 5 gives
     * posts.get(3), while positions 0 and 1 fall below zero and give null, as does any position
     * past the last post.
     */
    public final DalbeViaBean getPost(int index) {
        int postIndex = index - getUploadCount();
        if (postIndex >= 0 && postIndex < getPostCount()) {
            return posts.get(postIndex);
        }
        return null;
    }

    public DalbeViaListFragment getFragment() {
        return fragment;
    }

    public final int getUploadCount() {
        return uploads.size();
    }

    /**
     * The upload index equals the adapter position because uploads come first; out-of-range
     * indexes give null.
     */
    public final UploadData getUpload(int index) {
        if (index >= 0 && index < getUploadCount()) {
            return uploads.get(index);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DalbeViaHolder) {
            DalbeViaHolder feedHolder = (DalbeViaHolder) holder;
            DalbeViaBean feedBean = getPost(position);
            // Never assigned, so the star board receives null unless the post has its top fans
            // downloaded.
            List superStars = null;

            if (feedBean != null) {
                // post id and type are only shown in debug mode
                if (AppUtils.isDebugMode()) {
                    feedHolder.tvId.setText(String.valueOf(feedBean.postId));
                    feedHolder.tvId.setVisibility(View.VISIBLE);
                    feedHolder.tvPostType.setText(feedBean.getPostTypeName());
                    feedHolder.tvPostType.setVisibility(View.VISIBLE);
                    String debugInfo = feedBean.videoUrl;
                    if (!TextUtils.isEmpty(debugInfo)) {
                        feedHolder.tvPostType.setOnClickListener(v -> DalbeViaHolder.showToast(debugInfo, v));
                    }
                }
                feedHolder.itemView.setTag(feedHolder);

                // Types 1 and 2 take the video branch; every other value, including 0, is drawn as
                // an image post.
                int mediaType = feedBean.type;
                if (mediaType != 1 && mediaType != 2) {
                    // image post
                    feedHolder.vVideoGroup.setVisibility(View.GONE);
                    feedHolder.ivVideoPlay.setVisibility(View.GONE);
                    String mediaUrl = feedBean.photoUrl;
                    // Only URLs beginning with http are loaded; anything else, an empty URL
                    // included, hides the image group.
                    if (!TextUtils.isEmpty(mediaUrl) && mediaUrl.startsWith("http")) {
                        ViewGroup.LayoutParams layoutParams = feedHolder.vImageGroup.getLayoutParams();
                        layoutParams.height = SysApplication.instance.getMinScreenDimension();
                        feedHolder.vImageGroup.setLayoutParams(layoutParams);
                        feedHolder.vImageGroup.setVisibility(View.VISIBLE);
                        feedHolder.pbImage.setVisibility(View.VISIBLE);
                        feedHolder.vImageGroup.setOnLongClickListener(v -> feedHolder.onPostLongClick(feedBean, v));
                        FeedImageListener imageListener = new FeedImageListener(feedHolder, feedBean);
                        // Passing the view's current controller as the old one lets Fresco reuse
                        // it when a recycled row is rebound; FeedImageListener receives the load
                        // callbacks for this holder and post.
                        try {
                            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mediaUrl))
                                    .setProgressiveRenderingEnabled(true).build();
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .setOldController(feedHolder.ivMainImage.getController())
                                    .setControllerListener(imageListener)
                                    .setTapToRetryEnabled(true)
                                    .setAutoPlayAnimations(true)
                                    .build();
                            feedHolder.ivMainImage.setController(controller);
                        } catch (ClassCastException e) {
                            Timber.e(e, "setMainImage ClassCastException e = ");
                        }
                    } else {
                        feedHolder.vImageGroup.setVisibility(View.GONE);
                    }
                } else {
                    // video post
                    feedHolder.vImageGroup.setVisibility(View.GONE);
                    feedHolder.vVideoGroup.setVisibility(View.VISIBLE);
                    feedHolder.videoLayout.setOnLongClickListener(v -> feedHolder.onPostLongClick(feedBean, v));
                    feedHolder.ivVideoThumbnail.setOnLongClickListener(v -> feedHolder.onPostLongClick(feedBean, v));
                    String mediaUrl = feedBean.photoThumbnail;
                    Timber.d("showVideoThumbnail - url: " + mediaUrl + ", id: " + feedBean.postId);
                    if (!TextUtils.isEmpty(mediaUrl)) {
                        feedHolder.resizeImage(feedHolder.ivVideoThumbnail, feedBean.pageSize, feedBean.pageNumber);
                        // The global playVideoOnStart flag decides whether the video layout or the
                        // play icon is shown, and the post popup is anchored to whichever of the
                        // two views is visible.
                        if (SysApplication.playVideoOnStart) {
                            feedHolder.ivVideoPlay.setVisibility(View.GONE);
                            feedHolder.videoLayout.setVisibility(View.VISIBLE);
                            feedHolder.createPostPopup(true, feedHolder.videoLayout, feedBean).register();
                        } else {
                            feedHolder.ivVideoPlay.setVisibility(View.VISIBLE);
                            feedHolder.videoLayout.setVisibility(View.GONE);
                            feedHolder.createPostPopup(false, feedHolder.ivVideoThumbnail, feedBean).register();
                        }
                        feedHolder.ivVideoThumbnail.setVisibility(View.VISIBLE);
                        feedHolder.pbVideo.setVisibility(View.VISIBLE);
                        VideoThumbnailListener thumbnailListener = new VideoThumbnailListener(feedHolder);
                        try {
                            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mediaUrl))
                                    .setProgressiveRenderingEnabled(true).build();
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .setControllerListener(thumbnailListener)
                                    .setAutoPlayAnimations(true)
                                    .build();
                            feedHolder.ivVideoThumbnail.setController(controller);
                        } catch (Exception e) {
                            Timber.e(e, "showVideoThumbnail Exception:");
                        }
                    }
                }

                feedHolder.bindStarBoard(feedBean.isDownloadTopFans ? feedBean.getSuperStarList() : superStars);
                feedHolder.bindMyAvatar(feedBean.selfSuperstarCount);
                ((RequestBuilder) Glide.with(feedHolder.context).load(FeedHelper.getProfileAvatarUrl(false, feedBean.userId, feedBean.userIcon)).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar)).into(feedHolder.ivAuthorAvatar);
                feedHolder.tvPostTime.setText(AppUtils.formatTimeAgoInternal(System.currentTimeMillis(), feedBean.createTime, false));
                feedHolder.ivSubscribeBadge.setVisibility(feedBean.isSuperFan ? View.VISIBLE : View.GONE);
                feedHolder.pbTranslate.setVisibility(View.GONE);

                DalbeViaContent content = feedBean.content;
                String authorName = feedBean.userName;
                feedHolder.tvAuthorName.setText(authorName);
                long postId = feedBean.postId;
                Timber.v(postId + ", content: " + content);
                // A null content becomes an empty article, which routes to the author-name-only
                // branch below.
                String article = content == null ? "" : content.getArticle();

                // an empty article is stored as "[]" or as a single empty text segment
                if (content != null && !TextUtils.isEmpty(article) && !article.equals("[]") && !article.equals("[{\"t\":0,\"w\":\"\"}]")) {
                    Boolean useMentionText = feedBean.hasSuperStar;
                    // hasSuperStar is a Boolean, so null counts as false; when it is true,
                    // superFanOnly chooses hintText over badgeText.
                    if (useMentionText != null && useMentionText) {
                        feedHolder.tvArticle.setText(feedBean.superFanOnly ? feedBean.hintText : feedBean.badgeText);
                    } else if (feedBean.levelText == null && feedBean.displayTitle == null) {
                        // Runs only when neither cached text exists. The styled text is built from
                        // author and article, and a copy is stored in levelText so later binds of
                        // this post skip the build.
                        SpannableStringBuilder builder = MentionUtil.getInstance().buildMsgStyleDefault(authorName, article);
                        feedHolder.tvArticle.setText(builder);
                        feedBean.levelText = builder.subSequence(0, builder.length());
                        FeedHelper.postApplyViewMore(feedBean, feedHolder.tvArticle, 3, builder);
                    } else {
                        // At least one cached text is present: superFanOnly picks displayTitle,
                        // otherwise levelText, which can still be null when only displayTitle was
                        // set.
                        feedHolder.tvArticle.setText(feedBean.superFanOnly ? feedBean.displayTitle : feedBean.levelText);
                    }

                    // The translate link replaces the view-comments link only when user settings
                    // ask to translate this author's locale and the article is not a lone star
                    // segment. The same superFanOnly flag picks the Original or the Translation
                    // tap label.
                    if (SysApplication.instance.getUserSettings().shouldTranslate(feedBean.userId, false, content.getLocale(), FeedTranslator.ContentType.DALBEVIA_POST)
                            && !article.equals("[{\"t\":0,\"w\":\"\u2b50\"}]")) {
                        feedHolder.tvViewComments.setVisibility(View.GONE);
                        feedHolder.tvTranslate.setVisibility(View.VISIBLE);
                        if (feedBean.superFanOnly) {
                            feedHolder.tvTranslate.setText(R.string.OriginalTap);
                        } else {
                            feedHolder.tvTranslate.setText(R.string.TranslationTap);
                        }
                        feedHolder.tvTranslate.setOnClickListener(v -> feedHolder.onTranslateClick(feedBean, postId, content, authorName, v));
                    } else {
                        feedHolder.tvTranslate.setVisibility(View.GONE);
                        // View comments is shown only when there is at least one top comment.
                        feedHolder.tvViewComments.setVisibility(feedBean.getTopComments().size() <= 0 ? View.GONE : View.VISIBLE);
                    }
                } else {
                    // With no usable article, the text is the author name alone and no translate
                    // link is offered.
                    feedHolder.tvArticle.setText(FeedHelper.buildColoredHtml(authorName, ""));
                    feedHolder.tvTranslate.setVisibility(View.GONE);
                    feedHolder.tvViewComments.setVisibility(feedBean.getTopComments().size() <= 0 ? View.GONE : View.VISIBLE);
                }

                feedHolder.bindComments(feedBean.getTopComments());
                feedHolder.tvStarCount.setText(String.valueOf(feedBean.superstarCount));
                feedHolder.tvCommentCount.setText(String.valueOf(feedBean.commentCount));
                feedHolder.setActionButtons(UserPrefs.isArtist(), feedBean.getSharingLink());
            }
        } else if (holder instanceof FeedUploadViewHolder) {
            FeedUploadViewHolder uploadHolder = (FeedUploadViewHolder) holder;
            UploadData upload = getUpload(position);
            if (upload != null) {
                uploadHolder.bind(upload);
                // Each bind replaces the listeners so they act on this row's current upload;
                // cancel runs through CancelUploadClickListener wrapping cancelUpload.
                uploadHolder.resendButton.setOnClickListener(v -> retryUpload(upload, v));
                uploadHolder.cancelButton.setOnClickListener(new CancelUploadClickListener(uploadHolder, v -> cancelUpload(upload, v)));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only VIEW_TYPE_UPLOAD gets the progress layout; any other type is inflated as a post
        // row.
        if (viewType == VIEW_TYPE_UPLOAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.post_progress_item, parent, false);
            return new FeedUploadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.dalbevia_item, parent, false);
            return new DalbeViaHolder(this, view);
        }
    }

    /**
     * Keeps a reference to the RecyclerView this adapter is attached to.
     *
     * @param recyclerView the list view instance associated with this adapter
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // getAdapterPosition can return RecyclerView.NO_POSITION for a row already removed, and
        // that key is then the one removed.
        int position = holder.getAdapterPosition();
        attachedPositions.remove(position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        int position = holder.getAdapterPosition();

        // Re-attaching resets the flag to true, so a row scrolled off and back can be logged
        // again.
        attachedPositions.put(position, true);

        Timber.v("onViewAttachedToWindow , Position: " + position);

        // Scheduling happens only on the SocialMedia page while the list is not paused, and only
        // for position 0.
        if ("SocialMedia".equalsIgnoreCase(MainActivity.currentPageName) && !DalbeViaListFragment.isPaused) {
            // log postView for the first post once it is still visible after the delay
            if (handler != null && position == 0) {
                // After 1500 ms the row must still be first visible and the list unpaused; the
                // lambda uses the position read at attach time.
                handler.postDelayed(() -> {
                    if (isPositionVisible(position) && !DalbeViaListFragment.isPaused) {
                        logPostView(position);
                    }
                }, PUSH_TIMER_INTERVAL);
            }
        }
    }

    public Object getItemAt(int position) {
        boolean isUpload = position < getUploadCount();
        // Uses the same upload-count split as getItemViewType; a position past the end gets null
        // from getPost.
        switch (isUpload ? VIEW_TYPE_UPLOAD : VIEW_TYPE_POST) {
            case VIEW_TYPE_UPLOAD:
                return getUpload(position);
            case VIEW_TYPE_POST:
                return getPost(position);
        }
        return null;
    }

    @Override
    public MediaItem getMediaItem(int position) {
        return getPost(position);
    }

    public final int findPositionById(long postId) {
        // Negative ids never match. The scan starts after the upload rows and returns the first
        // post with the id, or -1.
        if (postId < 0) {
            return -1;
        }
        int uCount = getUploadCount();
        for (int i = uCount, size = getItemCount(); i < size; i++) {
            Object post = getItemAt(i);
            if (post instanceof DalbeViaBean && postId == ((DalbeViaBean) post).postId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return getUploadCount() + getPostCount();
    }

    @Override
    public long getItemId(int position) {
        Object post = getItemAt(position);
        // Upload rows report id 0.
        return post instanceof DalbeViaBean ? ((DalbeViaBean) post).postId : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getUploadCount() ? VIEW_TYPE_UPLOAD : VIEW_TYPE_POST;
    }

    /**
     * The stored uploads are replaced by the new ones. When the count is unchanged, only a change
     * notice is sent. A different count removes the old rows, then inserts the new uploads at the
     * top and posts a scroll-to-top event.
     */
    public void setUploads(List<UploadData> uploads) {
        // The new list must be non-null. With 2 stored and 2 new, one range-changed notice covers
        // rows 0-1. With 2 stored and 0 new, rows 0-1 are removed, nothing is inserted and no
        // scroll event is posted.
        int count = getUploadCount();
        int newCount = uploads.size();
        this.uploads.clear();
        if (count == newCount) {
            this.uploads.addAll(uploads);
            notifyItemRangeChanged(0, newCount);
        } else {
            notifyItemRangeRemoved(0, count);
            if (newCount > 0) {
                this.uploads.addAll(uploads);
                notifyItemRangeInserted(0, newCount);

                EventBus.getDefault().post(new NotifyItemChangedEvent(EventType.scrollToTop));
            }
        }
    }

    public void notifyPostChanged(DalbeViaBean feedBean) {
        // A null bean or an id not in the list gives -1, and no row is notified.
        int position = feedBean == null ? -1 : findPositionById(feedBean.postId);
        Timber.d("notifyItemChanged - position: " + position);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void highlightPost(DalbeViaBean feedBean) {
        int position = feedBean == null ? -1 : findPositionById(feedBean.postId);
        if (position < 0) {
            return;
        }

        // remember the highlighted position
        SysApplication.instance.pushHandler.pendingState = position;
        // pendingState holds the adapter position, upload rows included, and is set before the
        // post is removed from pushHandler.
        SysApplication.instance.pushHandler.removeFeed(feedBean);

        // resetVideoPlay is delayed by 1500 ms and skipped when no handler was supplied.
        if (handler != null) {
            handler.postDelayed(() -> {
                fragment.resetVideoPlay();
            }, PUSH_TIMER_INTERVAL);
        }
    }

    public void refresh() {
        fragment.resetVideoPlay();
    }

    public void retryUpload(UploadData uploadData, View view) {
        // The service receives the upload id under uploadId with the retryData action.
        context.startService(new Intent(context, DalbeViaUploadService.class)
                .putExtra("uploadId", uploadData.id)
                .setAction("retryData"));
    }

    public static void cancelUpload(UploadData uploadData, View view) {
        AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
        EventParams eventParams = new EventParams().setMediaInfo(uploadData.uploadPostDetail);
        eventParams.setStatus(UploadStatus.cancel);
        // The cancel source is read before the status is overwritten: a FAIL status reports
        // pending, and any other status reports uploading.
        eventParams.setCancelFrom(uploadData.postCreationStatus == UploadData.PostCreationStatus.FAIL ? CancelFrom.pending : CancelFrom.uploading);
        analytics.trackEventWithParams(EVENT_FAN_PREVIEW_POST_STATUS, eventParams);
        // The status becomes CANCEL only after the analytics event is sent, and before
        // downloadHandler.cancelUpload is called.
        uploadData.postCreationStatus = UploadData.PostCreationStatus.CANCEL;

        SysApplication.instance.downloadHandler.cancelUpload(uploadData);
    }

    public void logPostView(int position) {
        long postId = position;
        // The position doubles as the key. The default of false makes an unknown or already-logged
        // position do nothing, so each attach logs at most once.
        if (attachedPositions.get(postId, false)) {
            attachedPositions.put(postId, false);

            // getPost subtracts upload rows, so while any upload is present, position 0 is an
            // upload and nothing is tracked.
            DalbeViaBean feedBean = getPost(position);
            if (feedBean != null) {
                SysApplication.instance.analyticsObservable.trackEventWithParams(EVENT_FAN_POST_VIEW, new EventParams().setPostAndType(feedBean));
            }
        }
    }

    public final boolean isPositionVisible(int position) {
        // Uses the fragment's RecyclerView rather than the field set on attach; a missing view or
        // a layout manager that is not a LinearLayoutManager yields false.
        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLM = (LinearLayoutManager) layoutManager;
                // True when the position is the first fully visible row or the first partly
                // visible row. For example, row 0 half scrolled off still counts while row 1 is
                // the first fully visible row.
                if (position == linearLM.findFirstCompletelyVisibleItemPosition() || position == linearLM.findFirstVisibleItemPosition() && position == linearLM.findFirstVisibleItemPosition()) {
                    return true;
                }
            }
        }

        return false;
    }
}
