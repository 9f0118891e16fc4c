/*
 * Checks the server's order rules by calling OrderHttp's list requests directly, as the list
 * screens do, and comparing the seed order ids that come back as one concatenated string, so both
 * membership and order count. Each test logs in first, then page issues one request and blocks
 * until either its callback runs or a toast appears. lastPage is static state that page clears and
 * refills on every call, and stateCodesSelectTheNamedStates reads it after each request.
 */
package com.fennevia.xiexuzhixiang.listact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.model.ChangQu;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang.tools.OrderSortType;
import com.fennevia.xiexuzhixiang.tools.OrderStateType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules under J9, through getPaperOrder as the list screens ask it (pages of 3; states 2..7 hold
 * only seed orders): sort labels, state codes, filters and paging.
 */
public class OrderRulesTest extends AppTestBase {

	/**
	 * Passed as the types argument in most calls so every expected id string covers only orders 2
	 * to 7.
	 */
	private static final String DONE = "2,3,4,5,6,7";

	/**
	 * Holds only the orders of the latest page call, because page clears it before each request.
	 */
	private static final List<Order> lastPage = new ArrayList<Order>();

	@Before
	public void setUp() {
		login();
	}

	/**
	 * Ids of one page ("" or null when the server found none), by getOrderList, or by
	 * getOrderList_shaixuan when a width range (possibly empty) is given.
	 */
	private static String page(String endCount, String maxId, String sort, String factory, String types,
			String... width) {
		StringBuilder ids = new StringBuilder();
		// A one-element array lets the lambda set the flag, since it cannot assign a local
		// variable.
		boolean[] done = {false};
		lastPage.clear();
		// Ids are appended in server order, so a page holding orders 7, 6 and 5 yields "765".
		OrderHttp.GetOrderCallback cb = orders -> {
			lastPage.addAll(orders);
			for (Order o : orders) {
				ids.append(o.PBDO_Id);
			}
			done[0] = true;
		};
		// A null factory sends no factory filter; otherwise a ChangQu carrying only the id is
		// sent.
		ChangQu c = null;
		if (factory != null) {
			c = new ChangQu();
			c.Jcmp_Id = factory;
		}
		// Resetting first makes the toast count in the wait below refer to this request alone.
		ShadowToast.reset();
		// With no width arguments the plain list request is used; any two widths, even "" and "",
		// switch to the filter request, which lets one test expect the same ids from both.
		if (width.length == 0) {
			new OrderHttp().getOrderList(endCount, LoginHttp.CMGT_ID, maxId, sort, c, types,
					RuntimeEnvironment.getApplication(), null, null, cb);
		} else {
			new OrderHttp().getOrderList_shaixuan(endCount, LoginHttp.CMGT_ID, maxId, sort, c, types, "", "",
					width[0], width[1], "", "", "", "", "", "", RuntimeEnvironment.getApplication(), null, null, cb);
		}
		waitFor(() -> done[0] || ShadowToast.shownToastCount() > 0);
		// An empty callback gives "", while a toast with no callback gives null.
		return done[0] ? ids.toString() : null;
	}

	@Test
	public void eachSortLabelSendsItsKeyAndDirectionInBothRequests() {
		// orders 2..7: delivery/start 2 latest .. 7 earliest; pieces 4>2>5>3>7>6; m² 4>3>5>7>2>6
		String[][] cases = {
				{OrderSortType.交期由远到近, "234"}, {OrderSortType.交期由近到远, "765"},
				{OrderSortType.下单日期由远到近, "234"}, {OrderSortType.下单日期由近到远, "765"},
				{OrderSortType.数量由多到少, "425"}, {OrderSortType.数量由少到多, "673"},
				{OrderSortType.平米数由大到小, "435"}, {OrderSortType.平米数由小到大, "627"},
				{OrderSortType.状态由远到近, "765"}, {OrderSortType.状态由近到远, "234"}};
		for (String[] c : cases) {
			// The sort label doubles as the assertion message, so a failing case names itself;
			// only the first three ids appear because pages hold 3.
			assertEquals(c[0], c[1], page("0", "null", c[0], null, DONE));
			assertEquals(c[0] + " (filter)", c[1], page("0", "null", c[0], null, DONE, "", ""));
		}
	}

	@Test
	public void stateCodesSelectTheNamedStates() {
		String[] names = {"待确认", "已确认", "已排产", "已排车", "已发车", "已回签", "退补货"};
		int[] codes = {OrderStateType.待确认, OrderStateType.已确认, OrderStateType.已排产, OrderStateType.已排车,
				OrderStateType.已发车, OrderStateType.已回签, OrderStateType.退补货};
		for (int i = 0; i < codes.length; i++) {
			// An empty page passes the inner loop trivially, so this checks only that no wrong
			// state comes back.
			page("0", "null", "", null, String.valueOf(codes[i]));
			for (Order o : lastPage) {
				assertEquals(names[i], o.state);
			}
		}
		assertEquals("1,2,3,4,5,6,7", OrderStateType.getAllType());
		assertEquals("1,2,3,4,5", OrderStateType.getUnfinishedType());
	}

	@Test
	public void filtersByStatesFactoryAndRange() {
		// Without a sort label, ids come back in descending order: states 5 and 7 give "75".
		assertEquals("75", page("0", "null", "", null, "5,7"));
		// Factory id "12" narrows states 2 to 7 to orders 6 and 2.
		assertEquals("62", page("0", "null", "", "12", DONE));
		assertEquals("543", page("0", "null", "", null, DONE, "700", "1000"));
	}

	@Test
	public void pagesFromEndCountBelowMaxId() {
		// endCount 3 skips the first three rows of 7,6,5,4,3,2, leaving "432".
		assertEquals("432", page("3", "null", "", null, DONE));
		// Max id 5 keeps ids up to and including 5, giving "543".
		assertEquals("543", page("0", "5", "", null, DONE));
		// Skipping all six rows returns nothing, so page yields null and the server's answer shows
		// as the 没有信息 toast.
		assertNull(page("6", "null", "", null, DONE));
		assertEquals("没有信息", ShadowToast.getTextOfLatestToast());
	}
}
