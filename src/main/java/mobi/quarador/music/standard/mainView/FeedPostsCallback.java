/*
 * Handles the reply to the first-page feed request that NotzzFragment.initFeedData2 starts. On
 * success it turns the returned posts into FeedPostBean objects and publishes them to the shared
 * PostFeedViewModel as a full-list replacement; on error it shows the API error. Both paths send a
 * single "SystemGetFeedPosts" analytics event per process, guarded by the static
 * AnalyticsDispatcher.feedLoadReported flag, carrying the round-trip time measured from the
 * fragment's requestStartTime. Both paths end in finishLoading, which clears the fragment's
 * loading flags and indicators.
 */
package mobi.quarador.music.standard.mainView;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.api.Callback2;
import app.common.util.AppUtils;
import app.garreto.ServerContentSync;
import app.model.FeedPostBean;
import app.upload.PostFeedViewModel;

import io.swagger.client.ApiException;
import io.swagger.client.feed.model.FeedGetPostsResponse;
import io.swagger.client.feed.model.FeedPost;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONObject;
import timber.log.Timber;

public class FeedPostsCallback implements Callback2
{
    /**
     * Fragment whose loading flags, footer, adapter, startIndex and requestStartTime this callback
     * reads and writes; it is held strongly until the request completes.
     */
    public final NotzzFragment notzzFragment;

    public FeedPostsCallback(final NotzzFragment notzzFragment) {
        this.notzzFragment = notzzFragment;
    }

    @Override
    public void onError(final Object p3) {
        SysApplication.instance.initDefaultConfig();
        Timber.d("onError, o = " + p3, new Object[0]);
        // Loading state is cleared before anything else so a failed request never leaves
        // isInitLoading set, which would make every later initFeedData2 call return early.
        this.finishLoading();
        if (p3 instanceof ApiException) {
            final ApiException ex = (ApiException)p3;
            AppUtils.showApiException(FeedPostsCallback.this.notzzFragment.activity, ex);
            // the first feed request is reported only once
            if (!AnalyticsDispatcher.feedLoadReported) {
                // When the exception carries HTTP code 0, the code is taken from the JSON body:
                // first "code", then "error" if that is missing or 0. For example, the body
                // {"error":401} gives optInt("code") = 0 and then 401. A body that fails to parse
                // leaves code 0, and the failure is only printed.
                int code;
                if ((code = ex.getCode()) == 0) {
                    try {
                        final JSONObject jsonObject = new JSONObject(ex.getResponseBody());
                        code = jsonObject.optInt("code");
                        if (code == 0) {
                            code = jsonObject.optInt("error");
                        }
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
                final AnalyticsDispatcher trackingEnabled = SysApplication.instance.analyticsObservable;
                final EventParams eventParams = new EventParams();
                eventParams.setSuccess(false);
                eventParams.setCode(code);
                // Round-trip time is now minus the time stamped in initFeedData2 just before
                // getPosts; for example, a request started at 1000 ms that fails at 1850 ms
                // reports 850.
                eventParams.setRtt(System.currentTimeMillis() - FeedPostsCallback.this.notzzFragment.requestStartTime);
                trackingEnabled.trackEventWithSession("SystemGetFeedPosts", eventParams, true);
                // Set after tracking so any later success or error, in either handler, skips the
                // event.
                AnalyticsDispatcher.feedLoadReported = true;
            }
        }
    }

    /**
     * Shared end step for both outcomes: hides the swipe and progress indicators, clears
     * isInitLoading and isFinalDownload so paging can resume, and resets the load-more footer.
     */
    public final void finishLoading() {
        NotzzFragment.hideLoadingIndicatorsOf(this.notzzFragment);
        FeedPostsCallback.this.notzzFragment.isInitLoading = false;
        FeedPostsCallback.this.notzzFragment.isFinalDownload = false;
        if (FeedPostsCallback.this.notzzFragment.loadMoreFooter != null) {
            FeedPostsCallback.this.notzzFragment.loadMoreFooter.setState(3);
        }
        ServerContentSync.instance.checkAndDownloadPlaylist();
    }

    @Override
    public void onSuccess(final Object o) {
        SysApplication.instance.initDefaultConfig();
        // Any other result type skips straight to finishLoading and leaves the shared list
        // untouched.
        if (o instanceof FeedGetPostsResponse) {
            final FeedGetPostsResponse feedGetPostsResponse = (FeedGetPostsResponse)o;
            if (!AnalyticsDispatcher.feedLoadReported) {
                final AnalyticsDispatcher trackingEnabled = SysApplication.instance.analyticsObservable;
                final EventParams eventParams = new EventParams();
                eventParams.setSuccess(true);
                eventParams.setCode(feedGetPostsResponse.getCode());
                eventParams.setRtt(System.currentTimeMillis() - FeedPostsCallback.this.notzzFragment.requestStartTime);
                trackingEnabled.trackEventWithSession("SystemGetFeedPosts", eventParams, true);
                AnalyticsDispatcher.feedLoadReported = true;
            }
            final List<FeedPost> data = feedGetPostsResponse.getData();
            final ArrayList<FeedPostBean> j = new ArrayList<FeedPostBean>();
            // A null data list yields an empty bean list, which still replaces the feed.
            if (data != null) {
                for (final FeedPost feedPost : data) {
                    j.add(new FeedPostBean(feedPost));
                }
            }
            final PostFeedViewModel broadcastHandler = SysApplication.instance.broadcastHandler;
            // postState must be set before setValue: the observer NotzzFragment.onPostsChanged
            // reads it to replace the adapter's merged items wholesale, then resets it to 0.
            broadcastHandler.postState = 1;
            broadcastHandler.posts.setValue(j);
            if (FeedPostsCallback.this.notzzFragment.adapter != null) {
                // Matches the page size of 3 requested in initFeedData2, so the first
                // loadFeedHistory call asks for posts starting at offset 3.
                FeedPostsCallback.this.notzzFragment.startIndex = 3;
                FeedPostsCallback.this.notzzFragment.refreshVisibleItemsDelayed(1500L);
                // Video restart is skipped while the fragment is paused; onResume calls
                // resetVideo2 itself.
                if (!NotzzFragment.isOnPause) {
                    FeedPostsCallback.this.notzzFragment.resetVideo2();
                }
            }
        }
        this.finishLoading();
    }
}
