/*
 * Serializable holder that pairs two TopicBean entries, topic_info and rand_topic_info, with a
 * UserData for the expert.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * <p>
 * 说明：问一问 详情
 */

public class ExpertTopicListenBean implements Serializable {

    /**
     * The two topic fields are separate references that may each be null; nothing here links them.
     */
    private TopicBean rand_topic_info;
    private UserData expert_user_info;
    private TopicBean topic_info;


    public TopicBean getRand_topic_info() {
        return rand_topic_info;
    }

    public void setRand_topic_info(TopicBean rand_topic_info) {
        this.rand_topic_info = rand_topic_info;
    }

    public UserData getExpert_user_info() {
        return expert_user_info;
    }

    public void setExpert_user_info(UserData expert_user_info) {
        this.expert_user_info = expert_user_info;
    }

    public TopicBean getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(TopicBean topic_info) {
        this.topic_info = topic_info;
    }

}
