/*
 * Drives the app's start-up under Robolectric. The manifest's launcher activity shows a two-second
 * splash and then routes to the visitor home, the menu or the login page, depending on the stored
 * session. Meanwhile the application downloads each list whose version changed. Each test seeds
 * its accounts, session or version values first and only then calls splash(), because the routing
 * and the downloads read that state when they start.
 */
package com.jalnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.example.factory.R;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.Factory.LoginActivity;
import com.jalnovo.Factory.MainActivity;
import com.jalnovo.Factory.MenuActivity;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

	/** Starts the manifest's launcher activity and lets its 2 s splash run out. */
	private Activity splash() throws Exception {
		// The launcher class is looked up through the package manager rather than named, so the
		// test follows whichever activity the manifest marks as the entry point.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		ActivityController<? extends Activity> splash = Robolectric.buildActivity(cls, launcher).setup();
		// Advancing the paused main looper by exactly two seconds fires the splash's delayed
		// navigation, and isFinishing then proves the splash left.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.get().isFinishing());
		return splash.get();
	}

	@Test
	public void firstStartDownloadsTheListsAndTheSplashOpensTheVisitorsHome() throws Exception {
		account("13600000001", "2", "小周", "6");
		waitForMetadata();
		// The "mete" flag in preferences "m" reads "1" once the first download of the lists has
		// completed.
		assertEquals("1", app.getSharedPreferences("m", Context.MODE_PRIVATE).getString("mete", ""));
		splash();
		MainActivity main = next(MainActivity.class);
		ListView workers = (ListView) main.findViewById(R.id.xListView);
		assertEquals("木工", text(row(workers, "小周"), R.id.zhiye_text_name));
	}

	private static List<String> lists() {
		// The names are sorted so they can be compared with an expected list regardless of the
		// order the file system returns.
		List<String> files = new ArrayList<>(Arrays.asList(new File(JalnovoUtils.PATH_SAV_JUKU).list()));
		Collections.sort(files);
		return files;
	}

	/** Each start fetches the lists whose version changed since the last, and only those. */
	@Test
	public void aLaterStartFetchesEachListWhoseVersionChanged() {
		waitForMetadata();
		// Writing "0" for a key in these preferences makes that list's stored version differ, so
		// the next initShuju fetches only that list.
		SharedPreferences versions = app.getSharedPreferences("Metadata", Context.MODE_PRIVATE);
		// Each inner array holds version-key and file-path pairs: the first start changes two
		// lists, the second start changes one.
		String[][] starts = { { "occupation", JalnovoUtils.FILENAME_OCCUPATION, "style", JalnovoUtils.FILENAME_STYLE },
				{ "kind", JalnovoUtils.FILENAME_KIND } };
		for (String[] changed : starts) {
			List<String> fetched = new ArrayList<>();
			for (String f : lists()) {
				// Emptying the folder first means any file present afterwards was fetched by this
				// start.
				new File(JalnovoUtils.PATH_SAV_JUKU, f).delete();
			}
			for (int i = 0; i < changed.length; i += 2) {
				versions.edit().putString(changed[i], "0").commit();
				fetched.add(new File(changed[i + 1]).getName());
			}
			Collections.sort(fetched);
			((MyApplication) app).initShuju();
			waitFor("lists " + fetched, () -> lists().equals(fetched));
			long later = System.currentTimeMillis() + 500;
			// The extra half second gives a stray fetch of an unchanged list time to land, so the
			// equality check below would catch it.
			waitFor("the other replies", () -> System.currentTimeMillis() > later);
			assertEquals(fetched, lists());
		}
	}

	@Test
	public void aSessionOpensTheMenuUntilItExpiresThenTheLogin() throws Exception {
		account("13600000002", "1", "老王", "");
		login("13600000002");
		splash();
		next(MenuActivity.class);
		assertEquals("登陆未过期", ShadowToast.getTextOfLatestToast());

		// Writing the current time into Login_expire makes the next splash treat the session as
		// expired.
		JalnovoLocalUserInfo.getInstance(app).setUserInfo("Login_expire", JalnovoUtils.Time());
		splash();
		next(LoginActivity.class);
		assertEquals("登陆过期", ShadowToast.getTextOfLatestToast());
	}
}
