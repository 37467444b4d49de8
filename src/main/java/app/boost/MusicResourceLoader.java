/*
 * Scans the generated drawable class by reflection and keeps the entries whose suffix after
 * "music_" is numeric. Each kept entry becomes a map with the keys resId and name, in the order
 * that getFields returns them.
 */
package app.boost;

import quarador.android.a826urvashirautela.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Lists the drawables whose names are "music_" followed by a number, as
 * resource id and name maps.
 */
public class MusicResourceLoader {
    
    public ArrayList<Map<String, Object>> getMusicResources(){
        ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
        Field[] drawables = R.drawable.class.getFields();
        try {
                for(Field field : drawables){
                    // The pattern accepts an optional minus sign and a decimal part: music_12 and
                    // music_-3.5 match, and music_a does not.
                    if(field.getName().startsWith("music_")&&field.getName().substring(6).matches("-?\\d+(\\.\\d+)?")){
                    	Map<String, Object> map = new HashMap<String, Object>();
                    map.put("resId", field.getInt(field));
                    map.put("name", field.getName());
                    mData.add(map);}
                }
            } catch (Exception e) {
                Timber.e(e, "getSongImage Exception:", new Object[0]);
            }
            return mData;
    }
}
