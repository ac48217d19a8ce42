/*
 * Carries one answer to a topic: its id, reply and duration, timing values, accept and listener
 * flags, and the answering expert's user data. Each field has a plain getter and setter with no
 * checks, so unset numbers read as 0 and unset references as null. free_time_residue can be
 * changed in place through its setter by whoever holds the object.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

public class TopicAnswerBean implements Serializable {
    private int answer_id;
    private String reply;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    private String reply_duration;
    /**
     * The time values use long, which holds numbers past 2147483647, the int maximum.
     */
    private long reply_time;
    private long free_time;
    /**
     * Nothing here keeps this in step with free_time; a caller counting down only changes this
     * field.
     */
    private long free_time_residue;
    private String create_time;
    /**
     * The year, month and day parts are stored separately from create_time, and nothing here keeps
     * them consistent with it.
     */
    private String create_time_year;
    private String create_time_month;
    private String create_time_day;
    /**
     * An int here, while TopicAllBean stores is_accept as a String.
     */
    private int is_accept;
    private int listen_count; //		旁听专家的数量
    private int is_green; //		小绿点是否需要显示
    private int is_enable_listen;//    专家旁听是否可点击查看

    /**
     * May be null; call chains such as getExpert_user_data().getReal_name() throw if it was never
     * set.
     */
    private UserData expert_user_data;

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

    public UserData getExpert_user_data() {
        return expert_user_data;
    }

    public void setExpert_user_data(UserData expert_user_data) {
        this.expert_user_data = expert_user_data;
    }
}
