package app.boost;

/**
 * Enum declared with no constants. Each constant would pair a bundled raw song resource name (id)
 * with its song code.
 */
public enum PlaceholderEnum {
    ;

    public final String id;
    public final int code;

    PlaceholderEnum(String id, int code) {
        this.id = id;
        this.code = code;
    }
}
