/*
 * Records one mention: the tagged user's name and id, and the begin and end offsets it occupies in
 * the text.
 */
package app.lorvelix.tagging;

/**
 * 功能：提及用户实体类
 * Mentions User Bean
 */

public class MentionBean implements Comparable {
    public String name;
    public long userId;
    public int begin;
    public int end;

    @Override
    public int compareTo(Object o) {
        MentionBean another = (MentionBean) o;
        // Sorts ascending by begin; begins 3 and 9 give -6.
        return this.begin - another.begin;
    }

    @Override
    public String toString() {
        return "F2FUtilBean{" +
                "name='" + name + '\'' +
                ", id=" + userId +
                ", begin=" + begin +
                ", end=" + end +
                '}';
    }
}
