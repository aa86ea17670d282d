package com.tutk.P2PCam264;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Looper;

import com.tutk.IOTC.standin.StandInDevice;
import com.tutk.P2PCam264.DELUX.MultiViewActivity;

import general.DatabaseManager;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Runs the app as the host would: from the splash screen, following the screens it starts. */
public final class AppRun {
	public static final String UID = "ABCDEFGHIJKLMNOPQRS1";
	private static final Map<Activity, ActivityController<?>> screens = new WeakHashMap<Activity, ActivityController<?>>();

	/** The host's media scanner, which reports each scanned file back. */
	@Implements(MediaScannerConnection.class)
	public static class ScanningMediaScanner {
		@Implementation
		protected static void scanFile(android.content.Context context, String[] paths, String[] mimeTypes,
				MediaScannerConnection.OnScanCompletedListener callback) {
			if (callback != null)
				for (String path : paths)
					callback.onScanCompleted(path, null);
		}
	}

	public static void reset() {
		// the host plays the scanner's beep
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		StandInDevice.reset();
		StandInDevice.get(UID);
		MultiViewActivity.CameraList.clear();
		MultiViewActivity.DeviceList.clear();
		MultiViewActivity.nShowMessageCount = 0;
	}

	public static void storeDevice(String uid, String password) {
		ContentValues row = new ContentValues();
		row.put("dev_nickname", "Robot");
		row.put("dev_uid", uid);
		row.put("view_acc", "admin");
		row.put("view_pwd", password);
		new DatabaseManager(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("device", null, row);
	}

	/** Lets the main looper run, 50 ms at a time, until the condition holds. */
	public static void idleUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			idle(50);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The screen the activity started last, created and resumed. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		shadowOf(from).getNextStartedActivityForResult();
		if (intent == null)
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
			screens.put(screen.get(), screen);
			return screen.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The host pauses a screen that another one covers, and resumes it when it shows again. */
	public static void pause(Activity screen) {
		screens.get(screen).pause();
	}

	public static void resume(Activity screen) {
		screens.get(screen).resume();
	}

	public static void destroy(Activity screen) {
		screens.get(screen).pause().stop().destroy();
	}

	/** Launches the app and returns the screen the splash hands over to. */
	public static <T extends Activity> T start() {
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		idle(2500);
		return follow(splash);
	}

	/** The live view of the stored device, once it shows the picture. */
	public static LiveViewActivity startLive() {
		LiveViewActivity live = start();
		idleUntil("picture", () -> live.videoWidth > 0 && live.mCamera.isChannelConnected(0));
		return live;
	}
}
