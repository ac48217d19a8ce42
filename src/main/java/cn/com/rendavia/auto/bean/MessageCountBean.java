/*
 * Holds unread counts, one per message kind, and getAllCount adds all eight into a single total.
 */
package cn.com.rendavia.auto.bean;

/**
 *
 * "orders": 7, //工位待读订单消息数
 "quote": 7, //工位待读报价消息数
 "resume": 2, //工位待读简历消息数
 "topic": 7, //工位待读问一问消息数
 "topic_reply": 7 //工位待读问一问回复消息数
 */

public class MessageCountBean {
    private int orders;
    private int quote;
    private int resume;
    private int topic;
    private int topic_reply;
    /**
     * These last three counts are missing from the comment above the class, but getAllCount still
     * adds them.
     */
    private int  topic_listen; //听课
    private int forum_comment; //论坛帖子评论数
    private int  forum_praise; //论坛帖子点赞数

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public int getQuote() {
        return quote;
    }

    public void setQuote(int quote) {
        this.quote = quote;
    }

    public int getResume() {
        return resume;
    }

    public void setResume(int resume) {
        this.resume = resume;
    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public int getTopic_reply() {
        return topic_reply;
    }

    public void setTopic_reply(int topic_reply) {
        this.topic_reply = topic_reply;
    }

    public int getTopic_listen() {
        return topic_listen;
    }

    public void setTopic_listen(int topic_listen) {
        this.topic_listen = topic_listen;
    }

    public int getForum_comment() {
        return forum_comment;
    }

    public void setForum_comment(int forum_comment) {
        this.forum_comment = forum_comment;
    }

    public int getForum_praise() {
        return forum_praise;
    }

    public void setForum_praise(int forum_praise) {
        this.forum_praise = forum_praise;
    }

    /**
     * Adds all eight int fields with plain int addition. For example, orders 7, quote 7, resume 2,
     * topic 7, topic_reply 7 and the rest 0 gives 30. A new count field must be added here too, or
     * it is left out of the total.
     */
    public int getAllCount(){
        return orders+quote+resume+topic+topic_reply+topic_listen+forum_comment+forum_praise;
    }
}
