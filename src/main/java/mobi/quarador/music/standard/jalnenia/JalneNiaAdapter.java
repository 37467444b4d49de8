/*
 * RecyclerView adapter for a ranked list of fan entries. setItems copies the entries into the
 * adapter's own list. onCreateViewHolder inflates a jalnenia_panel row. onBindViewHolder styles
 * each row by rank, fills the rank and nickname into a formatted string, and loads the user's
 * avatar, cropped to a circle, with Glide. Item ids are simply positions.
 */
package mobi.quarador.music.standard.jalnenia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.boost.ColorUtils;

import app.jalnenia.JalneniaEntry;


import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import mobi.quarador.music.standard.application.SysApplication;
import android.view.LayoutInflater;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class JalneNiaAdapter extends RecyclerView.Adapter{
	
	
	public Context context;
	/**
	 * Owned by the adapter; setItems refills it rather than keeping the caller's list.
	 */
	public ArrayList<JalneniaEntry> items = new ArrayList<>();
	
	
	public JalneNiaAdapter(Context context)
	{
		
		this.context = context;
	}

	/**
	 * Copies elements, so later edits to the caller's list don't show here; nothing notifies the
	 * RecyclerView, so rows redraw only when a notify method is called, and a null argument throws
	 * NullPointerException.
	 */
	public void setItems(ArrayList<JalneniaEntry> _items)
	{
		items.clear();
		items.addAll(_items);
	}
	
	@Override public int getItemCount() {
		return items.size();
	}
	@Override public long getItemId(int position) {
		// Because the id is the position, an entry that moves to another position gets a different
		// id.
		return position;
	}
	
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.fan_icon_imageView)
		public ImageView icon;
		@BindView(R.id.fan_nickname_textView)
		public TextView name;
		@BindView(R.id.fan_trophy)
		public ImageView trophy;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
		ViewHolder holder = (ViewHolder) holder0;
		JalneniaEntry jalneNiaItem = items.get(position);
		// A rank of 0 or below gets the plain style, as do ranks 4 and up; for example, rank 3 is
		// highlighted and rank 4 is not.
		int rank = jalneNiaItem.rank;
		
		
		// The top three ranks are highlighted
		if(rank>0&&rank<=3)
			{
			// Both branches set typeface, color and trophy, since holders are reused and would
			// otherwise keep the previous row's style.
			holder.name.setTypeface(SysApplication.typeface,Typeface.BOLD);
			holder.name.setTextColor(ContextCompat.getColor(context ,R.color.main_color));
			holder.trophy.setImageResource(R.drawable.trophy_main);
			ColorUtils.tintImage(holder.trophy,R.color.main_color);
			}
		else
			{
			holder.name.setTypeface(SysApplication.typeface,Typeface.NORMAL);
			holder.name.setTextColor(ContextCompat.getColor(context ,R.color.secondary_color));
			holder.trophy.setImageResource(R.drawable.trophy_small);
			}
		
		// The rank goes in as text. For example, rank 2 with nickname "Ann" fills the JalneNiaRank
		// format with "2" and "Ann".
		String nickname=context.getString(R.string.JalneNiaRank,String.valueOf(rank),jalneNiaItem.nickName); 
		// Wrap in bidi isolation marks for right-to-left layouts
		if(SysApplication.instance.isRtl())
			nickname="\u2068" + nickname + "\u2069";
		holder.name.setText(nickname);

		// Glide's into() replaces any earlier load on this ImageView, so a recycled row does not
		// show the previous row's avatar; the placeholder shows until the image is ready.
		RequestBuilder con=(RequestBuilder)Glide.with(context).load(jalneNiaItem.userIcon).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar);
		con.into(holder.icon);
	}
	
	
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
			// The cast requires the root of jalnenia_panel to be a LinearLayout, or it throws
			// ClassCastException.
			View convertView =(LinearLayout)LayoutInflater.from(parent.getContext()).inflate(R.layout.jalnenia_panel, parent, false);
			
			// The ViewHolder constructor does the view binding once, so onBindViewHolder only
			// fills data.
			return new ViewHolder(convertView);
		}



	
	
	
}
