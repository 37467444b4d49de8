/*
 * Connects the close button in SubscribeActivity's layout to a debounced click handler and removes
 * that connection on unbind.
 */
package mobi.quarador.music.standard.subscribe;

import android.view.View;

import butterknife.Unbinder;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.quarador.music.standard.application.SysApplication;

public class SubscribeActivity_ViewBinding implements Unbinder
{
	public SubscribeActivity target;

	public View closeButton;

	/**
	 * findRequiredView fails when the view has no btnClose, so the activity's layout must contain
	 * it.
	 */
	public SubscribeActivity_ViewBinding(SubscribeActivity activity, View view)
	{
		this.target = activity;

		View view2;
		view2 = Utils.findRequiredView(view, R.id.btnClose, "method 'clickClose'");
		this.closeButton = view2;
		view2.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View v)
				{

					// On page 1 with a non-empty plan list, close first shows the free-post reminder. Every
					// other case finishes the activity.
					if (activity.page ==  1 && SysApplication.instance.dalbeViaItems != null && SysApplication.instance.dalbeViaItems.size() !=0 )
					{
						if (activity.subscribeFragment != null)
						{
							activity.subscribeFragment.showRemindDialog();
						}
					}
					else
					{
						activity.finish();
					}
				}
			});
	}

	/**
	 * A second unbind throws because target is cleared the first time; unbind also detaches the
	 * click listener.
	 */
	@Override
	public void unbind()
	{
		SubscribeActivity activity = this.target;
		if (activity == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		this.closeButton.setOnClickListener(null);
		this.closeButton = null;
	}
}
