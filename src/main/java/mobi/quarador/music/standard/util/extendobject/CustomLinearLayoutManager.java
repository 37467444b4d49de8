/*
 * Vertical LinearLayoutManager whose vertical scrolling can be switched off through a public flag.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    // whether the list may scroll
    public boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        // vertical, not reversed
        super(context, 1, false);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false makes the RecyclerView ignore vertical drags and flings until the flag
        // is set back to true.
        return scrollEnabled;
    }
}
