/*
 * Home feed screen: a recycler list of posts with video autoplay, pull-to-refresh and load-more
 * paging. onCreateView binds the views, subscribes to three LiveData sources held by
 * SysApplication and the event bus, and calls reloadFeed. That path runs initFeedData2, which
 * fetches the first 3 posts through FeedPostsCallback, while loadFeedHistory fetches later pages
 * by startIndex and appends only unseen posts. Both write broadcastHandler.posts after setting
 * postState, and onPostsChanged uses that state to pick the adapter update before resetting it.
 * The flags isInitLoading, isHistoryLoading and isFinalDownload keep the two kinds of request from
 * overlapping. The static isOnPause and needReloadData are shared with other classes.
 */
package mobi.quarador.music.standard.mainView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.analytics.EventParams;
import app.api.Callback2;
import app.api.ServiceFacade;
import app.common.util.AppUtils;
import app.events.DataChangedEvent;
import app.events.EventType;
import app.events.FeedPageEvent;
import app.events.LoginEvent;
import app.dalbevia.comment.FeedAdapter;
import app.model.FeedPostBean;
import app.video.player.PlaybackManager;
import d.a.a.a.analytics.EventLogger;
import app.boost.ShareCategory;
import app.boost.UserPrefs;
import app.boost.event.ScrollTracker;
import app.upload.PostFeedViewModel;
import app.upload.UploadData;

import quarador.android.a826urvashirautela.R;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearSmoothScroller;

import io.swagger.client.ApiException;
import io.swagger.client.feed.model.FeedGetPostsResponse;
import io.swagger.client.feed.model.FeedPost;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.NotzzListViewHolder;
import mobi.quarador.music.standard.util.extendobject.VideoRecyclerView;
import mobi.quarador.music.standard.util.listener.LoadMoreFooter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;

public class NotzzFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreFooter.OnBottomListener
{
    public static final String tabName;
    /**
     * Static request for a forced reload on the next onResume; reloadFeed clears it when it
     * schedules a fresh load.
     */
    public static boolean needReloadData = false;
    /**
     * Set when a scroll settles (RecyclerView.SCROLL_STATE_SETTLING is 2) and cleared in onPause.
     */
    public static boolean scrollTracking = false;
    /**
     * Static and shared by all instances: FeedPostsCallback reads it to skip the video reset, and
     * onResume reads it to decide whether to track a page view.
     */
    public static boolean isOnPause = false;
    @BindView(R.id.list_view)
    public VideoRecyclerView notzzListView;
    @BindView(R.id.progressBar)
    public ProgressBar notzzProgressBar;
    @BindView(R.id.notzz_list_swipelayout)
    public SwipeRefreshLayout notzzSwipeRefreshLayout;
    public FragmentActivity activity;
    public FeedAdapter adapter;
    public Handler handler;
    /**
     * Cleared by FeedPostsCallback and by successful history pages; while true, loadFeedHistory
     * and onLoadMore request nothing.
     */
    public boolean isFinalDownload;
    public boolean isHistoryLoading;
    public boolean isInitLoading;
    public LinearLayoutManager layoutManager;
    public LoadMoreFooter loadMoreFooter;
    /**
     * True until initFeedData2 first gets past its connectivity check, so the first onCreateView
     * loads the feed even when no user is logged in.
     */
    public boolean needsLoad = true;
    public RecyclerView.OnScrollListener scrollListener;
    public RecyclerView.SmoothScroller scroller;
    /**
     * Offset of the next page: set to 0 by initFeedData2, set to 3 by FeedPostsCallback, and
     * raised by 3 on each successful history response.
     */
    public int startIndex;
    public long requestStartTime;
    /**
     * True only between onViewCreated and onDestroyView; setUserVisibleHint resets playback on
     * hide only while it is true.
     */
    public boolean viewCreated;
    /**
     * The observers are kept as fields so the same instances registered in onCreateView can be
     * passed to removeObserver in onDestroyView.
     */
    public final Observer<List<FeedPostBean>> postsObserver;
    public final Observer<Set<Long>> idsObserver;
    public final Observer<List<UploadData>> listObserver;

