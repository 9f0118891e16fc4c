package com.fennevia.xiexuzhixiang.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.model.ChangQu;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.tools.OrderSortType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** getPaperOrder as the list screens ask it (pages of 3); states 2..7 hold only seed orders. */
public class OrderListQueryTest extends AppTestBase {

	private static final String DONE = "2,3,4,5,6,7";

	/** Ids of one page, or null when the server found none (toast 没有信息). */
	private static List<String> page(String endCount, String maxId, String sort, String factory, String types,
			String... width) {
		List<String> ids = new ArrayList<String>();
		boolean[] done = {false};
		OrderHttp.GetOrderCallback cb = orders -> {
			for (Order o : orders) {
				ids.add(o.PBDO_Id);
			}
			done[0] = true;
		};
		ChangQu c = null;
		if (factory != null) {
			c = new ChangQu();
			c.Jcmp_Id = factory;
		}
		ShadowToast.reset();
		if (width.length == 0) {
			new OrderHttp().getOrderList(endCount, "1001", maxId, sort, c, types, RuntimeEnvironment.getApplication(),
					null, null, cb);
		} else {
			new OrderHttp().getOrderList_shaixuan(endCount, "1001", maxId, sort, c, types, "", "", width[0], width[1],
					"", "", "", "", "", "", RuntimeEnvironment.getApplication(), null, null, cb);
		}
		waitFor(() -> done[0] || ShadowToast.shownToastCount() > 0);
		return done[0] ? ids : null;
	}

	@Test
	public void filtersByStatesFactoryAndRangeAndSorts() {
		assertEquals(Arrays.asList("7", "5"), page("0", "null", "", null, "5,7"));
		assertEquals(Arrays.asList("6", "2"), page("0", "null", "", "12", DONE));
		assertEquals(Arrays.asList("5", "4", "3"), page("0", "null", "", null, DONE, "700", "1000"));
		assertEquals(Arrays.asList("6", "7", "3"), page("0", "null", OrderSortType.数量由少到多, null, DONE));
		assertEquals(Arrays.asList("4", "2", "5"), page("0", "null", OrderSortType.数量由多到少, null, DONE));
	}

	@Test
	public void pagesFromEndCountBelowMaxId() {
		assertEquals(Arrays.asList("4", "3", "2"), page("3", "null", "", null, DONE));
		assertEquals(Arrays.asList("5", "4", "3"), page("0", "5", "", null, DONE));
		assertNull(page("6", "null", "", null, DONE));
		assertEquals("没有信息", ShadowToast.getTextOfLatestToast());
	}
}
