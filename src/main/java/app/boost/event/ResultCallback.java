/*
 * Callback contract reporting how an operation ended, as a ResultType plus a map of result data.
 */
package app.boost.event;

import java.util.HashMap;

public interface ResultCallback {
    void onResult(ResultType resultType, HashMap<String,Object> resultData);
}
