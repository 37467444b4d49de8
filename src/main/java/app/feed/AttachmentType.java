/*
 * Kinds of media attached to a feed item, each carrying an integer code from 0 to 3 in declaration
 * order.
 */
package app.feed;

public enum AttachmentType {
    NONE(0), PHOTO(1), EMOJIS(2), VIDEO(3);

    public int code;

    private AttachmentType(int code) {
        this.code = code;
    }
}
