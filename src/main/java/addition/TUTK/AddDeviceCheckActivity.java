package addition.TUTK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCam264.DELUX.Custom_Ok_Dialog;
import com.tutk.P2PCam264.MyCamera;
import com.tutk.P2PCamLive.SDG.R;

import general.DatabaseManager;

/**
 * Checks the device entered in the form: reaches it by UID, logs in, asks for its information
 * and, for a wireless device, has it join the chosen network. A device still on its default
 * password must get a new one first. The device is then stored and the screen returns 79; a
 * failure shows its dialog (ConnectErrorDialogTask).
 */
public class AddDeviceCheckActivity extends Activity implements IRegisterIOTCListener, Custom_Ok_Dialog.DialogListener {
	static final int REQUEST_NEW_PASSWORD = 1;
	static final long CHECK_TIMEOUT_MS = 15000L;
	/** The password devices leave the factory with. */
	static final String DEFAULT_PASSWORD = "888888";

	public static MyCamera mTempCamera;
	static String mTempPassword;
	boolean retryAllowed = true;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String uid, password, name, wifiSsid, wifiPassword;
	private volatile boolean done;
	private final Runnable timeout = () -> fail(-2);

	/** Connects the camera the form describes, for the access point list and the check; the listener hears every report. */
	static void connectTempCamera(String uid, String password, IRegisterIOTCListener listener) {
		mTempCamera = new MyCamera(uid, uid, "admin", password);
		mTempPassword = password;
		if (listener != null)
			mTempCamera.registerIOTCListener(listener);
		mTempCamera.connect(uid);
		mTempCamera.start(0, "admin", password);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txtAddCamera);
		setContentView(R.layout.add_device_check);
		uid = getIntent().getStringExtra("uid");
		password = getIntent().getStringExtra("pwd");
		name = getIntent().getStringExtra("name");
		wifiSsid = getIntent().getStringExtra("wifi_ssid");
		wifiPassword = getIntent().getStringExtra("wifi_pwd");
		((TextView) findViewById(R.id.tvText)).setText(getText(R.string.tips_please_check_dev) + "\n" + uid);
		NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			fail(-9);
			return;
		}
		// the form's camera is reused once logged in; its earlier reports are not heard here
		if (mTempCamera == null || !uid.equalsIgnoreCase(mTempCamera.getUID()) || !password.equals(mTempPassword)
				|| !mTempCamera.isChannelConnected(0)) {
			if (mTempCamera != null)
				mTempCamera.disconnect();
			connectTempCamera(uid, password, this);
		}
		check();
	}

	/** Logs in again (after a new password) and asks for the device information. */
	private void check() {
		done = false;
		mTempCamera.registerIOTCListener(this);
		mTempCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
		handler.postDelayed(timeout, CHECK_TIMEOUT_MS);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Custom_Ok_Dialog.registDialogListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(timeout);
		if (mTempCamera != null)
			mTempCamera.unregisterIOTCListener(this);
	}

	private void fail(int code) {
		if (done)
			return;
		done = true;
		handler.removeCallbacks(timeout);
		runOnUiThread(() -> {
			// a new attempt starts from a new connection
			if (mTempCamera != null) {
				mTempCamera.disconnect();
				mTempCamera = null;
			}
			new ConnectErrorDialogTask(this, code).run();
		});
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		if (resultCode == 4)
			fail(-1);
		else if (resultCode == 6 || resultCode == 7 || resultCode == 8)
			fail(-5);
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
		if (resultCode == 5)
			fail(-3);
		else if (resultCode == 3 || resultCode == 6 || resultCode == 8)
			fail(-7);
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
		if (type == 817 && wifiSsid != null)
			camera.sendIOCtrl(0, 834, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(wifiSsid, wifiPassword, (byte) 1, (byte) 4));
		else if (type == 817 || type == 835 && Packet.byteArrayToInt_Little(data) == 0)
			runOnUiThread(this::checked);
		else if (type == 835)
			fail(-4);
	}

	/** The device answered: a new password first if it still has the default one, then store it. */
	private void checked() {
		if (done)
			return;
		done = true;
		handler.removeCallbacks(timeout);
		if (DEFAULT_PASSWORD.equals(password)) {
			mTempCamera.unregisterIOTCListener(this);
			startActivityForResult(new Intent(this, ForciblePwdChangingActivity.class).putExtra("pwd", password), REQUEST_NEW_PASSWORD);
			return;
		}
		mTempCamera.disconnect();
		mTempCamera = null;
		new DatabaseManager(this).addDevice(name, uid, "admin", password);
		new FinishWithResultTask(this).run();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_NEW_PASSWORD)
			return;
		if (resultCode == RESULT_OK && data != null) {
			// the device takes the new password; log in with it and check again
			password = data.getStringExtra("new");
			connectTempCamera(uid, password, this);
			check();
		} else {
			finish();
		}
	}

	@Override
	public void click(int which) {
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
	}

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int frameNo,
			byte[] frameInfo, boolean isIFrame, int codecId) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNumber,
			int frameCount, int incompleteFrameCount) {
	}
}
