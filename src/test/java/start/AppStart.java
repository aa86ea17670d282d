/*
 * Walks the app from its launcher activity through each screen that starts the next one, recording
 * the visible texts and a picture of each screen. start() does one walk, then, if a UID is given,
 * adds a device row to the app's database and walks again. launch() builds each activity and runs
 * the main looper and real time until that activity starts another or its steps run out, then
 * hands it to show(), which uses collect() for the texts.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.tutk.IOTC.standin.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host: starts the app's launcher activity under Robolectric, lets the main looper run, and
 * follows each screen it starts, printing its texts and saving a picture of it under
 * target/screens. With -Dstart.uid=UID it then switches that stand-in robot on, stores it as the
 * user would have added it, and starts the app again. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	/**
	 * Counts the saved pictures over both walks, so the file names keep the order the screens came
	 * in.
	 */
	private int shots;

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric's media player needs info for each data source; here every source is a 150
		// ms clip that prepares without delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		launch();
		String uid = System.getProperty("start.uid");
		if (uid != null) {
			// the robot is switched on
			StandInDevice.get(uid);
			Application app = RuntimeEnvironment.getApplication();
			// Flags 0 opens the database read-write without creating it, so devices.db must
			// already exist; the row goes straight into its device table.
			SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("devices.db").getPath(), null, 0);
			ContentValues row = new ContentValues();
			row.put("dev_nickname", "Robot");
			row.put("dev_uid", uid);
			row.put("view_acc", "admin");
			row.put("view_pwd", System.getProperty("start.pwd", "888888"));
			db.insert("device", null, row);
			db.close();
			// Launching again from the start lets the app load the new row.
			launch();
		}
	}

	private void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		while (intent != null) {
			// The started intent names the activity class, and setup() takes the new activity
			// through create, start and resume.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, intent).setup().get();
			intent = null;
			// Each step advances the looper 50 ms and sleeps 25 ms of real time so other threads
			// can work; after 80 steps with nothing started, the walk ends at this screen.
			for (int step = 0; step < 80 && intent == null; step++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(25);
				intent = shadowOf(screen).getNextStartedActivity();
			}
			show(screen);
		}
	}

	private void show(Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("SCREEN " + screen.getClass().getName() + ":" + texts);
		// The decor view is drawn at its laid-out size into an ARGB bitmap and saved as a PNG.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, ++shots + "-" + screen.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + file);
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not shown, or that has a hidden ancestor, is skipped together with its
		// whole subtree; non-empty texts are appended in tree order, each in brackets.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
