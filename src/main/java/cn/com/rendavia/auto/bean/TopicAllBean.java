/*
 * Carries one topic as plain fields, each with a getter and setter: the asker's data, question
 * text and images, answers, reward details, listener counts and state flags. Some flags are
 * Strings (is_accept, is_reject, enable) and others ints (is_reward, is_green, is_enable_listen),
 * so they must be compared differently. Nothing is checked or derived here; unset Strings and
 * lists read as null and unset ints as 0.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;
import java.util.List;

public class TopicAllBean implements Serializable {

    private UserData user_data;
    private String reply;//回复
    /**
     * A String here, while the answer-level is_accept in TopicAnswerBean is an int.
     */
    private String is_accept;//是否回复

    /**
     * May be null or empty, so a caller reading the first answer has to check size first.
     */
    private List<TopicAnswerBean> answer_list;




    /**
     * Both reward values are kept as text and are not parsed or validated here.
     */
    private String reward_time;//	悬赏时间
    private String reward_money;//悬赏的金钱

    private int topic_id;
    private String content;
    /**
     * May be null when no images were set; an empty list and null are different states.
     */
    private List<String> imgs;

    private int listen_count; //		旁听专家的数量
    private int is_green; //		小绿点是否需要显示
    private int is_enable_listen;//    专家旁听是否可点击查看
    private String create_time;
    /**
     * Raw int state; this class defines no constants for its values.
     */
    private int state;
    private String is_reject;//是否拒绝回复
    /**
     * An int flag, unlike is_reject above, so it is compared as a number.
     */
    private int is_reward;


    /**
     * Stored as a String with no parsing, so callers decide how to read it.
     */
    private String enable;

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
