package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * There is no serialVersionUID, so the default one follows the class shape. Adding or removing a
 * member makes earlier serialized copies fail to read.
 */
public class EquipmentCategoryBean implements Serializable {
    private int cate_id;
    private String module_id;
    private String title;
    private String title_group;
    private boolean check;

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_group() {
        return title_group;
    }

    public void setTitle_group(String title_group) {
        this.title_group = title_group;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /** The same category, whatever its check and group title: callers look categories up with contains(). */
    @Override
    public boolean equals(Object o) {
        return o instanceof EquipmentCategoryBean && ((EquipmentCategoryBean) o).cate_id == cate_id;
    }

    @Override
    public int hashCode() {
        return cate_id;
    }
}
