/*
 * Serializable holder for one lettered group of equipment categories, with a group-level check-all
 * flag.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class EquipmentCategoryGroupBean implements Serializable {

    /**
     * group_title : B
     * list : [{"id":2,"title":"比安奇","hasCheckAll":true},{"id":3,"title":"比亚迪","hasCheckAll":true}]
     */
    private String group_title;
    /**
     * Group-level flag; it is neither derived from the items in list nor pushed to them, so the
     * two are kept in step outside this class.
     */
    private boolean hasCheckAll;


    public boolean isHasCheckAll() {
        return hasCheckAll;
    }

    public void setHasCheckAll(boolean hasCheckAll) {
        this.hasCheckAll = hasCheckAll;
    }



    /**
     * id : 2
     * title : 比安奇
     */

    private List<EquipmentCategoryBean> list;


    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }


    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this group.
     */
    public List<EquipmentCategoryBean> getList() {
        return list;
    }

    public void setList(List<EquipmentCategoryBean> list) {
        this.list = list;
    }


}
