/*
 * Declares the Retrofit endpoints of one forum's fan feed, all under forums/{forumId}. Each method
 * only builds an unsent Call, which the caller must execute or enqueue. Posts, comments and
 * replies nest by path, so a comment call needs the post id and a reply call needs both the post
 * and the comment id. Creating a post, a comment or a reply always sends the same
 * DalbeViaContentRequest body type. Deletes and hiding answer Call<Void>, so the response status
 * alone tells whether they worked.
 */
package io.swagger.client.dalbevia.api;

import io.swagger.client.dalbevia.model.DalbeViaBoostResult;
import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.dalbevia.model.DalbeViaCommentListResponse;
import io.swagger.client.dalbevia.model.DalbeViaContentRequest;
import io.swagger.client.dalbevia.model.DalbeViaPost;
import io.swagger.client.dalbevia.model.DalbeViaQuota;
import io.swagger.client.dalbevia.model.DalbeViaReply;
import io.swagger.client.dalbevia.model.DalbeViaReplyListResponse;
import io.swagger.client.dalbevia.model.DalbeViaSuperstarList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The fan feed of one forum: fan posts, their comments and replies, superstars and boosts.
 * Answers are bare JSON objects or arrays; start indexes count from 1.
 */
public interface DalbeViaApi {

  /**
   * Pages with a query named size, while the comment and reply lists name theirs limit. Both ints
   * are primitives, so they are always sent; there is no way to leave them out.
   */
  @GET("forums/{forumId}/posts")
  Call<List<DalbeViaPost>> getPosts(@Path("forumId") String forumId, @Query("start") int start,
                                    @Query("size") int size);

  /**
   * The new post comes back as a single DalbeViaPost object, not inside a wrapper.
   */
  @POST("forums/{forumId}/posts")
  Call<DalbeViaPost> createPost(@Path("forumId") String forumId, @Body DalbeViaContentRequest body);

  /**
   * Ids are primitive longs, so they always fill the path. forumId must not be null, because
   * Retrofit refuses a null path value when the call is built.
   */
  @GET("forums/{forumId}/posts/{postId}")
  Call<DalbeViaPost> getPost(@Path("forumId") String forumId, @Path("postId") long postId);

  /**
   * Only the post's own path is needed; the response body is discarded as Void.
   */
  @DELETE("forums/{forumId}/posts/{postId}")
  Call<Void> deletePost(@Path("forumId") String forumId, @Path("postId") long postId);

  /**
   * Hides a post from the signed-in user's feed.
   */
  @POST("forums/{forumId}/posts/{postId}/hide")
  Call<Void> hidePost(@Path("forumId") String forumId, @Path("postId") long postId);

  /**
   * Shows again every post the signed-in user hid.
   */
  @DELETE("forums/{forumId}/hiddenposts")
  Call<Void> unhideAllPosts(@Path("forumId") String forumId);

  /**
   * How many fan posts the signed-in user may still make (-1: no limit).
   */
  @GET("forums/{forumId}/quota")
  Call<DalbeViaQuota> getTrialQuota(@Path("forumId") String forumId);

  /**
   * Unlike getPosts, this answers a list wrapper object rather than a bare array, and it pages
   * with start and limit.
   */
  @GET("forums/{forumId}/posts/{postId}/comments")
  Call<DalbeViaCommentListResponse> getComments(@Path("forumId") String forumId, @Path("postId") long postId,
                                                @Query("start") int start, @Query("limit") int limit);

  /**
   * Needs the parent postId in the path, and sends the same content body type as createPost.
   */
  @POST("forums/{forumId}/posts/{postId}/comments")
  Call<DalbeViaComment> createComment(@Path("forumId") String forumId, @Path("postId") long postId,
                                      @Body DalbeViaContentRequest body);

  /**
   * Returns the comment with its postId and commentId fields, so they can be checked against the
   * path ids.
   */
  @GET("forums/{forumId}/posts/{postId}/comments/{commentId}")
  Call<DalbeViaComment> getComment(@Path("forumId") String forumId, @Path("postId") long postId,
                                   @Path("commentId") long commentId);

  /**
   * Needs both ids. The body is discarded, so success shows only in the status.
   */
  @DELETE("forums/{forumId}/posts/{postId}/comments/{commentId}")
  Call<Void> deleteComment(@Path("forumId") String forumId, @Path("postId") long postId,
                           @Path("commentId") long commentId);

  /**
   * A reply list always hangs off one comment, so all three ids are required; it pages by start
   * and limit.
   */
  @GET("forums/{forumId}/posts/{postId}/comments/{commentId}/replies")
  Call<DalbeViaReplyListResponse> getReplies(@Path("forumId") String forumId, @Path("postId") long postId,
                                             @Path("commentId") long commentId, @Query("start") int start,
                                             @Query("limit") int limit);

  /**
   * The comment id in the path picks the parent of the new reply.
   */
  @POST("forums/{forumId}/posts/{postId}/comments/{commentId}/replies")
  Call<DalbeViaReply> createReply(@Path("forumId") String forumId, @Path("postId") long postId,
                                  @Path("commentId") long commentId, @Body DalbeViaContentRequest body);

  /**
   * The deepest delete path: every level's id must match, or the path names a different reply.
   */
  @DELETE("forums/{forumId}/posts/{postId}/comments/{commentId}/replies/{replyId}")
  Call<Void> deleteReply(@Path("forumId") String forumId, @Path("postId") long postId,
                         @Path("commentId") long commentId, @Path("replyId") long replyId);

  /**
   * Superstars of each of the comma-separated posts, most stars first. The other filters are
   * optional: at most limit per post, only userId, names containing name, or only the
   * comma-separated "postId-userId" keys.
   */
  @GET("forums/{forumId}/superstars")
  Call<List<DalbeViaSuperstarList>> getSuperstars(@Path("forumId") String forumId, @Query("postIds") String postIds,
                                                  @Query("limit") Integer limit, @Query("userId") Long userId,
                                                  @Query("name") String name, @Query("keys") String keys);

  /**
   * Spends the signed-in user's stars to boost userId on the post.
   */
  @POST("forums/{forumId}/posts/{postId}/boosts")
  Call<DalbeViaBoostResult> boost(@Path("forumId") String forumId, @Path("postId") long postId,
                                  @Query("userId") long userId, @Query("stars") int stars);
}
