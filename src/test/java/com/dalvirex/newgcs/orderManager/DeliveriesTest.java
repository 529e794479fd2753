package com.dalvirex.newgcs.orderManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Data;

/** Issue 12: delivery notes (OrderManagerActivity tab 2, sendgoods/*) and their audit (tab 4, audit/*). */
@RunWith(RobolectricTestRunner.class)
public class DeliveriesTest extends AppTestBase {

	/** Logs in and opens Order管理 from the home screen on the given tab (ordermanager_index_r2 or r4), once its first page has come. */
	private static Activity openTab(String user, int tab) {
		Activity home = login(user, "123456");
		click(home, R.id.main_layout_fjts);
		Activity om = next(home);
		waitFor(() -> server.calls.contains("OrderManage OrderList") && server.calls.contains("DictionaryApp CompanyName"));
		click(om, tab);
		waitFor(() -> !text(om, R.id.toatalnum).startsWith("总共: "));
		return om;
	}

	private static int rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The texts of every row of the list (laid out or not). */
	static List<String> rowTexts(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		List<String> out = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** The first visible view whose text starts with s, or null. */
	static View withText(View v, String s) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(s)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), s);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The list row (its root view) that shows the text s. */
	static View row(Activity a, String s) {
		View v = withText(a.getWindow().getDecorView(), s);
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	static void tap(Activity a, String s) {
		withText(a.getWindow().getDecorView(), s).performClick();
		settle();
	}

	/** Taps the list's footer "查看更多" (asks for the next page). */
	static void more(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		withText(footer, "查看更多").performClick();
		settle();
	}

	static Map<String, Object> note(String no) {
		return Data.find("deliveryNotes", "Delivery_No", no);
	}

	// Job 1: the user's notes, newest first, 4 a page; load more; the filter menu lists only the matches.
	@Test
	public void listPagesAndFilters() {
		Activity om = openTab("zhangwei", R.id.ordermanager_index_r2);
		waitFor(() -> rows(om) == 4);
		assertEquals("总共:5条", text(om, R.id.toatalnum));
		assertTrue(rowTexts(om).contains("FH000005"));
		assertFalse(rowTexts(om).contains("FH000001"));
		more(om);
		waitFor(() -> rows(om) == 5);
		assertTrue(rowTexts(om).contains("FH000001"));

		click(om, R.id.iv_common_saixuan);
		((EditText) om.findViewById(R.id.menu_Delivery_No)).setText("FH000003");
		click(om, R.id.saixuan1);
		waitFor(() -> text(om, R.id.toatalnum).equals("总共:1条") && rows(om) == 1);
		View r = row(om, "FH000003");
		assertEquals("单据", ((TextView) r.findViewById(R.id.om_goods_item_Order_Code)).getText().toString());
		assertEquals("拒绝", ((TextView) r.findViewById(R.id.om_goods_item_AuditStatus)).getText().toString());
		assertEquals(View.VISIBLE, r.findViewById(R.id.om_sendgoods_edit2).getVisibility());
	}
}
