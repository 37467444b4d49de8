/*
 * BaseAdapter for a country picker built from strings whose colon-separated second part is a
 * country code and third part is a display name. getView inflates a row, sets the flag drawable
 * found by that code's name, and shows the name.
 */
package app.dalbevia.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;

public class CountryAdapter extends BaseAdapter {
    public Context context;
    public String[] countries;
    public LayoutInflater inflater;

    public CountryAdapter(Context context, String[] countries) {
        this.context = context;
        this.countries = countries;
        inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return countries.length;
    }

    /**
     * Items are not exposed; callers have to read the countries array by position themselves.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is never reused.
        convertView = inflater.inflate(R.layout.select_country_item, null);
        ImageView flag = (ImageView) convertView.findViewById(R.id.flag);
        TextView name = (TextView) convertView.findViewById(R.id.label);
        // Each entry needs at least three colon-separated parts; with fewer, the index reads below
        // throw.
        String [] countryDetails = countries[position].split(":");
        String code = countryDetails[1].toLowerCase();
        // "do" is a Java keyword and so not a valid resource name, which is why that code maps to
        // the drawable "flag_do"; for "x:FR:France" the drawable is simply "fr".
        if(code.equalsIgnoreCase("do")) {
            code = "flag_"+code;
        }
        // getIdentifier returns 0 when no drawable has that name.
        flag.setImageResource(context.getResources().getIdentifier(code, "drawable", SysApplication.instance.getPackageName()));
        name.setText(countryDetails[2]);
        return convertView;
    }
}
