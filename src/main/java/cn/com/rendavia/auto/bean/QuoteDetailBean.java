/*
 * Pairs one PurchaseBean with one QuoteBean so that a single object can carry both; each reference
 * stays null until its setter is called.
 */
package cn.com.rendavia.auto.bean;

public class QuoteDetailBean {

    private PurchaseBean orders_detail;// 采购单数据、
    private QuoteBean quote_info;// 报价单对象 、报价详情无

    public PurchaseBean getOrders_detail() {
        return orders_detail;
    }

    public void setOrders_detail(PurchaseBean orders_detail) {
        this.orders_detail = orders_detail;
    }

    public QuoteBean getQuote_info() {
        return quote_info;
    }

    public void setQuote_info(QuoteBean quote_info) {
        this.quote_info = quote_info;
    }
}
