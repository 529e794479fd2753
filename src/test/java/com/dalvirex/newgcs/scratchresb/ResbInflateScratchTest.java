package com.dalvirex.newgcs.scratchresb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResbInflateScratchTest extends AppTestBase {
	@Test
	public void inflateAll() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		int[] ls = {R.layout.dispatchwork_activity, R.layout.dispatchwork_item, R.layout.dispatch_query_activity, R.layout.dispatch_query_item,
			R.layout.dispatchwork_fragment_baseinfo, R.layout.dispatchwork_fragment_serverinfo, R.layout.dispatchwork_fragment_techrequestinfo,
			R.layout.dispatchwork_fragment_servertimeinfo, R.layout.dispatchwork_fragment_setupinfo, R.layout.dispatchwork_fragment_photoinfo,
			R.layout.dispatchwork_fragment_servertimeinfo_item, R.layout.dispatchwork_fragment_setupinfo_item, R.layout.dispatchwork_fragment_photoinfo_item,
			R.layout.dispatchwork_fragment_orderinfo, R.layout.dispatchwork_fragment_orderinfo_product_item, R.layout.dispatchwork_fragment_orderinfo_back_item,
			R.layout.dispatchwork_fragment_repairinfo, R.layout.menu_repairphoto_activty, R.layout.showimage, R.layout.menu_servertimeinfo_activity,
			R.layout.menu_servertimeinfo_activity_item, R.layout.menu_serverinfo_activity, R.layout.menu_requesreslovetinfo_activity,
			R.layout.menu_requestinfo_activity, R.layout.menu_requestinfo_activity_menu, R.layout.dispatch_query_activity_menu, R.layout.leader_list_item};
		for (int l : ls) {
			View v = LayoutInflater.from(a).inflate(l, null);
			System.out.println("inflated " + a.getResources().getResourceEntryName(l));
		}
		Class<?>[] cs = {com.dalvirex.newgcs.dispatchWork.DispatchWorkManageActivity.class, com.dalvirex.newgcs.dispatchQuery.DispatchQueryManageActivity.class,
			com.dalvirex.newgcs.menu.ServerTimeInfoActivity.class, com.dalvirex.newgcs.menu.ServerInfoActivity.class, com.dalvirex.newgcs.menu.RequestServerInfoActivity.class,
			com.dalvirex.newgcs.menu.RequestResloveInfoActivity.class, com.dalvirex.newgcs.menu.RepairPhotoActivity.class, com.dalvirex.newgcs.dispatchWork.detail.ShowImageActivity.class};
		for (Class<?> c : cs) {
			@SuppressWarnings("unchecked")
			Activity act = Robolectric.buildActivity((Class<Activity>) c).setup().get();
			System.out.println("opened " + c.getSimpleName() + " title=" + ((android.widget.TextView) act.findViewById(R.id.tv_common_title) == null ? "-" : ((android.widget.TextView) act.findViewById(R.id.tv_common_title)).getText()));
		}
	}
}
