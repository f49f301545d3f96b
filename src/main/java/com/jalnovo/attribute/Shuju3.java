/*
 * Two-String value holder; the empty constructor leaves both fields null.
 */
package com.jalnovo.attribute;

public class Shuju3 {
    public String name;
    public String pl;

    public Shuju3(String name, String pl) {
        this.name = name;
        this.pl = pl;
    }

    public Shuju3() {
    }
}
