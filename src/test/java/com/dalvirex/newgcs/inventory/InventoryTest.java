/*
 * Drives the inventory query screen, opened from the home screen's tile, and checks the stock rows
 * it lists against the fake server's stock table. Each search clears the recorded server calls,
 * fills the part number and name filters, taps the filter button and waits for the on-hand list
 * call, so rows are read only after that search's request. One test edits a stock row between
 * searches. The other changes the inventory account's password, so the token request is refused
 * and no stock query follows.
 */
package com.dalvirex.newgcs.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Data;

/** The inventory query (token, then the on-hand stock) from the home tile. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest extends AppTestBase {

	/**
	 * Logs in as the engineer account, taps the inventory tile and returns the screen that tap
	 * started, failing if it is not an InventoryActitvity.
	 */
	private Activity openFromHome() {
		Activity home = login("zhangwei", "123456");
		click(home, R.id.main_layout_kccx);
		Activity inventory = next(home);
		assertTrue(inventory instanceof InventoryActitvity);
		return inventory;
	}

	/** Each shown row as "name|model|location|quantity". */
	private static List<String> rows(Activity inventory) {
		ListView list = inventory.findViewById(R.id.listView);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows whose adapter item is null produce no entry.
			if (list.getAdapter().getItem(i) != null) {
				// The row's texts are joined with "|" and each label together with its separator
				// is removed, so "名称:|CT球管|型号:|MX-240|货位:|上海一号库A-01|数量:|3" becomes
				// "CT球管|MX-240|上海一号库A-01|3".
				out.add(String.join("|", texts(list.getAdapter().getView(i, null, list))).replaceAll("名称:\\||型号:\\||货位:\\||数量:\\|", ""));
			}
		}
		return out;
	}

	private static void search(Activity inventory, String partNo, String name) {
		// Clearing first means the wait below can only match this search's request, not the
		// opening search or an earlier one.
		server.calls.clear();
		((EditText) inventory.findViewById(R.id.inventory_menu_PartNo)).setText(partNo);
		((EditText) inventory.findViewById(R.id.inventory_menu_ProductName)).setText(name);
		click(inventory, R.id.saixuan);
		waitFor(() -> server.calls.contains("/wsdsjm/wbs/funcexe/keduyiyao_getonhandnumList"));
		// Seeing the call recorded does not mean the list has been refilled, so settle runs before
		// any row is read.
		settle();
	}

	@Test
	public void searchShowsMatchingStock() {
		Activity inventory = openFromHome();
		assertEquals("请筛选查看库存", lastToast());
		waitFor(() -> rows(inventory).size() == 5); // the opening search has empty filters: all stock

		search(inventory, "MX", "CT球管");
		assertEquals(List.of("CT球管|MX-240|上海一号库A-01|3", "CT球管|MX-200|北京中心库B-03|1"), rows(inventory));

		// The stock row is changed in the fake data between searches, and the next search shows 6,
		// so each search reads fresh server data.
		Data.find("stock", "存货型号", "MX-200").put("结存数量", "6");
		search(inventory, "MX-200", "");
		assertEquals(List.of("CT球管|MX-200|北京中心库B-03|6"), rows(inventory));

		search(inventory, "", "不存在的配件");
		assertTrue(rows(inventory).isEmpty());
	}

	@Test
	public void refusedTokenQueriesNothing() {
		// With the stored password changed, the token request is refused: no stock query is made
		// and no token is kept.
		Data.find("inventoryAccounts", "user", "demo_user").put("password", "changed");
		Activity inventory = openFromHome();
		waitFor(() -> server.calls.contains("/wsdsjm/wbs/gettoken"));
		settle();
		assertFalse(server.calls.contains("/wsdsjm/wbs/funcexe/keduyiyao_getonhandnumList"));
		assertTrue(rows(inventory).isEmpty());
		assertTrue(Data.table("inventoryTokens").isEmpty());
	}
}
