/*
 * Callers set the three fields through the setters, and Gson writes them under their serialized
 * names; a field that is never set stays null.
 */
package io.swagger.client.multimedia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for an upload URL for one file: what it belongs to, what it is and its file extension.
 */
public class ResourceUploadingRequest {

    @SerializedName("resourceAssociationType")
    public ResourceAssociationTypeEnum resourceAssociationType = null;

    @SerializedName("resourceType")
    public ResourceTypeEnum resourceType = null;

    /**
     * The extension is stored exactly as given, with no check of its form or of a leading dot.
     */
    @SerializedName("resourceFileExtension")
    public String resourceFileExtension = null;

    public void setResourceAssociationType(ResourceAssociationTypeEnum resourceAssociationType) {
        this.resourceAssociationType = resourceAssociationType;
    }

    public void setResourceType(ResourceTypeEnum resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceFileExtension(String resourceFileExtension) {
        this.resourceFileExtension = resourceFileExtension;
    }

    /**
     * Gson writes these constants by their names, so renaming a constant changes the value the
     * server receives.
     */
    public enum ResourceAssociationTypeEnum {
        USER,
        FEED,
        FAN_FEED
    }

    public enum ResourceTypeEnum {
        PHOTO,
        VIDEO
    }
}
