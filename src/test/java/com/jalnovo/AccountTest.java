/*
 * Account tests: sign-up, login, password reset, the menu's tabs and back navigation. They seed
 * accounts straight through the backend with AppTest's helpers, then drive the screens as a user
 * would. Each test checks toasts, the keys stored in the local user info, and the fragment classes
 * in the menu pager's adapter, which differ by role. Every test gets a fresh backend, so mobiles
 * can repeat across tests.
 */
package com.jalnovo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RadioButton;

import com.example.factory.R;
import com.jalnovo.Adapter.FramentAdapter;
import com.jalnovo.Factory.ChooseActivity;
import com.jalnovo.Factory.ForgetActivity;
import com.jalnovo.Factory.LoginActivity;
import com.jalnovo.Factory.MainActivity;
import com.jalnovo.Factory.MenuActivity;
import com.jalnovo.Factory.ReActivity;
import com.jalnovo.Factory.YeActivity;
import com.jalnovo.Factory.ZhActivity;
import com.jalnovo.Frament.DemandFrament;
import com.jalnovo.Frament.DemandFrament_2;
import com.jalnovo.Frament.Menu_zhuyeFrament;
import com.jalnovo.Frament.MessageFrament;
import com.jalnovo.Frament.MyFrament;
import com.jalnovo.Frament.Zhuangxiu_my;
import com.jalnovo.Frament.Zhuangxiu_xuqiuFrament;
import com.jalnovo.Frament.Zhuangxiu_zhuyeFrament;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	/** Signs up through ReActivity: the code for the mobile, then register; returns the ChooseActivity it opens. */
	private ChooseActivity signUp(String mobile) {
		ReActivity re = launch(ReActivity.class);
		type(re, R.id.edit_name, mobile);
		// Asks for an SMS code. After the success toast the button must show a countdown ending in
		// 秒 and refuse further clicks.
		click(re, R.id.v);
		waitForToast("验证码发送成功");
		Button v = (Button) re.findViewById(R.id.v);
		assertTrue(v.getText().toString().endsWith("秒"));
		assertFalse(v.isClickable());
		type(re, R.id.edit_pass, "123456");
		type(re, R.id.edit_yanzhengma, backend.smsCode(mobile));
		click(re, R.id.re_click);
		return next(ChooseActivity.class);
	}

	/**
	 * The fragment class at each pager position, read through the adapter's getItem. Tests compare
	 * these by role.
	 */
	private static Class<?>[] tabs(MenuActivity menu) {
		FramentAdapter adapter = (FramentAdapter) ((ViewPager) menu.findViewById(R.id.viewpager)).getAdapter();
		Class<?>[] tabs = new Class<?>[adapter.getCount()];
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = adapter.getItem(i).getClass();
		}
		return tabs;
	}

	/**
	 * Only a key-down is dispatched. The tests then expect the previous screen to have been
	 * started.
	 */
	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void signUpAsOwnerFillsTheProfileAndOpensTheOwnersMenu() {
		// Another account logs in first. Sign-up must then store its own Re_ keys while leaving
		// the earlier Login_nickname untouched.
		account("13700000009", "1", "李先生", "");
		login("13700000009");
		ChooseActivity choose = signUp("13700000001");
		assertNotEquals("", stored("Re_token"));
		click(choose, R.id.choose_yezhu);
		YeActivity ye = next(YeActivity.class);
		type(ye, R.id.nickname, "陈先生");
		click(ye, R.id.queding);
		MenuActivity menu = menu();
		assertEquals("1", stored("Re_role"));
		assertEquals("陈先生", stored("Re_nickname"));
		assertEquals("李先生", stored("Login_nickname"));
		assertEquals(Menu_zhuyeFrament.class, tabs(menu)[0]);
		assertEquals(DemandFrament.class, tabs(menu)[1]);
		assertEquals(MessageFrament.class, tabs(menu)[2]);
		assertEquals(MyFrament.class, tabs(menu)[3]);
	}

	@Test
	public void signUpAsWorkerPicksTheTradeAndOpensTheWorkersMenu() {
		// The trade and work-age pickers are only opened after the metadata files the app writes
		// at start are all present.
		waitForMetadata();
		ChooseActivity choose = signUp("13700000002");
		click(choose, R.id.choose_zhuangxiu);
		ZhActivity zh = next(ZhActivity.class);
		type(zh, R.id.nickname, "刘师傅");
		click(zh, R.id.zh_zhiye);
		pick("木工");
		click(zh, R.id.zh_gongling);
		pick("3-5年");
		click(zh, R.id.queding);
		MenuActivity menu = menu();
		assertEquals("2", stored("Re_role"));
		// 木工 is stored as occupation 6. OwnerTest uses the same number for woodworking.
		assertEquals("6", stored("Re_occupation"));
		assertEquals(Zhuangxiu_zhuyeFrament.class, tabs(menu)[0]);
		assertEquals(Zhuangxiu_xuqiuFrament.class, tabs(menu)[1]);
		assertEquals(MessageFrament.class, tabs(menu)[2]);
		assertEquals(Zhuangxiu_my.class, tabs(menu)[3]);
	}

	@Test
	public void signUpRefusesEmptyFieldsWithoutSendingAndShowsTheBackendsRefusal() {
		ReActivity re = launch(ReActivity.class);
		click(re, R.id.v);
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		click(re, R.id.re_click);
		assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
		type(re, R.id.edit_name, "13700000003");
		click(re, R.id.re_click);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(re, R.id.edit_pass, "123456");
		click(re, R.id.re_click);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(backend.smsCode("13700000003"));

		click(re, R.id.v);
		waitForToast("验证码发送成功");
		// Picks a code sure to differ from the real one: 111111 if the real one is 000000,
		// otherwise 000000.
		type(re, R.id.edit_yanzhengma, "000000".equals(backend.smsCode("13700000003")) ? "111111" : "000000");
		click(re, R.id.re_click);
		waitForToast("验证码错误");
		// A refused code starts no next screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void loginStoresTheSessionAndOpensTheMenuOfTheRoleOrTheRoleChoice() {
		account("13700000004", "2", "赵师傅", "4");
		MenuActivity menu = login("13700000004");
		assertEquals(1, JalnovoUtils.islogin);
		assertEquals("2", stored("Login_role"));
		assertEquals("赵师傅", stored("Login_nickname"));
		assertEquals(Zhuangxiu_zhuyeFrament.class, tabs(menu)[0]);

		// This account is registered without a role. Its login must therefore lead to
		// ChooseActivity rather than a menu.
		post(JalnovoUtils.regsms, "mobile", "13700000005");
		post(JalnovoUtils.register, "mobile", "13700000005", "password", "123456", "vcode",
				backend.smsCode("13700000005"));
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.name, "13700000005");
		type(login, R.id.pass, "123456");
		click(login, R.id.btn_login);
		click(next(ChooseActivity.class), R.id.choose_yezhu);
		YeActivity ye = next(YeActivity.class);
		type(ye, R.id.nickname, "钱女士");
		click(ye, R.id.queding);
		menu();
		assertEquals("1", stored("Login_role"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		account("13700000006", "1", "孙女士", "");
		LoginActivity login = launch(LoginActivity.class);
		click(login, R.id.btn_login);
		assertEquals("帐号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.name, "13700000006");
		click(login, R.id.btn_login);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Empty fields are refused before any dialog appears.
		assertNull(ShadowDialog.getLatestDialog());
		type(login, R.id.pass, "654321");
		click(login, R.id.btn_login);
		waitForToast("帐号或密码错误");
		// After a wrong password the token stays empty and the static login flag stays 0.
		assertEquals("", stored("Login_token"));
		assertEquals(0, JalnovoUtils.islogin);
	}

	@Test
	public void passwordResetOpensTheLoginThatTakesTheNewPassword() {
		account("13700000007", "1", "周女士", "");
		ForgetActivity forget = launch(ForgetActivity.class);
		type(forget, R.id.edit_name, "13700000007");
		click(forget, R.id.re_bt);
		waitForToast("验证码发送成功");
		type(forget, R.id.edit_pass, "abcdef");
		type(forget, R.id.edit_yanzhengma, backend.smsCode("13700000007"));
		click(forget, R.id.btn_wangjimima);
		waitForToast("重置密码成功");
		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.name, "13700000007");
		type(login, R.id.pass, "abcdef");
		click(login, R.id.btn_login);
		menu();
		for (String path : new String[] { JalnovoUtils.resetPwd, JalnovoUtils.user_resetPwd, JalnovoUtils.login }) {
			assertFalse(path, backend.cameInClear(path));
		}
	}

	@Test
	public void theMenuShowsItsTabsWhenTheDemandCountIsRefused() {
		JalnovoUtils.islogin = 1;
		JalnovoLocalUserInfo.getInstance(app).setUserInfo("Login_role", "1");
		MenuActivity menu = launch(MenuActivity.class);
		waitFor("menu tabs", () -> ((ViewPager) menu.findViewById(R.id.viewpager)).getAdapter() != null);
		assertArrayEquals(new Class<?>[] { Menu_zhuyeFrament.class, MessageFrament.class, MyFrament.class }, tabs(menu));
	}

	@Test
	public void anOwnerWithADemandSeesItsListAndTheTabsFollowThePages() {
		String[] owner = account("13700000008", "1", "吴先生", "");
		// With a demand already released, the owner's second tab becomes DemandFrament_2 instead
		// of DemandFrament.
		signed(owner, JalnovoUtils.release, "area", "90", "style", "1", "level", "1", "kind", "1", "stylist", "1");
		MenuActivity menu = login("13700000008");
		assertEquals(DemandFrament_2.class, tabs(menu)[1]);
		ViewPager pager = (ViewPager) menu.findViewById(R.id.viewpager);
		// Pager and radio buttons follow each other both ways: rb3 selects page 2, and page 1
		// checks rb2.
		click(menu, R.id.rb3);
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertTrue(((RadioButton) menu.findViewById(R.id.rb2)).isChecked());
	}

	@Test
	public void backKeysReturnToThePreviousScreens() {
		back(launch(LoginActivity.class));
		next(MainActivity.class);
		back(launch(ReActivity.class));
		next(MainActivity.class);
		back(launch(ChooseActivity.class));
		next(ReActivity.class);
		// ChooseActivity's re_back button leads back to ReActivity, just as its back key does.
		click(launch(ChooseActivity.class), R.id.re_back);
		next(ReActivity.class);
		back(launch(ForgetActivity.class));
		next(LoginActivity.class);
	}
}
