/*
 * Holds one feed post as a Gson-mapped model, where each field's @SerializedName gives its JSON
 * key. The two nested enums carry their own Gson adapters, which turn the post type and status to
 * and from their string values. Values come in three ways: Gson filling the public fields, the
 * plain setters, or the chaining methods that set a field and return the same object. All three
 * write the same fields, so they can be mixed freely. Nested models and lists are held by
 * reference, and equals, hashCode and toString all walk the same twenty fields.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import org.joda.time.DateTime;

@ApiModel(description = "Feed post object, that contains all the information of the post")
public class FeedPost {

    /**
     * Boxed Long left null until set, so a post decoded from JSON with no postId key reads back
     * null, not 0.
     */
    @SerializedName("postId")
    public Long postId = null;

    /**
     * Decoded by PostTypeEnum.Adapter, so a JSON string that matches none of the constants ends up
     * as null here, not as UNKNOWN.
     */
    @SerializedName("postType")
    public PostTypeEnum postType = null;

    /**
     * Decoded by PostStatusEnum.Adapter with the same rule: any unmatched status string becomes
     * null.
     */
    @SerializedName("postStatus")
    public PostStatusEnum postStatus = null;

    /**
     * Starts as false rather than null, so a post built in code, or decoded without this key,
     * reports false; a caller can still store null through the setter or the field.
     */
    @SerializedName("subscriberOnly")
    public Boolean subscriberOnly = false; // This content is for subscriber or not.

    /**
     * Uses the response-side constraint model, whose ConstraintTypeEnum is a different Java type
     * from the one in FeedPostConstraintRequest, so copying a constraint into a request needs a
     * mapping through getValue and fromValue.
     */
    @SerializedName("constraint")
    public FeedPostConstraintResponse constraint = null;

    @SerializedName("pinned")
    public Boolean pinned = false; // This post is a pinned post or not.

    /**
     * Joda DateTime equality compares both the instant and the chronology, including the time
     * zone, so equals on two posts can fail for the same moment held in different zones.
     */
    @SerializedName("createdAt")
    public DateTime createdAt = null;

    @SerializedName("forumId")
    public String forumId = null;

    /**
     * The four counters start at 0, so an absent key reads as zero; storing null is still
     * possible, and unboxing that null into an int throws NullPointerException.
     */
    @SerializedName("engagementCount")
    public Integer engagementCount = 0;

    @SerializedName("commentCount")
    public Integer commentCount = 0;

    @SerializedName("replyCount")
    public Integer replyCount = 0;

    @SerializedName("superstarCount")
    public Integer superstarCount = 0;

    /**
     * Null until set, or until the first addStarUsersItem call creates the list; equals treats an
     * empty list and null as different, so a post holding [] does not equal one holding no list.
     */
    @SerializedName("starUsers")
    public List<FeedStarUser> starUsers = null;

    /**
     * Follows the same null-until-first-add rule as starUsers; List.equals compares element by
     * element, so the order of comments matters to equals.
     */
    @SerializedName("topComments")
    public List<FeedComment> topComments = null;

    @SerializedName("me")
    public FeedPostMe me = null;

    @SerializedName("context")
    public FeedMessageContext context = null;

    @SerializedName("multimedia")
    public FeedMultimedia multimedia = null;

    @SerializedName("sharedUrl")
    public String sharedUrl = null;

    @SerializedName("deepLink")
    public String deepLink = null;

    @SerializedName("author")
    public FeedAuthor author = null;

    /**
     * the post type
     */
    @JsonAdapter(PostTypeEnum.Adapter.class)
    public enum PostTypeEnum {
        /**
         * The string of each constant equals its name, and that string, not the Java name, is what
         * is written to JSON and what fromValue matches.
         */
        IMAGE("IMAGE"),

        VIDEO("VIDEO"),

        LIVE("LIVE"),

        AUDIO("AUDIO"),

        UNKNOWN("UNKNOWN");

        /**
         * The JSON string that getValue, toString and fromValue all read.
         */
        public String value;

        PostTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // String.valueOf returns the text "null" instead of throwing if value is null.
            return String.valueOf(value);
        }

        /**
         * Linear scan over the five constants using exact, case-sensitive equals. For example,
         * "VIDEO" returns VIDEO, but "video", "TEXT" or null return null, so callers must handle a
         * null result.
         */
        public static PostTypeEnum fromValue(String text) {
            for (PostTypeEnum b : PostTypeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }

        public static class Adapter extends TypeAdapter<PostTypeEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final PostTypeEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public PostTypeEnum read(final JsonReader jsonReader) throws IOException {
                // Reads the next token as a string, so an unknown value is not an error at this
                // point; it passes into fromValue and comes out as null.
                String value = jsonReader.nextString();
                return PostTypeEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * the post status
     */
    @JsonAdapter(PostStatusEnum.Adapter.class)
    public enum PostStatusEnum {
        /**
         * Same pattern as PostTypeEnum: the string form equals the constant name and is what Gson
         * reads and writes.
         */
        DONE("DONE"),

        PROCESSING("PROCESSING"),

        DELETED("DELETED"),

        SUSPEND("SUSPEND"),

        UNKNOWN("UNKNOWN");

        public String value;

        PostStatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Exact match only: "DELETED" gives DELETED, while "deleted" or a status the enum does not
         * list gives null rather than UNKNOWN.
         */
        public static PostStatusEnum fromValue(String text) {
            for (PostStatusEnum b : PostStatusEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }

        public static class Adapter extends TypeAdapter<PostStatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final PostStatusEnum enumeration) throws IOException {
                // Writes the constant's string; for example, SUSPEND becomes the JSON string
                // "SUSPEND".
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public PostStatusEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                // An unmatched string from JSON becomes null here, exactly as in
                // PostTypeEnum.Adapter.read.
                return PostStatusEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * the id of the post.
     * @return postId
     **/
    @ApiModelProperty(value = "the id of the post.")
    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    /**
     * the post type
     * @return postType
     **/
    @ApiModelProperty(value = "the post type")
    public PostTypeEnum getPostType() {
        return postType;
    }

    public void setPostType(PostTypeEnum postType) {
        this.postType = postType;
    }

    /**
     * the post status
     * @return postStatus
     **/
    @ApiModelProperty(value = "the post status")
    public PostStatusEnum getPostStatus() {
        return postStatus;
    }

    public void setPostStatus(PostStatusEnum postStatus) {
        this.postStatus = postStatus;
    }

    /**
     * This content is for subscriber or not.
     * @return subscriberOnly
     **/
    @ApiModelProperty(value = "This content is for subscriber or not.")
    public Boolean getSubscriberOnly() {
        // Returns the boxed value, so a condition such as if (post.getSubscriberOnly()) throws
        // NullPointerException when null was stored.
        return subscriberOnly;
    }

    public void setSubscriberOnly(Boolean subscriberOnly) {
        this.subscriberOnly = subscriberOnly;
    }

    /**
     * Get constraint
     * @return constraint
     **/
    @ApiModelProperty(value = "")
    public FeedPostConstraintResponse getConstraint() {
        return constraint;
    }

    public void setConstraint(FeedPostConstraintResponse constraint) {
        this.constraint = constraint;
    }

    /**
     * This post is a pinned post or not.
     * @return pinned
     **/
    @ApiModelProperty(value = "This post is a pinned post or not.")
    public Boolean getPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * created time in UTC
     * @return createdAt
     **/
    @ApiModelProperty(value = "created time in UTC")
    public DateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * The id of the forum
     * @return forumId
     **/
    @ApiModelProperty(value = "The id of the forum")
    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    /**
     * the engagement count of this post
     * @return engagementCount
     **/
    @ApiModelProperty(value = "the engagement count of this post")
    public Integer getEngagementCount() {
        return engagementCount;
    }

    public void setEngagementCount(Integer engagementCount) {
        this.engagementCount = engagementCount;
    }

    /**
     * (NOT SUPPORTED) comment count of this post
     * @return commentCount
     **/
    @ApiModelProperty(value = "(NOT SUPPORTED) comment count of this post")
    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * (NOT SUPPORTED) the reply count of all the comment in this post
     * @return replyCount
     **/
    @ApiModelProperty(value = "(NOT SUPPORTED) the reply count of all the comment in this post")
    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * the superstars being boosted in the post
     * @return superstarCount
     **/
    @ApiModelProperty(value = "the superstars being boosted in the post")
    public Integer getSuperstarCount() {
        return superstarCount;
    }

    public void setSuperstarCount(Integer superstarCount) {
        this.superstarCount = superstarCount;
    }

    /**
     * the highlighted star users who boost the highest super star count
     * @return starUsers
     **/
    @ApiModelProperty(value = "the highlighted star users who boost the highest super star count")
    public List<FeedStarUser> getStarUsers() {
        return starUsers;
    }

    public void setStarUsers(List<FeedStarUser> starUsers) {
        this.starUsers = starUsers;
    }

    /**
     * the top comments in the post.
     * @return topComments
     **/
    @ApiModelProperty(value = "the top comments in the post.")
    public List<FeedComment> getTopComments() {
        return topComments;
    }

    public void setTopComments(List<FeedComment> topComments) {
        this.topComments = topComments;
    }

    /**
     * Get me
     * @return me
     **/
    @ApiModelProperty(value = "")
    public FeedPostMe getMe() {
        return me;
    }

    public void setMe(FeedPostMe me) {
        this.me = me;
    }

    /**
     * Get context
     * @return context
     **/
    @ApiModelProperty(value = "")
    public FeedMessageContext getContext() {
        return context;
    }

    public void setContext(FeedMessageContext context) {
        this.context = context;
    }

    /**
     * Get multimedia
     * @return multimedia
     **/
    @ApiModelProperty(value = "")
    public FeedMultimedia getMultimedia() {
        return multimedia;
    }

    public void setMultimedia(FeedMultimedia multimedia) {
        this.multimedia = multimedia;
    }

    /**
     * the sharing url of this post
     * @return sharedUrl
     **/
    @ApiModelProperty(value = "the sharing url of this post")
    public String getSharedUrl() {
        return sharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    /**
     * the related url of the content
     * @return deepLink
     **/
    @ApiModelProperty(value = "the related url of the content")
    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * Get author
     * @return author
     **/
    @ApiModelProperty(value = "")
    public FeedAuthor getAuthor() {
        return author;
    }

    public void setAuthor(FeedAuthor author) {
        this.author = author;
    }

    /**
     * Chaining form of setPostId. It assigns the same field and returns this, so calls can be
     * strung together, as in new FeedPost().postId(1L).pinned(true).
     */
    public FeedPost postId(Long postId) {
        this.postId = postId;
        return this;
    }

    public FeedPost postType(PostTypeEnum postType) {
        this.postType = postType;
        return this;
    }

    public FeedPost postStatus(PostStatusEnum postStatus) {
        this.postStatus = postStatus;
        return this;
    }

    public FeedPost subscriberOnly(Boolean subscriberOnly) {
        this.subscriberOnly = subscriberOnly;
        return this;
    }

    public FeedPost constraint(FeedPostConstraintResponse constraint) {
        this.constraint = constraint;
        return this;
    }

    public FeedPost pinned(Boolean pinned) {
        this.pinned = pinned;
        return this;
    }

    public FeedPost createdAt(DateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public FeedPost forumId(String forumId) {
        this.forumId = forumId;
        return this;
    }

    public FeedPost engagementCount(Integer engagementCount) {
        this.engagementCount = engagementCount;
        return this;
    }

    public FeedPost commentCount(Integer commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public FeedPost replyCount(Integer replyCount) {
        this.replyCount = replyCount;
        return this;
    }

    public FeedPost superstarCount(Integer superstarCount) {
        this.superstarCount = superstarCount;
        return this;
    }

    /**
     * Creates an ArrayList on first use, then appends. If starUsers(...) or setStarUsers stored a
     * caller's list, the item goes into that same list object, so the caller sees the change.
     */
    public FeedPost addStarUsersItem(FeedStarUser starUsersItem) {
        if (this.starUsers == null) {
            this.starUsers = new ArrayList<FeedStarUser>();
        }
        this.starUsers.add(starUsersItem);
        return this;
    }

    /**
     * Replaces the whole list reference, discarding any items added earlier with addStarUsersItem.
     */
    public FeedPost starUsers(List<FeedStarUser> starUsers) {
        this.starUsers = starUsers;
        return this;
    }

    /**
     * Uses the same create-on-first-use, then append, rule as addStarUsersItem, applied to
     * topComments.
     */
    public FeedPost addTopCommentsItem(FeedComment topCommentsItem) {
        if (this.topComments == null) {
            this.topComments = new ArrayList<FeedComment>();
        }
        this.topComments.add(topCommentsItem);
        return this;
    }

    public FeedPost topComments(List<FeedComment> topComments) {
        this.topComments = topComments;
        return this;
    }

    public FeedPost me(FeedPostMe me) {
        this.me = me;
        return this;
    }

    public FeedPost context(FeedMessageContext context) {
        this.context = context;
        return this;
    }

    public FeedPost multimedia(FeedMultimedia multimedia) {
        this.multimedia = multimedia;
        return this;
    }

    public FeedPost sharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
        return this;
    }

    public FeedPost deepLink(String deepLink) {
        this.deepLink = deepLink;
        return this;
    }

    public FeedPost author(FeedAuthor author) {
        this.author = author;
        return this;
    }


    /**
     * Compares all twenty fields with Objects.equals, which counts two nulls as equal. Because of
     * the getClass test, an instance of a subclass never equals a plain FeedPost. Nested models
     * and lists are compared by their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FeedPost feedPost = (FeedPost) o;
        return Objects.equals(this.postId, feedPost.postId) &&
                Objects.equals(this.postType, feedPost.postType) &&
                Objects.equals(this.postStatus, feedPost.postStatus) &&
                Objects.equals(this.subscriberOnly, feedPost.subscriberOnly) &&
                Objects.equals(this.constraint, feedPost.constraint) &&
                Objects.equals(this.pinned, feedPost.pinned) &&
                Objects.equals(this.createdAt, feedPost.createdAt) &&
                Objects.equals(this.forumId, feedPost.forumId) &&
                Objects.equals(this.engagementCount, feedPost.engagementCount) &&
                Objects.equals(this.commentCount, feedPost.commentCount) &&
                Objects.equals(this.replyCount, feedPost.replyCount) &&
                Objects.equals(this.superstarCount, feedPost.superstarCount) &&
                Objects.equals(this.starUsers, feedPost.starUsers) &&
                Objects.equals(this.topComments, feedPost.topComments) &&
                Objects.equals(this.me, feedPost.me) &&
                Objects.equals(this.context, feedPost.context) &&
                Objects.equals(this.multimedia, feedPost.multimedia) &&
                Objects.equals(this.sharedUrl, feedPost.sharedUrl) &&
                Objects.equals(this.deepLink, feedPost.deepLink) &&
                Objects.equals(this.author, feedPost.author);
    }

    /**
     * Hashes exactly the fields equals compares, so equal posts get equal hashes. Changing any
     * field after the post is stored as a HashSet element or HashMap key changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(postId, postType, postStatus, subscriberOnly, constraint, pinned, createdAt, forumId, engagementCount, commentCount, replyCount, superstarCount, starUsers, topComments, me, context, multimedia, sharedUrl, deepLink, author);
    }


    /**
     * Prints one line per field inside a "class FeedPost {" block. Nested models go through
     * toIndentedString so that their own multi-line output lines up under the field label.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FeedPost {\n");

        sb.append("    postId: ").append(toIndentedString(postId)).append("\n");
        sb.append("    postType: ").append(toIndentedString(postType)).append("\n");
        sb.append("    postStatus: ").append(toIndentedString(postStatus)).append("\n");
        sb.append("    subscriberOnly: ").append(toIndentedString(subscriberOnly)).append("\n");
        sb.append("    constraint: ").append(toIndentedString(constraint)).append("\n");
        sb.append("    pinned: ").append(toIndentedString(pinned)).append("\n");
        sb.append("    createdAt: ").append(toIndentedString(createdAt)).append("\n");
        sb.append("    forumId: ").append(toIndentedString(forumId)).append("\n");
        sb.append("    engagementCount: ").append(toIndentedString(engagementCount)).append("\n");
        sb.append("    commentCount: ").append(toIndentedString(commentCount)).append("\n");
        sb.append("    replyCount: ").append(toIndentedString(replyCount)).append("\n");
        sb.append("    superstarCount: ").append(toIndentedString(superstarCount)).append("\n");
        sb.append("    starUsers: ").append(toIndentedString(starUsers)).append("\n");
        sb.append("    topComments: ").append(toIndentedString(topComments)).append("\n");
        sb.append("    me: ").append(toIndentedString(me)).append("\n");
        sb.append("    context: ").append(toIndentedString(context)).append("\n");
        sb.append("    multimedia: ").append(toIndentedString(multimedia)).append("\n");
        sb.append("    sharedUrl: ").append(toIndentedString(sharedUrl)).append("\n");
        sb.append("    deepLink: ").append(toIndentedString(deepLink)).append("\n");
        sb.append("    author: ").append(toIndentedString(author)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text "null" instead of throwing.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each line break. For example, a nested FeedPostMe printing "class
        // FeedPostMe {\n    boosted: 3\n}" has its inner lines shifted four more columns, while
        // its first line stays right after the "me: " label.
        return o.toString().replace("\n", "\n    ");
    }

}
