/*
 * Mutable holder of eight public String fields, left null by the no-argument constructor or all
 * set at once by the full one, with no validation.
 */
package com.jalnovo.attribute;

public class Shuju7 {
    public String fengge;//风格
    public String dangci;//档次
    public String mianji;//面积
    public String date;//时间
    public String leixing;//类型
    public String add1;
    public String add2;
    public String leixing2;//小类型2

    public Shuju7() {
    }

    /**
     * Parameters follow field order, with leixing2 last after add1 and add2, so positional callers
     * must pass it eighth.
     */
    public Shuju7(String fengge, String dangci, String mianji, String date, String leixing, String add1, String add2, String leixing2) {
        this.fengge = fengge;
        this.dangci = dangci;
        this.mianji = mianji;
        this.date = date;
        this.leixing = leixing;
        this.add1 = add1;
        this.add2 = add2;
        this.leixing2 = leixing2;
    }
}
