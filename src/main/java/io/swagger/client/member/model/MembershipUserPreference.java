/*
 * One entry of the list that updateUserPreferences sends. getUserPreference reads a single key
 * back as an untyped value.
 */
package io.swagger.client.member.model;

import com.google.gson.annotations.SerializedName;

/**
 * One stored user preference.
 */
public class MembershipUserPreference {

    @SerializedName("preferenceKey")
    public String preferenceKey = null;

    /**
     * Sent as an Integer; leaving it null means no value is set for this key.
     */
    @SerializedName("preferenceValue")
    public Integer preferenceValue = null;

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public void setPreferenceValue(Integer preferenceValue) {
        this.preferenceValue = preferenceValue;
    }
}
