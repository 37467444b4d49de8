/*
 * Wraps the fan feed REST API behind a lazily created Retrofit proxy under /dalbevia/v1/.
 * initClient builds Retrofit with the current client ticket and drops the proxy, and getApi builds
 * the proxy again from that Retrofit, so every call made afterwards carries the new ticket. Most
 * methods only return an unexecuted Retrofit call with the forum id as the first argument.
 * getFeeds and boost run their request through RxJava on an I/O thread and answer on the main
 * thread. On a 401 they hand their own arguments to getTicket so the request can be repeated.
 */
package app.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.boost.FeedHelper;
import app.env.EnvManager;
import app.model.DalbeViaBean;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.swagger.client.ApiException;
import io.swagger.client.dalbevia.api.DalbeViaApi;
import io.swagger.client.dalbevia.model.DalbeViaBoostResult;
import io.swagger.client.dalbevia.model.DalbeViaContentRequest;
import io.swagger.client.dalbevia.model.DalbeViaPost;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Call;
import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * Client of the fan feed: fan posts, their comments and replies, superstars and boosts of the
 * current forum.
 */
public class DalbeViaClient extends ApiBase {

    /**
     * Replaced by every initClient, and the constructor runs initClient, so getApi always has a
     * Retrofit to build the proxy from.
     */
    public Retrofit retrofit;
    public DalbeViaApi api;

    public DalbeViaClient() {
        initClient();
    }

    /**
     * Rebuilds Retrofit with the current client ticket; the API proxy is created again on next use.
     */
    @Override
    public void initClient() {
        String ticket = ServiceFacade.getInstance().getClientTicket();
        Timber.v("setClientTicket");

        // The base URL ends in a slash, which Retrofit requires so that relative endpoint paths
        // are appended after /dalbevia/v1/.
        retrofit = new Retrofit.Builder()
                .baseUrl(String.format("%s/dalbevia/v1/", EnvManager.getApiBaseUrl()))
                .addConverterFactory(SysApplication.instance.getGsonConverterFactory())
                .client(SysApplication.instance.getRetrofitOkHttp(ticket))
                .build();
        // Clearing the proxy keeps api and retrofit from referring to different tickets.
        api = null;
    }

    public final DalbeViaApi getApi() {
        if (api == null) {
            api = retrofit.create(DalbeViaApi.class);
        }
        return api;
    }

