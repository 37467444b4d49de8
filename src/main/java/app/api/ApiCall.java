/*
 * Generic factory for a Retrofit Call that may throw the checked exception E.
 */
package app.api;

import retrofit2.Call;

public interface ApiCall<E extends Exception> {

    Call call() throws E;
}
