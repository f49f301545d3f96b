/*
 * Turns four numeric strings into a price. fg1 and dc1 pick a degree_price and a rate baifengbi
 * from a fixed table, zl1 decides whether house_price is 0 or 100, and the total is (base_price +
 * degree_price + house_price) * mianji * baifengbi. Seven methods share that shape and differ only
 * in their rate tables, while zagong_price returns a constant. getdown_price and getup_price then
 * move a price string down or up by fudoong and floor it to a whole number. Intermediate values
 * live in public static fields that each call overwrites, so the fields hold whatever the most
 * recent call left there.
 */
package com.jalnovo.utils;

import android.util.Log;

/**
 * All members are static and no instance state exists, so every caller reads and writes the same
 * fields. Inputs arrive as strings parsed with Double.parseDouble, and results leave as strings
 * built by concatenation.
 */
public class JalnovoPrice {

    /**
     * Added to degree_price and house_price before the area and rate multiply in each table
     * method. No method in this class assigns it, so within this class it stays 236.
     */
    public static int base_price = 236;//基准
    /**
     * Written only inside the fg1/dc1 branches and never reset at the start of a call. An fg1
     * outside 1 to 14, or a dc1 outside 1 to 3, therefore leaves the value from the previous call,
     * or 0 before any call.
     */
    public static int degree_price = 0;//装饰度
    /**
     * Unlike degree_price, every table method assigns this on every call (0 or 100), so it never
     * carries over from an earlier call.
     */
    public static int house_price = 0;//装修类型

    /**
     * Always set in the same branch as degree_price, so the two come from the same table row. Like
     * degree_price, it keeps its previous value when no branch matches; before any matching call
     * it is 0, which makes the total 0.0.
     */
    public static double baifengbi = 0;//百分比

    /**
     * Used by both getdown_price and getup_price, so it gives a symmetric 5 percent band around
     * the input price.
     */
    public static double fudoong = 0.05;//浮动值
    /**
     * Holds the unfloored result of the most recent getdown_price or getup_price call; each call
     * overwrites it before logging.
     */
    public static double adjustedPrice = 0;
    /**
     * Holds the floored, int-cast result that the same call returns as a string; whichever of the
     * two methods ran last owns the value.
     */
    public static int roundedPrice = 0;

