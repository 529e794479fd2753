/*
 * The app's start (its host is Robolectric, as no device can be had here): starts the stand-in server,
 * points the app's server settings at it, launches the manifest's launcher activity and prints what the
 * screen shows; given a user and a password it types them, ticks the consent box, presses login and prints
 * the screen it lands on.
 *
 *   mvn -q test-compile exec:java -Dexec.args="[user password] [port]"
 */
package server;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.base.BaseApplication;
import com.dalvirex.newgcs.R;
import com.utils.SharedDataUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class AppStart {

	public static void main(String[] a) throws Exception {
		if (a.length >= 2) {
			System.setProperty("user", a[0]);
			System.setProperty("password", a[1]);
		}
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		int port = Integer.parseInt(a.length == 1 || a.length == 3 ? a[a.length - 1] : System.getProperty("port", "8089"));
		StandInServer server = StandInServer.start(port);
		System.setProperty("port", String.valueOf(server.port()));
		System.out.println("stand-in server on 127.0.0.1:" + server.port());
		Result result = JUnitCore.runClasses(Screen.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Screen {
		@Test
		public void start() throws Exception {
			android.content.Context app = RuntimeEnvironment.getApplication();
			String base = "http://127.0.0.1:" + System.getProperty("port", "8089") + "/";
			SharedDataUtil.setSharedStringData(app, "host", base + "ERPDispatchWeb/");
			SharedDataUtil.setSharedStringData(app, "urlkucun", base);
			BaseApplication.Caigou_URL = base;
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
			Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
			print(screen);
			if (System.getProperty("user") == null) {
				return;
			}
			((EditText) screen.findViewById(R.id.login_username)).setText(System.getProperty("user"));
			((EditText) screen.findViewById(R.id.login_password)).setText(System.getProperty("password"));
			((CheckBox) screen.findViewById(R.id.cb_yinsi)).setChecked(true);
			screen.findViewById(R.id.login_loginbutton).performClick();
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				next = Shadows.shadowOf(screen).getNextStartedActivity();
				Thread.sleep(100);
			}
			if (next == null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				return;
			}
			Activity landed = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			for (int i = 0; i < 20; i++) {
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
			}
			print(landed);
		}

		static void print(Activity activity) {
			System.out.println("== " + activity.getClass().getName());
			texts(activity.getWindow().getDecorView());
		}

		static void texts(View view) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof TextView) {
				CharSequence text = ((TextView) view).getText();
				CharSequence hint = ((TextView) view).getHint();
				if (text != null && text.length() > 0) {
					System.out.println("  " + text);
				} else if (hint != null && hint.length() > 0) {
					System.out.println("  [" + hint + "]");
				}
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
