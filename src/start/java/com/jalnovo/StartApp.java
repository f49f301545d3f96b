package com.jalnovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import stub.backend.Backend;

/**
 * Starts the app as Android would, against the backend stand-in with its seed data: the manifest's
 * launcher activity, its splash, then the screen it lands on, whose texts are printed and whose picture
 * is saved to target/start-screen.png. Run with `mvn -B -q -Pstart test`.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Backend backend = Backend.start(Integer.getInteger("http.proxyPort"), System.getProperty("stub.keystore"), true);
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
					launcher).setup();
			// Virtual time only: delayed messages posted within two seconds run now, with no real
			// wait.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// Takes and removes the intent the splash started. The next activity is built from
			// that intent with its extras.
			Intent next = shadowOf(app).getNextStartedActivity();
			Activity screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// 300 rounds of idling with 10 ms sleeps give replies that arrive on other threads
			// time to be posted and then run.
			for (int i = 0; i < 300; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			View root = screen.getWindow().getDecorView();
			System.out.println("Screen: " + screen.getClass().getName());
			printTexts(root);
			// The bitmap takes the laid-out size of the decor view. Drawing real pixels relies on
			// the NATIVE graphics mode set on the class.
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture: target/start-screen.png");
		} finally {
			backend.stop();
		}
	}

	/**
	 * Walks the tree depth first. An invisible view hides its whole subtree, and empty texts are
	 * not printed.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
