package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Post model. Nested user, content and meta start null and are printed as "null". The default
 * postId is null, so a new instance has no id until one is set.
 */
public class DalbeViaPost {
    /**
     * ID for this post
     **/
    @SerializedName("postId")
    public Long postId = null;

    @SerializedName("user")
    public DalbeViaUser user = null;

    @SerializedName("content")
    public DalbeViaContent content = null;

    /**
     * state is null by default, meaning no state. Its documented codes are 0 to 3.
     */
    @SerializedName("meta")
    public DalbeViaPostMeta meta = null;

    /**
     * Indicate the state of this post. (0 = DELETED, 1 = ALIVE, 2 = PROCESS, 3 = SUSPEND)
     **/
    @SerializedName("state")
    public Integer state = null;

    /**
     * Indicate the link of post sharing. If there is no link, this field will not be included in the response.
     **/
    @SerializedName("sharingLink")
    public String sharingLink = null;

    /**
     * The creation time of this post.
     **/
    @SerializedName("createTime")
    public Long createTime = 0L;

    /**
     * The last update time of this post.
     **/
    @SerializedName("lastUpdateTime")
    public Long lastUpdateTime = 0L;

    public DalbeViaPost content(DalbeViaContent content) {
        this.content = content;
        return this;
    }

    public DalbeViaPost createTime(Long createTime) {
        this.createTime = createTime;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match keeps equals symmetric.
        if (o == null || DalbeViaPost.class != o.getClass()) {
            return false;
        }
        DalbeViaPost dalbeViaPost = (DalbeViaPost) o;
        // Nested models compare through their own equals, so two posts are equal only if the user,
        // content and meta trees are equal too.
        return Objects.equals(this.postId, dalbeViaPost.postId) &&
                Objects.equals(this.user, dalbeViaPost.user) &&
                Objects.equals(this.content, dalbeViaPost.content) &&
                Objects.equals(this.meta, dalbeViaPost.meta) &&
                Objects.equals(this.state, dalbeViaPost.state) &&
                Objects.equals(this.sharingLink, dalbeViaPost.sharingLink) &&
                Objects.equals(this.createTime, dalbeViaPost.createTime) &&
                Objects.equals(this.lastUpdateTime, dalbeViaPost.lastUpdateTime);
    }

    /**
     * Get content
     * @return content
     **/

    @ApiModelProperty(value = "")
    public DalbeViaContent getContent() {
        return content;
    }

    /**
     * The creation time of this post.
     * @return createTime
     **/

    @ApiModelProperty(value = "The creation time of this post.")
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * The last update time of this post.
     * @return lastUpdateTime
     **/

    @ApiModelProperty(value = "The last update time of this post.")
    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Get meta
     * @return meta
     **/

    @ApiModelProperty(value = "")
    public DalbeViaPostMeta getMeta() {
        return meta;
    }

    /**
     * ID for this post
     * @return postId
     **/

    @ApiModelProperty(value = "ID for this post")
    public Long getPostId() {
        return postId;
    }

    /**
     * Indicate the link of post sharing. If there is no link, this field will not be included in the response.
     * @return sharingLink
     **/

    @ApiModelProperty(value = "Indicate the link of post sharing. If there is no link, this field will not be included in the response.")
    public String getSharingLink() {
        return sharingLink;
    }

    /**
     * Indicate the state of this post. (0 = DELETED, 1 = ALIVE, 2 = PROCESS, 3 = SUSPEND)
     * @return state
     **/

    @ApiModelProperty(value = "Indicate the state of this post. (0 = DELETED, 1 = ALIVE, 2 = PROCESS, 3 = SUSPEND)")
    public Integer getState() {
        return state;
    }

    /**
     * Get user
     * @return user
     **/

    @ApiModelProperty(value = "")
    public DalbeViaUser getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        // Hashes all eight fields, including the nested objects, consistent with equals.
        return Objects.hash(postId, user, content, meta, state, sharingLink, createTime, lastUpdateTime);
    }

    public DalbeViaPost lastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    public DalbeViaPost meta(DalbeViaPostMeta meta) {
        this.meta = meta;
        return this;
    }

    public DalbeViaPost postId(Long postId) {
        this.postId = postId;
        return this;
    }

    public void setContent(DalbeViaContent content) {
        this.content = content;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMeta(DalbeViaPostMeta meta) {
        this.meta = meta;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public void setSharingLink(String sharingLink) {
        this.sharingLink = sharingLink;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUser(DalbeViaUser user) {
        this.user = user;
    }

    public DalbeViaPost sharingLink(String sharingLink) {
        this.sharingLink = sharingLink;
        return this;
    }

    public DalbeViaPost state(Integer state) {
        this.state = state;
        return this;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString and are indented one level by
        // toIndentedString.
        StringBuilder sb = new StringBuilder("class DalbeViaPost {\n").append("    postId: ");
        sb.append(toIndentedString(postId)).append("\n").append("    user: ");
        sb.append(toIndentedString(user)).append("\n").append("    content: ");
        sb.append(toIndentedString(content)).append("\n").append("    meta: ");
        sb.append(toIndentedString(meta)).append("\n").append("    state: ");
        sb.append(toIndentedString(state)).append("\n").append("    sharingLink: ");
        sb.append(toIndentedString(sharingLink)).append("\n").append("    createTime: ");
        sb.append(toIndentedString(createTime)).append("\n").append("    lastUpdateTime: ");
        return sb.append(toIndentedString(lastUpdateTime)).append("\n").append("}").toString();
    }
    
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Each nested line gets four more spaces. For example, content inside a post appears eight
        // spaces deep.
        return o.toString().replace("\n", "\n    " );
    }


    public DalbeViaPost user(DalbeViaUser user) {
        this.user = user;
        return this;
    }

}
