/*
 * Lists the users who gave stars to one post, ranked, and lets the user search that list. onCreate
 * picks the post id and its type from the intent extras. A cached bean from pushHandler is shown
 * at once through populateStars; otherwise loadData clears the list, shows progress and asks
 * ServiceFacade for the data with a listener bound to this activity. The loading flag, the stars
 * list shared with StarBoardAdapter and the adapter's boostingPosition tie these paths together. A
 * search opens StarBoardSearchActivity with request code 100, and a result carrying needReload
 * triggers a fresh load.
 */
package mobi.quarador.music.standard;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ServiceFacade;
import app.boost.ColorUtils;
import app.boost.UserPrefs;
import app.events.BoostStateEvent;
import app.dalbevia.comment.StarBoardAdapter;
import app.model.Comment;
import app.model.DalbeViaBean;
import app.model.FeedPostBean;
import app.ui.HeaderActivity;
import app.ui.StarBoardFetchListener;
import app.ui.StarBoardLoadListener;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.extendobject.CustomLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

public class StarBoardActivity extends HeaderActivity {
    // 2 = fan feed, 1 = feed
    public int feedType = 2;
    /**
     * Set from the "dalbeViaId" or "feedId" extra; the extra found also sets feedType.
     */
    public long feedId;
    /**
     * Set at the start of loadData; it blocks further loads and makes pull-to-refresh end at once.
     * In this class, only loadData's default branch sets it back to false.
     */
    public boolean loading;
    /**
     * Cap on how many entries populateStars keeps and the limit sent with getPostsByIds; read once
     * from the application when the activity is built.
     */
    public int pageSize = SysApplication.instance.getFeedLimit();
    /**
     * Shared by reference with StarBoardAdapter, which is built over this same list, so it is
     * cleared and refilled in place, never replaced.
     */
    public List<Comment> stars = new ArrayList<>();

    public StarBoardAdapter adapter;

