package com.jalnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.example.factory.R;
import com.jalnovo.Factory.*;
import com.jalnovo.utils.JalnovoPrice;
import com.jalnovo.utils.JalnovoUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that every row of a list is on it. */
@Config(qualifiers = "h2000dp")
public class OwnerTest extends AppTest {

	private static final String OWNER = "13900000001";
	/**
	 * The steps that take an accepted bid into construction: the worker's second quote, then the
	 * owner's two confirmations.
	 */
	private static final String[] BUILDING = { JalnovoUtils.twice, JalnovoUtils.affirmTwice, JalnovoUtils.affirmBuilding };
	private static final int STATUS = R.id.menu_caidan_right, ADDR = R.id.you_add3, NAME = R.id.details_zhuangxiu_name;

	/**
	 * me is the owner's {uuid, token}. sun is the worker 小孙 that bids() creates.
	 */
	private String[] me, sun;
	/**
	 * Counts workers so each one gets its own mobile: the first is 13700000001, the second
	 * 13700000002.
	 */
	private int workers;

	// ---- the owner and the workers, as their own devices would reach the stand-in

	private void owner() {
		// The publishing screens' pickers are only opened after the metadata files exist.
		waitForMetadata();
		me = account(OWNER, "1", "王业主", "");
	}

	/** A demand wanting the trades named, its designer's budget area00–area99; returns its id. */
	private String release(String addr, String area, String... trades) {
		// For example, area 90 gives a designer budget of 9000 to 9099. Each trade named is sent
		// as that name with value 1.
		List<String> p = new ArrayList<>(List.of("area", area, "addr", addr, "style", "1", "level", "1", "kind", "1",
				"budget_stylist_start", area + "00", "budget_stylist_end", area + "99"));
		for (String t : trades) {
			p.addAll(List.of(t, "1"));
		}
		return ok(signed(me, JalnovoUtils.release, p.toArray(new String[0]))).optJSONObject("data").optString("id");
	}

	/** A new worker of trade occ bidding offer on demand id: {uuid, token, bid id}. */
	private String[] bid(String id, String occ, String nickname, String offer) {
		String[] w = account(String.format("137%08d", ++workers), "2", nickname, occ);
		JSONObject r = ok(signed(w, JalnovoUtils.bid, "demand_id", id, "offer", offer, "occupation", occ, "days", "30"));
		return new String[] { w[0], w[1], r.optJSONObject("data").optString("id") };
	}

	/** A bid of trade occ on demand id, accepted, then the steps (request paths) taken in turn. */
	private void taken(String id, String occ, String nickname, String... steps) {
		String[] w = bid(id, occ, nickname, "5000");
		// The owner accepts the worker. In the steps, twice is sent by the worker with a second
		// quote of 4800 over 25 days, and every other step is sent by the owner with a reason.
		ok(signed(me, JalnovoUtils.affirmSuccessful, "demand_id", id, "occupation", occ, "worker_uuid", w[0]));
		for (String s : steps) {
			ok(s.equals(JalnovoUtils.twice) ? signed(w, s, "bid_id", w[2], "offer", "4800", "days", "25")
					: signed(me, s, "demand_id", id, "occupation", occ, "reson", "改期"));
		}
	}

	private static JSONObject ok(JSONObject reply) {
		// The whole reply becomes the failure message when errcode is not 0.
		assertEquals(reply.toString(), "0", reply.optString("errcode"));
		return reply;
	}

	/** The owner's demands in bidding for a trade (1–8). */
	private JSONArray bidding(int trade) {
		// Status 1 is bidding. Nine per page is more than any test releases.
		return signed(me, JalnovoUtils.demand, "page", "1", "pageSize", "9", "status", "1", "occupation", "" + trade)
				.optJSONObject("data").optJSONArray("demands");
	}

	/**
	 * The first bid, enough here since each worker from bid() has bid once.
	 */
	private static String bidStatus(String[] worker) {
		return signed(worker, JalnovoUtils.mybids, "page", "1", "pageSize", "9").optJSONObject("data")
				.optJSONArray("bids").optJSONObject(0).optString("status");
	}

	// ---- the app's screens

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Looks up ids by name, for views whose names the test builds.
	 */
	private static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	private static String texts(View root, int... ids) {
		List<String> all = new ArrayList<>();
		for (int id : ids) {
			all.add(text(root, id));
		}
		return String.join(" ", all);
	}

