/*
 * Wraps the artist feed REST API the same way as the fan feed client: a lazily created Retrofit
 * proxy under /feed/v1/ that initClient rebuilds with the current ticket. Most methods return
 * unexecuted calls with the forum id as the first argument. getStarUserComments instead runs two
 * list requests together and hands both results over in one map.
 */
package app.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.env.EnvManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.swagger.client.ApiException;
import io.swagger.client.feed.api.FeedApi;
import io.swagger.client.feed.model.FeedCreatePostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Call;
import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * Client of the artist feed: posts, comments, replies, star users, boosts and translations of the
 * current forum.
 */
public class FeedClient extends ApiBase {

    /**
     * Replaced on every initClient. The api proxy built from it is cleared at the same time, so
     * the two never carry different tickets.
     */
    public Retrofit retrofit;
    public FeedApi api;

    public FeedClient() {
        initClient();
    }

    /**
     * Rebuilds Retrofit with the current client ticket; the API proxy is created again on next use.
     */
    @Override
    public void initClient() {
        String ticket = ServiceFacade.getInstance().getClientTicket();
        Timber.v("setClientTicket");

        // As in the other clients, the trailing slash lets relative endpoint paths be appended
        // after /feed/v1/.
        retrofit = new Retrofit.Builder()
                .baseUrl(String.format("%s/feed/v1/", EnvManager.getApiBaseUrl()))
                .addConverterFactory(SysApplication.instance.getGsonConverterFactory())
                .client(SysApplication.instance.getRetrofitOkHttp(ticket))
                .build();
        api = null;
    }

    public final FeedApi getApi() {
        if (api == null) {
            api = retrofit.create(FeedApi.class);
        }
        return api;
    }

    /**
     * Paging values pass through unchanged. Nothing is sent until the returned call is executed or
     * enqueued.
     */
    public Call getPostsCall(int startIndex, int limit) {
        return getApi().getPosts(SysApplication.shortPackName, startIndex, limit);
    }

    public Call getPostCall(long postId) {
        return getApi().getPost(SysApplication.shortPackName, postId);
    }

    /**
     * ServiceFacade.updatePostStar uses this with a request whose only field set is the
     * constraint.
     */
    public Call updatePostCall(long postId, FeedCreatePostRequest request) {
        return getApi().updatePost(SysApplication.shortPackName, postId, request);
    }

    public Call unconstraintPost2(long postId) {
        return getApi().unconstraintPost(SysApplication.shortPackName, postId);
    }

    /**
     * includeStarUser is sent as given. getStarUserComments below passes false and loads the star
     * users' comments through getStarUserCommentsCall instead.
     */
    public Call getCommentsCall(long postId, boolean includeStarUser, int startIndex, int limit) {
        return getApi().getComments(SysApplication.shortPackName, postId, includeStarUser, startIndex, limit);
    }

    public Call getStarUserCommentsCall(long postId, int startIndex, int limit) {
        return getApi().getStarUserComments(SysApplication.shortPackName, postId, startIndex, limit);
    }

    public Call getComment(long postId, long commentId) {
        return getApi().getComment(SysApplication.shortPackName, postId, commentId);
    }

    public Call getRepliesCall(long postId, long commentId, int startIndex, int limit) {
        return getApi().getReplies(SysApplication.shortPackName, postId, commentId, startIndex, limit);
    }

    public Call getStarUsersCall(long postId, int startIndex, int limit) {
        // The display name argument is null here; getStarUsers below fills it with the typed name.
        return getApi().getStarUsers(SysApplication.shortPackName, postId, null, startIndex, limit);
    }

    /**
     * Star users of the post whose display name matches the typed name.
     */
    public Call getStarUsers(long postId, String displayName, int startIndex, int limit) {
        return getApi().getStarUsers(SysApplication.shortPackName, postId, displayName, startIndex, limit);
    }

    public Call getMeBoostsCall(List<Long> postIds) {
        // The ids go as one comma-separated string, so a single id 42 is sent as "42".
        return getApi().getMeBoosts(SysApplication.shortPackName, TextUtils.join(",", postIds));
    }

    public Call translatePost(long postId) {
        return getApi().translatePost(SysApplication.shortPackName, postId);
    }

    public Call translateComment(long postId, long commentId) {
        return getApi().translateComment(SysApplication.shortPackName, postId, commentId);
    }

    public Call translateReply(long postId, long commentId, long replyId) {
        return getApi().translateReply(SysApplication.shortPackName, postId, commentId, replyId);
    }

    /**
     * Loads the star users' comments (up to starLimit) and the latest comments (up to limit) of a
     * post together. The callback gets a map holding both responses under "starUsers" and
     * "comments". On 401 a new ticket is fetched and the whole load runs again.
     */
    @SuppressLint("CheckResult")
    public void getStarUserComments(final long postId, final int startIndex, final int limit, final int starLimit,
                                    final Callback2 callback) {
        Timber.d("getStarUserComments - postId: " + postId + ", startIndex: " + startIndex + ", limit: " + limit
                + ", starLimit: " + starLimit);
        // zip combines the results only when both requests succeed. If either one fails, the zip
        // fails with that error, the other result is discarded, and the error reaches the consumer
        // below.
        Single.zip(
                Single.<Object>create(emitter -> execute(() -> getStarUserCommentsCall(postId, startIndex, starLimit), emitter)),
                Single.<Object>create(emitter -> execute(() -> getCommentsCall(postId, false, startIndex, limit), emitter)),
                (starUsers, comments) -> {
                    // A new map is built for each load. Callers read its two entries by the keys
                    // set here.
                    Map<String, Object> result = new HashMap<>();
                    result.put("starUsers", starUsers);
                    result.put("comments", comments);
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, throwable -> {
                    if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == 401) {
                        // PagedLoadTask keeps this client and all five arguments, so the repeat
                        // loads both lists again, not only the one that failed.
                        getTicket(new PagedLoadTask(this, postId, startIndex, limit, starLimit, callback), callback::onError);
                    } else {
                        callback.onError(throwable);
                    }
                });
    }
}
