package addition.TUTK;

import android.app.Activity;

/**
 * The add-device form; its own issue completes it.
 */
public class AddDeviceActivity extends Activity {
}