	private static View tab(MenuActivity menu) {
		// Page 1 is the tab holding the owner's demand list.
		return page(menu, R.id.viewpager, 1);
	}

	private static ListView list(View root) {
		return (ListView) root.findViewById(R.id.zListView);
	}

	private static void confirm(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void toast(String text) {
		// Checks every toast shown so far, so a toast that follows cannot hide the one expected.
		waitFor("toast " + text, () -> ShadowToast.showedToast(text));
	}

	/** Runs what the app put off for two seconds, then waits for the replies. */
	private static void later() {
		// Delayed tasks posted within two seconds run at once, in virtual time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		settle();
	}

	/** Picks label in DemandFrament_2's status or trade sheet. */
	private static void filter(View tab, int menu, String label) {
		// Settling before and after keeps the sheet from opening over a pending reload, and lets
		// the new reload finish.
		settle();
		tab.findViewById(menu).performClick();
		settle();
		pick(label);
		settle();
	}

	/** The list's rows on screen, top to bottom, as the texts of their view id. */
	private static List<String> shown(ListView list, int id) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows without that view or with an empty text are dropped.
			rows.add(list.getChildAt(i).findViewById(id) == null ? "" : text(list.getChildAt(i), id));
		}
		rows.removeIf(String::isEmpty);
		return rows;
	}

	private static void expect(ListView list, int id, String... texts) {
		// The order of rows matters, not only which ones show.
		waitFor("rows " + Arrays.toString(texts), () -> shown(list, id).equals(Arrays.asList(texts)));
	}

	/** Fills DemandActivity_A (100 ㎡, 3 rooms, 中式, 舒适型, 旧房翻新) and estimates. */
	private DemandActivity_B estimate(DemandActivity_A a) {
		type(a, R.id.xuqiu_mianji, "100");
		type(a, R.id.wu_shi_text, "3");
		type(a, R.id.zhuangxiudizhi_detial, "幸福路8号");
		click(a, R.id.wu_fengge);
		pick("中式");
		click(a, R.id.wu_dangci);
		pick("舒适型");
		click(a, R.id.wu_zhonglei);
		pick("旧房翻新");
		click(a, R.id.demand_gusuan);
		return next(DemandActivity_B.class);
	}

	private DemandActivity_A publishing() {
		owner();
		// The publish button sits on the owner's demand tab.
		tab(login(OWNER)).findViewById(R.id.btn_fabu).performClick();
		return next(DemandActivity_A.class);
	}

	private View published() {
		toast("发布需求成功");
		// After the success toast the app starts MenuActivity again, on whose tab the new demand
		// is looked for.
		return tab(next(MenuActivity.class));
	}

	// ---- what the owner does

	@Test
	public void publishesADemandForEveryTradeAtItsEstimate() {
		DemandActivity_B b = estimate(publishing());
		click(b, R.id.line8_left);
		pick("2周内");
		assertEquals("2周内", text(b, R.id.a1_sj));
		click(b, R.id.demand_wu_yijianfabu);
		View row = row(list(published()), "幸福路8号");
		assertEquals("设计师 竞标中 100 3 2周内 中式 舒适型 旧房翻新", texts(row, R.id.xunzhao_zhiye, R.id.you_status,
				R.id.mianji, R.id.you_shi, R.id.you_starttime, R.id.you_fengge, R.id.you_dc, R.id.you_kind));
		List<String> estimates = new ArrayList<>(), budgets = new ArrayList<>();
		JSONObject d = bidding(1).optJSONObject(0);
		// The eight trades in the order the estimate screen lists them. Each view prefix plus _q
		// holds the low estimate and plus _q3 the high one: trade 0 is sj_q and sj_q3.
		for (int t = 0; t < 8; t++) {
			String trade = "stylist supervisor backman plumber masonry woodworking painter erector".split(" ")[t];
			String view = "sj jg zg sd ng mg yqg azg".split(" ")[t] + "_q";
			estimates.add(text(b, id(b, view)) + "-" + text(b, id(b, view + "3")));
			budgets.add(d.optString("budget_" + trade + "_start") + "-" + d.optString("budget_" + trade + "_end"));
			assertEquals(trade, "1", d.optString(trade));
		}
		assertEquals("1863-2060 1863-2060 171-189 13254-14649 11597-12818 6213-6867 10769-11902 828-915",
				String.join(" ", estimates));
		// The published budgets must be exactly the estimates the screen showed.
		assertEquals(estimates, budgets);
	}

	@Test
	public void publishesADemandForTheTradesPickedOnly() {
		DemandActivity_B b = estimate(publishing());
		click(b, R.id.demand_wu_xuanzefabu);
		DemandActivity_C c = next(DemandActivity_C.class);
		GridView grid = (GridView) c.findViewById(R.id.gv);
		for (String trade : new String[] { "设计师", "木工" }) {
			// The grid position of the cell holding the trade's name. The item click is what
			// selects it.
			int i = grid.getPositionForView(find(grid, trade));
			grid.performItemClick(grid.getChildAt(i), i, i);
		}
		click(c, R.id.line8);
		pick("1周内");
		click(c, R.id.demand_gusuan3);
		assertEquals("1周内", text(row(list(published()), "幸福路8号"), R.id.you_starttime));
		for (int t = 1; t <= 8; t++) {
			// Only designer (1) and woodworking (6) get a demand in bidding.
			assertEquals("trade " + t, t == 1 || t == 6 ? 1 : 0, bidding(t).length());
		}
		assertEquals(text(b, R.id.sj_q), bidding(1).optJSONObject(0).optString("budget_stylist_start"));
		assertEquals(text(b, R.id.mg_q), bidding(6).optJSONObject(0).optString("budget_woodworking_start"));
	}

	@Test
	public void myDemandsReloadForEachFilterOnRefreshAndOnLoadMore() {
		owner();
		// Two demands in bidding, one for designer and woodwork and one for woodwork only, and a
		// designer demand already accepted and waiting for a second quote.
		release("一号院", "90", "stylist", "woodworking");
		release("二号院", "80", "woodworking");
		taken(release("三号院", "70", "stylist"), "1", "小钱");
		View tab = tab(login(OWNER));
		ListView list = list(tab);
		// At first only 一号院 shows, so the starting filter keeps out both the woodwork-only demand
		// and the one past bidding.
		expect(list, ADDR, "一号院");
		filter(tab, STATUS, "等待二次报价");
		expect(list, ADDR, "三号院");
		filter(tab, R.id.menu_caidan_left, "木工");
		// No woodwork demand waits for a second quote, so the list is empty.
		expect(list, ADDR);
		filter(tab, STATUS, "竞标中");
		// Newest first.
		expect(list, ADDR, "二号院", "一号院");
		assertEquals("木工 竞标中", texts(tab, R.id.menu_caidan_left_text, R.id.menu_caidan_right_text));

		release("四号院", "60", "woodworking");
		// The finger moves 590 pixels down straight through onTouchEvent, far past the header
		// threshold. The reload it starts waits two seconds, which later() runs.
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 600 },
				{ MotionEvent.ACTION_UP, 600 } }) {
			list.onTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0));
		}
		later();
		expect(list, ADDR, "四号院", "二号院", "一号院");
		release("五号院", "50", "woodworking");
		// Tapping the footer asks for more. The newest demand still shows first, so the list is
		// reloaded under the current filters.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		later();
		expect(list, ADDR, "五号院", "四号院", "二号院", "一号院");
	}

	/** Two designer demands with bids on both; signs in and opens the bids of the top one (not drawn last). */
	private Demand_detailActivity bids() {
		owner();
		bid(release("一号院", "90", "stylist"), "1", "老赵", "9000");
		String id = release("二号院", "80", "stylist");
		bid(id, "1", "小钱", "5000");
		sun = bid(id, "1", "小孙", "3000");
		ListView list = list(tab(login(OWNER)));
		expect(list, ADDR, "二号院", "一号院");
		row(list, "二号院").performClick();
		// Built a step at a time, so the count can be read after create and before the bids'
		// reply.
		ActivityController<Demand_detailActivity> c = Robolectric
				.buildActivity(Demand_detailActivity.class, shadowOf(app).getNextStartedActivity()).create();
		assertEquals("2", text(c.get(), R.id.baojiarenshu)); // the row's count, before the bids arrive
		return c.start().postCreate(null).resume().visible().get();
	}

	@Test
	public void aDemandsBidsShowForItsTradeSortedEitherWay() {
		Demand_detailActivity d = bids();
		assertEquals("二号院 80 设计师 8000 8099", texts(d.getWindow().getDecorView(), R.id.xunzhao_details_xiangqing,
				R.id.xunzhao_details_mianji, R.id.xunzhao_details_zhiye, R.id.xunzhao_details_jiage_1,
				R.id.xunzhao_details_jiage_2));
		ListView list = list(d.getWindow().getDecorView());
		// Lowest offer first by default: 3000 before 5000.
		expect(list, NAME, "小孙", "小钱");
		assertFalse(ShadowToast.showedToast("1")); // the workers' gender is no toast
		// Offer, number of orders, rating and profile text of a worker with no past orders.
		assertEquals("3000 0 100% 小孙的简介", texts(row(list, "小孙"), R.id.details_zhuangxiu_baojia,
				R.id.details_zhuangxiu_danshu, R.id.details_zhuangxiu_haopinglv, R.id.details_zhuangxiu_jianjie));
		click(d, R.id.baojia_shunxu);
		pick("报价由高到低");
		settle();
		assertEquals("报价由高到低", text(d, R.id.px));
		expect(list, NAME, "小钱", "小孙");
	}

	@Test
	public void acceptingABidWaitsForThatWorkersSecondQuote() {
		ListView list = list(bids().getWindow().getDecorView());
		expect(list, NAME, "小孙", "小钱");
		row(list, "小孙").performClick();
		click(next(isOneShigongActivity.class), R.id.queren_baojia);
		confirm(R.id.is_true);
		toast("确认接单人员完成，请等待接单人员第二次报价");
		// The restarted menu is given role 1, the owner's.
		assertEquals("1", shadowOf(app).peekNextStartedActivity().getStringExtra("role"));
		View tab = tab(next(MenuActivity.class));
		filter(tab, STATUS, "等待二次报价");
		expect(list(tab), ADDR, "二号院");
		// The accepted worker's bid has moved to status 2.
		assertEquals("2", bidStatus(sun));
	}

	/** Two designer demands at status from; confirms the top one on screen, which moves on to status to. */
	private void step(String from, Class<? extends Activity> screen, int button, int yes, String done, String to,
			String... steps) {
		owner();
		// Each demand gets its own designer, taken through the same steps.
		taken(release("一号院", "90", "stylist"), "1", "小钱", steps);
		taken(release("二号院", "80", "stylist"), "1", "小孙", steps);
		View tab = tab(login(OWNER));
		filter(tab, STATUS, from);
		expect(list(tab), ADDR, "二号院", "一号院");
		row(list(tab), "二号院").performClick();
		click(next(screen), button);
		confirm(yes);
		toast(done);
		assertEquals("1", shadowOf(app).peekNextStartedActivity().getStringExtra("role"));
		tab = tab(next(MenuActivity.class));
		filter(tab, STATUS, to);
		// The row's status text must show the new status.
		assertEquals(to, text(row(list(tab), "二号院"), R.id.you_status));
		expect(list(tab), ADDR, "二号院");
		filter(tab, STATUS, from);
		expect(list(tab), ADDR, "一号院");
	}

	@Test
	public void acceptingTheSecondQuoteWaitsForConstruction() {
		// twice first, so the worker's second quote exists before the owner accepts it.
		step("等待二次报价", isTwoShigongActivity.class, R.id.queren_baojia, R.id.is_true,
				"确定报价完成，请等待工人来帮您装修", "等待施工", JalnovoUtils.twice);
	}

	@Test
	public void invitingConstructionStartsIt() {
		step("等待施工", isgoShigongActivity.class, R.id.shigong_querenshigong, R.id.yaoqing_is_true, "已通知对方开工",
				"施工中", JalnovoUtils.twice, JalnovoUtils.affirmTwice);
	}

	private Demand_detailActivity_A building(View tab, String addr) {
		filter(tab, STATUS, "施工中");
		row(list(tab), addr).performClick();
		Demand_detailActivity_A a = next(Demand_detailActivity_A.class);
		settle();
		return a;
	}

	@Test
	public void aDemandInConstructionIsFinishedOrCancelled() {
		owner();
		// Both demands end up in construction. 二号院 has a designer and a woodworker, each with
		// their own worker.
		taken(release("一号院", "90", "stylist"), "1", "小钱", BUILDING);
		String two = release("二号院", "80", "stylist", "woodworking");
		taken(two, "1", "小孙", BUILDING);
		taken(two, "6", "小吴", BUILDING);
		View tab = tab(login(OWNER));
		Demand_detailActivity_A a = building(tab, "二号院");
		// 8000 and 8099 come from area 80, and 4800 and 25 from the worker's second quote in
		// taken.
		assertEquals("设计师 8000 8099 80 二号院 小孙 4800 25 设计师 2-3年", texts(a.getWindow().getDecorView(),
				R.id.details_yezhu_zhiye, R.id.details_yezhu_price1, R.id.details_yezhu_price3, R.id.details_yezhu_mianji,
				R.id.details_yezhu_add3, NAME, R.id.details_zhuangxiu_baojia, R.id.details_zhuangxiu_wanchengtime,
				R.id.details_zhuangxiu_zhiye, R.id.details_zhuangxiu_year));
		// With the trade set to woodwork, the same demand opens with its woodworker 小吴.
		filter(tab, R.id.menu_caidan_left, "木工");
		assertEquals("木工 小吴 木工", texts(building(tab, "二号院").getWindow().getDecorView(), R.id.details_yezhu_zhiye,
				NAME, R.id.details_zhuangxiu_zhiye));
		// a is still the designer detail of 二号院, which the owner now finishes.
		click(a, R.id.details_wancheng);
		confirm(R.id.wancheng_is_true);
		toast("以确认完成项目");

		a = building(tab(next(MenuActivity.class)), "一号院");
		assertEquals("小钱", text(a, NAME));
		click(a, R.id.details_quxiao);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.quxiao_yuanyin)).setText("工期太长");
		confirm(R.id.quxiao_is_true);
		toast("订单已关闭，请重新发布订单");
		tab = tab(next(MenuActivity.class));
		filter(tab, STATUS, "已完成");
		expect(list(tab), ADDR, "二号院");
		filter(tab, STATUS, "关闭");
		expect(list(tab), ADDR, "一号院");
	}

	// ---- the rules they rest on

	@Test
	public void plumbingAtTheFirstLevelTakesItsOwnRateInTheLastStyle() {
		// The two calls differ only in their first argument, 13 against 14, and must give the same
		// price.
		assertEquals(JalnovoPrice.shuidiangong_price("13", "1", "1", "100"), JalnovoPrice.shuidiangong_price("14", "1", "1", "100"));
	}

	@Test
	public void publishingIsRefusedWithoutAreaStylesOrATrade() {
		DemandActivity_A a = publishing();
		click(a, R.id.demand_gusuan);
		assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());
		type(a, R.id.xuqiu_mianji, "100");
		click(a, R.id.demand_gusuan);
		assertEquals("请选择风格、档次和类型", ShadowToast.getTextOfLatestToast());
		// Refused input starts no screen.
		assertNull(shadowOf(app).peekNextStartedActivity());

		click(estimate(a), R.id.demand_wu_xuanzefabu);
		DemandActivity_C c = next(DemandActivity_C.class);
		click(c, R.id.demand_gusuan3);
		toast("请选择工种");
		// Without a trade the screen stays open.
		assertFalse(c.isFinishing());
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void anUnquotedSecondQuoteIsRefusedAndEndedOrdersOpenNothing() {
		owner();
		// 一号院 is accepted with no second quote yet, 二号院 is taken through construction and
		// finished, and 三号院 is cancelled.
		taken(release("一号院", "90", "stylist"), "1", "小钱");
		taken(release("二号院", "80", "stylist"), "1", "小孙", BUILDING[0], BUILDING[1], BUILDING[2],
				JalnovoUtils.affirmFinish);
		taken(release("三号院", "70", "stylist"), "1", "小李", JalnovoUtils.affirmCancel);
		View tab = tab(login(OWNER));
		filter(tab, STATUS, "等待二次报价");
		row(list(tab), "一号院").performClick();
		isTwoShigongActivity two = next(isTwoShigongActivity.class);
		click(two, R.id.queren_baojia);
		confirm(R.id.is_true);
		toast("工人尚未二次报价");
		assertFalse(two.isFinishing());
		// Tapping a finished or closed demand's row starts no screen.
		for (String[] ended : new String[][] { { "已完成", "二号院" }, { "关闭", "三号院" } }) {
			filter(tab, STATUS, ended[0]);
			row(list(tab), ended[1]).performClick();
			assertNull(ended[0], shadowOf(app).peekNextStartedActivity());
		}
	}
}
