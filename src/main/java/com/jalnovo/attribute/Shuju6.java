/*
 * Mutable holder of eight public String fields with no validation; the full constructor stores
 * each value as passed, null included, and the empty one leaves all null.
 */
package com.jalnovo.attribute;

public class Shuju6 {
     public String mianji;
     public String date;
     public String type;
     public String type2;//类型
     public String fengge;
     public String dangci;
     public String address;
     public String address_1;

    /**
     * Parameter order matches field order, and as every parameter is a String, swapped arguments
     * compile without error.
     */
    public Shuju6(String mianji, String date, String type, String type2, String fengge, String dangci, String address, String address_1) {
        this.mianji = mianji;
        this.date = date;
        this.type = type;
        this.type2 = type2;
        this.fengge = fengge;
        this.dangci = dangci;
        this.address = address;
        this.address_1 = address_1;
    }

    public Shuju6() {
    }
}
