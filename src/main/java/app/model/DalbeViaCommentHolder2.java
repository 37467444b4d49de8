/*
 * Contract for beans that hand out their superstar entries as a Comment list.
 */
package app.model;

import java.util.List;

public interface DalbeViaCommentHolder2 {
    List<Comment> getSuperStarList();
}
