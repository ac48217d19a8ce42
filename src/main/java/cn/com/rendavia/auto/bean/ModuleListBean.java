package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of parts modules (list) for the module picker; each module's parts are listed by its
 * module_id.
 */
public class ModuleListBean implements Serializable {
    /**
     * module_id is a String, so ids must be compared with equals(), not ==.
     */
    private String module_id;
    private String title;
    /**
     * The same type nests, so an entry may hold further entries. list is null, not empty, when
     * none are set.
     */
    private List<ModuleListBean> list;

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

    public List<ModuleListBean> getList() {
        return list;
    }

    public void setList(List<ModuleListBean> list) {
        this.list = list;
    }
}
