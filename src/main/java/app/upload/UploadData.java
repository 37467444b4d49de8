/*
 * Describes one pending post upload as a Room row in upload_data: progress, cancel and feed flags,
 * a creation status, and the post's content flattened from an embedded detail object. Two
 * converter classes map the status enum and AttachmentType to stored integers and back, falling
 * back to FAIL or NONE with a debug log on unknown numbers. The detail's setters reject null so
 * its text columns stay filled, while its @Ignore fields live only in memory. The enum's numbers
 * are what the database holds, so earlier rows decode through them.
 */
package app.upload;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;

import app.feed.AttachmentType;

import java.io.Serializable;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "upload_data")
public final class UploadData {
    @PrimaryKey
    public int id;
    public int process;
    public boolean canCancel = true;
    public boolean isFeed = true;
    /**
     * Stored under the column name "postCreateionStatus", which the schema and the DAO SQL use
     * verbatim; renaming only one side breaks reads and writes.
     */
    @NonNull
    @ColumnInfo(name = "postCreateionStatus")
    public UploadData.PostCreationStatus postCreationStatus = UploadData.PostCreationStatus.PROCESS;
    /**
     * The embedded fields become columns 6 to 13 of the same row rather than a separate table; the
     * field starts with a fresh detail so a new object never holds null here.
     */
    @NonNull
    @Embedded
    public UploadData.UploadPostDetail uploadPostDetail = new UploadData.UploadPostDetail();

    /**
     * Throws on null so the embedded columns always have a source object.
     */
    public final void setUploadPostDetail(UploadData.UploadPostDetail uploadPostDetail) {
        if(uploadPostDetail == null) {
            Intrinsics.checkParameterIsNotNull(uploadPostDetail, "<set-?>");
            throw null;
        }
        this.uploadPostDetail = uploadPostDetail;
    }

    @Override
    public String toString() {
        return "UploadData(id=" + this.id + ", postCreateionStatus=" + this.postCreationStatus + ", process=" + this.process + ", uploadPostDetail=" + this.uploadPostDetail + ", canCancel=" + this.canCancel + ")";
    }

    public static final class PostStatusConverter {
        /**
         * Returns the enum's stored number, e.g. CANCEL gives 3.
         */
        @TypeConverter
        public final int toInt(UploadData.PostCreationStatus status) {
            return status.value;
        }

        @TypeConverter
        public final UploadData.PostCreationStatus fromInt(int PostStatusIntValue) {
            UploadData.PostCreationStatus postCreationStatus;
            if(PostStatusIntValue == UploadData.PostCreationStatus.PROCESS.value) {
                postCreationStatus = UploadData.PostCreationStatus.PROCESS;
            } else if(PostStatusIntValue == UploadData.PostCreationStatus.SUCCESS.value) {
                postCreationStatus = UploadData.PostCreationStatus.SUCCESS;
            } else if(PostStatusIntValue == UploadData.PostCreationStatus.FAIL.value) {
                postCreationStatus = UploadData.PostCreationStatus.FAIL;
            } else if(PostStatusIntValue == UploadData.PostCreationStatus.CANCEL.value) {
                postCreationStatus = UploadData.PostCreationStatus.CANCEL;
            } else {
                // An unknown number is not thrown on, so a bad row still loads, but it reads as
                // failed.
                Object[] logArgs = new Object[0];
                Timber.d("FAIL", logArgs);
                postCreationStatus = UploadData.PostCreationStatus.FAIL;
            }

            return postCreationStatus;
        }
    }

    public static final class PostTypeConverter {
        /**
         * Returns AttachmentType's code for the column.
         */
        @TypeConverter
        public final int toInt(AttachmentType attachmentType) {
            return attachmentType.code;
        }

        @TypeConverter
        public final AttachmentType fromInt(int attachmentIntValue) {
            AttachmentType attachmentType;
            if(attachmentIntValue == AttachmentType.NONE.code) {
                attachmentType = AttachmentType.NONE;
            } else if(attachmentIntValue == AttachmentType.PHOTO.code) {
                attachmentType = AttachmentType.PHOTO;
            } else if(attachmentIntValue == AttachmentType.EMOJIS.code) {
                attachmentType = AttachmentType.EMOJIS;
            } else if(attachmentIntValue == AttachmentType.VIDEO.code) {
                attachmentType = AttachmentType.VIDEO;
            } else {
                Object[] logArgs = new Object[0];
                Timber.d("FAIL", logArgs);
                attachmentType = AttachmentType.NONE;
            }

            return attachmentType;
        }
    }

