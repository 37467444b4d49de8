/*
 * Carries three credit figures as nullable Integers: the amount before, the amount used and the
 * amount after. Gson fills them from the JSON keys named in the annotations. Nothing here computes
 * or checks one figure from the others, so remainingCredit is only what the JSON or the caller
 * supplied, even if it differs from originalCredit minus consumedCredit. The chainable methods and
 * setters write the same public fields, and equals, hashCode and toString each read all three.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FeedPostUnconstraintResponseData {
    /**
     * A null means the key was absent or never set; the boxed Integer keeps that case apart from a
     * real zero.
     */
    @SerializedName("originalCredit")
    public Integer originalCredit = null;

    @SerializedName("consumedCredit")
    public Integer consumedCredit = null;

    @SerializedName("remainingCredit")
    public Integer remainingCredit = null;

    /**
     * Returns this so the three figures can be set in one chain, e.g.
     * originalCredit(10).consumedCredit(3).remainingCredit(7).
     */
    public FeedPostUnconstraintResponseData originalCredit(Integer originalCredit) {
        this.originalCredit = originalCredit;
        return this;
    }

    /**
     * the user&#x27;s credit before unlock post by credit
     *
     * @return originalCredit
     **/
    @ApiModelProperty(value = "the user's credit before unlock post by credit")
    public Integer getOriginalCredit() {
        return originalCredit;
    }

    public void setOriginalCredit(Integer originalCredit) {
        this.originalCredit = originalCredit;
    }

    public FeedPostUnconstraintResponseData consumedCredit(Integer consumedCredit) {
        this.consumedCredit = consumedCredit;
        return this;
    }

    /**
     * the credit using for unlock post by credit
     *
     * @return consumedCredit
     **/
    @ApiModelProperty(value = "the credit using for unlock post by credit")
    public Integer getConsumedCredit() {
        return consumedCredit;
    }

    public void setConsumedCredit(Integer consumedCredit) {
        this.consumedCredit = consumedCredit;
    }

    public FeedPostUnconstraintResponseData remainingCredit(Integer remainingCredit) {
        this.remainingCredit = remainingCredit;
        return this;
    }

    /**
     * the user&#x27;s credit after unlock post by credit
     *
     * @return remainingCredit
     **/
    @ApiModelProperty(value = "the user's credit after unlock post by credit")
    public Integer getRemainingCredit() {
        return remainingCredit;
    }

    public void setRemainingCredit(Integer remainingCredit) {
        this.remainingCredit = remainingCredit;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never compares equal even with
        // the same figures.
        if (o == null || FeedPostUnconstraintResponseData.class != o.getClass()) {
            return false;
        }
        FeedPostUnconstraintResponseData feedPostUnconstraintResponseData = (FeedPostUnconstraintResponseData) o;
        // All three figures must match; a pair of nulls counts as a match, but null against 0 does
        // not.
        return Objects.equals(this.originalCredit, feedPostUnconstraintResponseData.originalCredit) &&
                Objects.equals(this.consumedCredit, feedPostUnconstraintResponseData.consumedCredit) &&
                Objects.equals(this.remainingCredit, feedPostUnconstraintResponseData.remainingCredit);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so two objects with equal figures always produce
        // the same hash.
        return Objects.hash(originalCredit, consumedCredit, remainingCredit);
    }


    @Override
    public String toString() {
        // Produces lines such as "    originalCredit: 10", and a figure that was never set prints
        // as the word null.
        StringBuilder sb = new StringBuilder("class FeedPostUnconstraintResponseData {\n").append("    originalCredit: ");
        sb.append(toIndentedString(originalCredit)).append("\n").append("    consumedCredit: ");
        sb.append(toIndentedString(consumedCredit)).append("\n").append("    remainingCredit: ");
        return sb.append(toIndentedString(remainingCredit)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Integer text has no line breaks, so the replace leaves it unchanged here; it only shifts
        // nested multi-line output.
        return o.toString().replace("\n", "\n    ");
    }

}
