/*
 * Plain constants with no fields, compared directly by callers.
 */
package app.garreto;

/**
 * The screen a deep link opens: nothing, one artist post or one fan post.
 */
public enum PageType {
    NONE,
    SINGLE_PAGE,
    DALBEVIA_SINGLE_PAGE
}
