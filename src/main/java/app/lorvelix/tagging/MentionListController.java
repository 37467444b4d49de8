package app.lorvelix.tagging;

import n.a.a.a.a;

import n.a.a.b.b;

/**
 * 功能：提及查询结果的列表控制器
 */

public class MentionListController extends a {
    /**
     * The search task whose results this controller lists.
     */
    public final UserTagSearchTask task;

    /**
     * @param task 查询任务
     * @param listViewController 列表控制
     */
    public MentionListController(UserTagSearchTask task,
                                 b listViewController) {
        super(listViewController);
        this.task = task;
    }

}
