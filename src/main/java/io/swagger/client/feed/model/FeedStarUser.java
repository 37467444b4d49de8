/*
 * Describes a user tied to a post: display name, user id, portrait link, the post id and latest
 * comment id, a superstar count, three yes/no flags and a creation time. Gson maps all of them to
 * the JSON keys in the annotations. FeedReply holds one of these as its author, and its equals,
 * hashCode and toString call the ones here. Unlike every other field, the three flags start as
 * false rather than null. The chainable methods and setters write the same public fields, and
 * equals, hashCode and toString read all ten.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

/**
 * the star user of this post
 **/
@ApiModel(description = "the star user of this post")
public class FeedStarUser {
    @SerializedName("displayName")
    public String displayName = null;

    /**
     * A boxed Long, so an absent id stays null instead of becoming 0.
     */
    @SerializedName("userId")
    public Long userId = null;

    @SerializedName("portraitUrl")
    public String portraitUrl = null;

    @SerializedName("postId")
    public Long postId = null;

    /**
     * Holds only the one id the JSON supplies, not a list of comments.
     */
    @SerializedName("latestCommentId")
    public Long latestCommentId = null;

    /**
     * Nullable count; null means not supplied, which equals and hashCode treat differently from 0.
     */
    @SerializedName("superstarCount")
    public Integer superstarCount = null;

    /**
     * Starts as false, so a newly built object reports false. When Gson creates the object through
     * the implicit no-argument constructor, a body that lacks the key leaves false in place, while
     * an explicit JSON null replaces it with null.
     */
    @SerializedName("artist")
    public Boolean artist = false;

    /**
     * Same default and null rule as artist.
     */
    @SerializedName("artistMember")
    public Boolean artistMember = false;

    /**
     * Same default and null rule as artist.
     */
    @SerializedName("superFan")
    public Boolean superFan = false;

    /**
     * Unlike the three flags above, this starts as null.
     */
    @SerializedName("createdAt")
    public DateTime createdAt =  null;

    /**
     * Returns this, e.g. new FeedStarUser().displayName("A").userId(5L).artist(true).
     */
    public FeedStarUser displayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    /**
     * the display name of the user
     *
     * @return displayName
     **/
    @ApiModelProperty(value = "the display name of the user")
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public FeedStarUser userId(Long userId) {
        this.userId = userId;
        return this;
    }

