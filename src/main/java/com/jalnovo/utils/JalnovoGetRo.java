/*
 * Maps backend codes to display labels. Each lookup reads the matching metadata file from external
 * storage, parses it with Json and scans for the row whose id equals the code. Every call rereads
 * and reparses its file. Order statuses are fixed in code instead.
 */
package com.jalnovo.utils;

import java.util.List;
import java.util.Map;

import spl.android.utils.FileUtil;

/**
 * Turns the codes the backend sends into the labels of the downloaded metadata files.
 */
public class JalnovoGetRo {

	public static String getZhiye(String code) {
		return label(Json.getOccupationJson(FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_OCCUPATION)), "occupation", code);
	}

	public static String getStyle(String code) {
		return label(Json.getStyleJson(FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_STYLE)), "style", code);
	}

	public static String getLevel(String code) {
		return label(Json.getLevelJson(FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_LEVEL)), "level", code);
	}

	public static String getKind(String code) {
		return label(Json.getKindJson(FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_KIND)), "kind", code);
	}

	public static String getTime(String code) {
		return label(Json.getTimeJson(FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_STARTTIME)), "start_time", code);
	}

	public static String getGongling(String code) {
		return label(Json.getWokrageJson(FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_WOKRAGE)), "work_age", code);
	}

	/** The order statuses have no metadata file. */
	public static String getStatus(String code) {
		// Only codes "1" to "6" have labels; null or any other value gives "".
		if ("1".equals(code)) {
			return "竞标中";
		} else if ("2".equals(code)) {
			return "等待二次报价";
		} else if ("3".equals(code)) {
			return "等待施工";
		} else if ("4".equals(code)) {
			return "施工中";
		} else if ("5".equals(code)) {
			return "已完成";
		} else if ("6".equals(code)) {
			return "关闭";
		}
		return "";
	}

	/** The label of the row whose id is code, or "" when no row has it. */
	private static String label(List<Map<String, String>> rows, String key, String code) {
		// Rows are scanned in file order and the first id match wins; a null code matches nothing,
		// because equals(null) is false.
		for (Map<String, String> row : rows) {
			if (row.get("id").equals(code)) {
				return row.get(key);
			}
		}
		return "";
	}
}
