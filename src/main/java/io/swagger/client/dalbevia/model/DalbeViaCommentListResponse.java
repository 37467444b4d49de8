package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a page of comments. Both lists start null, not empty, so a reader must tell "absent"
 * from "no items". The SerializedName annotation binds each field to the JSON key given in quotes.
 */
public class DalbeViaCommentListResponse {
    /**
     * The list of the comments
     **/
    @SerializedName("commentList")
    public List<DalbeViaComment> commentList = null;

    /**
     * The list of the comments of those top fans
     **/
    @SerializedName("topFanComments")
    public List<DalbeViaComment> topFanComments = null;

    /**
     * Indicate whether the current has boosted himself / herself or not.
     **/
    @SerializedName("selfBoosted")
    public Boolean selfBoosted = false;

    /**
     * The superstar count of the current user.
     **/
    @SerializedName("selfSuperstarCount")
    public Integer selfSuperstarCount = 0;

    public DalbeViaCommentListResponse addCommentListItem(DalbeViaComment commentListItem) {
        // Creates the list lazily on the first add, so a null list becomes a one-element list
        // rather than throwing.
        if (commentList == null) {
            commentList = new ArrayList<DalbeViaComment>();
        }
        commentList.add(commentListItem);
        return this;
    }

    public DalbeViaCommentListResponse addTopFanCommentsItem(DalbeViaComment topFanCommentsItem) {
        // Same lazy creation as for commentList. A list handed in through the setter is appended
        // to in place, so it must be mutable.
        if (topFanComments == null) {
            topFanComments = new ArrayList<DalbeViaComment>();
        }
        topFanComments.add(topFanCommentsItem);
        return this;
    }

    /**
     * Stores the caller's list as given. Later adds through addCommentListItem change that same
     * list.
     */
    public DalbeViaCommentListResponse commentList(List<DalbeViaComment> commentList) {
        this.commentList = commentList;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match rather than instanceof keeps equals symmetric if a subclass is ever
        // compared.
        if (o == null || DalbeViaCommentListResponse.class != o.getClass()) {
            return false;
        }
        DalbeViaCommentListResponse dalbeViaCommentListResponse = (DalbeViaCommentListResponse) o;
        // Lists compare element by element in order, so equal responses need the same comments in
        // the same order.
        return Objects.equals(this.commentList, dalbeViaCommentListResponse.commentList) &&
                Objects.equals(this.topFanComments, dalbeViaCommentListResponse.topFanComments) &&
                Objects.equals(this.selfBoosted, dalbeViaCommentListResponse.selfBoosted) &&
                Objects.equals(this.selfSuperstarCount, dalbeViaCommentListResponse.selfSuperstarCount);
    }

    /**
     * The list of the comments
     * @return commentList
     **/

    @ApiModelProperty(value = "The list of the comments")
    public List<DalbeViaComment> getCommentList() {
        return commentList;
    }

    /**
     * Indicate whether the current has boosted himself / herself or not.
     * @return selfBoosted
     **/

    @ApiModelProperty(value = "Indicate whether the current has boosted himself / herself or not.")
    public Boolean getSelfBoosted() {
        return selfBoosted;
    }

    /**
     * The superstar count of the current user.
     * @return selfSuperstarCount
     **/

    @ApiModelProperty(value = "The superstar count of the current user.")
    public Integer getSelfSuperstarCount() {
        return selfSuperstarCount;
    }

    /**
     * The list of the comments of those top fans
     * @return topFanComments
     **/

    @ApiModelProperty(value = "The list of the comments of those top fans")
    public List<DalbeViaComment> getTopFanComments() {
        return topFanComments;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects hash alike. Mutating a list after
        // putting the object in a hash set changes its hash.
        return Objects.hash(commentList, topFanComments, selfBoosted, selfSuperstarCount);
    }

    public DalbeViaCommentListResponse selfBoosted(Boolean selfBoosted) {
        this.selfBoosted = selfBoosted;
        return this;
    }

    public DalbeViaCommentListResponse selfSuperstarCount(Integer selfSuperstarCount) {
        this.selfSuperstarCount = selfSuperstarCount;
        return this;
    }

    public void setCommentList(List<DalbeViaComment> commentList) {
        this.commentList = commentList;
    }

    public void setSelfBoosted(Boolean selfBoosted) {
        this.selfBoosted = selfBoosted;
    }

    public void setSelfSuperstarCount(Integer selfSuperstarCount) {
        this.selfSuperstarCount = selfSuperstarCount;
    }

    public void setTopFanComments(List<DalbeViaComment> topFanComments) {
        this.topFanComments = topFanComments;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one field per line, each line indented four spaces.
        StringBuilder sb = new StringBuilder("class DalbeViaCommentListResponse {\n").append("    commentList: ");
        sb.append(toIndentedString(commentList)).append("\n").append("    topFanComments: ");
        sb.append(toIndentedString(topFanComments)).append("\n").append("    selfBoosted: ");
        sb.append(toIndentedString(selfBoosted)).append("\n").append("    selfSuperstarCount: ");
        return sb.append(toIndentedString(selfSuperstarCount)).append("\n").append("}").toString();
    }
    
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four more spaces, so nested models print inside
        // this one. For example, "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    " );
    }


    public DalbeViaCommentListResponse topFanComments(List<DalbeViaComment> topFanComments) {
        this.topFanComments = topFanComments;
        return this;
    }

}
