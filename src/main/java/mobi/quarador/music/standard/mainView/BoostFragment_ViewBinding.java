/*
 * Connects BoostFragment's recycler view, refresh layout and no-record text to views in the
 * inflated layout, and clears them on unbind.
 */
package mobi.quarador.music.standard.mainView;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import quarador.android.a826urvashirautela.R;

public class BoostFragment_ViewBinding implements Unbinder {
  private BoostFragment target;

  public BoostFragment_ViewBinding(BoostFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if a view with this id is missing or has another type, so each
    // binding needs a matching view in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    BoostFragment target = this.target;
    // Bindings can be cleared only once; calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbind nulls the fields, the fragment keeps no references to views of the old layout.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvNoRecord = null;
  }
}
