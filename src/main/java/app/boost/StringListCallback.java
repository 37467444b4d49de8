/*
 * Callback that receives a list of strings together with a second string argument.
 */
package app.boost;

import java.util.List;

public interface StringListCallback {

    void onResult(List<String> data, String origin);
}
