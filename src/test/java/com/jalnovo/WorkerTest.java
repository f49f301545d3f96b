/*
 * Tests the worker side of demands and bids: the trade-filtered demands list, paging, placing a
 * bid, the bid list with its statuses, a second quote and refusals. State is built directly on the
 * backend through signed calls (owners release demands, workers bid, owners affirm steps), and
 * only then does the worker log in and the UI get checked. Some results are read back afterwards
 * through further signed calls. Every test calls users() first, because the helpers rely on the
 * owner and worker arrays it fills.
 */
package com.jalnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.example.factory.R;
import com.jalnovo.Factory.MenuActivity;
import com.jalnovo.Factory.Zhuangxiu_qiang_one;
import com.jalnovo.Factory.Zhuangxiu_xuqiu_detail_two;
import com.jalnovo.Factory.isGoodActivity;
import com.jalnovo.utils.JalnovoUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "h2000dp")
public class WorkerTest extends AppTest {

	/**
	 * OTHER is a second owner, used where a demand must belong to someone other than 老王.
	 */
	private static final String OWNER = "13700000001", OTHER = "13700000002", WORKER = "13700000003";
	/**
	 * Element 0 of each array is what gets sent as worker_uuid, so it identifies the account to
	 * the backend.
	 */
	private String[] owner, worker;

	private void users() {
		owner = account(OWNER, "1", "老王", "");
		// The worker's trade value "1" matches the occupation "1" sent in every bid and affirm
		// call below, and appears in the UI as 设计师.
		worker = account(WORKER, "2", "小周", "1");
	}

	private String release(String[] who, String addr, String... trades) {
		// Fixed name/value pairs for a demand release; only addr varies between calls.
		String[] f = { "area", "120", "ht_room", "3", "ht_hall", "2", "ht_kitchen", "1", "ht_toilet", "2", "province",
				"四川省", "city", "成都", "region", "1", "addr", addr, "style", "2", "level", "3", "kind", "1",
				"expect_starting_time", "2" };
		// Each trade adds a name/value pair with value "1": release(o, "x", "stylist",
		// "woodworking") appends stylist=1 and woodworking=1 after the base fields.
		String[] all = Arrays.copyOf(f, f.length + 2 * trades.length);
		for (int i = 0; i < trades.length; i++) {
			all[f.length + 2 * i] = trades[i];
			all[f.length + 2 * i + 1] = "1";
		}
		// The new demand's id is read from data.id; optString yields "" if it is missing.
		return signed(who, JalnovoUtils.release, all).optJSONObject("data").optString("id");
	}

	private JSONObject affirm(String[] who, String path, String demand, String workerUuid) {
		return signed(who, path, "demand_id", demand, "occupation", "1", "worker_uuid", workerUuid);
	}

	private void affirm(String path, String demand) {
		// errcode "0" is the success value in every backend reply checked here.
		assertEquals("0", affirm(owner, path, demand, worker[0]).optString("errcode"));
	}

	private String bid(String[] who, String demand) {
		JSONObject r = signed(who, JalnovoUtils.bid, "demand_id", demand, "occupation", "1", "offer", "6000", "days",
				"20");
		assertEquals("0", r.optString("errcode"));
		return r.optJSONObject("data").optString("id");
	}

	/** Moves the worker's bid on demand to status 2 (chosen) .. 5 (finished). */
	private void advance(String demand, String bid, int status) {
		affirm(JalnovoUtils.affirmSuccessful, demand);
		if (status >= 3) {
			// Status 3 needs the worker's second quote on the bid before the owner affirms it.
			assertEquals("0", signed(worker, JalnovoUtils.twice, "bid_id", bid, "offer", "6500", "days", "2")
					.optString("errcode"));
			affirm(JalnovoUtils.affirmTwice, demand);
		}
		if (status >= 4) {
			// Building and finishing are affirmed in that order, each only after the steps before
			// it.
			affirm(JalnovoUtils.affirmBuilding, demand);
		}
		if (status >= 5) {
			affirm(JalnovoUtils.affirmFinish, demand);
		}
	}

	private static ListView tab(MenuActivity menu, int i, int list) {
		return (ListView) page(menu, R.id.viewpager, i).findViewById(list);
	}