    /**
     * Loads a page of fan posts and hands them to the marker as feed items. On 401 a new ticket is
     * fetched and the page is requested again.
     */
    @SuppressLint("CheckResult")
    public void getFeeds(final int startIndex, final int size, final Marker marker) {
        Timber.d("getPosts - start: " + startIndex + ", size: " + size);
        // execute receives the request supplier and the emitter. getApi runs inside the lambda at
        // subscription, so a repeat after a new ticket uses the rebuilt proxy.
        Single.<Object>create(emitter -> execute(() -> getApi().getPosts(SysApplication.shortPackName, startIndex, size), emitter))
                .map(posts -> {
                    List<DalbeViaBean> items = new ArrayList<>();
                    // The list is cast unchecked. A cast failure inside map reaches the error
                    // consumer as a non-ApiException and goes straight to marker.onFailed.
                    for (DalbeViaPost post : (List<DalbeViaPost>) posts) {
                        items.add(FeedHelper.parseDalbeViaPost(post));
                        // Each item records the index to request after it. With startIndex 20 and
                        // three posts the values are 21, 22 and 23, so the last item tells where
                        // the next page starts. An empty page yields an empty list.
                        items.get(items.size() - 1).nextStartPosition = startIndex + items.size();
                    }
                    return items;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(marker::onComplete, throwable -> {
                    // ParamCompletion keeps this client and the original startIndex, size and
                    // marker for the repeat. marker::onFailed is given to getTicket as its error
                    // handler.
                    if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == 401) {
                        getTicket(new ParamCompletion(this, startIndex, size, marker), marker::onFailed);
                    } else {
                        marker.onFailed(throwable);
                    }
                });
    }

    /**
     * These methods only build calls; nothing is sent until the caller executes or enqueues the
     * call. A call built before initClient keeps using the client built for the previous ticket.
     */
    public Call getPostCall(long postId) {
        return getApi().getPost(SysApplication.shortPackName, postId);
    }

    public Call createPostCall(DalbeViaContentRequest request) {
        return getApi().createPost(SysApplication.shortPackName, request);
    }

    public Call deletePostCall(long postId) {
        return getApi().deletePost(SysApplication.shortPackName, postId);
    }

    public Call hidePostCall(long postId) {
        return getApi().hidePost(SysApplication.shortPackName, postId);
    }

    public Call unhideAllPost() {
        return getApi().unhideAllPosts(SysApplication.shortPackName);
    }

    public Call getTrialQuota() {
        return getApi().getTrialQuota(SysApplication.shortPackName);
    }

    public Call listCommentsCall(long postId, int startIndex, int limit) {
        return getApi().getComments(SysApplication.shortPackName, postId, startIndex, limit);
    }

    public Call getComment(long postId, long commentId) {
        return getApi().getComment(SysApplication.shortPackName, postId, commentId);
    }

    public Call createComment(long postId, DalbeViaContentRequest request) {
        return getApi().createComment(SysApplication.shortPackName, postId, request);
    }

    public Call requestDeleteComment(long postId, long commentId) {
        return getApi().deleteComment(SysApplication.shortPackName, postId, commentId);
    }

    public Call listRepliesCall(long postId, long commentId, int startIndex, int limit) {
        return getApi().getReplies(SysApplication.shortPackName, postId, commentId, startIndex, limit);
    }

    public Call createReply(long postId, long commentId, DalbeViaContentRequest request) {
        return getApi().createReply(SysApplication.shortPackName, postId, commentId, request);
    }

    public Call deleteReply(long postId, long commentId, long replyId) {
        return getApi().deleteReply(SysApplication.shortPackName, postId, commentId, replyId);
    }

    /**
     * Superstars of the posts, at most limit per post (0: all), or only those of userId when it
     * is given.
     */
    public void getSuperstars(List<Long> postIds, int limit, Long userId, Callback2 callback) {
        Timber.d("getSuperstars - postIds: " + postIds + ", limit: " + limit + ", userId: " + userId);
        // The ids are joined with commas, so [3, 7] is sent as "3,7". The last two arguments, the
        // name filter and the key list, stay null.
        create(callback, () -> getApi().getSuperstars(SysApplication.shortPackName, TextUtils.join(",", postIds), limit, userId,
                null, null));
    }

    /**
     * Superstars of the posts whose name contains the typed name.
     */
    public void searchStarUsers(List<Long> postIds, int limit, String name, Callback2 callback) {
        Timber.d("searchStarUsers - postIds: " + postIds + ", limit: " + limit + ", name: " + name);
        // Same endpoint as getSuperstars, but the user id is left null and the name filter is set.
        create(callback, () -> getApi().getSuperstars(SysApplication.shortPackName, TextUtils.join(",", postIds), limit, null,
                name, null));
    }

    /**
     * Superstar records by key; each key is a quoted "postId-userId" pair.
     */
    public void getStarRecords(List<String> keys, Callback2 callback) {
        Timber.d("getStarRecords - keys: " + keys);
        // Only the joined keys are sent; the post ids, limit, user id and name are all null. Two
        // keys become one comma-separated string.
        create(callback, () -> getApi().getSuperstars(SysApplication.shortPackName, null, null, null, null,
                TextUtils.join(",", keys)));
    }

    /**
     * Spends stars to boost userId on the post. A refused boost reaches onError as the
     * DalbeViaBoostResult of the error body when it tells the stars missing, else as the error
     * body text. On 401 a new ticket is fetched and the boost is sent again.
     */
    @SuppressLint("CheckResult")
    public void boost(final long postId, final long userId, final int stars, final Callback2 callback) {
        Timber.d("boost - postId: " + postId + ", userId: " + userId + ", stars: " + stars);
        Single.<Object>create(emitter -> execute(() -> getApi().boost(SysApplication.shortPackName, postId, userId, stars), emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, throwable -> {
                    // Errors that are not an ApiException reach onError as the Throwable itself.
                    // onError can therefore receive a Throwable, a DalbeViaBoostResult or a
                    // String.
                    if (!(throwable instanceof ApiException)) {
                        callback.onError(throwable);
                        return;
                    }
                    ApiException error = (ApiException) throwable;
                    if (error.getCode() == 401) {
                        // CommentsTask carries this client together with the post id, user id,
                        // stars and callback, so the same boost can be sent again.
                        // callback::onError is given to getTicket as its error handler.
                        getTicket(new CommentsTask(this, postId, userId, stars, callback), callback::onError);
                        return;
                    }
                    DalbeViaBoostResult result = null;
                    try {
                        // Gson returns null for a null body, and it throws on a body that is not
                        // valid JSON. In both cases result stays null and the text branch below is
                        // taken.
                        result = new Gson().fromJson(error.getResponseBody(), DalbeViaBoostResult.class);
                    } catch (Exception e) {
                        Timber.e(e, "boost - error body: %s", error.getResponseBody());
                    }
                    // If the body parses and has a lack-star value, the parsed object goes out. If
                    // it parses without that value or fails to parse, the raw body string goes out
                    // instead, and that string may be null.
                    if (result != null && result.getLackStar() != null) {
                        callback.onError(result);
                    } else {
                        callback.onError(error.getResponseBody());
                    }
                });
    }
}
