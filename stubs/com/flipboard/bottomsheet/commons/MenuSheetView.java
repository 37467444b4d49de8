// Stand-in for the Flipboard bottom sheet's MenuSheetView: a titled list or grid of a Menu's visible items, for showing in a BottomSheetLayout.
package com.flipboard.bottomsheet.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

public class MenuSheetView extends LinearLayout {
    public enum MenuType {
        LIST,
        GRID
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final Menu menu;
    private final List<MenuItem> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();

    @SuppressLint("RestrictedApi")
    public MenuSheetView(Context context, MenuType menuType, CharSequence title, OnMenuItemClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        menu = new MenuBuilder(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setPadding(padding, padding, padding, padding);
            addView(titleView);
        }
        AbsListView itemsView;
        if (menuType == MenuType.GRID) {
            GridView grid = new GridView(context);
            grid.setNumColumns(3);
            itemsView = grid;
        } else {
            itemsView = new ListView(context);
        }
        itemsView.setAdapter(adapter);
        itemsView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onMenuItemClick(items.get(position));
            }
        });
        addView(itemsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Menu getMenu() {
        return menu;
    }

    // Shows the menu's visible items as they are now.
    public void updateMenu() {
        // Here items are listed without breaks between menu groups, while the library's list puts
        // a separator wherever the group changes.
        items.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            MenuItem item = items.get(position);
            int padding = (int) (8 * parent.getContext().getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setText(item.getTitle());
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            return view;
        }
    }
}
