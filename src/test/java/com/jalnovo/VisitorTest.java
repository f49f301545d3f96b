/*
 * Exercises what a visitor and a signed-in owner see: the visitor home with workers and sample
 * demands, a worker's details, the owner's filterable workers list, the messages tab and the "my"
 * page with its avatar upload. Each test first waits for the lists to download, then restarts the
 * backend so the rows asserted by name come from the seeded data. The private helpers read the
 * Robolectric view tree. The tall screen qualifier keeps enough rows laid out for texts() to see
 * them, since it reads only the children on screen.
 */
package com.jalnovo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.Factory.DetailsAcitivity;
import com.jalnovo.Factory.IMAcitivity;
import com.jalnovo.Factory.LoginActivity;
import com.jalnovo.Factory.MainActivity;
import com.jalnovo.Factory.MenuActivity;
import com.jalnovo.Factory.ReActivity;
import com.jalnovo.utils.JalnovoFinal;
import com.jalnovo.utils.JalnovoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

@Config(qualifiers = "h2000dp")
public class VisitorTest extends AppTest {

	/** The lists come from a plain stand-in; the rest of each test runs on one seeded from data.tsv. */
	@Before
	public void seed() {
		waitForMetadata();
		backend.stop();
		// The proxy port and keystore are read from system properties, so the restarted backend
		// answers at the address the app's requests are routed to.
		backend = Backend.start(Integer.getInteger("http.proxyPort"), System.getProperty("stub.keystore"), true);
	}

	private static View tab(MenuActivity menu, int button, int i) {
		click(menu, button);
		return page(menu, R.id.viewpager, i);
	}

	private static ListView workers(MainActivity main) {
		return (ListView) page(main, R.id.viewPager, 0).findViewById(R.id.xListView);
	}