    /**
     * the user id from the system
     *
     * @return userId
     **/
    @ApiModelProperty(value = "the user id from the system")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public FeedStarUser portraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
        return this;
    }

    /**
     * the portrait url
     *
     * @return portraitUrl
     **/
    @ApiModelProperty(value = "the portrait url")
    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public FeedStarUser postId(Long postId) {
        this.postId = postId;
        return this;
    }

    /**
     * the id of the post.
     *
     * @return postId
     **/
    @ApiModelProperty(value = "the id of the post.")
    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public FeedStarUser latestCommentId(Long latestCommentId) {
        this.latestCommentId = latestCommentId;
        return this;
    }

    /**
     * the comment id of the latest comment that the user adds.
     *
     * @return latestCommentId
     **/
    @ApiModelProperty(value = "the comment id of the latest comment that the user adds.")
    public Long getLatestCommentId() {
        return latestCommentId;
    }

    public void setLatestCommentId(Long latestCommentId) {
        this.latestCommentId = latestCommentId;
    }

    public FeedStarUser superstarCount(Integer superstarCount) {
        this.superstarCount = superstarCount;
        return this;
    }

    /**
     * the super star count that the user boosts the post
     *
     * @return superstarCount
     **/
    @ApiModelProperty(value = "the super star count that the user boosts the post")
    public Integer getSuperstarCount() {
        return superstarCount;
    }

    public void setSuperstarCount(Integer superstarCount) {
        this.superstarCount = superstarCount;
    }

    /**
     * Takes a boxed Boolean, so null can be passed and will replace the false default.
     */
    public FeedStarUser artist(Boolean artist) {
        this.artist = artist;
        return this;
    }

    /**
     * the user is an artist or not
     *
     * @return artist
     **/
    @ApiModelProperty(value = "the user is an artist or not")
    public Boolean getArtist() {
        return artist;
    }

    public void setArtist(Boolean artist) {
        this.artist = artist;
    }

    public FeedStarUser artistMember(Boolean artistMember) {
        this.artistMember = artistMember;
        return this;
    }

    /**
     * the user is an artist member or not
     *
     * @return artistMember
     **/
    @ApiModelProperty(value = "the user is an artist member or not")
    public Boolean getArtistMember() {
        return artistMember;
    }

    public void setArtistMember(Boolean artistMember) {
        this.artistMember = artistMember;
    }

    public FeedStarUser superFan(Boolean superFan) {
        this.superFan = superFan;
        return this;
    }

    /**
     * the user is a super fan or not
     *
     * @return superFan
     **/
    @ApiModelProperty(value = "the user is a super fan or not")
    public Boolean getSuperFan() {
        return superFan;
    }

    public void setSuperFan(Boolean superFan) {
        this.superFan = superFan;
    }

    /**
     * Joda DateTime is immutable, so keeping the given reference lets no later change reach this
     * object.
     */
    public FeedStarUser createdAt(DateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    /**
     * boost record created time in UTC
     *
     * @return createdAt
     **/
    @ApiModelProperty(value = "boost record created time in UTC")
    public DateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a plain
        // FeedStarUser.
        if (o == null || FeedStarUser.class != o.getClass()) {
            return false;
        }
        FeedStarUser feedFilterData = (FeedStarUser) o;
        // All ten fields must match. Objects.equals(null, false) is false, so an object whose
        // artist was set to null does not equal one left at the default false; createdAt also
        // compares the zone, not only the instant.
        return Objects.equals(this.displayName, feedFilterData.displayName) &&
                Objects.equals(this.userId, feedFilterData.userId) &&
                Objects.equals(this.portraitUrl, feedFilterData.portraitUrl) &&
                Objects.equals(this.postId, feedFilterData.postId) &&
                Objects.equals(this.latestCommentId, feedFilterData.latestCommentId) &&
                Objects.equals(this.superstarCount, feedFilterData.superstarCount) &&
                Objects.equals(this.artist, feedFilterData.artist) &&
                Objects.equals(this.artistMember, feedFilterData.artistMember) &&
                Objects.equals(this.superFan, feedFilterData.superFan) &&
                Objects.equals(this.createdAt, feedFilterData.createdAt);
    }

    @Override
    public int hashCode() {
        // Tracks the same ten fields as equals, so changing any field changes this hash and,
        // through FeedReply.hashCode, the hash of any reply that holds this user as its author.
        return Objects.hash(displayName, userId, portraitUrl, postId, latestCommentId, superstarCount, artist, artistMember, superFan, createdAt);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("class FeedStarUser {\n").append("    displayName: ");
        sb.append(toIndentedString(displayName)).append("\n").append("    userId: ");
        sb.append(toIndentedString(userId)).append("\n").append("    portraitUrl: ");
        sb.append(toIndentedString(portraitUrl)).append("\n").append("    postId: ");
        sb.append(toIndentedString(postId)).append("\n").append("    latestCommentId: ");
        sb.append(toIndentedString(latestCommentId)).append("\n").append("    superstarCount: ");
        // Flags never set print as false, not null, because of their defaults.
        sb.append(toIndentedString(superstarCount)).append("\n").append("    artist: ");
        sb.append(toIndentedString(artist)).append("\n").append("    artistMember: ");
        sb.append(toIndentedString(artistMember)).append("\n").append("    superFan: ");
        sb.append(toIndentedString(superFan)).append("\n").append("    createdAt: ");
        // createdAt prints through DateTime.toString, which gives ISO 8601 text including the zone
        // offset.
        return sb.append(toIndentedString(createdAt)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents only lines after the first, e.g. "a\nb" becomes "a\n    b"; the single-line
        // values in this class pass through unchanged.
        return o.toString().replace("\n", "\n    ");
    }

}
