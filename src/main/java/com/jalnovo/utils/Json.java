/*
 * Turns server response strings into lists of string maps, with one static parser for each
 * response shape. Each parser builds a JSONObject from the text, walks into its "data" member (an
 * object for single records, an array or an object holding an array for lists), and copies named
 * members into a fresh HashMap, one map per record. The methods share no state, so they can be
 * called in any order. On any JSONException (bad text, a missing key or a member of the wrong
 * type), the stack trace is printed and the list built so far is returned in place of an
 * exception.
 */
package com.jalnovo.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers read results by the map keys written here. Most keys repeat the JSON member names, so a
 * renamed or missing member in a response shows up as an empty or shortened list rather than as an
 * error.
 */
public class Json {
	// 匹工获取用户订单条数
	public static List<Map<String, String>> getXuqiu(String json) {
		// Reads data.demand_count.count and returns it as the single map {"count": value}. A
		// missing member at any of the three levels gives an empty list.
		Map<String, String> tmp;
		JSONObject jb;
		// The list is created before the try, so it is returned on every path, empty when parsing
		// fails before the add.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			jb = new JSONObject(json);
			tmp = new HashMap<String, String>();
			JSONObject data = jb.getJSONObject("data");
			JSONObject data2 = data.getJSONObject("demand_count");
			tmp.put("count", data2.getString("count"));
			// The map is added only after every field has been read, so callers see either one
			// complete map or an empty list, never a half-filled record.
			dataList.add(tmp);
		} catch (JSONException e) {
			// No error value reaches the caller, so an empty list is the only sign that parsing
			// failed.
			e.printStackTrace();
		}

