/*
 * The body of FeedApi.updatePost. Only setConstraint fills it, and Gson writes the value under the
 * key "constraint".
 */
package io.swagger.client.feed.model;

import com.google.gson.annotations.SerializedName;

/**
 * Changes to a post; the client only sends its unlock constraint.
 */
public class FeedCreatePostRequest {

    @SerializedName("constraint")
    public FeedPostConstraintRequest constraint = null;

    public void setConstraint(FeedPostConstraintRequest constraint) {
        this.constraint = constraint;
    }
}
