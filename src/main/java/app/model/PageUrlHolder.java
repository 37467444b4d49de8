/*
 * Mutable holder of one url string, null until it is assigned.
 */
package app.model;

/**
 * The address a web page fragment shows.
 */
public class PageUrlHolder {
    public String url;
}
