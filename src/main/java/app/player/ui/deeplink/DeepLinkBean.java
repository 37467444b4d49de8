/*
 * Holds the pieces of a parsed deep link in public fields whose defaults are null, false, an empty
 * map or PageType.NONE. toString prints each string field through appendWithChar with a closing
 * quote, then keyboard, params and page. The raw field is left out of that output.
 */
package app.player.ui.deeplink;

import app.garreto.PageType;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkBean {
    public String prefix = null;
    public String forum = null;
    public String artistId = null;
    public String ui = null;
    public String elementPage = null;
    public String elementId = null;
    public String subPage = null;
    public String subElementId = null;
    public String threadPage = null;
    public String threadElementId = null;
    public boolean keyboard = false;
    /**
     * Created per instance, so each bean starts with its own empty map.
     */
    public Map<String, String> params = new HashMap<>();
    public PageType page = PageType.NONE;
    public String raw = null;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeepLinkBean{");
        appendWithChar(sb, "prefix='", prefix, '\'');
        appendWithChar(sb, ", forum='", forum, '\'');
        appendWithChar(sb, ", artistId='", artistId, '\'');
        appendWithChar(sb, ", ui='", ui, '\'');
        appendWithChar(sb, ", elementPage='", elementPage, '\'');
        appendWithChar(sb, ", elementId='", elementId, '\'');
        appendWithChar(sb, ", subPage='", subPage, '\'');
        appendWithChar(sb, ", subElementId='", subElementId, '\'');
        appendWithChar(sb, ", threadPage='", threadPage, '\'');
        appendWithChar(sb, ", threadElementId='", threadElementId, '\'');
        sb.append(", keyboard=").append(keyboard);
        // Printed under the label "parm" using the map's own toString, e.g. {id=5}.
        sb.append(", parm=").append(params);
        sb.append(", page=").append(page);
        sb.append('}');
        return sb.toString();
    }

    /**
     * A null value is appended as the text null, so the output reads prefix='null'.
     */
    private static void appendWithChar(StringBuilder sb, String label, String value, char suffix) {
        sb.append(label).append(value).append(suffix);
    }
}
