/*
 * Runs a search for the users on one post's star board and shows the results in a list. A query
 * can come from the keyboard's search or done action, from pull-to-refresh, or from a "searchName"
 * extra in the launching Intent. Each query goes to loadStarUsers, which picks one of two remote
 * services by searchType and hands the reply to a listener or callback built around this activity.
 * The searching flag keeps a second request from starting while one is running. The users list is
 * the one the adapter shows. EventBus is registered in onCreate and unregistered in onDestroy, and
 * a BoostStateEvent turns list scrolling on or off. Back first clears an active boost; otherwise
 * it returns the launching Intent as the result.
 */
package mobi.quarador.music.standard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.FeedClient;
import app.api.ServiceFacade;
import app.ui.HeaderActivity;
import app.ui.StarBoardSearchCallback;
import app.ui.StarBoardSearchLoadListener;
import app.boost.ColorUtils;
import app.model.Comment;
import app.events.BoostStateEvent;
import app.dalbevia.comment.StarBoardAdapter;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.extendobject.CustomLinearLayoutManager;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;

public class StarBoardSearchActivity extends HeaderActivity {
    /**
     * The adapter is built on this same list object, so the adapter shows whatever is put into it.
     */
    public List<Comment> users = new ArrayList<>();
    public EditText searchInput;
    public Handler handler;
    public CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
    public RecyclerView recyclerView;
    public StarBoardAdapter adapter;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeLayout;
    /**
     * Set to true before each request is sent. While it is true, loadStarUsers sends nothing, and
     * a pull-to-refresh only stops the spinner.
     */
    public boolean searching;
    /**
     * Holds the last non-empty query, so a pull-to-refresh with an empty box can repeat it after
     * the box was cleared.
     */
    public String searchName;
    /**
     * Comes from the "dalbeViaId" or "feedId" extra. It stays 0 when the Intent has neither.
     */
    public long postId;
    /**
     * When true, onBackPressed adds a "needReload" extra to the returned Intent.
     */
    public boolean needReload;
    // search type: 2 for a fan feed, 1 for a feed
    public int searchType = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_star_list);
        bindHeader(R.string.search, false);
        searchInput = findViewById(R.id.user_search);
        progressBar = findViewById(R.id.progress);
        swipeLayout = findViewById(R.id.swipelayout);
        recyclerView = findViewById(R.id.recyclerview);

        Drawable searchIcon = ContextCompat.getDrawable(this, R.drawable.starboard_search);
        if (searchIcon != null) {
            // setCompoundDrawables draws with the bounds already set on the drawable, so the icon
            // is fixed at 64 by 64 pixels here.
            searchIcon.setBounds(0, 0, 64, 64);
            // In right-to-left layouts the icon goes in the right-hand slot, so it stays on the
            // start side.
            if (SysApplication.instance.isRtl()) {
                searchInput.setCompoundDrawables(null, null, searchIcon, null);
            } else {
                searchInput.setCompoundDrawables(searchIcon, null, null, null);
            }
        }
        ColorUtils.tintDrawable(searchIcon, R.color.secondary_color);

        searchInput.setTypeface(SysApplication.typeface);
        //allow search input to respond to "done" command of keyboard
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Because && binds tighter than ||, the key-event test is one group: Enter pressed
            // down with a non-null event. IME actions can arrive with a null event, hence the
            // check. Returning true consumes the action; false leaves it to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null &&
                            event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                String input = searchInput.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    StarBoardSearchActivity.this.searchName = input;
                    hideKeyboard();
                    //now call the searching...
                    loadStarUsers(postId, input);
                    // The box is cleared once the query is sent, but searchName still holds the
                    // text for a later refresh.
                    searchInput.setText("");
                }
                return true;
            }
            return false;
        });

        Intent intent = getIntent();
        // Extras are read only when "searchName" is present. "dalbeViaId" wins over "feedId". With
        // neither, no search starts, searchType stays 2 and postId stays 0.
        if (intent != null && intent.hasExtra("searchName")) {
            searchName = intent.getStringExtra("searchName");
            int totalRank = intent.getIntExtra("totalRank", 0);
            int lastRankStar = intent.getIntExtra("lastRankStar", 0);
            if (intent.hasExtra("dalbeViaId")) {
                searchType = 2;
                postId = intent.getLongExtra("dalbeViaId", 0);
                // This runs before the adapter is attached. That works because loadStarUsers only
                // touches recyclerView and progressBar, which are both found above.
                loadStarUsers(postId, searchName);
            } else if (intent.hasExtra("feedId")) {
                searchType = 1;
                postId = intent.getLongExtra("feedId", 0);
                loadStarUsers(postId, searchName);
            }
        }

        //bind the recycler
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StarBoardAdapter(this, users);
        recyclerView.setAdapter(adapter);

        //global refresh
        swipeLayout.setOnRefreshListener(() -> {
            // A refresh during a running search is dropped and only its spinner is stopped.
            if (searching) {
                swipeLayout.setRefreshing(false);
                return;
            }
            // Typed text comes first, then the saved searchName, otherwise nothing happens. For
            // example, typing "abc" and pulling searches "abc" and empties the box; a second pull
            // then repeats "abc".
            String input = searchInput.getText().toString();
            if (!TextUtils.isEmpty(input)) {
                StarBoardSearchActivity.this.searchName = input;
                hideKeyboard();
                //now call the searching...
                loadStarUsers(postId, input);
                searchInput.setText("");
            } else if (!TextUtils.isEmpty(searchName)) {
                //now call the searching...
                hideKeyboard();
                loadStarUsers(postId, searchName);
            } else {
                swipeLayout.setRefreshing(false);
            }
        });

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Timber.d("[EventBus] register - onViewCreated()");
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Timber.d("[EventBus] unregister - onDestroyView()");
        }

        super.onDestroy();
    }

    public final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Turns off both loading indicators, the refresh spinner and the centered progress bar. Each
     * view is null-checked first.
     */
    public static void hideRefreshAndProgress(StarBoardSearchActivity activity) {
        if (activity.swipeLayout != null) {
            activity.swipeLayout.setRefreshing(false);
        }
        if (activity.progressBar != null && activity.progressBar.getVisibility() == View.VISIBLE) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    public void scrollPositionInView(final int position) {
        // The check is posted so the visible range is read after any pending layout. For example,
        // with items 3 to 7 fully visible, position 9 scrolls and position 5 does nothing.
        recyclerView.post(() -> {
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            Timber.d("scrollPositionInView - position: " + position + ", firstPosition: " + firstPosition + ", lastPosition: " + lastPosition);

            if (position < firstPosition || position > lastPosition) {
                scrollToPosition(position);
            }
        });
    }

    /**
     * Clamps the target index. For example, with 10 items, position 12 becomes index 9. A negative
     * position also maps to the last index.
     */
    public void scrollToPosition(int position) {
        if (adapter != null) {
            recyclerView.post(() -> {
                int finalPosition = 0;
                int maxItemCount = adapter.getItemCount() - 1;
                if (position >= 0 && position <= maxItemCount) {
                    finalPosition = position;
                } else {
                    finalPosition = maxItemCount;
                }

                recyclerView.scrollToPosition(finalPosition);
            });
        }
    }

    /**
     * The postId parameter shadows the field. Both branches mark searching, hide the list and show
     * the progress bar only when no refresh spinner is showing, so just one indicator appears. A
     * searchType other than 1 or 2 sends nothing.
     */
    public final void loadStarUsers(long postId, String input) {
        switch (searchType) {
            case 2:// fan feed
                if (!searching) {
                    searching = true;
                    recyclerView.setVisibility(View.GONE);
                    if (progressBar != null && (swipeLayout == null || !swipeLayout.isRefreshing())) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // The fan-feed service takes a list of post ids, so the single id is wrapped.
                    // The app's feed limit serves as the page size.
                    ServiceFacade.getInstance().getFeedService().searchStarUsers(Collections.singletonList(postId),
                            SysApplication.instance.getFeedLimit(), input, new StarBoardSearchLoadListener(this, postId));
                }
                break;
            case 1:// feed
                if (!searching) {
                    searching = true;
                    // Only this branch logs the "Super_star_search" analytics event.
                    SysApplication.instance.analyticsObservable.trackEvent("Super_star_search");
                    recyclerView.setVisibility(View.GONE);
                    if (progressBar != null && (swipeLayout == null || !swipeLayout.isRefreshing())) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    final int limit = SysApplication.instance.getFeedLimit();
                    StarBoardSearchCallback callback = new StarBoardSearchCallback(this);
                    FeedClient commentService = ServiceFacade.getInstance().getCommentService();
                    Timber.d("getStarUsers - postId: " + postId + ", displayName: " + input + ", startIndex: 0, limit: " + limit);
                    // The request is passed as a lambda, so create decides when getStarUsers runs.
                    // Start index 0 asks for the first page.
                    commentService.create(callback, () -> commentService.getStarUsers(postId, input, 0, limit));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A boostingPosition of -1 means no boost is active. Otherwise back scrolls that row into
        // view, clears the boost after 200 ms and keeps the screen open.
        if (adapter != null && adapter.boostingPosition != -1) {
            scrollPositionInView(adapter.boostingPosition);
            // The Handler is made on first use and then reused. A no-argument Handler binds to the
            // current thread's looper, which is the main thread here.
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(() -> adapter.clearBoosting(), 200);
            return;
        }

        // The launching Intent is sent back as the result, so its extras return to the caller
        // along with needReload.
        Intent intent = getIntent();
        if (needReload) {
            intent.putExtra("needReload", true);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed, and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * MAIN thread mode means layoutManager is changed on the UI thread. The event's flag is copied
     * straight into scrollEnabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoostStateEvent event) {
        Timber.v("[EventBus] Receive ScrollEnableEvent, enable = " + event.enabled);
        layoutManager.scrollEnabled = event.enabled;
    }
}
