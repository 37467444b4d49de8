/*
 * Binds NotzzFragment's list, progress bar and swipe-refresh layout from its inflated view into
 * the fragment's fields, and clears them again on unbind; no click listeners are installed.
 */
package mobi.quarador.music.standard.mainView;

import android.view.View;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.Utils;

import mobi.quarador.music.standard.util.extendobject.VideoRecyclerView;

public class NotzzFragment_ViewBinding implements Unbinder {
  private NotzzFragment target;

  public NotzzFragment_ViewBinding(NotzzFragment target, View source) {
    this.target = target;
    // Each lookup also checks the view's type; a missing or mistyped view throws with the quoted
    // field name.
    target.notzzListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'notzzListView'", VideoRecyclerView.class);
    target.notzzProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'notzzProgressBar'", ProgressBar.class);
    target.notzzSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.notzz_list_swipelayout, "field 'notzzSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotzzFragment target = this.target;
    // A cleared target marks bindings already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notzzListView = null;
    target.notzzProgressBar = null;
    target.notzzSwipeRefreshLayout = null;
  }
}
