/*
 * Declares the Retrofit endpoints of one forum's artist feed. Every method returns an unsent Call
 * whose answer is a wrapper model rather than a bare object. Posts, comments and replies nest by
 * path ids, and each level's translation adds /translation to its own path. updatePost sends a
 * FeedCreatePostRequest that carries only the unlock constraint, and unconstraintPost then lets a
 * user open the post. Booleans and ints are primitives, so they are always sent as query values.
 */
package io.swagger.client.feed.api;

import io.swagger.client.feed.model.FeedCreatePostRequest;
import io.swagger.client.feed.model.FeedGetBoostsResponse;
import io.swagger.client.feed.model.FeedGetCommentResponse;
import io.swagger.client.feed.model.FeedGetCommentsResponse;
import io.swagger.client.feed.model.FeedGetPostResponse;
import io.swagger.client.feed.model.FeedGetPostsResponse;
import io.swagger.client.feed.model.FeedGetRepliesResponse;
import io.swagger.client.feed.model.FeedGetStarUsersByPostIdResponse;
import io.swagger.client.feed.model.FeedGetTranslationResponse;
import io.swagger.client.feed.model.FeedPostUnconstraintResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The artist feed of one forum: posts, their comments and replies, star users, boosts and
 * translations. Paging is by start index and limit.
 */
public interface FeedApi {

  /**
   * The same path as DalbeViaApi.getPosts, but this pages with limit instead of size and answers
   * with a wrapper.
   */
  @GET("forums/{forumId}/posts")
  Call<FeedGetPostsResponse> getPosts(@Path("forumId") String forumId, @Query("start") int start,
                                      @Query("limit") int limit);

  /**
   * The answer is the same wrapper type that updatePost returns, so one handler can read both.
   */
  @GET("forums/{forumId}/posts/{postId}")
  Call<FeedGetPostResponse> getPost(@Path("forumId") String forumId, @Path("postId") long postId);

  /**
   * A PUT on the post's own path. The body's only field is the constraint that set the stars
   * unconstraintPost spends.
   */
  @PUT("forums/{forumId}/posts/{postId}")
  Call<FeedGetPostResponse> updatePost(@Path("forumId") String forumId, @Path("postId") long postId,
                                       @Body FeedCreatePostRequest body);

  /**
   * Unlocks a post for the signed-in user by spending the stars its constraint asks for.
   */
  @POST("forums/{forumId}/posts/{postId}/unconstraint")
  Call<FeedPostUnconstraintResponse> unconstraintPost(@Path("forumId") String forumId, @Path("postId") long postId);

  /**
   * includeStarUserComments is always sent, true or false. To get only the star users' latest
   * comments, use getStarUserComments instead.
   */
  @GET("forums/{forumId}/posts/{postId}/comments")
  Call<FeedGetCommentsResponse> getComments(@Path("forumId") String forumId, @Path("postId") long postId,
                                            @Query("includeStarUserComments") boolean includeStarUserComments,
                                            @Query("start") int start, @Query("limit") int limit);

  /**
   * The latest comment of each star user of the post.
   */
  @GET("forums/{forumId}/posts/{postId}/staruser-comments")
  Call<FeedGetCommentsResponse> getStarUserComments(@Path("forumId") String forumId, @Path("postId") long postId,
                                                    @Query("start") int start, @Query("limit") int limit);

  /**
   * The answer's data is null when the JSON lacks a "data" key, so check it before reading the
   * comment.
   */
  @GET("forums/{forumId}/posts/{postId}/comments/{commentId}")
  Call<FeedGetCommentResponse> getComment(@Path("forumId") String forumId, @Path("postId") long postId,
                                          @Path("commentId") long commentId);

  /**
   * Pages by start and limit, like getComments; all three ids pick the parent comment.
   */
  @GET("forums/{forumId}/posts/{postId}/comments/{commentId}/replies")
  Call<FeedGetRepliesResponse> getReplies(@Path("forumId") String forumId, @Path("postId") long postId,
                                          @Path("commentId") long commentId, @Query("start") int start,
                                          @Query("limit") int limit);

  /**
   * Star users of the post by star count; a display name narrows them to matching names.
   */
  @GET("forums/{forumId}/posts/{postId}/starusers")
  Call<FeedGetStarUsersByPostIdResponse> getStarUsers(@Path("forumId") String forumId, @Path("postId") long postId,
                                                      @Query("displayName") String displayName,
                                                      @Query("start") int start, @Query("limit") int limit);

  /**
   * The signed-in user's boosts on each of the comma-separated posts.
   */
  @GET("forums/{forumId}/me/boosts")
  Call<FeedGetBoostsResponse> getMeBoosts(@Path("forumId") String forumId, @Query("postIds") String postIds);

  /**
   * Only the post path is needed; the translation comes back in a FeedGetTranslationResponse.
   */
  @GET("forums/{forumId}/posts/{postId}/translation")
  Call<FeedGetTranslationResponse> translatePost(@Path("forumId") String forumId, @Path("postId") long postId);

  /**
   * Needs the post id as well, because the comment path nests under its post.
   */
  @GET("forums/{forumId}/posts/{postId}/comments/{commentId}/translation")
  Call<FeedGetTranslationResponse> translateComment(@Path("forumId") String forumId, @Path("postId") long postId,
                                                    @Path("commentId") long commentId);

  /**
   * A reply translation needs all four ids, following the reply's full nested path.
   */
  @GET("forums/{forumId}/posts/{postId}/comments/{commentId}/replies/{replyId}/translation")
  Call<FeedGetTranslationResponse> translateReply(@Path("forumId") String forumId, @Path("postId") long postId,
                                                  @Path("commentId") long commentId, @Path("replyId") long replyId);
}
