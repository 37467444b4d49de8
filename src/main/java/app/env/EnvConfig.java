/*
 * Read-only getters for one environment; callers read its hosts, storage folder and key prefix,
 * region and names from an implementation.
 */
package app.env;

/**
 * One server environment: its API and legacy hosts, storage settings and names.
 */
public interface EnvConfig {
    String getApiBaseUrl();

    String getLegacyDomain();

    String getStorageFolder();

    String getStorageKeyPrefix();

    String getRegion();

    String getEnvName();

    /**
     * The subdomain of the environment's web pages.
     */
    String getSubdomain();
}