    /**
     * Its scrollEnabled flag is switched by onMessageEvent.
     */
    public CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);

    public EditText searchEditText;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    /**
     * Ends both loading indicators; it does not touch the loading flag.
     */
    public final void stopLoading() {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
        if (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty input returns after stopping the indicators, leaving the current list and the
     * list view's visibility as they were.
     */
    public final void populateStars(List<Comment> comments) {
        Timber.d("initDataByFeed()", new Object[0]);

        stopLoading();
        if (comments == null) {
            return;
        }

        int length = comments.size();
        if (length == 0) {
            return;
        }

        // Example: 25 comments with pageSize 20 keep indices 0 to 19.
        if (length > pageSize) {
            length = pageSize;
        }

        stars.clear();
        for (int i = 0; i < length; i++) {
            Comment comment = comments.get(i);
            stars.add(comment);
            // If the signed-in user appears more than once, the last matching index wins;
            // boostingPosition is written only on a match and otherwise keeps its earlier value.
            if (comment.userId == UserPrefs.getUserId() && adapter != null) {
                adapter.boostingPosition = i;
            }
        }

        recyclerView.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Only an index above 0 scrolls; a match at index 0, or a value of -1, leaves the list
            // where notifyDataSetChanged put it.
            if (adapter.boostingPosition > 0) {
                scrollToPositionInView(adapter.boostingPosition);
            }
        }
    }

    /**
     * A Search or Done action, or an Enter key-down, counts as a submit; anything else returns
     * false so the view keeps its default handling. A submit with empty text still returns true,
     * consuming the key without opening the search.
     */
    public boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE &&
                (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        String s = searchEditText.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            Intent intent = new Intent(this, StarBoardSearchActivity.class);
            // The key matches how the id arrived: dalbeViaId for type 2, feedId for type 1.
            intent.putExtra(feedType == 2 ? "dalbeViaId" : "feedId", feedId);
            intent.putExtra("searchName", s);
            // Rank data passed along: total count, the first entry's star count and user id, and
            // the last entry's star count; with an empty list only totalRank of 0 is sent.
            int stars = this.stars.size();
            intent.putExtra("totalRank", stars);
            if (stars > 0) {
                Comment first = this.stars.get(0);
                intent.putExtra("firstRankStar", first.superstarCount);
                intent.putExtra("firstRankUserId", first.userId);
                Comment last = this.stars.get(stars-1);
                intent.putExtra("lastRankStar", last.superstarCount);
            }
            startActivityForResult(intent, 100);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_up);
            // The box is cleared after launching, so returning here shows an empty search field.
            searchEditText.setText("");
        }
        return true;
    }

    /**
     * Observer for application-wide LiveData; the value is ignored and the adapter just redraws
     * from the current list.
     */
    public void onFeedEvent(FeedPostBean event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onDalbeViaLoaded(DalbeViaBean feedId) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Puts the screen into a loading state before asking for data. The spinner shows unless a
     * pull-to-refresh is already spinning, the list is hidden and emptied, and the adapter is told
     * so it draws no stale rows.
     */
    public final void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        if (progressBar != null && (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing())) {
            progressBar.setVisibility(View.VISIBLE);
        }

        recyclerView.setVisibility(View.GONE);

        stars.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Type 2 asks for the post by id with pageSize as the limit; type 1 asks for star users
        // from offset 0 with the application feed limit; any other type ends the indicators and
        // clears loading.
        switch (feedType) {
            case 2:
                ServiceFacade.getInstance().getPostsByIds(
                        Collections.singletonList(feedId),
                        pageSize, new StarBoardLoadListener(StarBoardActivity.this));
                break;

            case 1:
                ServiceFacade.getInstance().getStarUsers(feedId, 0,
                        SysApplication.instance.getFeedLimit(),
                        new StarBoardFetchListener(this));
                break;

            default:
                stopLoading();
                loading = false;
        }
    }

    /**
     * Posted to the RecyclerView so the visible range is read after the pending layout; it scrolls
     * only when the position is not fully visible. Example: with rows 3 to 8 visible, position 12
     * scrolls and position 5 does not.
     */
    public void scrollToPositionInView(int position) {
        recyclerView.post(() -> {
            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            int last = layoutManager.findLastCompletelyVisibleItemPosition();
            Timber.d("scrollPositionInView - position: " + position + ", firstPosition: " + first + ", lastPosition: " + last);
            if (position < first || position > last) {
                scrollToPosition(position);
            }
        });
    }

    /**
     * Out-of-range positions, negative or past the end, are clamped to the last item; for example
     * 30 with 10 items scrolls to 9.
     */
    public void scrollToPosition(int position) {
        if (adapter != null) {
            recyclerView.post(() -> {
                int pos = position;
                int maxPos = adapter.getItemCount() - 1;
                if (pos < 0 || pos > maxPos) {
                    pos = maxPos;
                }
                recyclerView.scrollToPosition(pos);
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.super_star_list);

        bindHeader(R.string.starboard, false);

        // LiveData observers tied to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        SysApplication.instance.broadcastHandler.selectedPost.observe(this, this::onFeedEvent);
        SysApplication.instance.pushHandler.selectedFeed.observe(this, this::onDalbeViaLoaded);

        searchEditText = findViewById(R.id.user_search);
        progressBar = findViewById(R.id.progress);
        swipeRefreshLayout = findViewById(R.id.swipelayout);
        recyclerView = findViewById(R.id.recyclerview);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.starboard_search);
        if (drawable != null) {
            // setCompoundDrawables uses the bounds already on the drawable, so they are set here
            // as 64 by 64 pixels. In RTL the icon goes on the right edge, otherwise on the left.
            drawable.setBounds(0, 0, 64, 64);
            if (SysApplication.instance.isRtl()) {
                searchEditText.setCompoundDrawables(null, null, drawable, null);
            }
            else {
                searchEditText.setCompoundDrawables(drawable, null, null, null);
            }
        }
        ColorUtils.tintDrawable(drawable, R.color.secondary_color);
        searchEditText.setTypeface(SysApplication.typeface);
        searchEditText.setOnEditorActionListener(this::onSearchAction);

        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps the stars list itself, so later clear and add calls on stars are what
        // it shows.
        adapter = new StarBoardAdapter(StarBoardActivity.this, stars);
        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        if (intent != null) {
            // dalbeViaId wins if both extras are present; with neither, nothing loads, feedType
            // stays 2 and feedId stays 0.
            if (intent.hasExtra("dalbeViaId")) {
                feedType = 2;
                feedId = intent.getLongExtra("dalbeViaId", 0L);
                DalbeViaBean dalbeViaBean = SysApplication.instance.pushHandler.findFeedById(feedId);
                if (dalbeViaBean != null) {
                    populateStars(dalbeViaBean.getSuperStarList());
                }
                else {
                    loadData();
                }
            }
            else if (intent.hasExtra("feedId")) {
                feedType = 1;
                feedId = intent.getLongExtra("feedId", 0L);
                loadData();
            }
        }

        // A pull while a load is running is ended at once rather than starting a second request.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (loading) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                loadData();
            }
        });

        // EventBus throws when the same object registers twice, so the check guards the call;
        // onDestroy unregisters with the same check.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Timber.d("[EventBus] register - onViewCreated()", new Object[0]);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Timber.d("onActivityResult: not handled, so handle it ourselves (here's where you'd " +
                "perform any handling of activity results not related to in-app " +
                "billing...", new Object[0]);
        // Reloads only for result OK on request 100 with a needReload extra; the extra's value is
        // not read.
        if (resultCode == Activity.RESULT_OK && data != null &&
                requestCode == 100 && data.hasExtra("needReload")) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Timber.d("[EventBus] unregister - onDestroyView()", new Object[0]);
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onBackPressed() {
        // While a boosting row is set, meaning not -1, back scrolls to it and calls clearBoosting
        // 200 ms later instead of leaving the screen.
        if (adapter != null && adapter.boostingPosition != -1) {
            scrollToPositionInView(adapter.boostingPosition);
            if (handler == null) {
                handler = new Handler();
            }
            Handler h = handler;
            h.postDelayed(() -> adapter.clearBoosting(), 200L);
        }
        else
            super.onBackPressed();
    }

    /**
     * Created on the first back press that finds a boosting row, then reused for later delayed
     * clears.
     */
    public Handler handler;

    /**
     * Runs on the main thread because it changes the layout manager; event.enabled turns list
     * scrolling on or off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoostStateEvent event) {
        Timber.v("[EventBus] Receive ScrollEnableEvent, enable = " + event.enabled, new Object[0]);
        layoutManager.scrollEnabled = event.enabled;
    }
}