	private static ListView demands(MenuActivity menu) {
		return tab(menu, 0, R.id.zListView);
	}

	private static ListView myBids(MenuActivity menu) {
		return tab(menu, 1, R.id.xListView);
	}

	private static int rows(ListView list) {
		// The header adapter's own count includes header and footer views, so the wrapped
		// adapter's count gives data rows only.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static void more(ListView list) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		// The footer sits at the last adapter position; clicking its content view loads more, and
		// two seconds of looper time let the reply arrive.
		a.getView(a.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	private static String shown(Activity a, int id) {
		// Reading from the decor view works for any activity without knowing its layout root.
		return text(a.getWindow().getDecorView(), id);
	}

	private static String addr(View row) {
		return text(row, R.id.zhuangxiu_addr_3);
	}

	/** Taps the bids list's row showing addr and returns the bid detail screen it opens. */
	private Zhuangxiu_xuqiu_detail_two open(ListView bids, String addr) {
		row(bids, addr).performClick();
		return next(Zhuangxiu_xuqiu_detail_two.class);
	}

	private void quote(Zhuangxiu_xuqiu_detail_two page, String offer, String weeks) {
		// Waits for the detail request to fill the address before the quote is entered.
		waitFor("bid detail", () -> !shown(page, R.id.zhuangxiu_xuqiu_add3).isEmpty());
		click(page, R.id.line9);
		// The weeks choice comes from the dialog opened by line9.
		pick(weeks);
		type(page, R.id.zhuangxiu_xuqiu_jiage2, offer);
		click(page, R.id.zhuangxiu_xuqiu_queren);
	}

	@Test
	public void theDemandsOfMyTradeNewestFirstWithOwnerAndBidsAndTheSheetSwitchesTrade() {
		users();
		String[] other = account(OTHER, "1", "小李", "");
		// A second worker bids on 一号院, so its bid count shows 1 while 二号院 shows 0.
		bid(account("13700000004", "2", "小张", "1"), release(owner, "一号院", "stylist"));
		// 二号院 names both trades, so it appears under 设计师 and again under 木工, while 一号院 drops out
		// of the 木工 list.
		release(other, "二号院", "stylist", "woodworking");
		release(owner, "三号院", "woodworking");
		MenuActivity menu = login(WORKER);
		ListView list = demands(menu);
		View second = row(list, "二号院");
		assertEquals("设计师", shown(menu, R.id.menu_zhong_text));
		assertEquals("小李", text(second, R.id.touxiang_text));
		assertEquals("0", text(second, R.id.zhong));
		View first = row(list, "一号院");
		assertEquals("老王", text(first, R.id.touxiang_text));
		assertEquals("1", text(first, R.id.zhong));
		assertEquals("豪华型", text(first, R.id.zhuanxiu_dangci));
		assertEquals(2, rows(list));
		// Child 2 is the first data row; 二号院 is released after 一号院, so it comes first.
		assertEquals("二号院", addr(list.getChildAt(2)));

		click(menu, R.id.menu_zhong_image);
		pick("木工");
		assertEquals("木工", shown(menu, R.id.menu_zhong_text));
		row(list, "三号院");
		assertEquals(2, rows(list));
		release(other, "四号院", "woodworking");
		// 四号院 is released after the list loaded, so it appears only after a pull.
		pull(list);
		row(list, "四号院");
		assertEquals(3, rows(list));
		assertNull(child(list, "一号院"));
		row(list, "四号院").performClick();
		assertEquals("木工", shown(next(Zhuangxiu_qiang_one.class), R.id.zhiye));
	}

	@Test
	public void tenDemandsComeFirstAndTheFooterLoadsMore() {
		users();
		// Twelve demands leave two beyond the first page of ten for the footer to load.
		for (int i = 1; i <= 12; i++) {
			release(owner, i + "号楼", "stylist");
		}
		ListView list = demands(login(WORKER));
		waitFor("first page", () -> rows(list) == 10);
		// The newest demand, 12号楼, is the first data row at child 2.
		assertEquals("12号楼", addr(list.getChildAt(2)));
		more(list);
		waitFor("more", () -> rows(list) == 12);
	}

	@Test
	public void aBidOnTheTappedDemandReachesItsOwner() {
		users();
		String one = release(owner, "一号院", "stylist");
		release(owner, "二号院", "stylist");
		row(demands(login(WORKER)), "一号院").performClick();
		Zhuangxiu_qiang_one page = next(Zhuangxiu_qiang_one.class);
		assertEquals("一号院", shown(page, R.id.zhuangxiu_addr_3));
		assertEquals("设计师", shown(page, R.id.zhiye));
		click(page, R.id.qiang_1);
		// Missing offer, then missing days, each block the bid with a toast; the third tap sends
		// it.
		assertEquals("请输入报价", ShadowToast.getTextOfLatestToast());
		type(page, R.id.baojia_text, "7000");
		click(page, R.id.qiang_1);
		assertEquals("请输入天数", ShadowToast.getTextOfLatestToast());
		type(page, R.id.zhouqi_text, "25");
		click(page, R.id.qiang_1);
		// Back on the menu, the tapped demand's bid count now reads 1.
		assertEquals("1", text(row(demands(menu()), "一号院"), R.id.zhong));

		// Reading the bids back as the owner proves the offer, days and nickname arrived.
		JSONObject bids = signed(owner, JalnovoUtils.demandBids, "demand_id", one, "occupation", "1")
				.optJSONObject("data");
		assertEquals("1", bids.optString("bids_count"));
		JSONObject b = bids.optJSONArray("bids").optJSONObject(0);
		assertEquals("7000", b.optString("offer"));
		assertEquals("25", b.optString("days"));
		assertEquals("小周", b.optJSONObject("profile").optString("nickname"));
	}

	@Test
	public void aSecondQuoteOnTheTappedBidReachesItsOwner() {
		users();
		String[] other = account(OTHER, "1", "小李", "");
		String one = release(owner, "一号院", "stylist"), two = release(other, "二号院", "stylist");
		String three = release(owner, "三号院", "stylist");
		for (String d : new String[] { one, two, three }) {
			bid(worker, d);
			// Each demand is affirmed by its own owner (other for two), moving all three bids to
			// the chosen state.
			assertEquals("0", affirm(d.equals(two) ? other : owner, JalnovoUtils.affirmSuccessful, d, worker[0])
					.optString("errcode"));
		}
		ListView bids = myBids(login(WORKER));
		row(bids, "一号院");
		assertEquals("二号院", text(bids.getChildAt(2), R.id.shuju_addr_3));
		Zhuangxiu_xuqiu_detail_two page = open(bids, "二号院");
		// "3周内" is sent as days "3", as the owner's reply below shows.
		quote(page, "6800", "3周内");
		assertEquals("二号院", shown(page, R.id.zhuangxiu_xuqiu_add3));
		assertEquals("小李", shown(page, R.id.zhuangxiu_xuqiu_name));
		assertEquals(OTHER, shown(page, R.id.zhuangxiu_xuqiu_phone));
		assertEquals("3周内", shown(page, R.id.zhuangxiu_xuqiu_shijian));
		waitForToast("第二次报价成功");
		menu();
		JSONObject status = signed(other, JalnovoUtils.ow_bidDetail, "demand_id", two, "occupation", "1")
				.optJSONObject("data").optJSONObject("status");
		assertEquals("6800", status.optString("offer"));
		assertEquals("3", status.optString("days"));
		assertFalse(backend.cameInClear(JalnovoUtils.bidDetail) || backend.cameInClear(JalnovoUtils.twice));
	}

	@Test
	public void myBidsShowTheirOrderStatusAndATapSaysWhatComesNext() {
		users();
		// Each case holds the address, the target status, the list label and the toast on tap;
		// status 6 is reached by cancelling, 1 leaves the bid as placed, and the rest go through
		// advance.
		String[][] cases = { { "一号院", "1", "竞标中", "对面尚未接收您的报价,请耐心等待对方接单" },
				{ "二号院", "3", "等待施工", "请耐心等待客户邀请施工" }, { "三号院", "5", "已完成", "已完成" },
				{ "四号院", "6", "关闭", "关闭" } };
		for (String[] c : cases) {
			String d = release(owner, c[0], "stylist"), b = bid(worker, d);
			if (c[1].equals("6")) {
				affirm(JalnovoUtils.affirmCancel, d);
			} else if (!c[1].equals("1")) {
				advance(d, b, Integer.parseInt(c[1]));
			}
		}
		// Another worker's bid must not appear in this worker's list, hence the four rows asserted
		// below.
		bid(account("13700000004", "2", "小张", "1"), release(owner, "五号院", "stylist"));
		ListView bids = myBids(login(WORKER));
		row(bids, "一号院");
		assertEquals(4, rows(bids));
		for (String[] c : cases) {
			View r = row(bids, c[0]);
			assertEquals(c[2], text(r, R.id.shuju_status));
			assertEquals("老王", text(r, R.id.shuju_touxiang_text));
			assertEquals("设计师", text(r, R.id.shuju_zhiye));
			r.performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// None of these taps opens a screen; each only shows a toast.
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void aBidInConstructionShowsTheDemandTheOwnerAndTheAgreedQuote() {
		users();
		String one = release(owner, "一号院", "stylist");
		bid(worker, one);
		bid(worker, release(owner, "二号院", "stylist"));
		affirm(JalnovoUtils.affirmSuccessful, one);
		// The second quote goes through the UI, and the owner then affirms it and the start of
		// building, so after a pull the row shows 施工中.
		quote(open(myBids(login(WORKER)), "一号院"), "6800", "3周内");
		waitForToast("第二次报价成功");
		ListView bids = myBids(menu());
		row(bids, "二号院");
		affirm(JalnovoUtils.affirmTwice, one);
		affirm(JalnovoUtils.affirmBuilding, one);
		pull(bids);
		// The row is found by its status label rather than its address.
		waitFor("施工中", () -> child(bids, "施工中") != null);
		child(bids, "施工中").performClick();
		isGoodActivity page = next(isGoodActivity.class);
		assertEquals("一号院", shown(page, R.id.zhuangxiu_qiang_add3));
		assertEquals("设计师", shown(page, R.id.zhuangxiu_qiang_zhiye));
		assertEquals("老王", shown(page, R.id.zhuangxiu_qiang_name));
		assertEquals(OWNER, shown(page, R.id.zhuangxiu_qiang_phone));
		// The agreed quote shows the second quote's values, not the first bid's 6000.
		assertEquals("6800", shown(page, R.id.zhuangxiu_qiang_jiage2));
		assertEquals("3周内", shown(page, R.id.zhuangxiu_qiang_shijian));
	}

	@Test
	public void aRefusedBidOrQuoteShowsTheReasonAndStays() {
		users();
		String[] rival = account("13700000004", "2", "小张", "1");
		String one = release(owner, "一号院", "stylist"), two = release(owner, "二号院", "stylist");
		bid(worker, one);
		// one is moved to chosen before login, for the quote half of the test.
		affirm(JalnovoUtils.affirmSuccessful, one);
		MenuActivity menu = login(WORKER);
		row(demands(menu), "二号院");
		bid(rival, two);
		// Choosing the rival on two while the worker's list is open makes the worker's later bid
		// on it refused.
		assertEquals("0", affirm(owner, JalnovoUtils.affirmSuccessful, two, rival[0]).optString("errcode"));
		row(demands(menu), "二号院").performClick();
		Zhuangxiu_qiang_one bidding = next(Zhuangxiu_qiang_one.class);
		type(bidding, R.id.baojia_text, "3000");
		type(bidding, R.id.zhouqi_text, "10");
		click(bidding, R.id.qiang_1);
		waitForToast("状态不允许此操作");
		assertNull(shadowOf(app).peekNextStartedActivity());

		Zhuangxiu_xuqiu_detail_two quoting = open(myBids(menu), "一号院");
		// Cancelling one after its detail page opened makes the second quote refused.
		affirm(JalnovoUtils.affirmCancel, one);
		// Clearing toasts ensures the refusal awaited next comes from this quote and not from the
		// earlier bid.
		ShadowToast.reset();
		quote(quoting, "6800", "1周内");
		waitForToast("状态不允许此操作");
		assertNull(shadowOf(app).peekNextStartedActivity());
	}
}
