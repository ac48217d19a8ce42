/*
 * Pairs one PurchaseBean with a list of QuoteBean items; the setter stores the list reference as
 * given and the getter returns that same reference, so later changes to the list show through the
 * bean.
 */
package cn.com.rendavia.auto.bean;

import java.util.List;

public class QuoteListBean {

    private PurchaseBean orders_detail;//采购单信息
    private List<QuoteBean> quote_list;//供应商报价列表

    public PurchaseBean getOrders_detail() {
        return orders_detail;
    }

    public void setOrders_detail(PurchaseBean orders_detail) {
        this.orders_detail = orders_detail;
    }

    public List<QuoteBean> getQuote_list() {
        return quote_list;
    }

    public void setQuote_list(List<QuoteBean> quote_list) {
        this.quote_list = quote_list;
    }
}
