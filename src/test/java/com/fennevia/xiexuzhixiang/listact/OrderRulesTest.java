package com.fennevia.xiexuzhixiang.listact;

import static org.junit.Assert.assertEquals;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang.tools.OrderSortType;
import com.fennevia.xiexuzhixiang.tools.OrderStateType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Rules under J9: sort labels → sort parameters, state codes → order states. */
public class OrderRulesTest extends AppTestBase {

	@Before
	public void setUp() {
		login();
	}

	/** First page (3 rows) for the sort label and state list, by getOrderList or getOrderList_shaixuan. */
	private static List<Order> page(boolean filtered, String sort, String types) {
		List<Order> got = new ArrayList<Order>();
		boolean[] done = {false};
		OrderHttp.GetOrderCallback cb = list -> {
			got.addAll(list);
			done[0] = true;
		};
		OrderHttp http = new OrderHttp();
		if (filtered) {
			http.getOrderList_shaixuan("0", LoginHttp.CMGT_ID, "null", sort, null, types, "", "", "", "", "", "", "", "", "",
					"", RuntimeEnvironment.getApplication(), null, null, cb);
		} else {
			http.getOrderList("0", LoginHttp.CMGT_ID, "null", sort, null, types, RuntimeEnvironment.getApplication(), null,
					null, cb);
		}
		waitFor(() -> done[0]);
		return got;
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
			for (boolean filtered : new boolean[] {false, true}) {
				StringBuilder ids = new StringBuilder();
				for (Order o : page(filtered, c[0], "2,3,4,5,6,7")) {
					ids.append(o.PBDO_Id);
				}
				assertEquals(c[0] + (filtered ? " (filter)" : ""), c[1], ids.toString());
			}
		}
	}

	@Test
	public void stateCodesSelectTheNamedStates() {
		String[] names = {"待确认", "已确认", "已排产", "已排车", "已发车", "已回签", "退补货"};
		int[] codes = {OrderStateType.待确认, OrderStateType.已确认, OrderStateType.已排产, OrderStateType.已排车,
				OrderStateType.已发车, OrderStateType.已回签, OrderStateType.退补货};
		for (int i = 0; i < codes.length; i++) {
			for (Order o : page(false, OrderSortType.交期由远到近, String.valueOf(codes[i]))) {
				assertEquals(names[i], o.state);
			}
		}
		assertEquals("1,2,3,4,5,6,7", OrderStateType.getAllType());
		assertEquals("1,2,3,4,5", OrderStateType.getUnfinishedType());
	}
}
