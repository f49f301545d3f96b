/*
 * Plain mutable holder of eight public String fields, filled together by the full constructor or
 * left null by the empty one; values are stored exactly as passed, with no checks or conversion.
 */
package com.jalnovo.attribute;

public class Shuju {
     public String zhiye;
     public String gongling;
     public String name;
     public String jeidanshu;
     public String address;
     public String neirong;
     public String haogandu;
     public String pinglun;
    /**
     * Arguments map to fields in declaration order; since all are Strings, swapped arguments still
     * compile.
     */
    public Shuju(String zhiye, String gongling, String name, String jeidanshu, String address, String neirong, String haogandu, String pinglun) {
        this.zhiye = zhiye;
        this.gongling = gongling;
        this.name = name;
        this.jeidanshu = jeidanshu;
        this.address = address;
        this.neirong = neirong;
        this.haogandu = haogandu;
        this.pinglun = pinglun;
    }

    public Shuju() {
    }
}
