/*
 * Holds one quote in a list: the quote id, the quoting user's id, name and portrait, distance
 * text, price and rating.
 */
package cn.com.rendavia.auto.bean;

public class HammerQuoteBean {
    /**
     * "quote_id": 2,
     "distance": "1.3KM",
     "hammer_uid": 3,
     "price": 0,
     "hammer_evaluate":3
     */

    private int quote_id;
    /**
     * Kept as display text with its unit, as in the sample "1.3KM", so it cannot be compared as a
     * number without parsing.
     */
    private String distance;
    private String portrait;
    private int hammer_uid;
    private String real_name;
    /**
     * A double, so the sample's price of 0 is held as 0.0; format it before showing it.
     */
    private double price;
    /**
     * A double rather than an int, so fractional ratings such as 3.5 fit.
     */
    private double hammer_evaluate;

    public int getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(int quote_id) {
        this.quote_id = quote_id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getHammer_uid() {
        return hammer_uid;
    }

    public void setHammer_uid(int hammer_uid) {
        this.hammer_uid = hammer_uid;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getHammer_evaluate() {
        return hammer_evaluate;
    }

    public void setHammer_evaluate(double hammer_evaluate) {
        this.hammer_evaluate = hammer_evaluate;
    }
}