    //监理
    public static String jl_price(String fg1,String dc1,String zl1,String mianji){

        //按fg1和dc1取装饰度价格和百分比
        if (Double.parseDouble(fg1) == 1){
            // jl_price table: fg1 picks one of fourteen outer branches and dc1 one of three inner
            // branches, and each inner branch writes the degree_price and baifengbi pair.
            // Arguments are parsed and compared with ==, so "1" and "1.0" match but "1.5" matches
            // nothing. A non-numeric string throws NumberFormatException and null throws
            // NullPointerException. Fields written before such a throw keep their new values. In
            // this method, dc1 1 gives 50 and 0.035 in every fg1 row.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                // The middle level in the fg1 rows 1, 2, 12 and 13 uses 100 and 0.045. The other
                // rows pair this level with 0.055.
                degree_price = 100;
                baifengbi = 0.045;
            }else if (Double.parseDouble(dc1) == 3){
                // The top level in this row doubles the middle degree_price (200 against 100), a
                // ratio that holds in each row except fg1 4 and 11.
                degree_price = 200;
                baifengbi = 0.055;
            }
        }else if (Double.parseDouble(fg1) == 2){
            // fg1 2 repeats fg1 1 value for value, yet the rows are separate literals, so editing
            // one leaves the other unchanged.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.045;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.055;
            }
        }else if (Double.parseDouble(fg1) == 3){
            // From fg1 3 on, the two upper levels use rates 0.055 and 0.065. Rows 3 to 11 and 14
            // all share these rates, and only degree_price differs among them.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                // Example: fg1 "3", dc1 "2", zl1 "2", mianji "100" gives (236 + 150 + 100) * 100 *
                // 0.055 = 486 * 5.5, about 2673.
                degree_price = 150;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                // 300 at the top level is shared by rows 3, 8, 9 and 10, which hold identical
                // values throughout.
                degree_price = 300;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 4){
            // fg1 4 carries the largest degree_price values in the table, 180 and 350, so with a
            // fixed rate it gives the highest totals for levels 2 and 3.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 180;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 350;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 5){
            // fg1 5 uses 160 and 320, the same pair that fg1 14 uses at the end of the chain.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 6){
            // fg1 6 has the smallest upper degree_price values among the higher-rate rows, 130 and
            // 260.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 130;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 260;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 7){
            // fg1 7 uses 135 at the middle level, like fg1 11, but its top level is 270 rather
            // than 280.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 270;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 8){
            // Rows 8, 9 and 10 are identical to row 3 in this method.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 9){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 10){
            // Still row 3's values; a change meant for all four of these rows must be made in each
            // branch.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 11){
            // fg1 11 matches fg1 7 at levels 1 and 2 and differs only at the top, where it uses
            // 280 instead of 270.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 280;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 12){
            // fg1 12 and 13 fall back to the lower-rate values of rows 1 and 2 (100 and 0.045,
            // then 200 and 0.055).
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.045;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.055;
            }
        }else if (Double.parseDouble(fg1) == 13){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.045;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.055;
            }
        }else if (Double.parseDouble(fg1) == 14){
            // fg1 14 is the last recognised code; 15 or more, 0, or a negative number skips every
            // branch and keeps the previous call's table values.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.065;
            }
        }

        // The test is an exact double comparison, so "1" and "1.0" take the zero branch. Any other
        // value, including 0, 2 or "1.5", adds 100.
        if (Double.parseDouble(zl1) == 1){//zl1为1时不加装修类型价格
            house_price = 0;
        }else{
            // Whichever branch runs, house_price is always reassigned here, so the previous call's
            // value never leaks into this one.
            house_price = 100;
        }

        // Each message is its digit label joined to the value with no separator, so base_price 236
        // logs as "1236", and a rate of 0.055 logs as "40.055".
        Log.i("pricetool","1"+base_price);
        Log.i("pricetool","2"+degree_price);
        Log.i("pricetool","3"+house_price);
        // All four logs run before mianji is parsed, so they appear even when the area string is
        // bad.
        Log.i("pricetool","4"+baifengbi);

        // The int sum is widened to double and multiplied by the area, then by the rate. mianji is
        // parsed only here, so a bad area throws after all shared fields are updated. An area of 0
        // gives 0.0, and a negative area gives a negative total.
        double total = (base_price+degree_price+house_price) * (Double.parseDouble(mianji)) * (baifengbi);

        // Concatenation yields the Double.toString form, such as "2673.0", which may carry a long
        // binary tail in the last digits. getdown_price and getup_price can parse this string back
        // and floor it.
        return ""+total;
    }


    //设计师
    public static String shejishi_price(String fg1,String dc1,String zl1,String mianji){

        // shejishi_price follows the same steps and holds the same degree_price and baifengbi
        // values as jl_price, row for row. The two tables are separate literals, so editing one
        // does not affect the other. Parsing, exact matching and the keep-previous-value behaviour
        // on unmatched codes are the same as in jl_price.
        if (Double.parseDouble(fg1) == 1){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.045;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.055;
            }
        }else if (Double.parseDouble(fg1) == 2){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.045;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.055;
            }
        }else if (Double.parseDouble(fg1) == 3){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 4){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 180;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 350;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 5){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 6){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 130;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                // Example: fg1 "6", dc1 "3", zl1 "1", mianji "120" gives (236 + 260 + 0) * 120 *
                // 0.065 = 496 * 7.8, about 3868.8.
                degree_price = 260;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 7){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 270;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 8){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 9){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 10){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 11){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 280;
                baifengbi = 0.065;
            }
        }else if (Double.parseDouble(fg1) == 12){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.045;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.055;
            }
        }else if (Double.parseDouble(fg1) == 13){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.045;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.055;
            }
        }else if (Double.parseDouble(fg1) == 14){
            // Row 14 gives the same values as row 5; higher or unlisted codes change nothing in
            // the shared fields.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.035;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.055;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.065;
            }
        }

        // The rule matches jl_price: exactly 1 means no addition, and anything else adds 100.
        if (Double.parseDouble(zl1) == 1){
            house_price = 0;
        }
        else{
            // Written on every call, so this method never sees house_price from an earlier
            // jl_price or other call.
            house_price = 100;
        }

        // These logs share the tag and digit labels of every other table method, so the log alone
        // cannot tell which method produced a line.
        Log.i("pricetool","1"+base_price);
        Log.i("pricetool","2"+degree_price);
        Log.i("pricetool","3"+house_price);
        Log.i("pricetool","4"+baifengbi);

        // The formula matches jl_price. With identical tables, the same four arguments give the
        // same total from both methods.
        double total = (base_price+degree_price+house_price) * (Double.parseDouble(mianji)) * (baifengbi);

        // The return value is the decimal string of the double total, in the same format as
        // jl_price.
        return ""+total;
    }

    //砸工
    public static String zagong_price(String fg1,String dc1,String zl1,String mianji){
        // Ignores all four arguments and parses none of them, so it never throws on bad input and
        // never touches the shared fields. The result is always "180", which getdown_price turns
        // into "171" and getup_price into "189".
        return "180";
    }

    //水电工
    public static String shuidiangong_price(String fg1,String dc1,String zl1,String mianji){

        // shuidiangong_price uses the shared degree_price table but much larger rates. Rows 1, 2,
        // 12 and 13 use 0.22, 0.32 and 0.37; rows 3 to 11 and 14 use 0.22, 0.37 and 0.4. Unmatched
        // codes keep the previous call's values as elsewhere.
        if (Double.parseDouble(fg1) == 1){
            if (Double.parseDouble(dc1) == 1){
                // Example: fg1 "1", dc1 "1", zl1 "1", mianji "100" gives (236 + 50 + 0) * 100 *
                // 0.22 = 286 * 22, about 6292.
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                // In the lower-rate rows the middle level's 0.32 sits 0.10 above level 1, and the
                // top level adds another 0.05.
                baifengbi = 0.32;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.37;
            }
        }else if (Double.parseDouble(fg1) == 2){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.32;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.37;
            }
        }else if (Double.parseDouble(fg1) == 3){
            // From fg1 3 the middle rate jumps to 0.37, the value the lower-rate rows use only at
            // their top level.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.37;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                // 0.4 is the largest rate this method uses; it appears only at the top level of
                // rows 3 to 11 and 14.
                baifengbi = 0.4;
            }
        }else if (Double.parseDouble(fg1) == 4){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 180;
                baifengbi = 0.37;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 350;
                baifengbi = 0.4;
            }
        }else if (Double.parseDouble(fg1) == 5){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.37;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.4;
            }
        }else if (Double.parseDouble(fg1) == 6){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 130;
                baifengbi = 0.37;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 260;
                baifengbi = 0.4;
            }
        }else if (Double.parseDouble(fg1) == 7){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.37;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 270;
                baifengbi = 0.4;
            }
        }else if (Double.parseDouble(fg1) == 8){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.37;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.4;
            }
        }else if (Double.parseDouble(fg1) == 9){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.37;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.4;
            }
        }else if (Double.parseDouble(fg1) == 10){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.37;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.4;
            }
        }else if (Double.parseDouble(fg1) == 11){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.37;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 280;
                baifengbi = 0.4;
            }
        }else if (Double.parseDouble(fg1) == 12){
            // Rows 12 and 13 return to the lower rates of rows 1 and 2, paired with degree_price
            // 100 and 200.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.32;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.37;
            }
        }else if (Double.parseDouble(fg1) == 13){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.32;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.37;
            }
        }else if (Double.parseDouble(fg1) == 14){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.22;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.37;
            }else if (Double.parseDouble(dc1) == 3){
                // Row 14 uses the higher-rate set, with degree_price 320 at the top as in row 5.
                degree_price = 320;
                baifengbi = 0.4;
            }
        }

        // The same zl1 rule as the other table methods: exactly 1 gives 0, and any other number
        // gives 100.
        if (Double.parseDouble(zl1) == 1){
            house_price = 0;
        }
        else{
            house_price = 100;
        }

        Log.i("pricetool","1"+base_price);
        Log.i("pricetool","2"+degree_price);
        Log.i("pricetool","3"+house_price);
        Log.i("pricetool","4"+baifengbi);

        // With rates near a third, a given area yields totals about six to seven times those of
        // jl_price for the same codes.
        double total = (base_price+degree_price+house_price) * (Double.parseDouble(mianji)) * (baifengbi);

        // Returns the unrounded double total as text; the floored forms come only from the two
        // fudoong methods.
        return ""+total;
    }

    //泥工
    public static String nigong_price(String fg1,String dc1,String zl1,String mianji){

        // nigong_price uses the shared degree_price table. Rows 1, 2, 12 and 13 use rates 0.28,
        // 0.28 and 0.3; rows 3 to 11 and 14 use 0.265, 0.3 and 0.45. Matching, parsing and
        // carry-over behave as in jl_price.
        if (Double.parseDouble(fg1) == 1){
            if (Double.parseDouble(dc1) == 1){
                // Level 1 here uses 0.28, higher than the 0.265 that level 1 gets in rows 3 to 11
                // and 14.
                degree_price = 50;
                baifengbi = 0.28;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                // Levels 1 and 2 share the rate 0.28 in these rows, so they differ only through
                // degree_price (50 against 100).
                baifengbi = 0.28;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.3;
            }
        }else if (Double.parseDouble(fg1) == 2){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.28;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.28;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.3;
            }
        }else if (Double.parseDouble(fg1) == 3){
            // The higher-rate rows start lower at level 1 (0.265) but rise to 0.45 at the top, the
            // widest step in this method.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.265;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.3;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                // Example: fg1 "3", dc1 "3", zl1 "2", mianji "80" gives (236 + 300 + 100) * 80 *
                // 0.45 = 50880 * 0.45, about 22896.
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 4){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.265;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 180;
                baifengbi = 0.3;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 350;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 5){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.265;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.3;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 6){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.265;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 130;
                baifengbi = 0.3;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 260;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 7){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.265;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.3;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 270;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 8){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.265;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.3;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 9){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.265;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.3;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 10){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.265;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.3;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 11){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.265;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.3;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 280;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 12){
            // Row 12 repeats row 1, including the shared 0.28 at levels 1 and 2.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.28;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.28;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.3;
            }
        }else if (Double.parseDouble(fg1) == 13){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.28;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.28;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.3;
            }
        }else if (Double.parseDouble(fg1) == 14){
            if (Double.parseDouble(dc1) == 1){
                // Row 14 uses the higher-rate set, with level 1 at 0.265.
                degree_price = 50;
                baifengbi = 0.265;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.3;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.45;
            }
        }

        // This is the house_price rule again: exactly 1 adds nothing, and every other parsed value
        // adds 100.
        if (Double.parseDouble(zl1) == 1){
            house_price = 0;
        }
        else{
            house_price = 100;
        }

        Log.i("pricetool","1"+base_price);
        Log.i("pricetool","2"+degree_price);
        Log.i("pricetool","3"+house_price);
        Log.i("pricetool","4"+baifengbi);

        // The formula is identical to the other table methods; only the baifengbi chosen above
        // differs.
        double total = (base_price+degree_price+house_price) * (Double.parseDouble(mianji)) * (baifengbi);

        return ""+total;
    }

    //木工
    public static String mugong_price(String fg1,String dc1,String zl1,String mianji){

        // mugong_price uses the shared degree_price table. Rows 1, 2, 12 and 13 use rates 0.05,
        // 0.15 and 0.35; rows 3 to 11 and 14 use 0.05, 0.25 and 0.45. Level 1 is 0.05 in every
        // row.
        if (Double.parseDouble(fg1) == 1){
            if (Double.parseDouble(dc1) == 1){
                // Example: fg1 "1", dc1 "1", zl1 "1", mianji "100" gives 286 * 100 * 0.05, about
                // 1430.
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                // The rate climbs steeply with dc1 here: the top level is seven times level 1 in
                // these rows, and nine times in the higher-rate rows.
                baifengbi = 0.15;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.35;
            }
        }else if (Double.parseDouble(fg1) == 2){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.15;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.35;
            }
        }else if (Double.parseDouble(fg1) == 3){
            // From fg1 3 the upper rates become 0.25 and 0.45.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                // Example: fg1 "4", dc1 "3", zl1 "1", mianji "50" gives (236 + 350) * 50 * 0.45 =
                // 29300 * 0.45, about 13185.
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 4){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 180;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 350;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 5){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 6){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 130;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 260;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 7){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 270;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 8){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 9){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 10){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 11){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 280;
                baifengbi = 0.45;
            }
        }else if (Double.parseDouble(fg1) == 12){
            // Rows 12 and 13 copy rows 1 and 2.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.15;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.35;
            }
        }else if (Double.parseDouble(fg1) == 13){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.15;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.35;
            }
        }else if (Double.parseDouble(fg1) == 14){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.05;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.45;
            }
        }

        if (Double.parseDouble(zl1) == 1){
            house_price = 0;
        }
        else{
            house_price = 100;
        }

        Log.i("pricetool","1"+base_price);
        Log.i("pricetool","2"+degree_price);
        Log.i("pricetool","3"+house_price);
        Log.i("pricetool","4"+baifengbi);

        // degree_price and baifengbi both rise with dc1, so the total grows faster than either
        // factor alone. At 100 area in row 1, level 1 gives 286 * 5 = 1430, and level 3 gives 436
        // * 35 = 15260.
        double total = (base_price+degree_price+house_price) * (Double.parseDouble(mianji)) * (baifengbi);

        return ""+total;
    }

    //油漆工
    public static String youqigong_price(String fg1,String dc1,String zl1,String mianji){

        // youqigong_price uses the shared degree_price table with a narrow band of rates. Rows 1,
        // 2, 12 and 13 use 0.25, 0.26 and 0.27; rows 3 to 11 and 14 use 0.255, 0.27 and 0.28. Most
        // of the change across dc1 levels here comes from degree_price.
        if (Double.parseDouble(fg1) == 1){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                // Level 1 here is 0.25, just below the 0.255 used for level 1 in the higher-rate
                // rows.
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.26;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.27;
            }
        }else if (Double.parseDouble(fg1) == 2){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.26;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.27;
            }
        }else if (Double.parseDouble(fg1) == 3){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                // From fg1 3 each level's rate sits 0.005 or 0.01 above the rows 1, 2, 12 and 13.
                baifengbi = 0.255;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.27;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.28;
            }
        }else if (Double.parseDouble(fg1) == 4){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.255;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 180;
                baifengbi = 0.27;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 350;
                baifengbi = 0.28;
            }
        }else if (Double.parseDouble(fg1) == 5){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.255;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.27;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.28;
            }
        }else if (Double.parseDouble(fg1) == 6){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.255;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 130;
                baifengbi = 0.27;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 260;
                baifengbi = 0.28;
            }
        }else if (Double.parseDouble(fg1) == 7){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.255;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.27;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 270;
                baifengbi = 0.28;
            }
        }else if (Double.parseDouble(fg1) == 8){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.255;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.27;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.28;
            }
        }else if (Double.parseDouble(fg1) == 9){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.255;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.27;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.28;
            }
        }else if (Double.parseDouble(fg1) == 10){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.255;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.27;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.28;
            }
        }else if (Double.parseDouble(fg1) == 11){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.255;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.27;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 280;
                baifengbi = 0.28;
            }
        }else if (Double.parseDouble(fg1) == 12){
            // Example: fg1 "12", dc1 "2", zl1 "2", mianji "60" gives (236 + 100 + 100) * 60 * 0.26
            // = 26160 * 0.26, about 6801.6.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.26;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.27;
            }
        }else if (Double.parseDouble(fg1) == 13){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.25;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.26;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.27;
            }
        }else if (Double.parseDouble(fg1) == 14){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.255;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.27;
            }else if (Double.parseDouble(dc1) == 3){
                // Row 14's top level gives 320 and 0.28, like row 5.
                degree_price = 320;
                baifengbi = 0.28;
            }
        }

        if (Double.parseDouble(zl1) == 1){
            house_price = 0;
        }
        else{
            house_price = 100;
        }

        Log.i("pricetool","1"+base_price);
        Log.i("pricetool","2"+degree_price);
        Log.i("pricetool","3"+house_price);
        Log.i("pricetool","4"+baifengbi);

        // The formula matches the other table methods; an unmatched code reuses the last stored
        // degree_price and rate.
        double total = (base_price+degree_price+house_price) * (Double.parseDouble(mianji)) * (baifengbi);

        return ""+total;
    }

    //安装工
    public static String anzhuanggong_price(String fg1,String dc1,String zl1,String mianji){

        // anzhuanggong_price uses the shared degree_price table with the smallest rates in the
        // class. Rows 1, 2, 12 and 13 use 0.006, 0.02 and 0.025; rows 3 to 11 and 14 use 0.015,
        // 0.025 and 0.03.
        if (Double.parseDouble(fg1) == 1){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                // Example: fg1 "1", dc1 "1", zl1 "1", mianji "100" gives 286 * 100 * 0.006, about
                // 171.6, a fractional total that the fudoong methods can floor.
                baifengbi = 0.006;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.02;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.025;
            }
        }else if (Double.parseDouble(fg1) == 2){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.006;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.02;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.025;
            }
        }else if (Double.parseDouble(fg1) == 3){
            if (Double.parseDouble(dc1) == 1){
                // In the higher-rate rows level 1 rises to 0.015, two and a half times the 0.006
                // of rows 1, 2, 12 and 13.
                degree_price = 50;
                baifengbi = 0.015;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.025;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.03;
            }
        }else if (Double.parseDouble(fg1) == 4){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.015;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 180;
                baifengbi = 0.025;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 350;
                baifengbi = 0.03;
            }
        }else if (Double.parseDouble(fg1) == 5){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.015;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.025;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.03;
            }
        }else if (Double.parseDouble(fg1) == 6){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.015;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 130;
                baifengbi = 0.025;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 260;
                baifengbi = 0.03;
            }
        }else if (Double.parseDouble(fg1) == 7){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.015;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.025;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 270;
                baifengbi = 0.03;
            }
        }else if (Double.parseDouble(fg1) == 8){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.015;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.025;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.03;
            }
        }else if (Double.parseDouble(fg1) == 9){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.015;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.025;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.03;
            }
        }else if (Double.parseDouble(fg1) == 10){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.015;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 150;
                baifengbi = 0.025;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 300;
                baifengbi = 0.03;
            }
        }else if (Double.parseDouble(fg1) == 11){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.015;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 135;
                baifengbi = 0.025;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 280;
                baifengbi = 0.03;
            }
        }else if (Double.parseDouble(fg1) == 12){
            // Row 12 repeats row 1 and uses 0.006 at level 1.
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.006;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.02;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.025;
            }
        }else if (Double.parseDouble(fg1) == 13){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.006;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 100;
                baifengbi = 0.02;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 200;
                baifengbi = 0.025;
            }
        }else if (Double.parseDouble(fg1) == 14){
            if (Double.parseDouble(dc1) == 1){
                degree_price = 50;
                baifengbi = 0.015;
            }else if (Double.parseDouble(dc1) == 2){
                degree_price = 160;
                baifengbi = 0.025;
            }else if (Double.parseDouble(dc1) == 3){
                degree_price = 320;
                baifengbi = 0.03;
            }
        }

        if (Double.parseDouble(zl1) == 1){
            house_price = 0;
        }
        else{
            house_price = 100;
        }

        Log.i("pricetool","1"+base_price);
        Log.i("pricetool","2"+degree_price);
        Log.i("pricetool","3"+house_price);
        Log.i("pricetool","4"+baifengbi);

        // Because the rate is a few hundredths at most, the result is small and fractional, often
        // of the same order as zagong_price's fixed 180.
        double total = (base_price+degree_price+house_price) * (Double.parseDouble(mianji)) * (baifengbi);

        // Returns the unrounded double total as text, in the same format as the other table
        // methods.
        return ""+total;
    }


    //下浮动
    public static String getdown_price(String price){

        // The price string is parsed twice and reduced by its fudoong share, so the result is
        // price * 0.95. Example: "1234.5" gives 1234.5 - 61.725 = 1172.775. A non-numeric string
        // throws NumberFormatException before either field changes.
        adjustedPrice = Double.parseDouble(price) - (Double.parseDouble(price) * fudoong);

        // Logs the unfloored value under the same "pricetool" tag, so it can be compared with the
        // returned integer.
        Log.i("pricetool","下浮动"+adjustedPrice);

        // Math.floor rounds toward negative infinity, so 1172.775 becomes 1172 and -10.5 becomes
        // -11. The int cast maps NaN to 0 and clamps values beyond the int range to
        // Integer.MAX_VALUE or MIN_VALUE.
        roundedPrice = (int) Math.floor(adjustedPrice);

        // The result is a whole-number string with no decimal point, such as "1172", unlike the
        // table methods' "x.y" output.
        return ""+roundedPrice;
    }

    //上浮动
    public static String getup_price(String price){

        // Mirror of getdown_price, giving price * 1.05. Example: "1234.5" gives 1234.5 + 61.725 =
        // 1296.225.
        adjustedPrice = Double.parseDouble(price) + (Double.parseDouble(price) * fudoong);

        // The same tag as every other log here; only the message prefix tells the upward case
        // apart.
        Log.i("pricetool","上浮动"+adjustedPrice);

        // The upward price is also floored, not rounded up, so 1296.225 becomes 1296. Together the
        // two methods give a band no wider than the unrounded one.
        roundedPrice = (int) Math.floor(adjustedPrice);

        // The returned string overwrites the same roundedPrice and adjustedPrice that
        // getdown_price uses; the field keeps only the latest call's value.
        return ""+roundedPrice;
    }




}
