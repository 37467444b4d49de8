/*
 * Contract for credential schemes: each one changes the given query list and header map of a
 * request in place.
 */
package io.swagger.client.auth;

import io.swagger.client.Pair;

import java.util.List;
import java.util.Map;

public interface Authentication {
    /**
     * Applies the credentials to the query parameters and header parameters of a request.
     */
    void applyToParams(List<Pair> queryParams, Map<String, String> headerParams);
}
