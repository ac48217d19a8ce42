/*
 * Pairs an expert's UserData with two SpecialistTopicBean values, topic_info and rand_topic_info,
 * in a serializable holder with no logic. Each getter returns the stored object as is, and any
 * field left unset stays null.
 */
package cn.com.rendavia.auto.activity.specialist.bean;

import cn.com.rendavia.auto.bean.UserData;

import java.io.Serializable;

public class SpecialistTopicGroupBean implements Serializable {
    private UserData expert_user_info;
    public SpecialistTopicBean getRand_topic_info() {        return rand_topic_info;    }
    public void setRand_topic_info(SpecialistTopicBean rand_topic_info) {        this.rand_topic_info = rand_topic_info;    }
    private SpecialistTopicBean rand_topic_info;

    public UserData getExpert_user_info() {
        return expert_user_info;
    }

    public void setExpert_user_info(UserData expert_user_info) {
        this.expert_user_info = expert_user_info;
    }

    public SpecialistTopicBean getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(SpecialistTopicBean topic_info) {
        this.topic_info = topic_info;
    }

    private SpecialistTopicBean topic_info;
}
