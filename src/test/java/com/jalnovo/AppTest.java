package com.jalnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovo.Adapter.FramentAdapter;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import stub.backend.Backend;

/**
 * Starts a fresh backend stand-in for each test, then the app (created lazily, so its start-up
 * requests reach the stand-in), and drives the app's screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {

	protected Backend backend;
	protected Application app;

	@Before
	public void startBackendAndApp() {
		// Static flags outlive a test, so a login from one test would otherwise carry into the
		// next.
		JalnovoUtils.islogin = 0;
		JalnovoUtils.islogining = 0;
		File lists = new File(JalnovoUtils.PATH_SAV_JUKU);
		// list() is null when the directory does not exist, in which case there is nothing to
		// delete.
		if (lists.list() != null) {
			for (String f : lists.list()) {
				new File(lists, f).delete();
			}
		}
		backend = Backend.start(Integer.getInteger("http.proxyPort"), System.getProperty("stub.keystore"), false);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Lets the main looper run until cond holds (replies arrive from the network threads). */
	protected static void waitFor(String what, BooleanSupplier cond) {
		// A 15-second wall-clock deadline. Each round runs the looper's due tasks, checks the
		// condition and sleeps 10 ms, so work posted from network threads gets its turn. On
		// timeout the test fails, naming what.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	protected static void waitForToast(String text) {
		// Only the latest toast counts, so a later toast hides an earlier match. OwnerTest's toast
		// helper checks every toast shown instead.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected void waitForMetadata() {
		waitFor("metadata files", () -> {
			for (String f : new String[] { JalnovoUtils.FILENAME_OCCUPATION, JalnovoUtils.FILENAME_STARTTIME,
					JalnovoUtils.FILENAME_STYLE, JalnovoUtils.FILENAME_LEVEL, JalnovoUtils.FILENAME_KIND,
					JalnovoUtils.FILENAME_WOKRAGE, JalnovoUtils.FILENAME_REGION }) {
				// A missing file also has length 0. All seven files must be non-empty.
				if (new File(f).length() == 0) {
					return false;
				}
			}
			return true;
		});
	}

	/** The activity the app started next, created and shown as Android would. */
	protected <T extends Activity> T next(Class<T> cls) {
		// peek leaves the intent in place while waiting, then get removes it, so the next call
		// sees the following start. The started class must be cls.
		waitFor("start of " + cls.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup runs create, start, postCreate, resume and visible with the started intent.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The MenuActivity the app started next, its tabs in place. */
	protected com.jalnovo.Factory.MenuActivity menu() {
		com.jalnovo.Factory.MenuActivity menu = next(com.jalnovo.Factory.MenuActivity.class);
		// The pager's adapter is only set once the start-up reply has come, so the tabs are not in
		// place right after the activity starts.
		waitFor("menu tabs", () -> ((ViewPager) menu.findViewById(com.example.factory.R.id.viewpager)).getAdapter() != null);
		return menu;
	}

	protected static <T extends Activity> T launch(Class<T> cls) {
		// Built with a default intent, without extras.
		return Robolectric.buildActivity(cls).setup().get();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		// One idle runs what the click posted. Replies from the network need waitFor.
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the item whose text is text in the newest sheet (or dialog) still showing that holds it. */
	protected static void pick(String text) {
		// Dismissed dialogs stay in this list, which is why each one is checked with isShowing.
		// The newest showing dialog that holds the text wins.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			View item = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), text) : null;
			if (item != null) {
				item.performClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		fail("no item " + text);
	}

	/** Waits until every reply asked for has come (no progress dialog shows). */
	protected static void settle() {
		// A showing ProgressDialog is taken as a request still waiting.
		waitFor("replies", () -> ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	/** Pulls the list down past its header, as a finger would. */
	protected static void drag(ListView list) {
		// All events share one down time. The finger moves down 90, 100 and 800 pixels in three
		// steps, then lifts where it stopped.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 100 },
				{ MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
	}

	/** A pull to refresh, and the two seconds the list waits before it reloads. */
	protected static void pull(ListView list) {
		drag(list);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	/** The view of the i-th page of the activity's pager, once its fragment has made it. */
	protected static View page(FragmentActivity activity, int pager, int i) {
		ViewPager p = (ViewPager) activity.findViewById(pager);
		// A page counts once its fragment has created its view.
		waitFor("page " + i, () -> p.getAdapter() != null && ((FramentAdapter) p.getAdapter()).getItem(i).getView() != null);
		return ((FramentAdapter) p.getAdapter()).getItem(i).getView();
	}

	/** The first view under root that is a TextView showing text. */
	protected static View find(View root, String text) {
		// Depth first, returning the first exact match.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The row on screen holding text, once a reply has put it there. Only rows the list itself has
	 * drawn count, so what a row stores when drawn is what the screen really left.
	 */
	protected static View row(ListView list, String text) {
		waitFor("row " + text, () -> child(list, text) != null);
		return child(list, text);
	}

	/**
	 * Only the list's direct children count, and the whole row is returned, not the matching
	 * TextView.
	 */
	protected static View child(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	protected String stored(String key) {
		return JalnovoLocalUserInfo.getInstance(app).getUserInfo(key);
	}

	// ---- other users of the backend, as their own devices would reach it ----

	/** Posts to the stand-in through the app's HTTP client and returns the parsed reply. */
	protected static JSONObject post(String path, String... pairs) {
		RequestParams params = new RequestParams("http://www.app-server.example/" + path);
		// pairs alternates name and value. An odd count throws when the last name has no value.
		for (int i = 0; i < pairs.length; i += 2) {
			params.addBodyParameter(pairs[i], pairs[i + 1]);
		}
		// A one-slot array lets the callback hand the reply out, and waitFor polls it. An error
		// becomes JSON with errcode error, so callers read it the same way as a refusal.
		final String[] reply = new String[1];
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				reply[0] = result;
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				reply[0] = "{\"errcode\":\"error\",\"msg\":\"" + ex + "\"}";
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
		waitFor("reply of " + path, () -> reply[0] != null);
		try {
			return new JSONObject(reply[0]);
		} catch (org.json.JSONException e) {
			// A reply that is not JSON fails the test with the reply as its message.
			throw new AssertionError(reply[0], e);
		}
	}

	/** A signed request of the user (uuid, token). */
	protected static JSONObject signed(String[] user, String path, String... pairs) {
		// sign = md5(ts + md5(token + appKey) + lowercased path). The token never travels: the
		// sign goes under the name token, after the caller's pairs.
		String ts = JalnovoUtils.Time();
		String sign = JalnovoUtils.stringToMD5(ts + JalnovoUtils.stringToMD5(user[1] + JalnovoUtils.appKey)
				+ path.toLowerCase());
		String[] all = new String[pairs.length + 6];
		System.arraycopy(pairs, 0, all, 0, pairs.length);
		System.arraycopy(new String[] { "uuid", user[0], "token", sign, "ts", ts }, 0, all, pairs.length, 6);
		return post(path, all);
	}

	/** Registers mobile with password 123456 and the role and profile given; returns {uuid, token}. */
	protected String[] account(String mobile, String role, String nickname, String occupation) {
		post(JalnovoUtils.regsms, "mobile", mobile);
		JSONObject data = post(JalnovoUtils.register, "mobile", mobile, "password", "123456", "vcode",
				backend.smsCode(mobile)).optJSONObject("data");
		String[] user = { data.optString("uuid"), data.optString("token") };
		// Setting the role must succeed. The profile reply is not checked.
		assertEquals("0", signed(user, JalnovoUtils.setRole, "role", role).optString("errcode"));
		signed(user, JalnovoUtils.setProfile, "nickname", nickname, "gender", "1", "occupation", occupation,
				"work_age", "2", "native_place_city", "成都", "desc", nickname + "的简介");
		return user;
	}

	/** Logs in through LoginActivity and returns the MenuActivity it opens, its tabs in place. */
	protected com.jalnovo.Factory.MenuActivity login(String mobile) {
		Activity login = launch(com.jalnovo.Factory.LoginActivity.class);
		type(login, com.example.factory.R.id.name, mobile);
		type(login, com.example.factory.R.id.pass, "123456");
		click(login, com.example.factory.R.id.btn_login);
		return menu();
	}
}
