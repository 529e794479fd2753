package com.dalvirex.newgcs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.BaseApplication;
import com.dalvirex.newgcs.login.LoginActivity;
import com.utils.SharedDataUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Data;
import server.StandInServer;

/**
 * Base of the screen tests: the stand-in server runs in-process on a free port (started once),
 * its data is reseeded before each test, and the app's settings point at it.
 * Subclasses carry @RunWith(RobolectricTestRunner.class).
 */
public abstract class AppTestBase {

	protected static StandInServer server;
	/** "http://127.0.0.1:PORT/" */
	protected static String base;
	protected Context app;

	@Before
	public void pointAppAtServer() throws Exception {
		// One server for all test classes of a Robolectric sandbox, started on first use (a
		// @BeforeClass might run outside the sandbox, with other copies of the server classes).
		if (server == null) {
			server = StandInServer.start(0);
			base = "http://127.0.0.1:" + server.port() + "/";
		}
		Data.load();
		server.calls.clear();
		app = RuntimeEnvironment.getApplication();
		SharedDataUtil.setSharedStringData(app, "host", base + "ERPDispatchWeb/");
		SharedDataUtil.setSharedStringData(app, "urlkucun", base);
		BaseApplication.Caigou_URL = base;
	}

	/** Idles the main looper until the condition holds (checked between server commands); fails after about 20 s, naming the last commands. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean met;
			synchronized (server) { // the server's commands run while holding it, so Data is read between them
				met = condition.getAsBoolean();
			}
			if (met) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				List<String> calls = new ArrayList<>(server.calls);
				fail("condition not met within 20 s; the server's last calls: " + calls.subList(Math.max(0, calls.size() - 5), calls.size()));
			}
			sleep(20);
		}
	}

	/** Idles the main looper for a short while (to see that nothing happens). */
	protected static void settle() {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the activity that `from` starts and builds it (create, start, resume). */
	protected static Activity next(Activity from) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return open(started[0]);
	}

	/** Builds the activity an intent names. */
	protected static Activity open(Intent intent) {
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Opens LoginActivity (the launcher) and types the user and password, ticking the consent box. */
	protected static LoginActivity typeLogin(String user, String password, boolean consent) {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_username)).setText(user);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		((CheckBox) login.findViewById(R.id.cb_yinsi)).setChecked(consent);
		return login;
	}

	/** Logs in from the launcher as a user would and returns the home screen it lands on. */
	protected static Activity login(String user, String password) {
		LoginActivity login = typeLogin(user, password, true);
		click(login, R.id.login_loginbutton);
		return next(login);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the services the app has asked to start since the last call, as the system would:
	 * create, then onStartCommand with the intent.
	 */
	protected static void runStartedServices() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			try {
				Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
				Robolectric.buildService(cls, intent).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The last AlertDialog shown that is no ProgressDialog (the loading dialog is one too), or null. */
	protected static AlertDialog latestAlert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
				return (AlertDialog) shown.get(i);
			}
		}
		return null;
	}

	/** Clicks a button (DialogInterface.BUTTON_POSITIVE/NEGATIVE/NEUTRAL) of latestAlert(). */
	protected static void clickAlertButton(int which) {
		latestAlert().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** All visible texts of a view tree, in order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The text of that id in every row of the list (header and footer rows have none). */
	protected static List<String> column(ListView lv, int id) {
		List<String> out = new ArrayList<>();
		ListAdapter a = lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View t = a.getView(i, null, lv).findViewById(id);
			if (t instanceof TextView) {
				out.add(((TextView) t).getText().toString());
			}
		}
		return out;
	}

	/** The first visible view whose text starts with s, or null. */
	protected static View withText(View v, String s) {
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

	/** The view, shown or not, whose text is text, or null. */
	protected static View find(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected String pref(String key) {
		return SharedDataUtil.getSharedStringData(app, key);
	}
}
