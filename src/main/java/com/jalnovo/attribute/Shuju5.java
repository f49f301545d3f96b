/*
 * Plain holder of four public String fields, set in declaration order by the four-argument
 * constructor or left null by the empty one.
 */
package com.jalnovo.attribute;

public class Shuju5 {
    public String name;
    public String zhiye;
    public String da;
    public String mes;

    public Shuju5(String name, String zhiye, String da, String mes) {
        this.name = name;
        this.zhiye = zhiye;
        this.da = da;
        this.mes = mes;
    }

    public Shuju5() {
    }
}
