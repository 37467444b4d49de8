/*
 * Shows a paged list of posts with pull-to-refresh, a load-more footer, per-post superstar boards
 * and a boost menu. A request fetches three posts from a start position. A refresh replaces the
 * shared feeds LiveData and a load-more appends to it. uploadState, set before each setValue,
 * tells the onPostsChanged observer how to notify the adapter, and the observer then resets it to
 * 0. Delayed tasks on one Handler log post views 1.5 s after scrolling, scroll to the top and
 * resume video. EventBus events trigger refreshes, comment and boost rebinds, login follow-ups and
 * the boost flow.
 */
package mobi.quarador.music.standard.mainView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.Callback2;
import app.api.Marker;
import app.api.ServiceFacade;
import app.boost.BoostManager;
import app.boost.FeedHelper;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.boost.event.ActionListener;
import app.boost.event.DialogAction;
import app.boost.event.ScrollTracker;
import d.a.a.a.callbacks.PendingAction;
import app.events.DataChangedEvent;
import app.events.HubTabVisibilityEvent;
import app.events.LoginEvent;
import app.events.NotifyItemChangedEvent;
import app.feed.ui.DalbeViaActionListener;
import app.feed.ui.DalbeViaStarCallback;
import app.dalbevia.comment.DalbeViaAdapter;
import app.model.Comment;
import app.model.DalbeViaBean;
import app.upload.DalbeViaViewModel;
import app.upload.UploadData;
import app.video.player.PlaybackManager;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaHolder;
import mobi.quarador.music.standard.util.extendobject.VideoRecyclerView;
import mobi.quarador.music.standard.util.listener.LoadMoreFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

/**
 * Two callbacks drive loading. onRefresh restarts from pageIndex 1, and onLoadMore continues from
 * the last post's nextStartPosition. Both end in loadData, and its callback always reaches
 * finishLoading, which clears the loading flags again.
 */
public class DalbeViaListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreFooter.OnBottomListener
{

