/*
 * Holds one post from the dalbevia API as a mutable bean and exposes it to player and comment code
 * through MediaItem and DalbeViaCommentHolder2. Callers fill the public fields directly. The two
 * list getters create an empty list on first access, so callers can add entries without null
 * checks. Other getters map the numeric type code to names and blank the sharing link when the
 * application reports isOfficialApp.
 */
package app.model;

import app.video.player.MediaItem;

import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.dalbevia.model.DalbeViaContent;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

public class DalbeViaBean implements MediaItem, DalbeViaCommentHolder2 {
    public long postId;
    public int state;
    public String sharingLink;
    public long createTime;
    public long userId;
    public String userName;
    public String userIcon;
    public boolean isSuperFan;

    public int type;
    public String videoUrl;
    public String liveChannel;
    public String photoUrl;
    public String photoThumbnail;
    public String musicUrl;
    public String deepLink;

    public DalbeViaContent content;
    public int superstarCount;
    public int selfSuperstarCount;
    public int commentCount;
    public int engagementCount;
    public List<DalbeViaComment> topComments;
    public boolean isDownloadTopFans;
    public int nextStartPosition;
    public boolean superFanOnly;
    public List<Comment> superStarList;
    public int pageNumber;
    public int pageSize;
    /**
     * Boxed and null by default, which gives a third state besides true and false.
     */
    public Boolean hasSuperStar = null;

    /**
     * Display text fields are not set here and stay null until a caller fills them; toString
     * leaves them out.
     */
    public CharSequence displayTitle;
    public CharSequence badgeText = null;
    public CharSequence levelText = null;
    public CharSequence hintText = null;

    @Override
    public String getTitle() {
        // The title is the live channel name, so it is null whenever liveChannel was never set.
        return liveChannel;
    }

    @Override
    public List<Comment> getSuperStarList() {
        // The list is created once and kept, so later calls return the same list and additions
        // made through it stay on this bean.
        if (superStarList == null) {
            superStarList = new ArrayList<>();
        }

        return superStarList;
    }


    @Override
    public long getFeedId() {
        return postId;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getImageUrl() {
        return videoUrl;
    }

    public String getPostTypeName() {
        // Type codes: 1 is VIDEO, 2 is LIVE and 3 is IMAGE; any other value, including the default
        // 0, gives UNKNOWN.
        switch (type) {
            case 1:
                return "VIDEO";
            case 2:
                return "LIVE";
            case 3:
                return "IMAGE";
        }

        return "UNKNOWN";
    }

    public String getSharingLink() {
        // Returns an empty string, not null, when isOfficialApp is set; otherwise it returns the
        // stored link, which may be null.
        if (SysApplication.instance.isOfficialApp) return "";
        return sharingLink;
    }

    public List<DalbeViaComment> getTopComments() {
        if (topComments == null) {
            topComments = new ArrayList<>();
        }

        return topComments;
    }
    public String getMediaTypeName(){
        // Coarser than getPostTypeName: codes 1 and 2 give video, and everything else, unknown
        // codes included, gives image.
        return type == 1 || type == 2 ? "video" : "image";
    }

    @Override
    public String toString() {
        // Omits pageNumber, pageSize, superFanOnly, hasSuperStar and the four display text fields.
        return "DalbeViaBean{" +
                "postId=" + postId +
                ", state=" + state +
                ", sharingLink='" + sharingLink + '\'' +
                ", createTime=" + createTime +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", isSuperFan=" + isSuperFan +
                ", content=" + content +
                ", deepLink='" + deepLink + '\'' +
                ", type=" + type +
                ", video='" + videoUrl + '\'' +
                ", liveChannel='" + liveChannel + '\'' +
                ", photo='" + photoUrl + '\'' +
                ", photoThumbnail='" + photoThumbnail + '\'' +
                ", music='" + musicUrl + '\'' +
                ", superstarCount=" + superstarCount +
                ", selfSuperstarCount=" + selfSuperstarCount +
                ", commentCount=" + commentCount +
                ", engagementCount=" + engagementCount +
                ", topComments=" + topComments +
                ", isDownloadTopFans=" + isDownloadTopFans +
                ", superStarList=" + superStarList +
                ", nextStartPosition=" + nextStartPosition +
                '}';
    }
}
