/*
 * Wraps a single public String, jiage, set by the constructor or assigned later.
 */
package com.jalnovo.attribute;

public class Shuju8 {
    public String jiage;

    public Shuju8(String jiage) {
        this.jiage = jiage;
    }

    public Shuju8() {
    }
}
