/*
 * Holds the answer of DalbeViaApi.boost, filled by Gson through the JSON names in @SerializedName.
 * Fields stay null when the answer lacks them.
 */
package io.swagger.client.dalbevia.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Result of boosting a user on a fan post: the stars left, the superstar count added, and the stars missing when the balance was too low.
 */
public class DalbeViaBoostResult {

    @SerializedName("remainingStar")
    public Long remainingStar = null;

    @SerializedName("superStarCount")
    public Integer superStarCount = null;

    /**
     * Boxed like the others, so a missing value reads as null, not 0. Check for null before
     * unboxing, or a NullPointerException follows.
     */
    @SerializedName("lackStar")
    public Integer lackStar = null;

    @ApiModelProperty("stars left after the boost")
    public Long getRemainingStar() {
        return remainingStar;
    }

    @ApiModelProperty("superstar count added by the boost")
    public Integer getSuperStarCount() {
        return superStarCount;
    }

    @ApiModelProperty("stars missing for the boost")
    public Integer getLackStar() {
        return lackStar;
    }
}