    /**
     * Its non-ignored fields are stored as columns of the owning upload row; it implements
     * Serializable, so added fields must be serializable types.
     */
    public static final class UploadPostDetail implements Serializable {
        @NonNull
        public AttachmentType postType;
        @NonNull
        public String torbetroName;
        @NonNull
        public String feedPermission;
        @NonNull
        public String message;
        @NonNull
        public String deepLink;
        @NonNull
        public String dalbeViaRepostPrefixJsonArray;
        @NonNull
        public String mediaPath;
        /**
         * Stored as an integer column; it has no setter and is written directly.
         */
        public int starCount;
        /**
         * Filled by the upload screen; not stored in the upload table.
         */
        @Ignore
        public String postId = "";
        /**
         * Like postId, title, link and thumbnailPath are left out of the table, so they are lost
         * when only the stored row is kept.
         */
        @Ignore
        public String title = "";
        @Ignore
        public String link = "";
        @Ignore
        public String thumbnailPath = "";

        /**
         * Define a public setter for the Media Path of the uploaded post.
         */
        public final void setMediaPath(String mediaPath) {
            // The null check runs before assignment, so a failed call leaves the previous path in
            // place.
            if(mediaPath == null) {
                Intrinsics.checkParameterIsNotNull(mediaPath, "<set-?>");
                throw null;
            }
            this.mediaPath = mediaPath;
        }

        /**
         * Define a public setter for the fan feed repost prefix JSON array of the uploaded post.
         */
        public final void setDalbeViaRepostPrefixJsonArray(String dalbeViaRepostPrefixJsonArray) {
            if(dalbeViaRepostPrefixJsonArray == null) {
                Intrinsics.checkParameterIsNotNull(dalbeViaRepostPrefixJsonArray, "<set-?>");
                throw null;
            }
            this.dalbeViaRepostPrefixJsonArray = dalbeViaRepostPrefixJsonArray;
        }

        /**
         * Define a public setter for the feed permission.
         */
        public final void setFeedPermission(String feedPermission) {
            if(feedPermission == null) {
                Intrinsics.checkParameterIsNotNull(feedPermission, "<set-?>");
                throw null;
            }
            this.feedPermission = feedPermission;
        }

        /**
         * Define a public setter for the attachment type of the post.
         */
        public final void setPostType(AttachmentType attachmentType) {
            if(attachmentType == null) {
                Intrinsics.checkParameterIsNotNull(attachmentType, "<set-?>");
                throw null;
            }
            this.postType = attachmentType;
        }

        /**
         * Define a public setter for the torbetro name.
         */
        public final void setTorbetroName(String torbetroName) {
            if(torbetroName == null) {
                Intrinsics.checkParameterIsNotNull(torbetroName, "<set-?>");
                throw null;
            }
            this.torbetroName = torbetroName;
        }

        /**
         * Define a public setter for the message.
         */
        public final void setMessage(String message) {
            if(message == null) {
                Intrinsics.checkParameterIsNotNull(message, "<set-?>");
                throw null;
            }
            this.message = message;
        }

        /**
         * Define a public setter for the deep link.
         */
        public final void setDeepLink(String deepLink) {
            if(deepLink == null) {
                Intrinsics.checkParameterIsNotNull(deepLink, "<set-?>");
                throw null;
            }
            this.deepLink = deepLink;
        }

        /**
         * Starts every stored field at NONE or an empty string so a fresh detail can be inserted
         * without violating the table's NOT NULL columns.
         */
        public UploadPostDetail() {
            this.postType = AttachmentType.NONE;
            this.torbetroName = "";
            this.feedPermission = "";
            this.message = "";
            this.deepLink = "";
            this.dalbeViaRepostPrefixJsonArray = "";
            this.mediaPath = "";
        }

        @Override
        public String toString() {
            return "UploadPostDetail(postType=" + this.postType + ", torbetroName='" + this.torbetroName + "', feedPermission='" + this.feedPermission + "', message='" + this.message + "', deepLink='" + this.deepLink + "', dalbeViaRepostPrefixJsonArray='" + this.dalbeViaRepostPrefixJsonArray + "', mediaPath='" + this.mediaPath + "')";
        }
    }

    /**
     * These numbers are persisted; reordering the constants is harmless, but changing a value
     * makes existing rows decode to another status or to FAIL.
     */
    public static enum PostCreationStatus {
        PROCESS(0),
        SUCCESS(1),
        FAIL(2),
        CANCEL(3);

        public final int value;

        private PostCreationStatus(int value) {
            this.value = value;
        }
    }
}
