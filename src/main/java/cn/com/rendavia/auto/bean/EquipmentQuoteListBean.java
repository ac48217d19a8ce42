/*
 * Pairs one order with every quote made on it, holding the order and each quote as PurchaseBean.
 */
package cn.com.rendavia.auto.bean;

import java.util.List;

public class EquipmentQuoteListBean {

    private PurchaseBean orders_detail;
    /**
     * Null until set, so check it before iterating.
     */
    private List<PurchaseBean> quote_list;

    public PurchaseBean getOrders_detail() {
        return orders_detail;
    }

    public void setOrders_detail(PurchaseBean orders_detail) {
        this.orders_detail = orders_detail;
    }

    public List<PurchaseBean> getQuote_list() {
        return quote_list;
    }

    public void setQuote_list(List<PurchaseBean> quote_list) {
        this.quote_list = quote_list;
    }


}
