/*
 * Base class for the app's Robolectric tests. Once per test class it checks whether anything
 * accepts a TCP connection on port 17954. If nothing does, it launches stubs/server.py with
 * python3 on that port, kills it at JVM shutdown, and polls for up to 10 s until the server
 * answers. Before each test it clears the static caches, the settings singleton, the current
 * activity, the database connection and the image loader, so every test starts as a fresh launch.
 * Helpers pump the main looper until a condition holds and post raw bodies to the stub server.
 */
package com.dalvezo.client17954;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.common.constant.SettingInfo;
import com.dalvezo.client17954.common.constant.StaticConstant;
import com.dalvezo.client17954.common.db.DBConnectManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts stubs/server.py when nothing answers on the app's server address, and gives each test
 * the app's static state as a fresh start has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String SERVER = "http://127.0.0.1:17954";

	@BeforeClass
	public static void startServer() throws Exception {
		if (answers()) {
			return;
		}
		// Output is discarded so the child process never blocks on a full pipe. The port argument
		// matches SERVER.
		Process server = new ProcessBuilder("python3", new File("stubs/server.py").getAbsolutePath(), "17954")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long deadline = System.currentTimeMillis() + 10000;
		// If the server never answers within 10 s the loop simply ends, and tests then fail on
		// their own requests.
		while (!answers() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
	}

	private static boolean answers() {
		// Only a successful connect matters; try-with-resources closes the socket at once.
		try (Socket s = new Socket("127.0.0.1", 17954)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Before
	public void resetApp() throws Exception {
		for (String name : new String[] { "remind", "baseInfo", "userInfoResult", "UrlMap" }) {
			setStatic(StaticConstant.class, name, null);
		}
		setStatic(SettingInfo.class, "instance", null);
		BaseActivity.currActivity = null;
		// Closing the database and destroying the image loader lets the next activity initialize
		// them again, as on a first start.
		DBConnectManager.closeDB();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs every task already posted to the main looper, so results posted from
			// background threads are handled before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** Posts a body to the server directly, as only tests do. */
	protected static String post(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
