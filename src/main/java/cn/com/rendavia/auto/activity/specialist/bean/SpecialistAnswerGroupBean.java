/*
 * Holds a serializable snapshot of one question: its text, images, flags, reward amount and time,
 * its asker, its answers and a further list of topics. It has only plain getters and setters with
 * no checks or derived values, so every field keeps its Java default (null, 0) until a setter or
 * deserializer fills it. Each getter returns the stored reference itself, so a list obtained from
 * it stays shared with the bean.
 */
package cn.com.rendavia.auto.activity.specialist.bean;

import cn.com.rendavia.auto.bean.TopicAnswerBean;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.bean.UserData;

import java.io.Serializable;
import java.util.List;

public class SpecialistAnswerGroupBean implements Serializable {

    /**
     * topic_id is an int here, while the reward screen in this package reads its id as a String
     * extra, so a caller passing it on has to convert it.
     */
    private int topic_id;

    private String content;
    /**
     * imgs stays null until set; showTopic-style code has to check for both null and empty before
     * use.
     */
    private List<String> imgs;

    private String reply;

    /**
     * Plain counters with no bounds enforced; they can be set negative.
     */
    private int listen_count;

    /**
     * is_green and is_enable_listen are int flags, while is_reject and is_accept below are
     * Strings, so each check has to compare against a value of the matching type.
     */
    private int is_green;
    private int is_enable_listen;

    /**
     * Timestamps and enable are kept as unparsed Strings; no format is checked here.
     */
    private String create_time;
    private String enable;

    /**
     * 是否可采纳
     */
    private int state;

    /**
     * 是否拒绝
     */
    private String is_reject;

    /**
     * 是否已支付
     */
    private int is_reward;

    /**
     * 是否已采纳
     */
    private String is_accept;

    /**
     * reward_time and reward_money are Strings, so any arithmetic or comparison needs parsing by
     * the caller.
     */
    private String reward_time;

    /**
     * 问题悬赏金额
     */
    private String reward_money;

    /**
     * 全部回复数量
     */
    private int to_answer_count;


    /**
     * The asker, answers and topics are nested beans that default to null when absent.
     */
    private UserData user_data;
    private List<TopicAnswerBean> answer_list;
    private List<TopicBean> topic_list;

    public int getTo_answer_count() {
        return to_answer_count;
    }

    public void setTo_answer_count(int to_answer_count) {
        this.to_answer_count = to_answer_count;
    }

    public List<TopicBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<TopicBean> topic_list) {
        this.topic_list = topic_list;
    }

    public List<TopicAnswerBean> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<TopicAnswerBean> answer_list) {
        this.answer_list = answer_list;
    }

    public UserData getUser_data() {
        return user_data;
    }

    public void setUser_data(UserData user_data) {
        this.user_data = user_data;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int getListen_count() {
        return listen_count;
    }

    public void setListen_count(int listen_count) {
        this.listen_count = listen_count;
    }

    public int getIs_green() {
        return is_green;
    }

    public void setIs_green(int is_green) {
        this.is_green = is_green;
    }

    public int getIs_enable_listen() {
        return is_enable_listen;
    }

    public void setIs_enable_listen(int is_enable_listen) {
        this.is_enable_listen = is_enable_listen;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIs_reject() {
        return is_reject;
    }

    public void setIs_reject(String is_reject) {
        this.is_reject = is_reject;
    }

    /**
     * is_reward is an int flag, unlike the String is_accept.
     */
    public int getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(int is_reward) {
        this.is_reward = is_reward;
    }

    public String getIs_accept() {
        return is_accept;
    }

    public void setIs_accept(String is_accept) {
        this.is_accept = is_accept;
    }

    public String getReward_time() {
        return reward_time;
    }

    public void setReward_time(String reward_time) {
        this.reward_time = reward_time;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }


}
