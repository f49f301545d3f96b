/*
 * Mutable holder of five public String fields, set together by the five-argument constructor in
 * declaration order.
 */
package com.jalnovo.attribute;

public class Shuju2 {
    public String mianji;
    public String date;
    public String type;
    public String address;
    public String num;

    public Shuju2(String mianji, String date, String type, String address, String num) {
        this.mianji = mianji;
        this.date = date;
        this.type = type;
        this.address = address;
        this.num = num;
    }

    /**
     * Leaves every field null, for callers that assign fields one by one.
     */
    public Shuju2() {

    }
}
