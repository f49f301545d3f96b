/*
 * A plain record of one demand: address, room, hall, kitchen and toilet counts, style, level,
 * kind, area, start time, region, province and dids_count, all as strings, plus a list of string
 * maps in lm.
 */
package com.jalnovo.attribute;

import java.util.List;
import java.util.Map;

/**
 * Declares no constructor, so every field, lm included, starts null until assigned.
 */
public class Demand {
    public String id;
    public String uuid;
    public String addr;
    public String kind;
    public String ht_room;
    public String ht_hall;
    public String ht_kitchen;
    public String ht_toilet;
    public String style;
    public String area;
    public String expect_starting_time;
    public String level;
    public String region;
    public String province;

    public String dids_count;

    public List<Map<String, String>> lm;
}
