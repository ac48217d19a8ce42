/*
 * Pairs one order with one quote on it, and holds both as PurchaseBean. The block comment above
 * the class shows the quote's fields, with numbers carried as strings.
 */
package cn.com.rendavia.auto.bean;

/*
* "quote_info": {
	"id": "7",
	"orders_id": "1",
	"user_id": "3",
	"quote_status": "0",
	"quote_price": "2.00",
	"tools": "ceshi ",
	"shipping_fee": "1.00",
	"delivery_time": "2",
	"quote_time": "2017-10-25 17:07:33",
	"confirm_time": "0"
}*/
public class EquipmentQuoteDetailBean {

    private PurchaseBean orders_detail;
    /**
     * Shares the PurchaseBean type with orders_detail, so a single type carries both the order
     * fields and the quote fields.
     */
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
