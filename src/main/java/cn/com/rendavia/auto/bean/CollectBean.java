package cn.com.rendavia.auto.bean;

import java.io.Serializable;

/**
 * Both members are plain ints, so an unset one reads 0, the same as an explicit 0.
 */
public class CollectBean implements Serializable {
    private int collect;
    private int is_praise;

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }
}