		return dataList;
	}

	/**
	 * Reads the top-level errcode and msg with no "data" level. The errcode value is stored under
	 * the key "name", so callers look it up there. Example: {"errcode":"0","msg":"ok"} gives
	 * [{name=0, msg=ok}].
	 */
	public static List<Map<String, String>> getBack(String json) {
		Map<String, String> tmp;
		JSONObject jb;
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			jb = new JSONObject(json);
			tmp = new HashMap<String, String>();
			tmp.put("name", jb.getString("errcode"));
			tmp.put("msg", jb.getString("msg"));
			dataList.add(tmp);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dataList;
	}

	/**
	 * Reads uuid, token and expire from the data object into one map. If any of the three is
	 * missing, the list is empty.
	 */
	public static List<Map<String, String>> getRe(String json) {
		Map<String, String> tmp;
		JSONObject jb;
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			jb = new JSONObject(json);
			tmp = new HashMap<String, String>();
			JSONObject data = jb.getJSONObject("data");
			tmp.put("uuid", data.getString("uuid"));
			tmp.put("token", data.getString("token"));
			tmp.put("expire", data.getString("expire"));
			dataList.add(tmp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * Merges two levels into one flat map: uuid, token and expire come from data, and the role,
	 * name, place, work and desc fields come from data.profile.
	 */
	public static List<Map<String, String>> getlogin(String json) {
		Map<String, String> tmp;
		JSONObject jb;
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			jb = new JSONObject(json);
			tmp = new HashMap<String, String>();
			JSONObject data = jb.getJSONObject("data");
			// profile is looked up before any put, so a response without it yields an empty list
			// even when uuid and token are present.
			JSONObject upobj = data.getJSONObject("profile");
			tmp.put("uuid", data.getString("uuid"));
			tmp.put("token", data.getString("token"));
			tmp.put("expire", data.getString("expire"));
			tmp.put("role", upobj.getString("role"));
			tmp.put("nickname", upobj.getString("nickname"));
			tmp.put("gender", upobj.getString("gender"));
			tmp.put("native_place_province",
					upobj.getString("native_place_province"));
			tmp.put("locality_city", upobj.getString("locality_city"));
			tmp.put("work_age", upobj.getString("work_age"));
			tmp.put("occupation", upobj.getString("occupation"));
			tmp.put("desc", upobj.getString("desc"));

			dataList.add(tmp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * Reads seven scalar members of one data object. Here data is an object, unlike the list
	 * parsers below, where data is an array.
	 */
	public static List<Map<String, String>> getMetadataJson(String json) {

		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> tmp;
		JSONObject jb;

		try {
			jb = new JSONObject(json);
			JSONObject jn = jb.getJSONObject("data");

			tmp = new HashMap<String, String>();
			tmp.put("region", jn.getString("region"));
			tmp.put("kind", jn.getString("kind"));
			tmp.put("level", jn.getString("level"));
			tmp.put("occupation", jn.getString("occupation"));
			tmp.put("startingTime", jn.getString("startingTime"));
			tmp.put("style", jn.getString("style"));
			tmp.put("workAge", jn.getString("workAge"));
			dataList.add(tmp);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * Walks the data array and keeps id and kind for each element, in array order. An empty array
	 * gives an empty list.
	 */
	public static List<Map<String, String>> getregionjson(String json) {
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> tmp;
		JSONObject jb;
		JSONArray ja;
		try {
			jb = new JSONObject(json);
			// getJSONArray fails when data is absent or is an object rather than an array, which
			// also gives an empty list.
			ja = jb.getJSONArray("data");
			JSONObject item = null;
			for (int i = 0; i < ja.length(); i++) {
				// A failing element ends the loop, but maps for earlier elements stay in the list.
				// Example: with three elements where the second lacks "kind", the result holds one
				// map.
				item = ja.getJSONObject(i);
				tmp = new HashMap<String, String>();
				tmp.put("id", item.getString("id"));
				tmp.put("kind", item.getString("kind"));
				dataList.add(tmp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	// 工龄详情json
	public static List<Map<String, String>> getWokrageJson(String json) {

		// Uses the same array walk as getregionjson, keeping id and work_age for each element.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		JSONArray aj;
		JSONObject jn;
		Map<String, String> tmp;

		try {
			// Chaining the constructor with getJSONArray sends invalid text and a missing data
			// array to the same catch.
			aj = new JSONObject(json).getJSONArray("data");

			for (int i = 0; i < aj.length(); i++) {
				jn = aj.getJSONObject(i);
				tmp = new HashMap<String, String>();
				tmp.put("id", jn.getString("id"));
				tmp.put("work_age", jn.getString("work_age"));
				dataList.add(tmp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	// 职业详情json
	public static List<Map<String, String>> getOccupationJson(String json) {

		// Array walk that keeps id and occupation for each element. A bad element truncates the
		// list at that point.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		JSONArray aj;
		JSONObject jn;
		Map<String, String> tmp;
		try {
			aj = new JSONObject(json).getJSONArray("data");

			for (int i = 0; i < aj.length(); i++) {
				jn = aj.getJSONObject(i);
				tmp = new HashMap<String, String>();
				tmp.put("id", jn.getString("id"));
				tmp.put("occupation", jn.getString("occupation"));
				dataList.add(tmp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	// 装修类型详情json
	public static List<Map<String, String>> getKindJson(String json) {

		// Array walk that keeps id and kind for each element, under the same keys as the JSON.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		JSONArray aj;
		JSONObject jn;
		Map<String, String> tmp;
		try {
			aj = new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < aj.length(); i++) {
				jn = aj.getJSONObject(i);
				tmp = new HashMap<String, String>();
				tmp.put("id", jn.getString("id"));
				tmp.put("kind", jn.getString("kind"));
				dataList.add(tmp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	// 装修档次json
	public static List<Map<String, String>> getLevelJson(String json) {

		// Array walk that keeps id and level for each element.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		JSONArray aj;
		JSONObject jn;
		Map<String, String> tmp;
		try {
			aj = new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < aj.length(); i++) {
				jn = aj.getJSONObject(i);
				tmp = new HashMap<String, String>();
				tmp.put("id", jn.getString("id"));
				tmp.put("level", jn.getString("level"));
				dataList.add(tmp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	// 装修风格详情json
	public static List<Map<String, String>> getStyleJson(String json) {
		// Array walk that keeps id and style for each element.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		JSONArray aj;
		JSONObject jn;
		Map<String, String> tmp;
		try {
			aj = new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < aj.length(); i++) {
				jn = aj.getJSONObject(i);
				tmp = new HashMap<String, String>();
				tmp.put("id", jn.getString("id"));
				tmp.put("style", jn.getString("style"));
				dataList.add(tmp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	// 开工时间详情
	public static List<Map<String, String>> getTimeJson(String json) {

		// Array walk that keeps id and start_time for each element. The key stays start_time, not
		// startingTime as in getMetadataJson.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		JSONArray aj;
		JSONObject jn;
		Map<String, String> tmp;
		try {
			aj = new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < aj.length(); i++) {
				jn = aj.getJSONObject(i);
				tmp = new HashMap<String, String>();
				tmp.put("id", jn.getString("id"));
				tmp.put("start_time", jn.getString("start_time"));
				dataList.add(tmp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	// 业主发布的需求详情
	public static List<Map<String, String>> getYzxuqiu(String result) {
		// Reads data.demands and flattens each demand together with its nested owner into one map.
		// occupation is read once from data itself and copied into every row.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		JSONArray aj;
		JSONObject jn;
		Map<String, String> tmp;
		String occupation;

		try {
			jn = new JSONObject(result);
			// demands sits one level deeper than in the catalog parsers, because data is an object
			// that holds the array.
			aj = jn.getJSONObject("data").getJSONArray("demands");
			// occupation is read before the loop, so a missing data.occupation empties the whole
			// result even when demands exist.
			occupation = jn.getJSONObject("data").getString("occupation");
			
			for (int i = 0; i < aj.length(); i++) {

				tmp = new HashMap<String, String>();
				JSONObject item = aj.getJSONObject(i);
				
				// owner is fetched first in each pass. A demand without an owner object stops
				// parsing at that demand and keeps only the rows before it.
				JSONObject itemy = item.getJSONObject("owner");
				tmp.put("nickname", itemy.getString("nickname"));
				tmp.put("gender", itemy.getString("gender"));
				tmp.put("occupation", occupation);

				tmp.put("id", item.getString("id"));
				tmp.put("uuid", item.getString("uuid"));
				tmp.put("area", item.getString("area"));
				tmp.put("ht_room", item.getString("ht_room"));
				tmp.put("ht_hall", item.getString("ht_hall"));
				tmp.put("ht_kitchen", item.getString("ht_kitchen"));
				tmp.put("ht_toilet", item.getString("ht_toilet"));
				tmp.put("province", item.getString("province"));
				tmp.put("city", item.getString("city"));
				tmp.put("region", item.getString("region"));
				tmp.put("addr", item.getString("addr"));
				tmp.put("style", item.getString("style"));
				tmp.put("level", item.getString("level"));
				tmp.put("kind", item.getString("kind"));
				// Each trade (supervisor, stylist, backman, plumber, masonry, woodworking,
				// painter, erector) has a start and an end budget. Both are copied as strings,
				// with no check that start is below end.
				tmp.put("budget_supervisor_start",
						item.getString("budget_supervisor_start"));
				tmp.put("budget_supervisor_end",
						item.getString("budget_supervisor_end"));
				tmp.put("budget_stylist_start",
						item.getString("budget_stylist_start"));
				tmp.put("budget_stylist_end",
						item.getString("budget_stylist_end"));
				tmp.put("budget_backman_start",
						item.getString("budget_backman_start"));
				tmp.put("budget_backman_end",
						item.getString("budget_backman_end"));
				tmp.put("budget_plumber_start",
						item.getString("budget_plumber_start"));
				tmp.put("budget_plumber_end",
						item.getString("budget_plumber_end"));
				tmp.put("budget_masonry_start",
						item.getString("budget_masonry_start"));
				tmp.put("budget_masonry_end",
						item.getString("budget_masonry_end"));
				tmp.put("budget_woodworking_start",
						item.getString("budget_woodworking_start"));
				tmp.put("budget_woodworking_end",
						item.getString("budget_woodworking_end"));
				tmp.put("budget_painter_start",
						item.getString("budget_painter_start"));
				tmp.put("budget_painter_end", item.getString("budget_painter_end"));
				tmp.put("budget_erector_start",
						item.getString("budget_erector_start"));
				tmp.put("budget_erector_end", item.getString("budget_erector_end"));
				tmp.put("expect_starting_time",
						item.getString("expect_starting_time"));
				// The per-trade members without the budget prefix are copied under their own
				// names, one for each of the same eight trades.
				tmp.put("supervisor", item.getString("supervisor"));
				tmp.put("stylist", item.getString("stylist"));
				tmp.put("backman", item.getString("backman"));
				tmp.put("plumber", item.getString("plumber"));
				tmp.put("masonry", item.getString("masonry"));
				tmp.put("woodworking", item.getString("woodworking"));
				tmp.put("painter", item.getString("painter"));
				tmp.put("erector", item.getString("erector"));
				tmp.put("dids_count", item.getString("dids_count"));

				dataList.add(tmp);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	// 业者订单需求详情json
	public static List<Map<String, String>> getYeXuqiu(String result) {
		// Copies the same demand fields as getYzxuqiu, without owner or occupation but with each
		// demand's own status.
		Map<String, String> tmp;
		JSONObject jb;
		JSONArray ja;
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			jb = new JSONObject(result);

			// Both data and data.demands must exist, or the list comes back empty.
			ja = jb.getJSONObject("data").getJSONArray("demands");

			for (int i = 0; i < ja.length(); i++) {
				tmp = new HashMap<String, String>();
				JSONObject item = ja.getJSONObject(i);

				tmp.put("id", item.getString("id"));
				tmp.put("uuid", item.getString("uuid"));
				tmp.put("area", item.getString("area"));
				tmp.put("ht_room", item.getString("ht_room"));
				tmp.put("ht_hall", item.getString("ht_hall"));
				tmp.put("ht_kitchen", item.getString("ht_kitchen"));
				tmp.put("ht_toilet", item.getString("ht_toilet"));
				tmp.put("province", item.getString("province"));
				tmp.put("city", item.getString("city"));
				tmp.put("region", item.getString("region"));
				tmp.put("addr", item.getString("addr"));
				tmp.put("style", item.getString("style"));
				tmp.put("level", item.getString("level"));
				tmp.put("kind", item.getString("kind"));
				tmp.put("budget_supervisor_start",
						item.getString("budget_supervisor_start"));
				tmp.put("budget_supervisor_end",
						item.getString("budget_supervisor_end"));
				tmp.put("budget_stylist_start",
						item.getString("budget_stylist_start"));
				tmp.put("budget_stylist_end",
						item.getString("budget_stylist_end"));
				tmp.put("budget_backman_start",
						item.getString("budget_backman_start"));
				tmp.put("budget_backman_end",
						item.getString("budget_backman_end"));
				tmp.put("budget_plumber_start",
						item.getString("budget_plumber_start"));
				tmp.put("budget_plumber_end",
						item.getString("budget_plumber_end"));
				tmp.put("budget_masonry_start",
						item.getString("budget_masonry_start"));
				tmp.put("budget_masonry_end",
						item.getString("budget_masonry_end"));
				tmp.put("budget_woodworking_start",
						item.getString("budget_woodworking_start"));
				tmp.put("budget_woodworking_end",
						item.getString("budget_woodworking_end"));
				tmp.put("budget_painter_start",
						item.getString("budget_painter_start"));
				tmp.put("budget_painter_end", item.getString("budget_painter_end"));
				tmp.put("budget_erector_start",
						item.getString("budget_erector_start"));
				tmp.put("budget_erector_end", item.getString("budget_erector_end"));
				tmp.put("expect_starting_time",
						item.getString("expect_starting_time"));
				tmp.put("supervisor", item.getString("supervisor"));
				tmp.put("stylist", item.getString("stylist"));
				tmp.put("backman", item.getString("backman"));
				tmp.put("plumber", item.getString("plumber"));
				tmp.put("masonry", item.getString("masonry"));
				tmp.put("woodworking", item.getString("woodworking"));
				tmp.put("painter", item.getString("painter"));
				tmp.put("erector", item.getString("erector"));
				// status is read from each demand, so rows may differ in status.
				tmp.put("status", item.getString("status"));
				tmp.put("dids_count", item.getString("dids_count"));

				dataList.add(tmp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	// 业者订单抢单列表详情json
	public static List<Map<String, String>> getWork(String result) {
		// Reads data.workers and copies each worker's profile, with birthplace and locality at
		// three levels each, into one map per worker.
		Map<String, String> tmp;
		JSONObject jb;
		JSONArray ja;
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			jb = new JSONObject(result);

			// workers must be an array inside the data object. Elements are kept in array order.
			ja = jb.getJSONObject("data").getJSONArray("workers");
			for (int i = 0; i < ja.length(); i++) {
				tmp = new HashMap<String, String>();
				JSONObject item = ja.getJSONObject(i);

				tmp.put("uuid", item.getString("uuid"));
				tmp.put("role", item.getString("role"));
				tmp.put("nickname", item.getString("nickname"));
				tmp.put("gender", item.getString("gender"));
				tmp.put("native_place_province",
						item.getString("native_place_province"));
				tmp.put("native_place_city", item.getString("native_place_city"));
				tmp.put("native_place_area", item.getString("native_place_area"));
				tmp.put("locality_province",
						item.getString("locality_province"));
				tmp.put("locality_city", item.getString("locality_city"));
				tmp.put("locality_area", item.getString("locality_area"));
				tmp.put("occupation", item.getString("occupation"));
				tmp.put("work_age", item.getString("work_age"));
				tmp.put("desc", item.getString("desc"));
				// have_order, retention_money, feedback_rate and comments are copied as strings.
				// Callers that need numbers must convert them.
				tmp.put("have_order", item.getString("have_order"));
				tmp.put("retention_money", item.getString("retention_money"));
				tmp.put("feedback_rate", item.getString("feedback_rate"));
				tmp.put("comments", item.getString("comments"));

				dataList.add(tmp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	// 业主发布的订单竞标管理json数据
	public static List<Map<String, String>> getOwnerdetails(String result) {
		// Reads the bids under data and merges each bid with its nested profile into one flat map
		// per bid.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		JSONObject job;
		JSONObject json;
		JSONArray ja;
		try {
			job = new JSONObject(result);
			// Logs the whole parsed response at error level under the tag "Json" before any field
			// is read, so it appears even when reading data then fails.
			Log.e("Json", "" + job);
			json = job.getJSONObject("data");
			ja = json.getJSONArray("bids");

			for (int i = 0; i < ja.length(); i++) {
				map = new HashMap<String, String>();
				JSONObject item = ja.getJSONObject(i);

				// bids_count lives on data, not on the bid, so it is copied into every row. With
				// an empty bids array no row is made, and the count is not returned at all.
				map.put("bids_count", json.getString("bids_count"));
				map.put("id", item.getString("id"));
				map.put("demand_id", item.getString("demand_id"));
				map.put("owner_uuid", item.getString("owner_uuid"));
				map.put("worker_uuid", item.getString("worker_uuid"));
				map.put("offer", item.getString("offer"));
				map.put("days", item.getString("days"));

				JSONObject profile = item.getJSONObject("profile");

				// The profile's uuid goes under "uuid", next to the bid's own owner_uuid and
				// worker_uuid, which keep their names.
				map.put("uuid", profile.getString("uuid"));
				map.put("role", profile.getString("role"));
				map.put("nickname", profile.getString("nickname"));
				map.put("gender", profile.getString("gender"));
				map.put("native_place_province",
						profile.getString("native_place_province"));
				map.put("native_place_city", profile.getString("native_place_city"));
				map.put("native_place_area", profile.getString("native_place_area"));
				map.put("locality_province",
						profile.getString("locality_province"));
				map.put("locality_city", profile.getString("locality_city"));
				map.put("locality_area", profile.getString("locality_area"));
				map.put("work_age", profile.getString("work_age"));
				map.put("occupation", profile.getString("occupation"));
				map.put("desc", profile.getString("desc"));
				map.put("have_order", profile.getString("have_order"));
				map.put("retention_money", profile.getString("retention_money"));
				map.put("feedback_rate", profile.getString("feedback_rate"));
				map.put("comments", profile.getString("comments"));
				dataList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}
	
	/**
	 * Reads data.header into a single map under "header". A missing data or header gives an empty
	 * list.
	 */
	public static List<Map<String, String>> getUrl(String result) {
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		JSONObject job;
		JSONObject json;
		try {
			job = new JSONObject(result);
			json = job.getJSONObject("data");

			map = new HashMap<String, String>();
			map.put("header", json.getString("header"));
			dataList.add(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}
	//投标下订单的竞标记录数组 返回 
	public static List<Map<String, String>> gettoubiao(String result){
		// Reads data.bids and, for each bid, flattens the bid, its owner and its demand into one
		// map.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		JSONObject job;
		JSONObject json;
		JSONObject item;
		JSONObject itemy;
		JSONArray ja;
		try {
			job = new JSONObject(result);
			json = job.getJSONObject("data");
			ja = json.getJSONArray("bids");
			
			for(int i=0;i<ja.length();i++){

				item = ja.getJSONObject(i);
				// Each bid needs both an owner and a demand object. owner is read first, and
				// demand is read after the bid's own id, demand_id and occupation.
				itemy = item.getJSONObject("owner");

				map = new HashMap<String, String>();
				
				map.put("nickname", itemy.getString("nickname"));
				map.put("gender", itemy.getString("gender"));
				
				map.put("id", item.getString("id"));
				map.put("demand_id", item.getString("demand_id"));
				map.put("occupation", item.getString("occupation"));
				
				// Unlike getYzxuqiu, no budget or per-trade fields are copied from the demand
				// here.
				JSONObject iteme = item.getJSONObject("demand");
				
				map.put("area", iteme.getString("area"));
				map.put("ht_room", iteme.getString("ht_room"));
				map.put("ht_hall", iteme.getString("ht_hall"));
				map.put("ht_kitchen", iteme.getString("ht_kitchen"));
				map.put("ht_toilet", iteme.getString("ht_toilet"));
				map.put("city", iteme.getString("city"));
				map.put("region", iteme.getString("region"));
				map.put("addr", iteme.getString("addr"));
				map.put("style", iteme.getString("style"));
				map.put("level", iteme.getString("level"));
				map.put("kind", iteme.getString("kind"));
				map.put("expect_starting_time", iteme.getString("expect_starting_time"));
				// status is taken from the bid, not from the nested demand, even though it is
				// written after the demand fields.
				map.put("status", item.getString("status"));

				
				dataList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return dataList;
	}
	//投标下订单的竞标详情
	public static List<Map<String, String>> gettoubiao_detail(String result){
		// Builds one map from four sibling objects under data: bid, demand, status and owner.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		JSONObject job;
		JSONObject json;
		JSONObject json_bids;
		JSONObject json_dem;
		JSONObject json_status;
		JSONObject json_owner;
		try {
			job = new JSONObject(result);
			// Logs the parsed response at error level, as getOwnerdetails does.
			Log.e("Json", "" + job);
			json = job.getJSONObject("data");
			// All four objects are fetched before the map is created, so any missing one leaves
			// the list empty.
			json_bids = json.getJSONObject("bid");
			json_dem = json.getJSONObject("demand");
			json_status = json.getJSONObject("status");
			json_owner = json.getJSONObject("owner");

			
			map = new HashMap<String, String>();
			
			// The bid's id is stored as "bid_id". The demand's id is not copied.
			map.put("bid_id", json_bids.getString("id"));
			map.put("occupation", json_bids.getString("occupation"));
			map.put("offer", json_bids.getString("offer"));
			
			
			map.put("area", json_dem.getString("area"));
			map.put("ht_room", json_dem.getString("ht_room"));
			map.put("ht_hall", json_dem.getString("ht_hall"));
			map.put("ht_kitchen", json_dem.getString("ht_kitchen"));
			map.put("ht_toilet", json_dem.getString("ht_toilet"));
			map.put("city", json_dem.getString("city"));
			map.put("region", json_dem.getString("region"));
			map.put("addr", json_dem.getString("addr"));
			map.put("style", json_dem.getString("style"));
			map.put("level", json_dem.getString("level"));
			map.put("kind", json_dem.getString("kind"));
			map.put("expect_starting_time", json_dem.getString("expect_starting_time"));
			
			// status here is a member of the data.status object, not a plain string on data.
			map.put("status", json_status.getString("status"));
			
			map.put("uuid", json_owner.getString("uuid"));
			map.put("nickname", json_owner.getString("nickname"));
			map.put("gender", json_owner.getString("gender"));
			// mobile is read only in this parser, from the owner object.
			map.put("mobile", json_owner.getString("mobile"));
			
			dataList.add(map);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return dataList;
	}
	
	/**
	 * Builds one map from the demand, status and worker objects under data.
	 */
	public static List<Map<String,String>> GetInfo(String result){
		List<Map<String,String>> dataList = new ArrayList<Map<String,String>>();
		Map<String,String> map;
		JSONObject job;
		JSONObject json ;
		JSONObject json_status;
		JSONObject json_worker;
		JSONObject json_demand ;
		try {
			job = new JSONObject(result);
			// Logs the parsed response at error level under the tag "Json" before reading data.
			Log.e("Json",""+job);
			
			json = job.getJSONObject("data");
			
			// only checks that "bid" is present
			json.getJSONObject("bid");
			json_demand = json.getJSONObject("demand");
            json_status = json.getJSONObject("status");
            json_worker = json.getJSONObject("worker");
            
            map = new HashMap<String,String>();
            
            
            // id comes from the demand, whereas gettoubiao_detail stores the bid's id as bid_id.
            map.put("id",json_demand.getString("id"));
            
            
            map.put("area", json_demand.getString("area"));
            map.put("ht_room", json_demand.getString("ht_room"));
            map.put("ht_hall", json_demand.getString("ht_hall"));
            map.put("ht_kitchen",  json_demand.getString("ht_kitchen"));
            map.put("ht_toilet",  json_demand.getString("ht_toilet"));
            map.put("city",  json_demand.getString("city"));
            map.put("region", json_demand.getString("region"));
            map.put("addr",  json_demand.getString("addr"));
            map.put("style",  json_demand.getString("style"));
            map.put("level",  json_demand.getString("level"));
            map.put("kind", json_demand.getString("kind"));
            map.put("budget_supervisor_start", json_demand.getString("budget_supervisor_start"));
            map.put("budget_supervisor_end", json_demand.getString("budget_supervisor_end"));
            map.put("budget_stylist_start", json_demand.getString("budget_stylist_start"));
            map.put("budget_stylist_end", json_demand.getString("budget_stylist_end"));
            map.put("budget_backman_start", json_demand.getString("budget_backman_start"));
            map.put("budget_backman_end", json_demand.getString("budget_backman_end"));
            map.put("budget_plumber_start", json_demand.getString("budget_plumber_start"));
            map.put("budget_plumber_end", json_demand.getString("budget_plumber_end"));
            map.put("budget_masonry_start", json_demand.getString("budget_masonry_start"));
            map.put("budget_masonry_end", json_demand.getString("budget_masonry_end"));
            map.put("budget_woodworking_start", json_demand.getString("budget_woodworking_start"));
            map.put("budget_woodworking_end", json_demand.getString("budget_woodworking_end"));
            map.put("budget_painter_start", json_demand.getString("budget_painter_start"));
            map.put("budget_painter_end", json_demand.getString("budget_painter_end"));
            map.put("budget_erector_start", json_demand.getString("budget_erector_start"));
            map.put("budget_erector_end", json_demand.getString("budget_erector_end"));
            map.put("expect_starting_time",  json_demand.getString("expect_starting_time"));
            
            // status, days and offer all come from the data.status object, not from the bid.
            map.put("status",  json_status.getString("status"));
            map.put("days",  json_status.getString("days"));
            map.put("offer",  json_status.getString("offer"));
            
            map.put("nickname",  json_worker.getString("nickname"));
            map.put("gender",  json_worker.getString("gender"));
            // head is read only here among the worker fields. The worker's uuid is not copied.
            map.put("head",  json_worker.getString("head"));
            map.put("native_place_province",  json_worker.getString("native_place_province"));
            map.put("native_place_city",  json_worker.getString("native_place_city"));
            map.put("native_place_area",  json_worker.getString("native_place_area"));
            map.put("locality_province",  json_worker.getString("locality_province"));
            map.put("locality_city",  json_worker.getString("locality_city"));
            map.put("locality_area",  json_worker.getString("locality_area"));
            map.put("work_age",  json_worker.getString("work_age"));
            map.put("occupation",  json_worker.getString("occupation"));
            map.put("desc",  json_worker.getString("desc"));
            map.put("have_order",  json_worker.getString("have_order"));
            map.put("retention_money",  json_worker.getString("retention_money"));
            map.put("feedback_rate",  json_worker.getString("feedback_rate"));
            map.put("comments",  json_worker.getString("comments"));
			
			// As in the other single-record parsers, the list holds at most one map.
			dataList.add(map);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}
}
