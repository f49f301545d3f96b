/*
 * Holds process-wide session flags, the relative paths of the backend endpoints, the locations of
 * the downloaded metadata files and helpers shared by the screens. Requests are signed with Time
 * and stringToMD5. getDeadShuju fetches metadata into files that showPicker's callers and
 * JalnovoGetRo later read and parse. The static flags last only as long as the process, unlike the
 * values kept in JalnovoLocalUserInfo.
 */
package com.jalnovo.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.jalnovo.texiao.ActionSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Session flags, the backend's paths, the metadata files and the small helpers every screen uses.
 */
public class JalnovoUtils {

	/** 1 once a login has succeeded: the screens then read the Login_* keys instead of the Re_* ones. */
	public static int islogin = 0;
	/** 1 once a session exists (sign-up or login), so the splash checks its expiry. */
	public static int islogining = 0;
	/** Whether the stored session has not expired yet, as the splash found it. */
	public static boolean notOverdue;

	/** Mixed into every request signature: md5(ts + md5(token + appKey) + path.toLowerCase()). */
	public static final String appKey = "jalnovo-android";

	// 接口路径
	public static final String login = "user/login";
	/**
	 * The paths are relative: each caller prefixes the host, and YeActivity also lower-cases its
	 * path into the request signature.
	 */
	public static final String register = "user/register";
	public static final String regsms = "user/regSms";
	public static final String resetPwd = "user/resetPwd";
	public static final String user_resetPwd = "user/user_resetPwd";
	public static final String setRole = "user/setRole";
	public static final String setProfile = "user/setProfile";
	public static final String header = "user/header";
	public static final String demandCount = "owner/demandCount";
	public static final String release = "owner/release";
	public static final String demand = "owner/demand";
	public static final String demandBids = "owner/demandBids";
	public static final String ow_bidDetail = "owner/bidDetail";
	public static final String affirmSuccessful = "owner/affirmSuccessful";
	public static final String affirmTwice = "owner/affirmTwice";
	public static final String affirmBuilding = "owner/affirmBuilding";
	public static final String affirmFinish = "owner/affirmFinish";
	public static final String affirmCancel = "owner/affirmCancel";
	public static final String index = "worker/index";
	public static final String bid = "worker/bid";
	public static final String mybids = "worker/myBids";
	public static final String bidDetail = "worker/bidDetail";
	public static final String twice = "worker/twice";
	public static final String workers = "public/workers";
	public static final String diff = "metadata/diff";
	public static final String region = "metadata/region";
	public static final String kind = "metadata/kind";
	public static final String level = "metadata/level";
	public static final String occupation = "metadata/occupation";
	public static final String startingTime = "metadata/startingTime";
	public static final String style = "metadata/style";
	public static final String workAge = "metadata/workAge";

	// 元数据文件
	public static final String PATH_SAV_JUKU = Environment.getExternalStorageDirectory().getPath() + "/jalnovo/";
	/**
	 * All the files share one folder on external storage; the path is computed once when the class
	 * loads.
	 */
	public static final String FILENAME_REGION = PATH_SAV_JUKU + "region.json";
	public static final String FILENAME_KIND = PATH_SAV_JUKU + "kind.json";
	public static final String FILENAME_LEVEL = PATH_SAV_JUKU + "level.json";
	public static final String FILENAME_OCCUPATION = PATH_SAV_JUKU + "occupation.json";
	public static final String FILENAME_STARTTIME = PATH_SAV_JUKU + "startingTime.json";
	public static final String FILENAME_STYLE = PATH_SAV_JUKU + "style.json";
	public static final String FILENAME_WOKRAGE = PATH_SAV_JUKU + "workAge.json";

	/** Now in whole seconds, the ts every signed request carries. */
	public static String Time() {
		// Integer division truncates: 1234567 ms since the epoch gives "1234".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String stringToMD5(String s) {
		try {
			// Hashing the UTF-8 bytes makes the digest independent of the device's default
			// charset.
			byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			// A positive BigInteger drops leading zero bytes, so %032x pads back to 32 lowercase
			// hex digits; a digest starting with byte 0x0a still prints as "0a…".
			return String.format("%032x", new BigInteger(1, hash));
		} catch (NoSuchAlgorithmException | IOException e) {
			// Both checked exceptions can arise only if MD5 or UTF-8 were unsupported, and every
			// Java platform must provide both, so they are rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/** True while the login expiring at expire (seconds) is still valid at now (seconds). */
	public static boolean Not_overdue_Time(String expire, String now) {
		try {
			// The expiry must be strictly later: expire "100" with now "99" is valid, and with now
			// "100" it has expired. Trimmed text that is not a whole number counts as expired.
			return Long.parseLong(expire.trim()) > Long.parseLong(now.trim());
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static void ActivityIntent(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// NEW_TASK lets the helper start an activity from any Context, not only from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static ProgressDialog getProgressDialog(Context context) {
		return new ProgressDialog(context);
	}

	/**
	 * A sheet of the metadata rows' labels (under key); the one picked is shown in target, its id
	 * kept as target's tag.
	 */
	public static void showPicker(Context context, String title, final List<Map<String, String>> rows,
			final String key, final TextView target) {
		// builder must run before the setters, which use the dialog it creates.
		ActionSheetDialog sheet = new ActionSheetDialog(context);
		sheet.builder();
		sheet.setTitle(title);
		sheet.setCancelable(false);
		sheet.setCanceledOnTouchOutside(true);
		for (Map<String, String> row : rows) {
			// Items are added in row order, so the 1-based number of a tap minus one is that row's
			// index in rows.
			sheet.addSheetItem(row.get(key), ActionSheetDialog.SheetItemColor.ASH,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// The label goes to the text and the row's id to the tag;
							// DemandActivity_A and ZhActivity read only the tag.
							target.setText(rows.get(which - 1).get(key));
							target.setTag(rows.get(which - 1).get("id"));
						}
					});
		}
		sheet.show();
	}

	/** Downloads one metadata list from the backend and saves the reply as file, a whole path in dir. */
	public static void getDeadShuju(String api, Context context, String dir, final String file) {
		// The folder is created first so the write in onSuccess has a directory; an existing
		// folder is fine, and mkdirs' result is ignored.
		new File(dir).mkdirs();
		RequestParams params = new RequestParams("http://www.app-backend.example/" + api);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// The whole reply body is written as UTF-8 over any earlier file; a failed request
				// leaves that file untouched, and write failures are only printed.
				try (FileOutputStream out = new FileOutputStream(file)) {
					out.write(result.getBytes("UTF-8"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ex.printStackTrace();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
