/*
 * Covers the login screen and what follows from it: prefilling from stored preferences, the role
 * that chooses the home screen, refusals made before any request, the settings screen holding the
 * two server addresses, the privacy and agreement pages, logout and push binding. Tests seed
 * SharedDataUtil preferences or the fake server's Data tables and drive the screens through the
 * AppTestBase helpers. They then assert on preferences, toasts, recorded server calls and the next
 * started activity. The refusal checks rely on server.calls staying empty, which proves the input
 * was rejected on the device before anything was sent.
 */
package com.dalvirex.newgcs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.main.MianActivity;
import com.dalvirex.newgcs.main.MianyunzuoActivity;
import com.utils.SharedDataUtil;
import com.view.WebCaiGouAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.Data;

/** Start, login, settings, privacy links, logout, push binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

	// Start: the launcher opens with the last login's name and password filled in.
	@Test
	public void startFillsLastLogin() {
		// The launcher fills its fields from the "loginName" and "loginPassword" preferences, so
		// these are set before it starts.
		SharedDataUtil.setSharedStringData(app, "loginName", "lina");
		SharedDataUtil.setSharedStringData(app, "loginPassword", "123456");
		LoginActivity login = start(LoginActivity.class);
		assertEquals("lina", text(login, R.id.login_username));
		assertEquals("123456", text(login, R.id.login_password));
	}

	// Login: an engineer lands on MianActivity with the user's data stored.
	@Test
	public void engineerLandsOnMain() {
		// A successful login stores the user's fields as preferences; "loginName" and
		// "loginPassword" are the keys that startFillsLastLogin shows the launcher reading back.
		Activity home = login("zhangwei", "123456");
		assertTrue(home instanceof MianActivity);
		assertEquals("张伟", pref("Name"));
		assertEquals("zhangwei", pref("UserId"));
		assertEquals("工程师", pref("Power"));
		assertEquals("维修工程师", pref("Job"));
		assertEquals("13800000001", pref("Tel"));
		assertEquals("HC01", pref("CompanyCode"));
		assertEquals("华诚医疗设备有限公司", pref("CompanyName"));
		assertEquals("zhangwei", pref("loginName"));
		assertEquals("123456", pref("loginPassword"));
	}

	@Test
	public void managerLandsOnMain() {
		// The engineer and manager roles both land on MianActivity; only the role stored under
		// "Power" differs.
		assertTrue(login("wangfang", "123456") instanceof MianActivity);
		assertEquals("技术经理", pref("Power"));
	}

	@Test
	public void operationsStaffLandsOnMianyunzuo() {
		// The operations role is sent to MianyunzuoActivity instead of MianActivity.
		assertTrue(login("liuyang", "123456") instanceof MianyunzuoActivity);
		assertEquals("运作人员", pref("Power"));
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		// The last argument true gets past the consent check, as the false case in
		// emptyNameOrPasswordOrNoConsentSendsNothing shows.
		LoginActivity login = typeLogin("zhangwei", "000000", true);
		click(login, R.id.login_loginbutton);
		waitFor(() -> "密码错误".equals(lastToast()));
		// Nothing started and no stored UserId: a refused login leaves no session behind.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(pref("UserId"));
	}

	@Test
	public void unknownUserShowsServerMessage() {
		LoginActivity login = typeLogin("nobody", "123456", true);
		click(login, R.id.login_loginbutton);
		waitFor(() -> "用户名不存在".equals(lastToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyNameOrPasswordOrNoConsentSendsNothing() {
		// The checks run in order: an empty name, then an empty password, then no consent, each
		// with its own toast.
		checkRefused(typeLogin("", "123456", true), "请输入账号");
		checkRefused(typeLogin("zhangwei", "", true), "请输入密码");
		checkRefused(typeLogin("zhangwei", "123456", false), "请仔细阅读隐私政策和用户协议并勾选同意");
	}

	/**
	 * Calls settle before looking, so an empty server.calls shows the refusal happened before any
	 * request.
	 */
	private void checkRefused(LoginActivity login, String toast) {
		click(login, R.id.login_loginbutton);
		settle();
		assertEquals(toast, lastToast());
		assertTrue(server.calls.isEmpty());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	// Settings: both addresses shown, saved and used by the next call; an empty one refused.
	@Test
	public void settingsSavesAddressesUsedByNextLogin() {
		// A host different from the test server is stored first, so the prefilled field can be
		// told apart, and the later login only works if the saved address replaces it.
		SharedDataUtil.setSharedStringData(app, "host", "http://127.0.0.1:1/ERPDispatchWeb/");
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_loginsetting);
		Activity settings = next(login);
		assertTrue(settings instanceof SettiingActivity);
		assertEquals("http://127.0.0.1:1/ERPDispatchWeb/", text(settings, R.id.setting_host));
		// The stock address field shows the stored "urlkucun" preference, which is base here.
		assertEquals(base, text(settings, R.id.setting_kucun));

		((EditText) settings.findViewById(R.id.setting_host)).setText(base + "ERPDispatchWeb/");
		((EditText) settings.findViewById(R.id.setting_kucun)).setText(base + "kucun/");
		click(settings, R.id.settingsubmit);
		// Submitting shows the new host in a toast, finishes the screen and writes both the "host"
		// and "urlkucun" preferences.
		assertEquals("已更新设置：" + base + "ERPDispatchWeb/", lastToast());
		assertTrue(settings.isFinishing());
		assertEquals(base + "ERPDispatchWeb/", pref("host"));
		assertEquals(base + "kucun/", pref("urlkucun"));

		assertTrue(login("zhangwei", "123456") instanceof MianActivity);
		// "MyHandler UserVerify" is the login request as the fake server records it, so the login
		// after saving reached the new host.
		assertTrue(server.calls.contains("MyHandler UserVerify"));
	}

	@Test
	public void settingsRefusesEmptyAddress() {
		SettiingActivity settings = start(SettiingActivity.class);
		((EditText) settings.findViewById(R.id.setting_host)).setText("");
		// The empty host is refused first; the second submit has a valid host, so it reaches the
		// stock address check.
		click(settings, R.id.settingsubmit);
		assertEquals("请输入服务器地址", lastToast());
		((EditText) settings.findViewById(R.id.setting_host)).setText(base + "x/");
		((EditText) settings.findViewById(R.id.setting_kucun)).setText("");
		click(settings, R.id.settingsubmit);
		assertEquals("请输入库存地址", lastToast());
		// After both refusals the screen stays open and both preferences keep their earlier
		// values.
		assertFalse(settings.isFinishing());
		assertEquals(base + "ERPDispatchWeb/", pref("host"));
		assertEquals(base, pref("urlkucun"));
	}

	// Privacy policy and user agreement open WebCaiGouAddActivity with their titles, loading the app's own pages.
	@Test
	public void privacyPolicyAndAgreementOpenTheirPages() {
		checkPage(R.id.yinsizhengce, "隐私政策", "http://app.example/yinsiquan.htm");
		checkPage(R.id.yonghuxieyi, "用户服务协议", "http://app.example/role.htm");
	}

	private void checkPage(int link, String title, String url) {
		LoginActivity login = start(LoginActivity.class);
		click(login, link);
		Activity page = next(login);
		assertTrue(page instanceof WebCaiGouAddActivity);
		assertTrue(texts(page).contains(title));
		// The URL is taken from the first WebView found in the page's view tree.
		assertEquals(url, shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
	}

	/**
	 * A depth-first search of the view tree that returns the first WebView it meets, or null if
	 * the tree has none.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView w = findWebView(((ViewGroup) view).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	// Logout from either home screen: confirm, back to login, binding cleared, addresses kept.
	@Test
	public void logoutFromMain() {
		checkLogout("zhangwei", R.id.main_out);
	}

	@Test
	public void logoutFromMianyunzuo() {
		checkLogout("liuyang", R.id.main_out);
	}

	private void checkLogout(String user, int button) {
		Activity home = login(user, "123456");
		runStartedServices();
		// A binding row for the user is inserted directly, so the test can see logout remove it.
		Data.insert("pushBindings", Data.row("ChannelID", "c1", "UserID", "p1", "UserName", user, "IosType", "0"));
		click(home, button);
		clickAlertButton(DialogInterface.BUTTON_NEGATIVE); // "确定"
		Intent back = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		// The login intent carries FLAG_ACTIVITY_CLEAR_TOP and the home screen finishes, so Back
		// cannot return to the home screen after logout.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(home.isFinishing());
		assertNull(pref("UserId"));
		assertEquals(base + "ERPDispatchWeb/", pref("host"));
		// Started services are run by hand here; the unbinding request they send is what removes
		// the user's binding row.
		runStartedServices();
		waitFor(() -> Data.where("pushBindings", "UserName", user).isEmpty());

		// Logging in again shows that logout leaves the account able to sign in.
		assertNotNull(login(user, "123456"));
	}

	// Push binding: registered once the push ids are stored; nothing sent without them.
	@Test
	public void pushBindingRegisteredAfterLogin() {
		// The "channelId" and "userId" preferences are the push ids; the binding is expected to
		// carry them as ChannelID and UserID.
		SharedDataUtil.setSharedStringData(app, "channelId", "chan-42");
		SharedDataUtil.setSharedStringData(app, "userId", "push-7");
		login("zhangwei", "123456");
		// Services started by the login only run when run explicitly here; one of them sends the
		// binding.
		runStartedServices();
		waitFor(() -> Data.find("pushBindings", "UserName", "zhangwei") != null);
		Map<String, Object> binding = Data.find("pushBindings", "UserName", "zhangwei");
		assertEquals("chan-42", binding.get("ChannelID"));
		assertEquals("push-7", binding.get("UserID"));
		assertEquals("0", binding.get("IosType"));
	}

	@Test
	public void noPushIdsSendsNothing() {
		login("zhangwei", "123456");
		runStartedServices();
		settle();
		// Without the push id preferences, no "MyHandler PushMassage" request is recorded and no
		// binding row is created.
		assertFalse(server.calls.contains("MyHandler PushMassage"));
		assertTrue(Data.table("pushBindings").isEmpty());
	}
}
