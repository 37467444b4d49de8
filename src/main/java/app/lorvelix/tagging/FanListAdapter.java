/*
 * Backs a list of fan rows from a list of F2FBean objects. Rows are reused through a ViewHolder
 * kept in each row's tag. Each row gets an avatar URL, picked from the bean's icon or user id,
 * which Glide loads with a circle crop. A badge shows only for super fans, and the nickname fills
 * the text.
 */
package app.lorvelix.tagging;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.boost.FeedHelper;

import quarador.android.a826urvashirautela.R;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.lorvelix.F2FBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class FanListAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    public List<F2FBean> fans;

    public FanListAdapter(Context context, List<F2FBean> fans) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fans = fans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return fans == null ? 0 : fans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item, not the F2FBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the fan's user id, read from the bean at that position.
        return fans == null ? 0 : fans.get(position).getUser_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three child views are looked up only once, then stored in
        // the tag; recycled rows read the same holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.f2f_list_item, parent, false);
            holder.fanImage = (ImageView) convertView.findViewById(R.id.fan_image);
            holder.subImage = (ImageView) convertView.findViewById(R.id.sub_image);
            holder.fanName = (TextView) convertView.findViewById(R.id.fan_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        F2FBean bean = fans.get(position);
        String avatarUrl;
        String userIcon = bean.getUser_icon();
        // Icons starting with "http" go through FeedHelper. Otherwise a bundled drawable is used:
        // user id -1 gets the search picture, and any other id gets the default avatar.
        if (userIcon != null && userIcon.startsWith("http")) {
            avatarUrl = FeedHelper.getProfileAvatarUrl(false, bean.getUser_id(), userIcon);
        } else {
            if (bean.getUser_id() == -1) {
                int defaultPic = R.drawable.starboard_search;
                avatarUrl = (Uri.parse("android.resource://com.example.fanapp/" + defaultPic)).toString();
            } else {
                int defaultPic = R.drawable.default_avatar;
                avatarUrl = (Uri.parse("android.resource://com.example.fanapp/" + defaultPic)).toString();
            }
        }
        // Glide is given the application context, so the load is not tied to any one activity.
        Glide.with(SysApplication.appContext).load(avatarUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.fanImage);
        // Visibility is set both ways because a recycled row may still show the badge from an
        // earlier fan.
        holder.subImage.setVisibility(bean.isSuperFan() ? View.VISIBLE : View.GONE);
        holder.fanName.setText(bean.getNick_name());
        return convertView;
    }

    public class ViewHolder {
        public ImageView fanImage;
        public ImageView subImage;
        public TextView fanName;
    }
}
