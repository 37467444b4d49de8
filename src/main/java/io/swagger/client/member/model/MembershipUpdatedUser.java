/*
 * The body of MembershipApi.updateUser's PATCH. Set only the fields to change, through the
 * setters.
 */
package io.swagger.client.member.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Profile fields to change; fields left null stay as they are.
 */
public class MembershipUpdatedUser {

    @SerializedName("displayName")
    public String displayName = null;

    @SerializedName("portraitUrl")
    public String portraitUrl = null;

    /**
     * Returns null until setDisplayName is called.
     */
    @ApiModelProperty("")
    public String getDisplayName() {
        return displayName;
    }

    /**
     * A plain void setter with no chaining, unlike the request builders in this package.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @ApiModelProperty("")
    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