    /**
     * The three view fields are injected by ButterKnife in onCreateView and are null before that;
     * finishLoading and onRefresh dereference them without checks, so loads must start only after
     * the view exists.
     */
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list_data)
    public VideoRecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;

    /**
     * Created in onCreate, so it exists before any view or observer; onPostsChanged replaces its
     * posts list, and upload rows come first, so post rows start at getUploadCount().
     */
    public DalbeViaAdapter adapter;
    public Activity activity;
    public LoadMoreFooter loadMoreFooter;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; every delayed view log, the 333 ms scrollToTop and the 200 ms video resume go
     * through it.
     */
    public Handler handler = new Handler();
    /**
     * Assigned through setVideoPlayer and set back to null when a LoginEvent with type ordinal 19
     * arrives.
     */
    public PendingAction videoPlayer;
    /**
     * True only between onViewCreated and onDestroyView; setUserVisibleHint checks it so playback
     * is paused only while the list view exists.
     */
    public boolean isViewCreated;

    /**
     * Start position of the most recent request that returned no posts, reset to 0 after any
     * non-empty reply. Example: a load-more at 12 comes back empty, so this becomes 12; the next
     * bottom reach with a last post whose nextStartPosition is 12 requests 15 instead.
     */
    public int serverNoDataPosition;
    /**
     * Start position of the first page; onCreateView and onRefresh set it to 1. In loadData a
     * reply whose requested position equals this value is handled as a refresh rather than an
     * append.
     */
    public int pageIndex = 1;
    /**
     * Guards against overlapping loads: initData3 sets the first flag, onLoadMore sets the second,
     * and finishLoading clears both on every outcome.
     */
    public boolean isInitDataLoading;
    public boolean isMoreDataLoading;
    /**
     * Size of the last batch appended in loadData, written before feeds.setValue so the
     * synchronous onPostsChanged call can compute the inserted range.
     */
    private int appendedPostCount;

    //region ### Subject Observers #################################################################

    public final Observer<List<DalbeViaBean>> postListObserver = this::onPostsChanged;

    /**
     * Any change to the hiddenFans id set redraws the whole list through onIdSetChanged.
     */
    public final Observer<Set<Long>> idSetObserver = this::onIdSetChanged;

    /**
     * Upload items are handed to the adapter, which places them ahead of the post rows.
     */
    public final Observer<List<UploadData>> itemListObserver = itemList->
    {
        if (adapter != null)
            adapter.setUploads(itemList);
    };

    //endregion

    //region ### Override Events ###################################################################

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Timber.v("onCreate()");

        // Cached here and used for the scroller, layout manager, footer, popups and toasts; it is
        // not updated later.
        activity = getActivity();

        isInitDataLoading = false;
        isMoreDataLoading = false;

        // The adapter gets its own Handler and this fragment, and lives across view recreation
        // because it is built in onCreate.
        adapter = new DalbeViaAdapter(getActivity(), new Handler(), this);

        // Reused by NotifyItemChangedEvent type 4, which sets its target to row 0 before each
        // smooth scroll.
        topScroller = new LinearSmoothScroller(activity)
        {
            // -1: snap the target item to the start
            @Override
            public int getVerticalSnapPreference()
            { return -1; }
        };
    }

    /**
     * ScrollTracker reports the visible range and the range that just became visible. Every branch
     * schedules logPostView 1500 ms later. The page-name and pause checks run when the task fires,
     * not when it is scheduled. Leaving the SocialMedia page or pausing within that time drops the
     * log.
     */
    public RecyclerView.OnScrollListener scrollListener = new ScrollTracker()
    {
        @Override
        @SuppressLint("ApplySharedPref")
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            // Only forwards to ScrollTracker so its own state handling still runs.
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onVisibleRangeChanged(final int firstVisible, final int lastVisible, final int changeStartIndex, final int changeEndIndex)
        {
            // A reported change range is logged index by index, inclusive at both ends. Example:
            // changeStartIndex 4 and changeEndIndex 6 schedule three delayed logs for rows 4, 5
            // and 6.
            if (changeStartIndex > -1)
            {
                for (int i=changeStartIndex; i<=changeEndIndex; i++)
                {
                    logPostAt(i);
                }
            }
            else if (firstVisible == lastVisible)
            {
                // With no change range and a single visible row, that row is the one logged.
                handler.postDelayed(() -> {
                    if (    (recyclerView != null) &&
                            (MainActivity.currentPageName != null) &&
                            (MainActivity.currentPageName.equalsIgnoreCase("SocialMedia")) &&
                            !isPaused) {

                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter instanceof DalbeViaAdapter) {
                            ((DalbeViaAdapter) adapter).logPostView(firstVisible);
                        }
                    }
                }, 1500);
            }
            else
            {
                //--- 看后面那一個view是否超過一半
                int screenHeight = SysApplication.instance.screenHeight;
                // Half the app-wide screen height is the dividing line. Example: a screenHeight of
                // 1920 gives 960.
                int halfScreenHeight = screenHeight / 2;
                int [] lastLocation = new int[2];
                // The layout manager field is assigned in onCreateView, so this branch relies on
                // the view existing; lastLocation[1] receives the last view's top edge in window
                // coordinates.
                View lastView = layoutManager
                        .findViewByPosition(lastVisible);
                lastView.getLocationInWindow(lastLocation);
                // If the last row's top edge is below the middle, more than half the screen
                // belongs to earlier rows and the first visible row is logged. Example: a top of
                // 1200 against 960 logs firstVisible; a top of 700 logs lastVisible.
                if (lastLocation[1] > halfScreenHeight)
                {
                    handler.postDelayed(() -> {
                        if (    (recyclerView != null) &&
                                (MainActivity.currentPageName != null) &&
                                (MainActivity.currentPageName.equalsIgnoreCase("SocialMedia")) &&
                                !isPaused) {

                            RecyclerView.Adapter adapter = recyclerView.getAdapter();
                            if (adapter instanceof DalbeViaAdapter) {
                                ((DalbeViaAdapter) adapter).logPostView(firstVisible);
                            }
                        }
                    }, 1500);
                }
                else
                {
                    // The last row starts in the upper half, so it takes up most of the screen and
                    // is the one logged.
                    handler.postDelayed(() -> {
                        if (    (recyclerView != null) &&
                                (MainActivity.currentPageName != null) &&
                                (MainActivity.currentPageName.equalsIgnoreCase("SocialMedia")) &&
                                !isPaused) {

                            RecyclerView.Adapter adapter = recyclerView.getAdapter();
                            if (adapter instanceof DalbeViaAdapter) {
                                ((DalbeViaAdapter) adapter).logPostView(lastVisible);
                            }
                        }
                    }, 1500);
                }
            }
        }

        // Schedules one delayed view log for a single adapter position, under the same page and
        // pause conditions as the other branches.
        public final void logPostAt(int index)
        {
            handler.postDelayed(() -> {
                if (    (recyclerView != null) &&
                        (MainActivity.currentPageName != null) &&
                        (MainActivity.currentPageName.equalsIgnoreCase("SocialMedia")) &&
                        !isPaused) {

                    // The adapter is read again when the task fires, and the log is skipped unless
                    // it is a DalbeViaAdapter.
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof DalbeViaAdapter) {
                        ((DalbeViaAdapter) adapter).logPostView(index);
                    }
                }
            }, 1500);
        }
    };

    /**
     * Stores the player reference; a LoginEvent with type ordinal 19 clears it.
     */
    public void setVideoPlayer(PendingAction videoPlayer)
    { this.videoPlayer = videoPlayer; }

    /**
     * Builds and wires the list on every view creation. It then shows the cached shared posts if
     * there are any, or starts a first-page load when the network is up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        Timber.v("onCreateView()");

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.feed_fragment, container, false);
        ButterKnife.bind(this, rootView);

        // Resetting isPaused here means the first onResume after a new view does not send the
        // FanPV event.
        isPaused = false;
        pageIndex = 1;
        // The empty-state text is built by filling the DalbeViaDefaultPost format string with the
        // DalbeVia string resource.
        tvNoData.setText(String.format(getString(R.string.DalbeViaDefaultPost),
                                       getString(R.string.DalbeVia)));
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Assigned here rather than in onCreate, so the scroll listener and the type 4 smooth
        // scroll only work once a view exists.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);

        // Created after the adapter is attached; its bottom callback is this fragment's
        // onLoadMore.
        loadMoreFooter = new LoadMoreFooter(activity, recyclerView, this);

        // observe postList change
        SysApplication.instance.pushHandler
                .feeds.observe(this, postListObserver);

        // observe postIdSet change
        SysApplication.instance.serviceHandler
                .hiddenFans.observe(this, idSetObserver);

        // observe itemList change
        SysApplication.instance.downloadHandler
                .uploads.observe(this, itemListObserver);

        // Cached posts from an earlier view are reused instead of requested again.
        List<DalbeViaBean> posts = SysApplication.instance.pushHandler
                                                         .getFeeds();
        if ((posts == null) || (posts.size() == 0))
        {
            Timber.d("getData() - new Create");

            // Cleared so initData3 is not blocked by a flag left over from a load that was still
            // running when the previous view was destroyed.
            isInitDataLoading = false;

            // Without a network nothing is requested; the refresh indicator and footer keep their
            // initial state.
            if (SysApplication.instance.isNetworkAvailable())
            {
                initData3();
            }
        }
        else
        {
            Timber.d("getData() - notifyDataSetChanged()");

            // The adapter already holds the shared list, so a redraw is enough; the footer is
            // marked done because no load is running.
            adapter.notifyDataSetChanged();
            loadMoreFooter.setState(3); // loading done
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Timber.v("onViewCreated()");

        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception; onDestroyView unregisters symmetrically.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
            Timber.d("[EventBus] register - onViewCreated()");
        }

        isViewCreated = true;

        // When a touch ends or is cancelled, the hub tab visibility is posted with MainActivity's
        // isInteractive flag, or true for any other activity. Returning false leaves scrolling to
        // the RecyclerView.
        recyclerView.setOnTouchListener((v, event) -> {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                {
                    boolean isInteractive = true;
                    if (activity instanceof MainActivity)
                    {
                        isInteractive = ((MainActivity) activity)
                                .isInteractive;
                    }
                    EventBus.getDefault().post( new HubTabVisibilityEvent(isInteractive) );
                }
            }
            return false;
        });
    }

    /**
     * Created in onCreateView; used by the scroll listener and the type 4 smooth scroll.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Undoes onViewCreated and the observer setup of onCreateView. The observers are bound to the
     * fragment lifecycle rather than the view, so without explicit removal a recreated view would
     * add a second set of each.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        Timber.d("onDestroyView()");

        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
            Timber.d("[EventBus] unregister - onDestroyView()");
        }

        SysApplication.instance.pushHandler
                .feeds.removeObserver(postListObserver);

        SysApplication.instance.serviceHandler
                .hiddenFans.removeObserver(idSetObserver);

        SysApplication.instance.downloadHandler
                .uploads.removeObserver(itemListObserver);

        isViewCreated = false;
    }

    /**
     * Reused while it is still showing; showBoostMenu creates a new popup whenever this is null or
     * dismissed.
     */
    public PopupWindow boostPopup;

    /**
     * Holder taken from the latest type 6 event; refreshBoostedPost rebinds it directly instead of
     * notifying the adapter.
     */
    public DalbeViaHolder boostHolder;

    /**
     * Dispatches on the event type's ordinal: 1 and 5 refresh, 2 redraws everything, 3 rebinds one
     * post's comments, 4 scrolls to the top and 6 starts the boost flow. Other ordinals are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyItemChangedEvent event)
    {
        switch (event.type.ordinal())
        {
            case 2:
            {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            }
            case 3:
            {
                // The search starts after the upload rows because posts follow them in the
                // adapter, and it stops at the first post whose id matches.
                if ((adapter != null) && (event.postId >= 0))
                {
                    int uploadCount = adapter.getUploadCount();
                    int itemCount   = adapter.getItemCount();
                    for (int i=uploadCount; i < itemCount; i++)
                    {
                        Object itemObject = adapter.getItemAt(i);
                        if (itemObject instanceof DalbeViaBean)
                        {
                            DalbeViaBean postItem = (DalbeViaBean) itemObject;
                            if (postItem.postId == event.postId)
                            {
                                // A holder is returned only for a laid-out row on screen;
                                // otherwise notifyItemChanged lets the adapter rebind the row when
                                // it next appears.
                                RecyclerView.ViewHolder holder = adapter
                                        .recyclerView.findViewHolderForAdapterPosition(i);
                                if (holder instanceof DalbeViaHolder)
                                {
                                    ((DalbeViaHolder) holder)
                                            .bindComments(postItem.getTopComments());
                                }
                                else
                                {
                                    Timber.w("notifyPostChanged - holder not attached: "+ event.postId);
                                    adapter.notifyItemChanged(i);
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 4:
            {
                // The smooth scroll is followed 333 ms later by scrollToTop. That either resets
                // playback if row 0 is already fully visible, or jumps straight to row 0.
                topScroller.setTargetPosition(0); // 手動更改positon
                layoutManager.startSmoothScroll(topScroller);

                handler.postDelayed(this::scrollToTop, 333);
                break;
            }
            case 6:
            {
                // The event's postId is the feed id; the event is dropped when the shared feeds no
                // longer contain that post.
                long feedId = event.postId;
                DalbeViaBean post = SysApplication.instance
                        .pushHandler.findFeedById(feedId);
                if (post == null)
                    return;

                // Stored before any boost call so the success callbacks can rebind the tapped row
                // in refreshBoostedPost.
                boostHolder = event.holder;

                // A selfSuperstarCount of 0 means the post has not been boosted yet. It gets a first boost of 1
                // right away; otherwise the boost menu is shown.
                if (post.selfSuperstarCount == 0)
                {
                    Timber.v("doFirstBoost()");
                    // The first boost adds 1 using a boost record whose state is forced to 0;
                    // DalbeViaActionListener receives this fragment and the feed id.
                    BoostManager.getInstance()
                            .callBoostApi(getOrCreateBoostRecord(feedId, 0),
                                          1,
                                            new DalbeViaActionListener(this, feedId));
                }
                else
                {
                    // A post that already has its own boost count opens the menu instead.
                    showBoostMenu(feedId);
                }
                break;
            }
            case 1:
            case 5:
            {
                onRefresh();
                break;
            }
        }
    }

    /**
     * Static, so every instance of this fragment shares it; onPause sets it, and onResume and
     * onCreateView clear it. The delayed view logs and the login star-record broadcast read it.
     */
    public static boolean isPaused;

    @Override
    public void onPause()
    {
        Timber.v("onPause()");

        isPaused = true;

        // Playback is paused before the manager is released, and both happen before the superclass
        // call.
        PlaybackManager.getInstance().pauseVideo();

        PlaybackManager.getInstance().release();

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Timber.v("onResume()");

        // FanPV is tracked only when returning from a pause, not on the first resume after
        // onCreateView, because that method has already cleared the flag.
        if (isPaused)
        {
            isPaused = false;
            SysApplication.instance.analyticsObservable.trackEvent("FanPV");
        }

        // Every resume clears the current playback id and schedules a video resume.
        resetVideoPlay();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Timber.v("onStart()");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Timber.v("onStop()");
    }

    /**
     * Shared by every loadTopFans call. Each error retries while the count is below 3, so a
     * failing request runs at most four times in total; a success resets it to 0.
     */
    public int retryCount;
    public RecyclerView.SmoothScroller topScroller;

    /**
     * Playback resumes only while the application's current activity is MainActivity.
     */
    public void resumeVideos()
    {
        if (SysApplication.instance.currentActivity instanceof MainActivity)
        {
            recyclerView.playVideo2();
        }
    }

    //endregion

    //region ### Video Play ########################################

    public void resetVideoPlay()
    {
        Timber.v("videoResetPlay()");

        // Sets the playback manager's feedId to -1, the same value used when a refreshed first
        // page arrives, then resumes video 200 ms later on the handler.
        if (recyclerView != null)
        {
            PlaybackManager.getInstance().feedId = -1L;

            handler.postDelayed(this::resumeVideos, 200);
        }
    }

    /**
     * Only the hidden case acts: playback pauses once the view exists. Becoming visible again does
     * nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if ( !getUserVisibleHint() )
        {
            if (isViewCreated)
                PlaybackManager.getInstance().pauseVideo();
        }
    }

    //endregion

    //region ### Top Fans: Superstar ################################

    public final void loadTopFans(final List<DalbeViaBean> posts)
    {
        // One superstar request covers all the given posts, with the limit from getFeedLimit.
        List<Long> postIds = FeedHelper.extractPostIds(posts);

        try
        {
            ServiceFacade.getInstance()
                    .getFeedService()
                    .getSuperstars( postIds,
                            SysApplication.instance.getFeedLimit(),
                            null,
                            new Callback2()
                        {
                            @Override
                            public void onError(Object arg)
                            {
                                if (retryCount < 3)
                                {
                                    retryCount++;

                                    // Retries with the same post list; the retry counter is
                                    // shared, so parallel requests draw on the same budget of
                                    // three.
                                    loadTopFans(posts);
                                }
                            }

                            @Override
                            public void onSuccess(Object arg)
                            {
                                retryCount = 0;

                                // The result is dropped when the shared feed list is empty.
                                List<DalbeViaBean> postItems = SysApplication.instance
                                        .pushHandler.getFeeds();
                                if ((postItems == null) ||
                                    (postItems.size() <= 0))
                                {
                                    return;
                                }

                                //------------------------------------------------------------
                                // match the superstar lists with their posts

                                Map<Long, List<Comment>> starMaps = FeedHelper
                                        .parseSuperstarLists((List) arg);
                                //------------------------------------------------------------
                                if (adapter != null)
                                {
                                    // Walks only the post rows after the uploads. Each matching
                                    // post gets its star list and the isDownloadTopFans flag, so
                                    // onPostsChanged will not request it again. Visible rows are
                                    // rebound directly and the others are notified.
                                    int j = adapter.getUploadCount();
                                    int l = adapter.getItemCount();
                                    for (; j < l; j++)
                                    {
                                        Object object = adapter.getItemAt(j);
                                        if (object instanceof DalbeViaBean)
                                        {
                                            DalbeViaBean postItem = (DalbeViaBean) object;

                                            List<Comment> starItemList = starMaps.get(postItem.postId);
                                            if (starItemList != null)
                                            {
                                                postItem.superStarList = starItemList;
                                                postItem.isDownloadTopFans = true;

                                                RecyclerView.ViewHolder holder = adapter
                                                        .recyclerView.findViewHolderForAdapterPosition(j);
                                                if (holder instanceof DalbeViaHolder)
                                                {
                                                    ((DalbeViaHolder) holder)
                                                            .bindStarBoard(postItem.getSuperStarList());
                                                }
                                                else
                                                {
                                                    adapter.notifyItemChanged(j);
                                                }
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    Timber.d("setTopFans");

                                    // Without an adapter, only the requested posts are updated, so
                                    // they show the boards when they are later bound.
                                    for (DalbeViaBean postItem : posts)
                                    {
                                        List<Comment> starItemList = starMaps.get(postItem.postId);
                                        if (starItemList != null)
                                        {
                                            postItem.superStarList = starItemList;
                                            postItem.isDownloadTopFans = true;
                                        }
                                    }
                                }
                            }
                        });
        }
        catch (Exception e)
        {
            // A throw while starting the request is only logged and not retried.
            Timber.e(e, "getData - Exception: ");
        }
    }

    //endregion

    //region ### Data Manager ######################################

    @Override
    public void onRefresh()
    {
        Timber.d("onRefresh()");

        if (!SysApplication.instance.checkInternet(true))
        {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        pageIndex = 1;

        initData3();
    }

    /**
     * Ignored while either kind of load runs or when no posts exist. The next position comes from
     * the last post, so paging assumes the last item carries nextStartPosition.
     */
    @Override
    public void onLoadMore()
    {
        String message = "onBottom - isDataLoading: " + isInitDataLoading + ", isRefreshing: " + swipeRefreshLayout.isRefreshing();
        Timber.v(message);

        if (isInitDataLoading || isMoreDataLoading)
            return;

        List<DalbeViaBean> posts = SysApplication.instance
                                                .pushHandler.getFeeds();
        int count = (posts == null) ? 0 : posts.size();
        if (count <= 0)
            return;

        DalbeViaBean post = posts.get(count-1);

        // Assumes the request returns posts in order, so the last post's nextStartPosition is
        // where the following page starts.
        int pos = post.nextStartPosition;
        //--------------------------------------------
        if (pos == serverNoDataPosition)
        {
            String message1 = "onBottom - serverNoDataPosition: " + serverNoDataPosition;
            Timber.d(message1);
            // Steps past the empty position by the request size of 3 and stores it on the post, so
            // repeated bottom reaches keep moving forward. Example: 12 becomes 15, and an empty
            // reply at 15 would then make it 18.
            pos += 3;
            post.nextStartPosition = pos;
        }

        String message2 = "loadMoreData(" + pos + ") - isInitDataLoading: " + isInitDataLoading + ", isMoreDataLoading: " + isMoreDataLoading;
        Timber.d(message2);

        if (!SysApplication.instance.checkInternet(true))
        {
            // Without internet the footer shows state 4 after 2 s and no request is made.
            handler.postDelayed(() -> loadMoreFooter
                            .setState(4), // no network
                             2000);
            return;
        }

        if (!isInitDataLoading && !isMoreDataLoading)
        {
            // Set before the request so further bottom callbacks return early until finishLoading
            // clears it.
            isMoreDataLoading = true;

            loadData(pos);
        }
    }

    /**
     * Starts a first-page load at pageIndex with the refresh indicator shown; a second call while
     * one is running is ignored.
     */
    public final void initData3()
    {
        String message = "initData(" + pageIndex + ") - isInitDataLoading: " + isInitDataLoading + ", isMoreDataLoading: " + isMoreDataLoading;
        Timber.d(message);

        if (isInitDataLoading)
            return;

        isInitDataLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        loadData(pageIndex);
    }

    /**
     * Requests 3 posts from pos. A non-empty reply replaces the shared list when pos equals
     * pageIndex and appends to it otherwise. An empty reply records pos in serverNoDataPosition.
     * finishLoading runs on completion, on failure and when the call throws.
     */
    public final void loadData(final int pos)
    {
        try
        {
            ServiceFacade.getInstance()
                .getFeedService()
                .getFeeds( pos,
                        3, // request size
                        new Marker()
                    {
                        @Override
                        public void onFailed(Object arg)
                        {
                            Timber.d("getData.onFailed()");

                            finishLoading();
                        }

                        @Override
                        public void onComplete(List<DalbeViaBean> postItems)
                        {
                            if ((postItems != null) && (postItems.size() > 0))
                            {
                                // 有資料
                                if (pos == pageIndex)
                                {
                                    //------------------------------------------------------------
                                    // refresh data
                                    PlaybackManager playbackManager = PlaybackManager.getInstance();
                                    if (playbackManager != null)
                                    {
                                        // Clears the current playback id before the new list
                                        // arrives so resetVideoPlay starts playback fresh.
                                        playbackManager.feedId = -1L;
                                    }
                                    DalbeViaViewModel dalbeViaViewModel = SysApplication.instance
                                            .pushHandler;
                                    // Must be set before setValue: on the main thread LiveData
                                    // notifies active observers synchronously, and onPostsChanged
                                    // reads this value to pick the full redraw.
                                    dalbeViaViewModel.uploadState = 1;
                                    dalbeViaViewModel
                                            .feeds.setValue(postItems);
                                    // postValue applies later on the main thread, after the feeds
                                    // change has already been delivered.
                                    SysApplication.instance.pushHandler
                                            .selectedFeed.postValue(null);

                                    resetVideoPlay();
                                }
                                else
                                {
                                    //------------------------------------------------------------
                                    // more data
                                    DalbeViaViewModel dalbeViaViewModel = SysApplication.instance
                                            .pushHandler;
                                    // State 2 tells onPostsChanged to insert a range instead of
                                    // redrawing.
                                    dalbeViaViewModel.uploadState = 2;

                                    List<DalbeViaBean> prevItems = dalbeViaViewModel
                                                                    .feeds.getValue();
                                    if (prevItems != null)
                                    {
                                        // The shared list is changed in place and set again so
                                        // observers fire. The cast requires the stored list to be
                                        // an ArrayList. If no list is stored, nothing is appended
                                        // and appendedPostCount keeps its old value.
                                        appendedPostCount = postItems.size();
                                        ((ArrayList<DalbeViaBean>) prevItems).addAll(postItems);
                                        dalbeViaViewModel
                                                .feeds.setValue(prevItems);
                                    }
                                }

                                Timber.d("getData.onComplete()");

                                // Superstar boards are requested only for the new batch, not the
                                // whole list.
                                loadTopFans(postItems);

                                // Runs after setValue, on the same post objects the adapter now
                                // holds.
                                FeedHelper.maskDeletedMessages(postItems);

                                //------------------------------------------------------------
                                serverNoDataPosition = 0;
                            }
                            else
                            {
                                // 沒資料
                                serverNoDataPosition = pos;
                                // An empty first page moves pageIndex ahead by the request size,
                                // for example from 1 to 4; onRefresh and onCreateView set it back
                                // to 1.
                                if (pos == pageIndex)
                                {
                                    pageIndex += 3;
                                }
                            }

                            finishLoading();
                        }
                    });
        }
        catch (Exception e)
        {
            Timber.e(e, "getData - Exception: ");
            finishLoading();
        }
    }

    /**
     * Ends any load. The empty-state text is shown exactly when the shared list is null or empty,
     * the spinner stops, both loading flags clear and the footer shows state 3.
     */
    public final void finishLoading()
    {
        List<DalbeViaBean> posts = SysApplication.instance
                .pushHandler.getFeeds();

        tvNoData.setVisibility((posts == null) ||
                               (posts.size() == 0)
                               ? View.VISIBLE : View.GONE);

        swipeRefreshLayout.setRefreshing(false);

        isInitDataLoading = false;
        isMoreDataLoading = false;

        loadMoreFooter.setState(3); // loading done
    }

    //endregion

    //region ### Boost #############################################

    public final void showBoostMenu(long feedId)
    {
        // The post is looked up again because the menu can be reopened from callbacks after the
        // list has changed.
        DalbeViaBean post = SysApplication.instance
                .pushHandler.findFeedById(feedId);
        if (post == null)
            return;

        if ((activity == null) || activity.isFinishing())
            return;

        if (boostPopup == null || !boostPopup.isShowing())
        {
            boostPopup = FeedHelper.createBoostOptionPopup(activity);
        }

        // The user's own boost count for this post becomes the boost record's state and an input
        // to getBoostRank.
        int state = post.selfSuperstarCount;

        Comment firstSuperstar = FeedHelper.getFirstSuperStar(post);

        // The rank compares the first superstar with the current user; a value of 0 or less leaves
        // the first-superstar button without a listener.
        int value = FeedHelper.getBoostRank(firstSuperstar,
                                            UserPrefs.getUserId(),
                                            state);

        int levelCount = FeedHelper.getBoostLevelCount();

        // The listener for boosting to first place. Action ordinal 3 logs the tap and then, like
        // 7, turns the wait broadcast on. Ordinal 8 reopens the menu when the map carries
        // isNoCredit, then, like 4 to 6, turns it off.
        ActionListener firstSuperstarListener = (value <= 0) ? null : new ActionListener() {

            @Override
            public void onStateChange(int newState)
            {
                // After a successful boost the row is rebound and the menu is shown again through
                // refreshBoostedPost.
                refreshBoostedPost(DalbeViaListFragment.this,
                                   feedId,
                                   false);

                ToastUtils.makeText(activity, R.string.boost_completed_to_first, Toast.LENGTH_SHORT)
                       .show();
            }

            @Override
            public void onAction(DialogAction eventType, HashMap<String, Object> valueMap)
            {
                switch (eventType.ordinal())
                {
                    case 3:
                        SysApplication.instance
                                .analyticsObservable.trackEventWithParams("FanPostBoostMenuItemTap", valueMap);
                        // falls through
                    case 7:
                        SysApplication.instance.sendWaitEnabledBroadcast(true);
                        break;
                    //------------------------------------------------------------
                    case 8:
                        if ((valueMap != null) && valueMap.containsKey("isNoCredit"))
                        {
                            openBoostMenu(DalbeViaListFragment.this, feedId);
                        }
                        // falls through
                    case 4:
                    case 5:
                    case 6:
                        SysApplication.instance.sendWaitEnabledBroadcast(false);
                        break;
                    default:
                        break;
                }
            }
        };

        // Listener for the level buttons, built only when getBoostLevelCount is above 0; its
        // actions follow the same ordinal mapping as the first-place listener.
        ActionListener levelListener = (levelCount > 0) ? new ActionListener()
        {
            @Override
            public void onStateChange(int lcount)
            {
                refreshBoostedPost(DalbeViaListFragment.this,
                                   feedId,
                                   false);

                ToastUtils.makeText(activity, R.string.boost_completed, Toast.LENGTH_SHORT)
                       .show();
            }

            @Override
            public void onAction(DialogAction eventType, HashMap<String, Object> valueMap)
            {
                switch (eventType.ordinal())
                {
                    case 3:
                        SysApplication.instance
                                .analyticsObservable.trackEventWithParams("FanPostBoostMenuItemTap", valueMap);
                        // falls through
                    case 7:
                        SysApplication.instance.sendWaitEnabledBroadcast(true);
                        break;
                    //------------------------------------------------------------
                    case 8:
                        if ((valueMap != null) && valueMap.containsKey("isNoCredit"))
                        {
                            openBoostMenu(DalbeViaListFragment.this, feedId);
                        }
                        // falls through
                    case 4:
                    case 5:
                    case 6:
                        SysApplication.instance.sendWaitEnabledBroadcast(false);
                        break;
                    default:
                        break;
                }
            }
        } : null;

        // Binds the popup's buttons to the cached boost record, the rank value, the level count
        // and the three listeners; the last listener handles ordinary boosts.
        BoostManager.getInstance()
                .bindPopupButtons( activity,
                        getOrCreateBoostRecord(post.postId, state),
                        boostPopup,
                        value,
                            firstSuperstarListener,
                            levelCount,
                            levelListener,
                                new ActionListener() {

                                    @Override
                                    public void onStateChange(int newState)
                                    {
                                        refreshBoostedPost(DalbeViaListFragment.this,
                                                           feedId,
                                                           false);

                                        // A boost of one uses a fixed message; larger counts fill
                                        // boost_completed_add_N with the number and the currency
                                        // name. Example: newState 5 inserts "5" and the
                                        // CurrencySuperstar string.
                                        if (newState == 1)
                                        {
                                            ToastUtils.makeText(activity, R.string.boost_completed_add_one, Toast.LENGTH_SHORT)
                                                   .show();
                                        }
                                        else
                                        {
                                            String message = String.format(
                                                    getString(R.string.boost_completed_add_N),
                                                            String.valueOf(newState),
                                                            getString(R.string.CurrencySuperstar));
                                            ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT)
                                                   .show();
                                        }
                                    }

                                    @Override
                                    public void onAction(DialogAction eventType, HashMap<String, Object> valueMap)
                                    {
                                        switch (eventType.ordinal())
                                        {
                                            // Only this listener handles ordinal 2, which logs a
                                            // press without changing the wait broadcast.
                                            case 2:
                                                SysApplication.instance
                                                        .analyticsObservable.trackEventWithParams("FanPostBoostMenuItemPress", valueMap);
                                                break;
                                            case 3:
                                                SysApplication.instance
                                                        .analyticsObservable.trackEventWithParams("FanPostBoostMenuItemTap", valueMap);
                                                // falls through
                                            case 7:
                                                SysApplication.instance.sendWaitEnabledBroadcast(true);
                                                break;
                                            //------------------------------------------------------------
                                            case 8:
                                                if ((valueMap != null) && valueMap.containsKey("isNoCredit"))
                                                {
                                                    openBoostMenu(DalbeViaListFragment.this, feedId);
                                                }
                                                // falls through
                                            case 4:
                                            case 5:
                                            case 6:
                                                SysApplication.instance.sendWaitEnabledBroadcast(false);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                        });

        // Anchored to the decor view at the bottom with no offset, after all buttons are bound.
        boostPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns the stored type 1 record for this feed and the current user, creating and storing
     * one on first use. The state is overwritten on every call, so the caller decides it.
     */
    public final Comment getOrCreateBoostRecord(long feedId, int state)
    {
        // record type 1: boost
        Comment boostItem = SysApplication
                .instance.getFeedItem(1,
                                                 feedId,
                                                    UserPrefs.getUserId());
        if (boostItem == null)
        {
            boostItem = new Comment();
            boostItem.postId = feedId;
            boostItem.userId = UserPrefs.getUserId();
            // Initialised before being stored, so later lookups get a ready record.
            boostItem.init();
            SysApplication.instance
                    .putFeedItem(1,
                                                  feedId,
                                                    UserPrefs.getUserId(),
                                                        boostItem);
        }

        // The cached record is shared between calls, so this assignment affects every holder of
        // it.
        boostItem.state = state;

        return boostItem;
    }

    /**
     * Static entry used by the listeners so the menu reopens on the given fragment.
     */
    public static void openBoostMenu(DalbeViaListFragment feedListFragment, long feedId)
    {
        feedListFragment.showBoostMenu(feedId);
    }

    /**
     * Rebinds the stored boost holder, or notifies the adapter of the post when none is stored. It
     * then shows the boost explanation or reopens the menu, and always turns the wait broadcast
     * off at the end.
     */
    public static void refreshBoostedPost(DalbeViaListFragment feedListFragment, long feedId, boolean boostExplainShown)
    {
        DalbeViaBean post = SysApplication.instance
                .pushHandler.findFeedById(feedId);
        if ((post != null) && (feedListFragment.adapter != null))
        {
            if (feedListFragment.boostHolder != null)
            {
                Timber.d("onBoostSelfSuccessViewChange.boostChangeView");

                feedListFragment.boostHolder.bind(post);
            }
            else
            {
                Timber.d("onBoostSelfSuccessViewChange.notifyItemChanged");

                feedListFragment.adapter.notifyPostChanged(post);
            }
        }

        if (boostExplainShown)
        {
            // The flag is cleared before the explanation popup; that popup's view callback reopens
            // the boost menu.
            SysApplication.instance.setFirstLikeNotzz(false);
            FeedHelper.createBoostExplainPopup(feedListFragment.activity,
                                               view -> feedListFragment.showBoostMenu(feedId));
        }
        else
        {
            feedListFragment.showBoostMenu(feedId);
        }

        SysApplication.instance.sendWaitEnabledBroadcast(false);
    }

    //endregion

    //region ### Data Downloading ##################################

    public final void onPostsChanged(final List<DalbeViaBean> posts)
    {
        if ((adapter != null) && (posts != null))
        {
            DalbeViaViewModel dalbeViaViewModel = SysApplication.instance
                    .pushHandler;
            switch (dalbeViaViewModel.uploadState)
            {
                case 0: // 0 - none
                case 1: // 1 - reload
                {
                    //------------------------------------------------------------
                    // refresh data

                    adapter.posts = posts;
                    adapter.notifyDataSetChanged();
                    break;
                }
                case 2: // 2 - loading more
                {
                    //------------------------------------------------------------
                    // more data

                    adapter.posts = posts;
                    // Example: with one upload row, nine posts after the append and
                    // appendedPostCount 3, rows 7 to 9 are announced as inserted.
                    int count = appendedPostCount;
                    // notifyItemRangeInserted takes (start, count). The start is the first row after
                    // the posts shown before the append, and the count is the number of posts that
                    // loadData appended to the shared list.
                    adapter.notifyItemRangeInserted(adapter.getUploadCount() + posts.size() - count, count);
                    break;
                }
                case 3: // 3 - refresh post     see -> DalbeViaAdapter.notifyPostChanged()
                {
                    // The post to refresh is read from selectedFeed rather than from the delivered
                    // list.
                    DalbeViaBean post = dalbeViaViewModel
                            .selectedFeed.getValue();

                    adapter.notifyPostChanged(post);
                    break;
                }
                case 4:
                {
                    //------------------------------------------------------------
                    // remove deleted post

                    int removeIndex = dalbeViaViewModel.pendingState;
                    // pendingState is used directly as the adapter row to remove; -1 means nothing
                    // to remove.
                    if (removeIndex != -1)
                    {
                        adapter.notifyItemRemoved(removeIndex);
                    }
                    break;
                }
                case 5:
                {
                    //------------------------------------------------------------
                    // refresh selected post

                    DalbeViaBean post = dalbeViaViewModel
                            .selectedFeed.getValue();
                    if (post != null)
                    {
                        // A negative position means the selected post is no longer listed and
                        // nothing is redrawn.
                        int position = adapter.findPositionById(post.postId);
                        if (position >= 0)
                        {
                            RecyclerView.ViewHolder holder = null;
                            if (adapter.recyclerView != null)
                            {
                                holder = adapter.recyclerView
                                        .findViewHolderForAdapterPosition(position);
                            }

                            // A bound on-screen holder is rebound directly; other rows are
                            // notified so they rebind when shown.
                            if (holder instanceof DalbeViaHolder)
                            {
                                ((DalbeViaHolder) holder).bind(post);
                            }
                            else
                            {
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }
                    break;
                }
            }

            // load the top fans when any post has not got them yet
            boolean isSyncRequest = false;
            // One post without top fans is enough to request superstars for the whole delivered
            // list.
            for (DalbeViaBean post: posts)
            {
                if (!post.isDownloadTopFans)
                {
                    isSyncRequest = true;
                    break;
                }
            }
            if (isSyncRequest)
            {
                loadTopFans(posts);
            }
        }

        DalbeViaViewModel dalbeViaViewModel = SysApplication.instance
                .pushHandler;
        // Reset after every delivery, even when the adapter or list is null, so a later setValue
        // without an explicit state gets the full redraw of case 0.
        dalbeViaViewModel.uploadState = 0;
        dalbeViaViewModel.currentFeedId = 0;
    }

    /**
     * Any change to the id set redraws every row.
     */
    public void onIdSetChanged(Set<Long> idSet)
    {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Called 333 ms after the smooth scroll. If row 0 is fully visible, playback is only reset;
     * otherwise the jump to row 0 is posted to the RecyclerView's queue.
     */
    public void scrollToTop()
    {
        if ((adapter != null) && (recyclerView != null))
        {
            RecyclerView.LayoutManager layoutManger = recyclerView.getLayoutManager();
            if (layoutManger instanceof LinearLayoutManager)
            {
                int visibleItemPosition = ((LinearLayoutManager) layoutManger).findFirstCompletelyVisibleItemPosition();
                if (visibleItemPosition == 0)
                {
                    resetVideoPlay();
                    return;
                }
            }

            recyclerView.post(() -> {
                int pos = 0;
                // pos is checked against the last index, itemCount - 1; with rows present, the
                // jump goes to row 0.
                int count = adapter.getItemCount()-1;
                if ((pos < 0) || (pos > count))
                    recyclerView.scrollToPosition(count);
                else
                    recyclerView.scrollToPosition(pos);
            });
        }
    }

    //endregion

    //region ### Event Processor ###################################

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event)
    {
        String message = "onAfterLoginEvent - isOnPause: " + isPaused;
        Timber.d(message);

        switch (event.type.ordinal())
        {
            case 18:
            {
                List<DalbeViaBean> posts = SysApplication.instance
                                                        .pushHandler.getFeeds();
                if ((posts != null) && (posts.size() != 0))
                {
                    // Each id is wrapped in double quotes. Example: post 42 and user 7 give "42-7"
                    // with the quotes included in the string.
                    ArrayList<String> recordIds = new ArrayList<>();
                    for (DalbeViaBean post : posts)
                    {
                        // Record Id Format: "[PostID]-[UserID]"
                        String record = "\"" + post.postId + "-" + UserPrefs.getUserId() + "\"";
                        recordIds.add(record);
                    }

                    // The wait broadcast is raised only while not paused; DalbeViaStarCallback
                    // receives this fragment to handle the reply.
                    if (!isPaused)
                        SysApplication.instance.sendWaitEnabledBroadcast(true);

                    ServiceFacade.getInstance()
                            .getFeedService()
                            .getStarRecords(recordIds,
                                    new DalbeViaStarCallback(this));
                }
                break;
            }
            case 19:
            {
                videoPlayer = null;
                break;
            }
        }
    }

    /**
     * Any data change event redraws the whole list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DataChangedEvent event)
    {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    //endregion
}
