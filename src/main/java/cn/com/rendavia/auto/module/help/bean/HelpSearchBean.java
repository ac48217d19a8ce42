/*
 * Adds two String fields, table_source and object_id, on top of every HelpTopicBean value, and
 * inherits Serializable from that class.
 */
package cn.com.rendavia.auto.module.help.bean;

public class HelpSearchBean extends HelpTopicBean {

    public String getTable_source() {
        return table_source;
    }

    public void setTable_source(String table_source) {
        this.table_source = table_source;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    private String table_source;
    private String object_id;

}
