/*
 * Stores a topic list together with replied and not-replied counts, and only holds what the
 * setters are given.
 */
package cn.com.rendavia.auto.bean;

import java.util.List;

/**
 * 待回答、已回答entity
 *
 */
public class AnswerGroupBean {
    /**
     * The counts and the list are independent; nothing here checks that the counts match the list
     * size.
     */
    private int replied_count;
    private List<TopicBean> topic_list;

    public int getNo_replied_count() {
        return no_replied_count;
    }

    public void setNo_replied_count(int no_replied_count) {
        this.no_replied_count = no_replied_count;
    }

    private int no_replied_count;

    public int getReplied_count() {
        return replied_count;
    }

    public void setReplied_count(int replied_count) {
        this.replied_count = replied_count;
    }

    public List<TopicBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<TopicBean> topic_list) {
        this.topic_list = topic_list;
    }
}
