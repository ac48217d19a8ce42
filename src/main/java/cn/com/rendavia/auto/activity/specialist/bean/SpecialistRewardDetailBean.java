/*
 * Pairs the viewed topic with a second topic. Unlike its sibling beans it doesn't implement
 * Serializable, so it can't be passed as a Serializable Intent extra.
 */
package cn.com.rendavia.auto.activity.specialist.bean;

/**
 * 悬赏详情
 */
public class SpecialistRewardDetailBean {

    private SpecialistTopicBean topic_info;

    //随机刷新的悬赏
    private SpecialistTopicBean rand_topic_info;

    public SpecialistTopicBean getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(SpecialistTopicBean topic_info) {
        this.topic_info = topic_info;
    }

    public SpecialistTopicBean getRand_topic_info() {
        return rand_topic_info;
    }

    public void setRand_topic_info(SpecialistTopicBean rand_topic_info) {
        this.rand_topic_info = rand_topic_info;
    }
}
