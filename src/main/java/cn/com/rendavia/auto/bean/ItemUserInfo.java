/*
 * Row model for a list of user info items: a position index, title, content, a flag, an optional
 * brand list and a head image URL.
 */
package cn.com.rendavia.auto.bean;

import java.util.List;

public class ItemUserInfo {
    /**
     * Set only by the constructor or setIndex; nothing here ties it to the row's actual position.
     */
    private int index;
    private String title;
    private String content;
    private boolean isTrangle;
    /**
     * Protected, so subclasses can reach it directly; it is null until setBrandList runs, because
     * the constructor leaves it out.
     */
    protected List<ItemBean> brandList;
    private String head_url;

    public List<ItemBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<ItemBean> brandList) {
        this.brandList = brandList;
    }

    /**
     * Takes the four core fields; head_url and brandList stay null until they are set.
     */
    public ItemUserInfo(int index, String title, String content, boolean trangle) {
        this.index = index;
        this.title = title;
        this.content = content;
        this.isTrangle = trangle;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isTrangle() {
        return isTrangle;
    }

    public void setTrangle(boolean trangle) {
        isTrangle = trangle;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }
}
