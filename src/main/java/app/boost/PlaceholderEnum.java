package app.boost;

/**
 * Enum declared with no constants.
 */
public enum PlaceholderEnum {
    ;
}
