/*
 * Serializable record of one answer to a topic: the reply and its duration, timing values, int
 * flags, a listen count, earnings, the answering user's UserData and an isPlaying flag. Every
 * accessor stores or returns its field unchanged, with no parsing, validation or logic between
 * fields, so whoever fills and reads the object must keep related values consistent.
 */
package cn.com.rendavia.auto.module.help.bean;

import cn.com.rendavia.auto.bean.UserData;

import java.io.Serializable;

public class HelpTopicAnswerBean implements Serializable {

    /**
     * Held as a String, so callers must parse it before doing any arithmetic; it is null until
     * set.
     */
    private String earnings;//收益总金额

    public String getEarnings() {
        return earnings;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }

    /**
     * The full creation time and its year, month and day parts are four independent strings.
     * Setting one never updates the others, so whoever fills the object must keep them in step.
     */
    private String create_time;
    private String create_time_year;
    private String create_time_month;
    private String create_time_day;

    /**
     * Typed as UserData, while HelpTopicBean's field of the same name is a HelpUserBean, so one
     * cannot be assigned to the other directly.
     */
    private UserData expert_user_data;//回答问题的专家信息

    public UserData getExpert_user_data() {
        return expert_user_data;
    }

    public void setExpert_user_data(UserData expert_user_data) {
        this.expert_user_data = expert_user_data;
    }

    /**
     * The only boolean in the class; it is read through isPlaying() and written through
     * setPlaying(), and is false for a new object.
     */
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    private int answer_id;
    private String reply;
    private String reply_duration;
    /**
     * The three time values are longs while the create_time fields are Strings. free_time_residue
     * is stored as given and is never computed from free_time.
     */
    private long reply_time;
    private long free_time;
    private long free_time_residue;
    /**
     * The is_ flags and listen_count are ints, 0 when unset, so callers test them against numbers
     * rather than as booleans.
     */
    private int is_accept;
    private int listen_count;
    private int is_green;
    private int is_enable_listen;

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReply_duration() {
        return reply_duration;
    }

    public void setReply_duration(String reply_duration) {
        this.reply_duration = reply_duration;
    }

    public long getReply_time() {
        return reply_time;
    }

    public void setReply_time(long reply_time) {
        this.reply_time = reply_time;
    }

    public long getFree_time() {
        return free_time;
    }

    public void setFree_time(long free_time) {
        this.free_time = free_time;
    }

    public long getFree_time_residue() {
        return free_time_residue;
    }

    public void setFree_time_residue(long free_time_residue) {
        this.free_time_residue = free_time_residue;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time_year() {
        return create_time_year;
    }

    public void setCreate_time_year(String create_time_year) {
        this.create_time_year = create_time_year;
    }

    public String getCreate_time_month() {
        return create_time_month;
    }

    public void setCreate_time_month(String create_time_month) {
        this.create_time_month = create_time_month;
    }

    public String getCreate_time_day() {
        return create_time_day;
    }

    public void setCreate_time_day(String create_time_day) {
        this.create_time_day = create_time_day;
    }

    public int getIs_accept() {
        return is_accept;
    }

    public void setIs_accept(int is_accept) {
        this.is_accept = is_accept;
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
}
