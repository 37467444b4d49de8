/*
 * Connects the three views of ActionFragment to the views in its inflated layout, looked up by id
 * and checked for type, and clears them again on unbind.
 */
package mobi.quarador.music.standard.mainView;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import quarador.android.a826urvashirautela.R;

public class ActionFragment_ViewBinding implements Unbinder {
  private ActionFragment target;

  public ActionFragment_ViewBinding(ActionFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain all three views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HeaderAndFooterRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views of a destroyed layout.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvNoData = null;
  }
}
