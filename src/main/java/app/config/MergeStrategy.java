/*
 * Holds the only merge rule defined here; merge code can take it as a parameter.
 */
package app.config;

/**
 * How two config objects are merged: a value of the second one wins unless it is null.
 */
public enum MergeStrategy {
    PREFER_SECOND_NON_NULL
}
