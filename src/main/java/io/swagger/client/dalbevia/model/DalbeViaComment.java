/*
 * Models one comment as DalbeViaApi's getComment and createComment return it, with Gson filling
 * the public fields by their serialized names. The fluent methods set a field and return the same
 * object, so calls can chain, as in new DalbeViaComment().postId(1L).commentId(2L). createTime has
 * only a getter, so it gets its value from deserialization or by writing the public field.
 */
package io.swagger.client.dalbevia.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * One comment on a fan post: its ids, author, content, counters and creation time.
 */
public class DalbeViaComment {

    @SerializedName("postId")
    public Long postId = null;

    @SerializedName("commentId")
    public Long commentId = null;

    /**
     * A DalbeViaUser object nested inside the comment; it stays null if the JSON has no user key.
     */
    @SerializedName("user")
    public DalbeViaUser user = null;

    @SerializedName("content")
    public DalbeViaContent content = null;

    @SerializedName("meta")
    public DalbeViaCommentMeta meta = null;

    /**
     * Boxed like the ids, so this is null when the answer omits it; it has no fluent or plain
     * setter.
     */
    @SerializedName("createTime")
    public Long createTime = null;

    public DalbeViaComment postId(Long postId) {
        this.postId = postId;
        return this;
    }

    @ApiModelProperty("ID for this post")
    public Long getPostId() {
        return postId;
    }

    public DalbeViaComment commentId(Long commentId) {
        this.commentId = commentId;
        return this;
    }

    @ApiModelProperty("ID for this comment")
    public Long getCommentId() {
        return commentId;
    }

    public DalbeViaComment user(DalbeViaUser user) {
        this.user = user;
        return this;
    }

    @ApiModelProperty("")
    public DalbeViaUser getUser() {
        return user;
    }

    public DalbeViaComment content(DalbeViaContent content) {
        this.content = content;
        return this;
    }

    @ApiModelProperty("")
    public DalbeViaContent getContent() {
        return content;
    }

    /**
     * A void setter beside the fluent content(...) method; both write the same field.
     */
    public void setContent(DalbeViaContent content) {
        this.content = content;
    }

    public DalbeViaComment meta(DalbeViaCommentMeta meta) {
        this.meta = meta;
        return this;
    }

    @ApiModelProperty("")
    public DalbeViaCommentMeta getMeta() {
        return meta;
    }

    @ApiModelProperty("The creation time of this comment.")
    public Long getCreateTime() {
        return createTime;
    }
}
