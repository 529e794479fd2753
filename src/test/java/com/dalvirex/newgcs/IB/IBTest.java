package com.dalvirex.newgcs.IB;

import static com.dalvirex.newgcs.dispatchQuery.DispatchQueryTest.choose;
import static com.dalvirex.newgcs.dispatchQuery.DispatchQueryTest.rows;
import static com.dalvirex.newgcs.dispatchQuery.DispatchQueryTest.tap;
import static com.dalvirex.newgcs.dispatchQuery.DispatchQueryTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The installed base query (IBAcitvity) with its filter menu, and an IB's detail (IBDetailActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that the list lays out every row and its footer
public class IBTest extends AppTestBase {

	private static Activity openIB() {
		Activity home = login("zhangwei", "123456");
		click(home, R.id.main_layout_ib);
		Activity ib = next(home);
		assertTrue(ib instanceof IBAcitvity);
		waitFor(() -> text(ib, R.id.toatalnum).startsWith("总共:"));
		return ib;
	}

	// "总共:N条", four a page, load more and pull-to-refresh; the filter menu lists only the matches; clear resets.
	@Test
	public void listPagesAndFilters() {
		Activity ib = openIB();
		assertEquals("总共:6条", text(ib, R.id.toatalnum));
		assertEquals(4, rows(ib));
		tap(ib, "查看更多");
		waitFor(() -> rows(ib) == 6);
		assertTrue(texts(ib).contains("IB2019006"));
		tap(ib, "下拉刷新");
		waitFor(() -> rows(ib) == 4);

		Spinner status = (Spinner) ib.findViewById(R.id.status);
		waitFor(() -> server.calls.contains("AddDispatchApp GetProvinceList") && server.calls.contains("DictionaryApp ProductType"));
		settle();
		click(ib, R.id.iv_common_saixuan);
		((EditText) ib.findViewById(R.id.HospitalName)).setText("第六");
		touch(ib, R.id.ProductCategoryID);
		choose("影像", "检验");
		assertEquals("检验,影像", text(ib, R.id.ProductCategoryID));
		touch(ib, R.id.province);
		choose("上海市");
		click(ib, R.id.saixuan);
		// 上海市第六人民医院 has a CT (影像) and a monitor (监护): only the CT
		waitFor(() -> text(ib, R.id.toatalnum).equals("总共:1条"));
		assertEquals(1, rows(ib));
		assertTrue(texts(ib).contains("IB2023001"));
		assertFalse(ib.findViewById(R.id.saixuan).isShown());

		click(ib, R.id.iv_common_saixuan);
		status.setSelection(2); // OW: none of them
		settle();
		click(ib, R.id.saixuan);
		waitFor(() -> text(ib, R.id.toatalnum).equals("总共:0条"));
		assertEquals(0, rows(ib));

		click(ib, R.id.iv_common_saixuan);
		int calls = server.calls.size();
		click(ib, R.id.clear);
		settle();
		assertEquals("", text(ib, R.id.HospitalName));
		assertEquals("", text(ib, R.id.ProductCategoryID));
		assertEquals("", text(ib, R.id.province));
		assertEquals(0, status.getSelectedItemPosition());
		assertEquals(calls, server.calls.size()); // clearing sends nothing
		click(ib, R.id.saixuan);
		waitFor(() -> text(ib, R.id.toatalnum).equals("总共:6条"));
	}

	// A row opens the IB's detail: the equipment, its user and its install record.
	@Test
	public void rowOpensDetail() {
		Activity ib = openIB();
		tap(ib, "IB2023002");
		Activity detail = next(ib);
		assertTrue(detail instanceof IBDetailActivity);
		waitFor(() -> text(detail, R.id.ib_detail_HospitalName).equals("上海交通大学医学院附属瑞金医院"));
		assertEquals("影像", text(detail, R.id.ib_detail_BusinessType));
		assertEquals("SNMR-0002", text(detail, R.id.ib_detail_SN_Number));
		assertEquals("吴医生", text(detail, R.id.ib_detail_Contact));
		assertEquals("13900001002", text(detail, R.id.ib_detail_Mobile));
		assertEquals("2023-06-20", text(detail, R.id.ib_detail_InstallDate));
		assertEquals("2026-06-19", text(detail, R.id.ib_detail_ContractWarrantyEnddate));
		assertEquals("续签服务合同", text(detail, R.id.ib_detail_Remark));
		assertTrue(text(detail, R.id.ib_detail_IBInfo).startsWith("IB2023002"));
	}

	// An unknown IB number is refused with the server's message.
	@Test
	public void unknownIBShowsMessage() {
		Activity detail = start(IBDetailActivity.class, new Intent(app, IBDetailActivity.class).putExtra("IB_Number", "IB404"));
		waitFor(() -> "IB不存在: IB404".equals(lastToast()));
		assertEquals("", text(detail, R.id.ib_detail_HospitalName));
	}
}
