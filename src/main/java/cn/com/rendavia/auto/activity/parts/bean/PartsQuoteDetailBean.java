/*
 * Holds two purchase records from a parts quote detail reply, the order detail and the quote info,
 * each read and written through a plain getter and setter.
 */
package cn.com.rendavia.auto.activity.parts.bean;

import cn.com.rendavia.auto.bean.PurchaseBean;

public class PartsQuoteDetailBean {

    private PurchaseBean orders_detail;

    private PurchaseBean quote_info;

    public PurchaseBean getOrders_detail() {
        return orders_detail;
    }

    public void setOrders_detail(PurchaseBean orders_detail) {
        this.orders_detail = orders_detail;
    }

    public PurchaseBean getQuote_info() {
        return quote_info;
    }

    public void setQuote_info(PurchaseBean quote_info) {
        this.quote_info = quote_info;
    }
}