	/** The texts of view id in the rows on screen, top to bottom. */
	private static List<String> texts(ListView list, int id) {
		List<String> out = new ArrayList<>();
		// Only rows that are laid out are children of the ListView, so this reads the screen
		// rather than the whole adapter; rows lacking the view, such as header or footer rows, are
		// skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v != null) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}

	private static void rows(ListView list, String... names) {
		List<String> want = Arrays.asList(names);
		// Polls because the list fills asynchronously from the backend; list equality means order
		// matters as well as content.
		waitFor("rows " + want, () -> texts(list, R.id.decorate_1_text).equals(want));
	}

	/** Opens the sheet of button and taps item once the list has been reloaded. */
	private static void sheet(View root, int button, String item) {
		root.findViewById(button).performClick();
		// Settling before pick lets the sheet appear, and settling after it lets the reload
		// finish.
		settle();
		pick(item);
		settle();
	}

	private static int resId(ImageView v) {
		// The shadow records which resource the drawable was created from, so images can be told
		// apart by id.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private File picture(String name, byte[] bytes) throws Exception {
		File f = new File(app.getCacheDir(), name);
		Files.write(f.toPath(), bytes);
		return f;
	}

	private static byte[] png(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank ARGB bitmap encoded as PNG at quality 100; with w=3 and h=2, only the width, 3,
		// is checked after the pick.
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Taps the avatar and answers the gallery it opens with result and the picture file. */
	private static void pickAvatar(MenuActivity menu, View my, int result, File picture) {
		my.findViewById(R.id.shangchuangtouxiang).performClick();
		IntentForResult gallery = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals("image/*", gallery.intent.getType());
		// Only the low 16 bits are compared, because when a fragment starts an activity for
		// result, the framework stores a fragment index in the upper bits of the request code.
		assertEquals(JalnovoFinal.PHOTO_REQUEST_GALLERY, gallery.requestCode & 0xffff);
		// The result carries a file Uri to the picture, and idling the main looper runs the
		// activity's result handling.
		shadowOf(menu).receiveResult(gallery.intent, result, new Intent().setData(Uri.fromFile(picture)));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void visitorsHomeShowsWorkersAndSampleDemandsAndOpensLoginAndSignUp() {
		MainActivity main = launch(MainActivity.class);
		rows(workers(main), "张设计", "李木工", "王水电");
		click(main, R.id.yezhu);
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
		ListView owners = (ListView) page(main, R.id.viewPager, 1).findViewById(R.id.xListView);
		// The first three owner rows are identified by their area column, in order.
		assertEquals(Arrays.asList("10000", "1000", "50000"), texts(owners, R.id.mianji_text2).subList(0, 3));
		assertEquals("51", text(row(owners, "50000"), R.id.zixun_text2));
		row(owners, "50000").performClick();
		// As a visitor, tapping a demand brings up a dialog whose login choice opens
		// LoginActivity; the header's login and sign-up buttons are checked after it.
		pick("去登录");
		next(LoginActivity.class);
		click(main, R.id.login_button);
		next(LoginActivity.class);
		click(main, R.id.re_zhuce);
		next(ReActivity.class);
	}

	@Test
	public void aWorkerRowOpensItsDetailsWithCommentsAndTheBookingDialog() {
		row(workers(launch(MainActivity.class)), "李木工").performClick();
		DetailsAcitivity details = next(DetailsAcitivity.class);
		ListView comments = (ListView) details.findViewById(R.id.detail_lv);
		// The details list is awaited until it shows four comments, all under the same seeded
		// name.
		waitFor("comments", () -> texts(comments, R.id.pl_name_text).equals(Collections.nCopies(4, "王小明")));
		click(details, R.id.detail_foot_log);
		assertEquals("功能未实现呢", ShadowToast.getTextOfLatestToast());
		click(details, R.id.detail_foot_re);
		// Both dialog choices are checked, each by the toast it raises.
		pick("确定");
		assertEquals("确定施工", ShadowToast.getTextOfLatestToast());
		pick("再谈谈");
		assertEquals("继续谈谈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theOwnersWorkersListReloadsForTheTradeAndEachOrderPicked() {
		// This extra worker account shares the seeded trade, so the filtered list has a second row
		// whose position the sort sheets can change.
		account("13600000011", "2", "小周", "6");
		// login returns the menu, and page 0 of its viewpager is the owner's home holding this
		// list.
		View home = page(login("13900000001"), R.id.viewpager, 0);
		ListView list = (ListView) home.findViewById(R.id.ListView);
		rows(list, "张设计");
		sheet(home, R.id.menu_zhong_image, "木工");
		assertEquals("木工", text(home, R.id.menu_zhong_text));
		rows(list, "李木工", "小周");
		// Each sheet reloads the same two rows: the left sort puts 小周 first, the middle sort puts
		// 李木工 first, and the years filter puts 小周 first again.
		sheet(home, R.id.menu_caidan_borrow_left, "从高到低");
		rows(list, "小周", "李木工");
		sheet(home, R.id.menu_caidan_borrow_zhong, "从高到低");
		rows(list, "李木工", "小周");
		sheet(home, R.id.menu_caidan_borrow_right, "一年以下");
		assertEquals("一年以下", text(home, R.id.menu_caidan_borrow_right_text));
		rows(list, "小周", "李木工");
	}

	@Test
	public void messagesShowTheirSampleRowsAndATapOpensTheChat() {
		ListView list = (ListView) tab(login("13900000001"), R.id.rb3, 2).findViewById(R.id.xListView);
		View first = row(list, "张三");
		assertEquals(Collections.nCopies(4, "张三"), texts(list, R.id.mes_title_name));
		assertEquals("设计师", text(first, R.id.mes_zhiye));
		assertEquals("16:47", text(first, R.id.mes_date));
		assertEquals("你好", text(first, R.id.mes_title2_mes));
		int shown = list.getAdapter().getCount();
		pull(list);
		// A pull refresh neither adds nor removes message rows.
		assertEquals(shown, list.getAdapter().getCount());
		first.performClick();
		next(IMAcitivity.class);
	}

	private void assertMyPage(String mobile, String nickname, String gender) {
		View my = tab(login(mobile), R.id.rb4, 3);
		assertEquals(nickname, text(my, R.id.my_name));
		assertEquals(gender, text(my, R.id.my_sex));
	}

	@Test
	public void myPageShowsTheSignedInNicknameAndGender() {
		// The profile change is posted straight to the backend; gender "0" is then shown as 女,
		// while the seeded owner shows 男.
		signed(account("13600000012", "1", "小丽", ""), JalnovoUtils.setProfile, "gender", "0");
		assertMyPage("13600000012", "小丽", "女");
		assertMyPage("13900000001", "赵业主", "男");
	}

	@Test
	public void workersMyPageShowsTheStripAndUploadsThePickedAvatar() throws Exception {
		String[] me = account("13600000013", "2", "小周", "6");
		MenuActivity menu = login("13600000013");
		View my = tab(menu, R.id.rb4, 3);
		ViewGroup strip = (ViewGroup) ((ViewGroup) my.findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
		// The strip holds ten items drawn from image_1 through image_10, in order.
		assertEquals(10, strip.getChildCount());
		assertEquals(R.drawable.image_1, resId((ImageView) strip.getChildAt(0).findViewById(R.id.id_index_gallery_item_image)));
		assertEquals(R.drawable.image_10, resId((ImageView) strip.getChildAt(9).findViewById(R.id.id_index_gallery_item_image)));
		strip.getChildAt(4).performClick();
		assertEquals("点击事件", ShadowToast.getTextOfLatestToast());

		pickAvatar(menu, my, Activity.RESULT_OK, picture("a.png", png(3, 2)));
		ImageView avatar = (ImageView) my.findViewById(R.id.shangchuangtouxiang);
		// The avatar shows the picked bitmap, width 3, before the upload toast arrives; the stored
		// header URL ends with the account's first field.
		assertEquals(3, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
		waitForToast("上传头像成功");
		assertEquals("http://www.app-server.example/header/" + me[0] + ".png", stored("header"));
	}

	@Test
	public void aCancelledOrUnreadablePictureStoresNoAvatar() throws Exception {
		account("13600000014", "2", "小周", "6");
		MenuActivity menu = login("13600000014");
		View my = tab(menu, R.id.rb4, 3);
		// A cancelled pick changes nothing, and an OK pointing at a file that does not exist
		// raises the read-failure toast; either way the stored header stays empty.
		pickAvatar(menu, my, Activity.RESULT_CANCELED, picture("a.png", png(3, 2)));
		pickAvatar(menu, my, Activity.RESULT_OK, new File(app.getCacheDir(), "missing.png"));
		assertEquals("读取图片失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", stored("header"));
	}

	@Test
	public void aFailedRefreshKeepsTheWorkersAndLeavingBeforeAPullRunsIsSafe() {
		// The activity is built by hand so the test can drive its pause, stop and destroy itself.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ListView list = workers(main.get());
		rows(list, "张设计", "李木工", "王水电");
		int shown = list.getAdapter().getCount();
		// With the backend stopped, the pull fails, and the adapter must keep the rows it already
		// showed.
		backend.stop();
		pull(list);
		waitForToast("网络连接失败");
		settle();
		assertEquals(shown, list.getAdapter().getCount());
		// drag begins a pull without completing it; the activity is then destroyed and two seconds
		// of looper time run, so a refresh callback firing after destroy would surface here.
		drag(list);
		main.pause().stop().destroy();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	@Test
	public void withoutTheBackendTheWorkersListSaysSoAndLetsGo() {
		backend.stop();
		ListView list = workers(launch(MainActivity.class));
		waitForToast("网络连接失败");
		settle();
		// Without a backend, no worker row is ever shown.
		assertEquals(Collections.emptyList(), texts(list, R.id.decorate_1_text));
	}
}
