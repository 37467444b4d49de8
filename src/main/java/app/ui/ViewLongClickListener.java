package app.ui;

import android.view.View;

public final class ViewLongClickListener implements View.OnLongClickListener {
    public static final ViewLongClickListener INSTANCE = new ViewLongClickListener();

    private ViewLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View view) {
        DalbeViaCameraFragment.isClickBlocked(view);
        return false;
    }
}