    public NotzzFragment() {
        this.handler = new Handler();
        this.scrollListener = new ScrollTracker() {
            @Override
            @SuppressLint("ApplySharedPref")
            public void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
                super.onScrollStateChanged(recyclerView, n);
                if (n == 2) {
                    NotzzFragment.scrollTracking = true;
                    SysApplication.instance.analyticsObservable.trackEvent("Feed_Home_swipe");
                    EventLogger.instance.logEvent(EventLogger.EventType.TYPE_FEED_UP_DOWN, null);
                }
            }

            @Override
            public void onVisibleRangeChanged(final int n, final int n2, final int n3, final int n4) {
                // When n3 is -1 or more, every position from n3 to n4 is logged. Otherwise, if n
                // equals n2 that single position is logged; if not, the choice depends on where
                // the view at n2 sits. For example, with screenHeight 1920 the midpoint is 960: a
                // top edge at y=1200 logs n, and one at y=600 logs n2.
                if (n3 > -1) {
                    for (int i = n3; i <= n4; ++i) {
                        this.logPostViewDelayed(i);
                    }
                }
                else if (n == n2) {
                    // Each log runs 1500 ms later and only if the list still exists and the
                    // current page is still "Notzz", so quickly leaving the feed drops pending
                    // view logs.
                    NotzzFragment.this.handler.postDelayed(() -> {
                        if (NotzzFragment.this.notzzListView != null && "Notzz".equalsIgnoreCase(MainActivity.currentPageName)) {
                            final RecyclerView.Adapter adapter = NotzzFragment.this.notzzListView.getAdapter();
                            if (adapter instanceof FeedAdapter) {
                                ((FeedAdapter)adapter).logPostView(n);
                            }
                        }
                    }, 1500L);
                }
                else {
                    View view;
                    if (NotzzFragment.this.layoutManager == null) {
                        view = null;
                    }
                    else {
                        view = NotzzFragment.this.layoutManager.findViewByPosition(n2);
                    }
                    if (view != null) {
                        final int n5 = SysApplication.instance.screenHeight / 2;
                        final int[] array = new int[2];
                        view.getLocationInWindow(array);
                        if (array[1] > n5) {
                            NotzzFragment.this.handler.postDelayed(() -> {
                                if (NotzzFragment.this.notzzListView != null && "Notzz".equalsIgnoreCase(MainActivity.currentPageName)) {
                                    final RecyclerView.Adapter adapter = NotzzFragment.this.notzzListView.getAdapter();
                                    if (adapter instanceof FeedAdapter) {
                                        ((FeedAdapter)adapter).logPostView(n);
                                    }
                                }
                            }, 1500L);
                        }
                        else {
                            NotzzFragment.this.handler.postDelayed(() -> {
                                if (NotzzFragment.this.notzzListView != null && "Notzz".equalsIgnoreCase(MainActivity.currentPageName)) {
                                    final RecyclerView.Adapter adapter = NotzzFragment.this.notzzListView.getAdapter();
                                    if (adapter instanceof FeedAdapter) {
                                        ((FeedAdapter)adapter).logPostView(n2);
                                    }
                                }
                            }, 1500L);
                        }
                    }
                }
                // Runs after the logging on every range change, whichever branch was taken.
                if (NotzzFragment.this.adapter != null) {
                    NotzzFragment.this.adapter.animateGoButtons(n, n2);
                }
            }

            private void logPostViewDelayed(final int n) {
                NotzzFragment.this.handler.postDelayed(() -> {
                    if (NotzzFragment.this.notzzListView != null && "Notzz".equalsIgnoreCase(MainActivity.currentPageName)) {
                        final RecyclerView.Adapter adapter = NotzzFragment.this.notzzListView.getAdapter();
                        if (adapter instanceof FeedAdapter) {
                            ((FeedAdapter)adapter).logPostView(n);
                        }
                    }
                }, 1500L);
            }
        };
        this.startIndex = 0;
        this.requestStartTime = 0L;
        this.postsObserver = this::onPostsChanged;
        this.idsObserver = this::onIdsChanged;
        this.listObserver = this::updateItemList;
    }

    public static void hideLoadingIndicatorsOf(final NotzzFragment notzzFragment) {
        notzzFragment.hideLoadingIndicators();
    }

    /**
     * The position argument is later compared with the activity's current page index in
     * trackPageView.
     */
    public static synchronized NotzzFragment newInstance(final int n) {
        final NotzzFragment notzzFragment = new NotzzFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("position", n);
        arguments.putString("tabName", SysApplication.instance.getString(R.string.Home));
        arguments.putString("tabSelector", SysApplication.instance.getResources().getResourceEntryName(R.drawable.tab_home));
        arguments.putString("name", NotzzFragment.tabName);
        notzzFragment.setArguments(arguments);
        return notzzFragment;
    }

    public final void updateFooter(final int n2) {
        if (this.loadMoreFooter != null) {
            this.loadMoreFooter.setState(n2);
        }
    }

    public final void trackPageView() {
        final Bundle arguments = this.getArguments();
        // A page view is tracked only when this fragment's position matches the page the
        // MainActivity is showing.
        if (arguments != null && this.activity instanceof MainActivity && ((MainActivity)this.activity).getCurrentPageIndex() == arguments.getInt("position")) {
            final EventParams eventParams = new EventParams();
            eventParams.setHint(SysApplication.instance.isTapHere());
            SysApplication.instance.analyticsObservable.trackEventWithParams("FeedPV", eventParams);
        }
    }

    public final void onPostsChanged(final List<FeedPostBean> posts) {
        if (this.adapter != null) {
            // Captured before postState is reset below, because it decides whether video is
            // restarted at the end.
            final boolean b = SysApplication.instance.broadcastHandler.postState == 5;
            final FeedAdapter adapter = this.adapter;
            RecyclerView.ViewHolder holder = null;
            final PostFeedViewModel broadcastHandler = SysApplication.instance.broadcastHandler;
            final int postState = broadcastHandler.postState;
            Timber.d("viewModel.getNotifyListType(): %s", postState);
            if (postState == 1) {
                // Offset 0 because the whole list is replaced; mergeAds builds the merged sequence
                // from the full post list.
                final List<Object> items = adapter.mergeAds(posts, 0);
                adapter.mergedItems.clear();
                adapter.mergedItems.addAll(items);
                adapter.notifyDataSetChanged();
                Timber.d("playVideo - setItemList, notifyDataSetChanged(), playId: " + PlaybackManager.getInstance().feedId, new Object[0]);
            }
            else if (postState == 2) {
                if (posts != null && posts.size() != 0) {
                    final int itemCount = adapter.getItemCount();
                    Timber.v("addItems - startPosition = " + itemCount, new Object[0]);
                    // mergeAds receives the previous post count, so merged extras are placed
                    // after the existing posts. itemCount is used as the insert position.
                    final int postCount = adapter.feedSize;
                    Timber.v("addItems - beforeSize: " + postCount + ", AddItem.size: " + posts.size(), new Object[0]);
                    final List<Object> items = adapter.mergeAds(posts, postCount);
                    adapter.mergedItems.addAll(items);
                    adapter.notifyItemRangeInserted(itemCount, items.size());
                }
            }
            else if (postState == 3) {
                // lastIndex is the adapter position removed by the view model; the range change
                // from that position onward rebinds the rows whose positions shifted.
                final int removedPosition = broadcastHandler.lastIndex;
                if (removedPosition >= 0) {
                    adapter.notifyItemRemoved(removedPosition);
                    adapter.notifyItemRangeChanged(removedPosition, adapter.getItemCount());
                }
            }
            else if (postState == 4 || postState == 5) {
                final FeedPostBean selectedPost = broadcastHandler.selectedPost.getValue();
                if (selectedPost != null) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        // Rows are matched by item id, and id 0 is skipped, so rows without a post
                        // id never match.
                        if (adapter.getItemId(i) != 0L && selectedPost.getPostId().equals(adapter.getItemId(i))) {
                            adapter.mergedItems.set(i, selectedPost);
                            // State 5 rebinds the visible holder in place through bindStarboard.
                            // It falls back to notifyItemChanged only when the row has no
                            // NotzzListViewHolder on screen.
                            if (postState == 5) {
                                if (i >= 0 && i <= adapter.getItemCount()) {
                                    final RecyclerView recyclerView = adapter.recyclerView;
                                    if (recyclerView != null) {
                                        holder = recyclerView.findViewHolderForAdapterPosition(i);
                                    }
                                    if (holder instanceof NotzzListViewHolder) {
                                        ((NotzzListViewHolder)holder).bindStarboard(selectedPost);
                                        break;
                                    }
                                    adapter.notifyItemChanged(i);
                                }
                                break;
                            }
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
            else {
                adapter.notifyDataSetChanged();
            }
            // The state is reset after every update, so a later setValue that sets no state falls
            // to the notifyDataSetChanged branch.
            broadcastHandler.postState = 0;
            broadcastHandler.lastIndex = -1;
            broadcastHandler.currentPostId = 0L;
            // A state-5 update leaves playback alone; every other update restarts the visible
            // video via resetVideo2.
            if (!b) {
                this.resetVideo2();
            }
        }
    }

    @Override
    public void onLoadMore() {
        Timber.d("onLoadMore - isInitLoading: " + this.isInitLoading + ", isHistoryLoading: " + this.isHistoryLoading + ", isFinalDownload: " + this.isFinalDownload, new Object[0]);
        if (!SysApplication.instance.checkInternet(true)) {
            // When offline, nothing is requested and the footer switches to state 4 after 2
            // seconds.
            this.handler.postDelayed(() -> this.updateFooter(4), 2000L);
            return;
        }
        // Requests the next page only when no load is in progress, paging has not ended, and the
        // first page has already filled the list. onLoadMore also assumes posts.getValue() is non-null
        // here.
        if (!this.isInitLoading && !this.isHistoryLoading && !this.isFinalDownload && SysApplication.instance.broadcastHandler.posts.getValue().size() > 0) {
            this.loadFeedHistory();
        }
    }

    public boolean isFirstVisible(final int n) {
        return this.layoutManager != null && (n == this.layoutManager.findFirstCompletelyVisibleItemPosition() || (n == this.layoutManager.findFirstVisibleItemPosition() && n == this.layoutManager.findFirstVisibleItemPosition()));
    }

    public void onIdsChanged(final Set set) {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * If the upload count is unchanged, the rows are only rebound. Otherwise the old upload rows
     * are removed and the new ones inserted at the top, with a scroll-to-top event when any exist.
     * For example, going from 2 to 3 uploads removes rows 0–1, inserts rows 0–2, then rebinds the
     * whole adapter.
     */
    public final void updateItemList(final List<UploadData> list) {
        if (this.adapter != null) {
            final int uploadCount = this.adapter.getUploadCount();
            final int size = list.size();
            if (uploadCount == size) {
                this.adapter.notifyItemRangeChanged(0, size);
            }
            else {
                this.adapter.uploadItems.clear();
                this.adapter.notifyItemRangeRemoved(0, uploadCount);
                if (size > 0) {
                    this.adapter.uploadItems.addAll(list);
                    this.adapter.notifyItemRangeInserted(0, size);
                    EventBus.getDefault().post(new FeedPageEvent(EventType.scrollToTop));
                }
                this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
            }
        }
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        SysApplication.instance.initDefaultConfig();
        Timber.d("onCreate()", new Object[0]);
        this.activity = this.getActivity();
        this.trackPageView();
        // The override returns -1 (SNAP_TO_START) as the vertical snap preference used when the
        // smooth scroll settles. The smooth scroll to the top in onMessageEvent uses this scroller.
        this.scroller = new LinearSmoothScroller(this.activity) {
            @Override
            public int getVerticalSnapPreference() {
                return -1;
            }
        };
        // The adapter is created once per fragment, so it survives view recreation and keeps its
        // merged items.
        this.adapter = new FeedAdapter(this.activity, this.handler, this);
        SysApplication.instance.initDefaultConfig();
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle ss) {
        SysApplication.instance.initDefaultConfig();
        Timber.d("onCreateView()", new Object[0]);
        final View inflate = layoutInflater.inflate(R.layout.feed_fragment, viewGroup, false);
        ButterKnife.bind(this, inflate);
        this.notzzProgressBar.setVisibility(View.VISIBLE);
        NotzzFragment.isOnPause = false;
        // layoutManager is assigned here; the scroll listener, isFirstVisible and
        // refreshVisibleItemsDelayed read it and return nothing until it exists.
        this.notzzListView.setLayoutManager(this.layoutManager = new LinearLayoutManager(this.activity));
        this.notzzListView.addOnScrollListener(this.scrollListener);
        this.notzzListView.setItemViewCacheSize(10);
        this.notzzListView.setDrawingCacheEnabled(true);
        this.notzzListView.setDrawingCacheQuality(1048576);
        this.notzzListView.setAdapter(this.adapter);
        this.notzzSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        this.notzzSwipeRefreshLayout.setOnRefreshListener(this);
        this.loadMoreFooter = new LoadMoreFooter(this.activity, this.notzzListView, this);
        // The owner is the fragment rather than its view, so the observers are removed by hand in
        // onDestroyView to avoid piling up when the view is recreated.
        SysApplication.instance.broadcastHandler.posts.observe(this, postsObserver);
        SysApplication.instance.serviceHandler.hiddenFans.observe(this, idsObserver);
        SysApplication.instance.notificationHandler.uploads.observe(this, listObserver);
        // reloadFeed(false) makes a request only if the shared post list is empty; otherwise it
        // just hides the indicators.
        if (UserPrefs.isLoggedIn() || this.needsLoad) {
            this.reloadFeed(false);
        }
        // The isRegistered check prevents a double registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Timber.d("[EventBus] register", new Object[0]);
        }
        SysApplication.instance.initDefaultConfig();
        return inflate;
    }

    public void onDestroyView() {
        Timber.d("onDestroyView()", new Object[0]);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Timber.d("[EventBus] unregister", new Object[0]);
        }
        SysApplication.instance.broadcastHandler.posts.removeObserver(this.postsObserver);
        SysApplication.instance.serviceHandler.hiddenFans.removeObserver(this.idsObserver);
        SysApplication.instance.notificationHandler.uploads.removeObserver(this.listObserver);
        // The loading flags are cleared so a recreated view can start a new load even if an
        // earlier request never reported back.
        this.viewCreated = false;
        this.isInitLoading = false;
        this.isHistoryLoading = false;
        if (this.adapter != null && this.adapter.popupWindow != null) {
            this.adapter.popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final LoginEvent loginEvent) {
        Timber.d("onAfterLoginEvent - isOnPause: " + NotzzFragment.isOnPause, new Object[0]);
        // ordinal 18 is the after-login event
        if (loginEvent.type.ordinal() == 18) {
            this.initFeedData2();
        }
    }

    public void onPause() {
        Timber.v("onPause()", new Object[0]);
        // The static flag lets FeedPostsCallback skip the video restart while the feed is in the
        // background.
        NotzzFragment.isOnPause = true;
        if (NotzzFragment.scrollTracking) {
            Timber.d("scrollTracking(): notzzScroll add to tracking", new Object[0]);
            NotzzFragment.scrollTracking = false;
        }
        PlaybackManager.getInstance().reset();
        PlaybackManager.getInstance().unsubscribePubNubChannel();
        super.onPause();
    }

    @SuppressLint({ "CommitPrefEdits" })
    public void onResume() {
        super.onResume();
        SysApplication.instance.initDefaultConfig();
        Timber.v("onResume()", new Object[0]);
        // A page view is tracked only when resuming from a pause; onCreateView clears isOnPause,
        // so the first resume does not repeat the tracking done in onCreate.
        if (NotzzFragment.isOnPause) {
            NotzzFragment.isOnPause = false;
            this.trackPageView();
        }
        if (NotzzFragment.needReloadData) {
            Timber.d("NotzzFragment: onResume(): needReloadNotzzData", new Object[0]);
            this.reloadFeed(true);
        }
        this.resetVideo2();
        this.updateTapHereViews();
        SysApplication.instance.initDefaultConfig();
    }

    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        Timber.d("onViewCreated()", new Object[0]);
        this.viewCreated = true;
    }

    public void playVisibleVideo() {
        if (SysApplication.instance.currentActivity instanceof MainActivity && this.notzzListView != null) {
            this.notzzListView.playVideo2();
        }
    }

    public void setUserVisibleHint(final boolean b) {
        super.setUserVisibleHint(b);
        Timber.v("setUserVisibleHint - isVisibleToUser: " + b + ", viewCreated: " + this.viewCreated, new Object[0]);
        MainActivity.isCameraEnabled = b;
        // When hidden after the view exists, playback stops; when shown, the visible video is
        // restarted.
        if (!this.getUserVisibleHint() && this.viewCreated) {
            PlaybackManager.getInstance().reset();
        }
        else if (b) {
            this.resetVideo2();
        }
    }

    @Override
    public void onRefresh() {
        if (!SysApplication.instance.checkInternet(true)) {
            this.hideLoadingIndicators();
            return;
        }
        SysApplication.instance.analyticsObservable.trackEvent("Feed_Home_Refresh");
        // The selected post is cleared before a forced reload.
        SysApplication.instance.broadcastHandler.selectedPost.setValue(null);
        this.reloadFeed(true);
    }

    public void scrollToPosition(final int n) {
        Timber.d("notzzListAdapter scrollToPosition: " + n, new Object[0]);
        if (this.adapter != null && this.notzzListView != null) {
            // The target is clamped to the last index. For example, with 10 items, n=15 or n=-1
            // both scroll to 9; an empty adapter gives -1.
            final int n2 = this.adapter.getItemCount() - 1;
            int n3;
            if (n >= 0 && n <= n2) {
                n3 = n;
            }
            else {
                n3 = n2;
            }
            this.notzzListView.scrollToPosition(n3);
        }
    }

    public final void hideLoadingIndicators() {
        if (this.notzzSwipeRefreshLayout != null) {
            this.notzzSwipeRefreshLayout.setRefreshing(false);
        }
        if (this.notzzProgressBar != null && this.notzzProgressBar.getVisibility() == View.VISIBLE) {
            this.notzzProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * b forces a network load. Without it, a cached non-empty list is kept and only the indicators
     * and footer are reset. The load is posted to the handler rather than run inline.
     */
    public final void reloadFeed(final boolean b) {
        SysApplication.instance.initDefaultConfig();
        final List<FeedPostBean> posts = SysApplication.instance.broadcastHandler.posts.getValue();
        if (!b && posts != null && posts.size() != 0) {
            this.hideLoadingIndicators();
            this.updateFooter(3);
        }
        else {
            NotzzFragment.needReloadData = false;
            this.handler.post(this::initFeedData2);
        }
        SysApplication.instance.initDefaultConfig();
    }

    public final void initFeedData2() {
        SysApplication.instance.initDefaultConfig();
        Timber.d("initFeedData(3)", new Object[0]);
        // The flag passed to checkInternet is whether the activity is currently showing the feed
        // page; when offline, only the indicators are hidden.
        if (!SysApplication.instance.checkInternet(this.getActivity() instanceof MainActivity && ((MainActivity)this.getActivity()).getCurrentPageIndex() == MainActivity.notzzPage)) {
            this.hideLoadingIndicators();
            return;
        }
        // Re-entry guard: a second call while the first page is in flight does nothing;
        // FeedPostsCallback.finishLoading clears the flag.
        if (this.isInitLoading) {
            return;
        }
        this.needsLoad = false;
        this.isInitLoading = true;
        this.startIndex = 0;
        // The progress bar is shown only when pull-to-refresh is not already spinning, so the two
        // indicators never appear together.
        if (this.notzzProgressBar != null && this.notzzSwipeRefreshLayout != null && !this.notzzSwipeRefreshLayout.isRefreshing()) {
            this.notzzProgressBar.setVisibility(View.VISIBLE);
        }
        PlaybackManager.getInstance().feedId = -1L;
        SysApplication.instance.initDefaultConfig();
        this.requestStartTime = System.currentTimeMillis();
        // Offset 0 with page size 3; FeedPostsCallback then sets startIndex to continue from
        // there.
        ServiceFacade.getInstance().getPosts(0, 3, new FeedPostsCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DataChangedEvent dataChangedEvent) {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final FeedPageEvent feedPageEvent) {
        Timber.d("[EventBus] FeedPageEvent: " + feedPageEvent.type, new Object[0]);
        // dispatched on the ordinal of the event type
        final int ordinal = feedPageEvent.type.ordinal();
        if (ordinal == 2) {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
        else if (ordinal == 8) {
            this.resetVideo2();
        }
        else if (ordinal == 4) {
            // A smooth scroll to the top starts first, then 333 ms later a direct jump to 0
            // follows, and item animations are refreshed 1000 ms after that.
            if (this.layoutManager != null) {
                this.scroller.setTargetPosition(0);
                this.layoutManager.startSmoothScroll(this.scroller);
            }
            this.handler.postDelayed(() -> {
                this.scrollToPositionSafely(0);
                this.refreshVisibleItemsDelayed(1000L);
            }, 333L);
        }
        else if (ordinal == 5) {
            this.reloadFeed(true);
        }
    }

    /**
     * Visible post rows get the tap-here label shown and bounced or hidden directly; post rows
     * without a visible holder are marked changed so they bind correctly later.
     */
    public void updateTapHereViews() {
        final FeedAdapter adapter = this.adapter;
        if (adapter != null) {
            final boolean tapHere = SysApplication.instance.isTapHere();
            final int size = adapter.mergedItems.size();
            for (int i = 0; i < size; i++) {
                if (adapter.mergedItems.get(i) instanceof FeedPostBean) {
                    final RecyclerView.ViewHolder viewHolder = adapter.recyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder instanceof NotzzListViewHolder) {
                        final NotzzListViewHolder holder = (NotzzListViewHolder)viewHolder;
                        if (tapHere) {
                            holder.tvTapHere.setVisibility(View.VISIBLE);
                            adapter.bounceView(holder.tvTapHere);
                        }
                        else {
                            holder.tvTapHere.setVisibility(View.GONE);
                        }
                    }
                    else {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Posted on the list view so the first and last visible positions are read after layout has
     * settled.
     */
    public void refreshVisibleItemsDelayed(final long n) {
        if (this.notzzListView == null) {
            return;
        }
        this.notzzListView.postDelayed(() -> {
            if (this.adapter != null && this.layoutManager != null) {
                this.adapter.animateGoButtons(this.layoutManager.findFirstVisibleItemPosition(), this.layoutManager.findLastVisibleItemPosition());
            }
        }, n);
    }

    /**
     * Nothing happens while the Camera page is current. Otherwise feedId is set to -1 so no feed
     * counts as playing, and playback of the visible item is retried after 200 ms.
     */
    public final void resetVideo2() {
        if ("Camera".equalsIgnoreCase(MainActivity.currentPageName)) {
            Timber.d("resetVideo() return, pageName = Camera", new Object[0]);
            return;
        }
        if (this.notzzListView != null) {
            PlaybackManager.getInstance().feedId = -1L;
            this.handler.postDelayed(this::playVisibleVideo, 200L);
        }
    }

    /**
     * Fetches the next page of 3 at startIndex, but only when no first-page load, history load or
     * final-download state is active.
     */
    public final void loadFeedHistory() {
        SysApplication.instance.initDefaultConfig();
        Timber.d("loadingFeedHistory - startIndex: " + this.startIndex, new Object[0]);
        if (this.isInitLoading || this.isHistoryLoading || this.isFinalDownload) {
            return;
        }
        this.isHistoryLoading = true;
        SysApplication.instance.initDefaultConfig();
        ServiceFacade.getInstance().getPosts(this.startIndex, 3, new Callback2() {
            @Override
            public void onError(final Object o) {
                SysApplication.instance.initDefaultConfig();
                Timber.d("onError, o = " + o, new Object[0]);
                this.finishLoading();
                if (o instanceof ApiException) {
                    AppUtils.showApiException(NotzzFragment.this.activity, (ApiException)o);
                }
            }

            private void finishLoading() {
                NotzzFragment.this.isHistoryLoading = false;
                if (NotzzFragment.this.loadMoreFooter != null) {
                    NotzzFragment.this.loadMoreFooter.setState(3);
                }
            }

            @Override
            public void onSuccess(final Object p3) {
                SysApplication.instance.initDefaultConfig();
                // startIndex advances on every success, even when all posts are duplicates, so the
                // recursive call below asks for the following page.
                NotzzFragment.this.startIndex += 3;
                final List<FeedPost> data = ((FeedGetPostsResponse)p3).getData();
                final ArrayList<FeedPostBean> list = new ArrayList<FeedPostBean>();
                final List<FeedPostBean> d = SysApplication.instance.broadcastHandler.posts.getValue();
                int size;
                if (data != null) {
                    size = data.size();
                    for (final FeedPost feedPost : data) {
                        boolean b = false;
                        // Dedupe by post id against the current list. For example, if a page
                        // returns ids 7, 8, 9 and 8 is already shown, only 7 and 9 are added.
                        for (final FeedPostBean feedPostBean : d) {
                            if (feedPost.getPostId().equals(feedPostBean.getPostId())) {
                                b = true;
                                break;
                            }
                        }
                        if (!b) {
                            list.add(new FeedPostBean(feedPost));
                        }
                    }
                }
                else {
                    size = 0;
                }
                if (list.size() > 0) {
                    Timber.v("loadingFeedHistory: " + p3, new Object[0]);
                    final PostFeedViewModel broadcastHandler = SysApplication.instance.broadcastHandler;
                    broadcastHandler.postState = 2;
                    if (broadcastHandler.posts.getValue() != null) {
                        // Existing posts go first and new ones after, and postState 2 makes
                        // onPostsChanged insert only the appended range.
                        list.addAll(0, broadcastHandler.posts.getValue());
                    }
                    broadcastHandler.posts.setValue(list);
                    NotzzFragment.this.isFinalDownload = false;
                    this.finishLoading();
                }
                else if (size > 0) {
                    NotzzFragment.this.isHistoryLoading = false;
                    NotzzFragment.this.loadFeedHistory();
                }
                else {
                    // An empty or null page just ends the load.
                    this.finishLoading();
                }
            }
        });
    }

    public final void scrollToPositionSafely(final int n) {
        try {
            if (this.adapter != null && this.notzzListView != null) {
                // If the top item is already fully visible, no scroll is needed, so only the video
                // is restarted.
                if (n == 0) {
                    final RecyclerView.LayoutManager currentLayoutManager = this.notzzListView.getLayoutManager();
                    if (currentLayoutManager instanceof LinearLayoutManager && ((LinearLayoutManager)currentLayoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                        this.resetVideo2();
                        return;
                    }
                }
                // Posted so the scroll runs after any pending layout pass; scrollToPosition clamps
                // the index.
                this.notzzListView.post(() -> this.scrollToPosition(n));
            }
        }
        catch (Exception ex) {
            Timber.e(ex, "scrollMyListViewToPosition err: ", new Object[0]);
        }
    }

    static {
        tabName = ShareCategory.Notzz.label;
    }
}
