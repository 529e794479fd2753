package com.dalvirex.newgcs.yunzuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.dispatchWork.detail.WorkDetailActivity;
import com.dalvirex.newgcs.main.MianyunzuoActivity;
import com.dalvirex.newgcs.yunzuo.kdgl.KuaiDiActivity;
import com.dalvirex.newgcs.yunzuo.pggl.PgglManagerActivity;
import com.dalvirex.newgcs.yunzuo.pggl.edit.EditPgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 19: the operations home and dispatch management (list, new dispatch, edit). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that the lists lay out every row and their footer
public class OperationsTest extends AppTestBase {

	static int rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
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

	static void tap(Activity a, String s) {
		withText(a.getWindow().getDecorView(), s).performClick();
		settle();
	}

	/** Logs in as liuyang and opens 派工管理 from the home tile, once its first page has come. */
	static Activity openPggl() {
		Activity home = login("liuyang", "123456");
		click(home, R.id.main_layout_pggl);
		Activity pggl = next(home);
		assertTrue(pggl instanceof PgglManagerActivity);
		waitFor(() -> text(pggl, R.id.toatalnum).startsWith("总共:") && rows(pggl) > 0);
		return pggl;
	}

	// Job 1: the home shows the user's name and job; its tiles open dispatch management and express.
	@Test
	public void homeShowsUserAndOpensTiles() {
		Activity home = login("liuyang", "123456");
		assertTrue(home instanceof MianyunzuoActivity);
		assertEquals("刘洋", text(home, R.id.main_username));
		assertEquals("运作专员", text(home, R.id.main_power));
		click(home, R.id.main_layout_pggl);
		assertEquals(PgglManagerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.main_layout_kuaidi);
		assertEquals(KuaiDiActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	// Job 2: every dispatch, newest first, 4 a page; tabs, the filter menu; a row opens the detail without menu or the editor.
	@Test
	public void listPagesFiltersAndOpens() {
		Activity pggl = openPggl();
		assertEquals("总共:10条", text(pggl, R.id.toatalnum));
		assertEquals(4, rows(pggl));
		ListView lv = (ListView) pggl.findViewById(R.id.listView); View root = pggl.getWindow().getDecorView(); System.out.println("DBG " + texts(lv).toString().replace("\n", " ") + lv.getChildAt(1).getVisibility() + " " + lv.getChildAt(1).getClass() + lv.getHeight() + " " + lv.getChildCount() + " root " + root.getHeight() + " " + root.getWidth() + " tg " + pggl.findViewById(R.id.toatalnum).getTop() + " " + ((View) lv.getParent()).getHeight());
		assertTrue(texts(pggl).contains("PG20240010"));
		tap(pggl, "查看更多");
		waitFor(() -> rows(pggl) == 8);
		assertTrue(texts(pggl).contains("PG20240003"));
		click(pggl, R.id.radio_group6); // 申请关单
		waitFor(() -> text(pggl, R.id.toatalnum).equals("总共:2条") && rows(pggl) == 2);
		assertTrue(texts(pggl).containsAll(java.util.Arrays.asList("PG20240004", "PG20240006")));
		click(pggl, R.id.radio_group0);
		waitFor(() -> text(pggl, R.id.toatalnum).equals("总共:10条") && rows(pggl) == 4);

		click(pggl, R.id.iv_common_saixuan);
		((EditText) pggl.findViewById(R.id.hospital_Cname)).setText("南京");
		click(pggl, R.id.saixuan1);
		waitFor(() -> text(pggl, R.id.toatalnum).equals("总共:2条") && rows(pggl) == 2);
		assertTrue(texts(pggl).containsAll(java.util.Arrays.asList("PG20240004", "PG20240005")));

		tap(pggl, "PG20240005");
		Intent detail = shadowOf(pggl).getNextStartedActivity();
		assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5", detail.getStringExtra("DispID"));
		assertEquals("hidemenu", detail.getStringExtra("hidemenu"));
		tap(pggl, "编辑");
		Intent edit = shadowOf(pggl).getNextStartedActivityForResult().intent;
		assertEquals(EditPgActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("PG20240005", edit.getStringExtra("Dispatch_id"));
	}
}
