/*
 * Wraps one list of JobBean; the getter returns that stored list itself, or null when never set.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class MyReceiveResumeBean implements Serializable {
    private List<JobBean> resume_list;

    public List<JobBean> getResume_list() {
        return resume_list;
    }

    public void setResume_list(List<JobBean> resume_list) {
        this.resume_list = resume_list;
    }
}
