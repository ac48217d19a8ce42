/*
 * Serializable holder for a paged reply listing, with an int count and a list of HelpTopicBean.
 * HelpMyAnswerFragment receives it from GsonUtils and copies only topic_list into its
 * DataTempList.
 */
package cn.com.rendavia.auto.module.help.bean;

import java.io.Serializable;
import java.util.List;

public class HelpAnswerGroupBean implements Serializable {
    /**
     * A plain int, so it stays 0 when it is never set.
     */
    private int to_answer_count;
    private List<HelpTopicBean> topic_list;

    public int getTo_answer_count() {
        return to_answer_count;
    }

    public void setTo_answer_count(int to_answer_count) {
        this.to_answer_count = to_answer_count;
    }

    public List<HelpTopicBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<HelpTopicBean> topic_list) {
        this.topic_list = topic_list;
    }
}
