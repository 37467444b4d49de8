/*
 * Holds the current viewer's own data for one post, the boosted count under the JSON key
 * "boosted", with equals, hashCode and toString all built on that single field.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@ApiModel(description = "informatoin for this user in the post")
public class FeedPostMe {

    /**
     * Starts at 0, so JSON without the key reads back as 0. The required flag in the getter's
     * annotation is documentation only; nothing in this class rejects null.
     */
    @SerializedName("boosted")
    public Integer boosted = 0;

    /**
     * the superstars this user put in this post
     * @return boosted
     **/
    @ApiModelProperty(required = true, value = "the superstars this user put in this post")
    public Integer getBoosted() {
        return boosted;
    }

    public void setBoosted(Integer boosted) {
        this.boosted = boosted;
    }

    /**
     * Chaining form of setBoosted; for example, new FeedPostMe().boosted(3) yields an instance
     * whose toString shows "boosted: 3".
     */
    public FeedPostMe boosted(Integer boosted) {
        this.boosted = boosted;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FeedPostMe feedPostMe = (FeedPostMe) o;
        // Equality rests on boosted alone, and two null counts compare equal.
        return Objects.equals(this.boosted, feedPostMe.boosted);
    }

    @Override
    public int hashCode() {
        return Objects.hash(boosted);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FeedPostMe {\n");

        sb.append("    boosted: ").append(toIndentedString(boosted)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each line break so the output lines up when nested inside
        // FeedPost.toString.
        return o.toString().replace("\n", "\n    ");
    }

}
