/*
 * Connects the recycler view, empty-state text and refresh layout of DalbeViaListFragment to views
 * in its inflated layout, and clears them on unbind.
 */
package mobi.quarador.music.standard.mainView;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.util.extendobject.VideoRecyclerView;

public class DalbeViaListFragment_ViewBinding implements Unbinder {
  private DalbeViaListFragment target;

  public DalbeViaListFragment_ViewBinding(DalbeViaListFragment target, View source) {
    this.target = target;
    // The recycler view comes from the list_view id, and the refresh layout from its own layout id
    // rather than one named after the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", VideoRecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.notzz_list_swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DalbeViaListFragment target = this.target;
    // Only one unbind is allowed; a second call throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the fragment must not touch them until a new binding fills
    // them in again.
    target.recyclerView = null;
    target.tvNoData = null;
    target.swipeRefreshLayout = null;
  }
}
