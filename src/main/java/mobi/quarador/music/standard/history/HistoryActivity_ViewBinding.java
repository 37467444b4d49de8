/*
 * Looks up HistoryActivity's title, menu and back views in the source view, stores the title and
 * menu views in the activity's fields and attaches click handlers. A tap on the title text or the
 * back arrow calls target.onBackPressed, so either one steps back by pageState. A tap on the menu
 * icon logs an analytics event and opens a popup built from the my_subscription menu, whose item
 * clicks go to SubsCancelMenuListener.
 */
package mobi.quarador.music.standard.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.Unbinder;

import app.history.SubsCancelMenuListener;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.quarador.music.standard.application.SysApplication;

public final class HistoryActivity_ViewBinding implements Unbinder {
	public HistoryActivity target;

	public View tvTitleView;
	public View ivMenuView;
	public View ivBackView;

	public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
		this.target = target;

		View view;
		// Throws if no view with this id exists; the string only labels the error message.
		view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'clickBack$app_a826urvashirautelaRelease'");
		target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		tvTitleView = view;
		// The debouncing listener drops a click that comes right after another bound click.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onBackPressed();
			}
		});
		view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'clickMenu$app_a826urvashirautelaRelease'");
		target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
		ivMenuView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				SysApplication.instance.analyticsObservable.trackEvent("SubsOrderMenuTap");
				// Anchored to ivMenu, which the activity makes visible only for bills with a
				// cancelable payment.
				PopupMenu menu = new PopupMenu(target, target.ivMenu);
				menu.getMenuInflater().inflate(R.menu.my_subscription, menu.getMenu());
				menu.setOnMenuItemClickListener(new SubsCancelMenuListener(target));
				menu.show();
			}
		});
		// Back is not stored in a target field; only its click listener is attached.
		view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack$app_a826urvashirautelaRelease'");
		ivBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onBackPressed();
			}
		});
	}

	@Override
	public void unbind() {
	}
}
