/*
 * Spinner listener that parses the chosen entry of apiTest.secondSpinnerItems as a long and stores
 * it in apiTest.secondaryId; when nothing is selected, the previous id stays.
 */
package app.api;

import android.view.View;
import android.widget.AdapterView;

import mobi.quarador.music.api.APITest;

public class CommentSelectListener implements AdapterView.OnItemSelectedListener {

    public final APITest apiTest;

    public CommentSelectListener(APITest apiTest) {
        this.apiTest = apiTest;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        apiTest.secondaryId = Long.valueOf(apiTest.secondSpinnerItems.get(i));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
