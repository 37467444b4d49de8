package app.api;

/**
 * Class without members.
 */
public class EmptyHolder {
}
