/*
 * Spinner listener that parses the chosen entry of apiTest.firstSpinnerItems into
 * apiTest.sourceId. The position indexes that list directly, so the list order must match the
 * adapter's.
 */
package app.api;

import android.view.View;
import android.widget.AdapterView;

import mobi.quarador.music.api.APITest;

public class PostSelectListener implements AdapterView.OnItemSelectedListener {

    public final APITest apiTest;

    public PostSelectListener(APITest apiTest) {
        this.apiTest = apiTest;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        apiTest.sourceId = Long.valueOf(apiTest.firstSpinnerItems.get(i));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
