/*
 * Collects a device's UID, security code and name, plus the access point and target network in
 * wireless mode, validates them in onClick and starts AddDeviceCheckActivity with them as extras.
 * While paused with a UID and code entered, it connects AddDeviceCheckActivity's shared temporary
 * camera, replacing it only when either one changed. Result 79 from the check ends this screen
 * with RESULT_OK.
 */
package addition.TUTK;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tutk.P2PCam264.MyCamera;
import com.tutk.P2PCamLive.SDG.R;

/**
 * The add-device form: UID (from a scanned code or typed), security code and name, and for a
 * wireless device its access point and the network it is to join. Connect hands the entries to
 * AddDeviceCheckActivity; once that stored the device, the form returns RESULT_OK.
 */
public class AddDeviceActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code of the check screen; onActivityResult keeps it apart from request code 1, whose
	 * result carries the chosen network name.
	 */
	static final int REQUEST_CHECK = 2;

	ScrollView scrollView;
	/**
	 * Not typed in: it is filled from the "ssid" extra of a request-1 result, and it is required
	 * to be non-empty only in wireless mode.
	 */
	TextView ssidField;
	private EditText uidField, codeField, nameField, apSsidField, apPasswordField, wifiPasswordField;
	private View apLayout, wifiLayout, errorLayout;
	private TextView errorText;
	private boolean wireless;
	/**
	 * Registered in onResume and unregistered in onPause; the two calls must stay paired, since
	 * unregistering a receiver that is not registered throws.
	 */
	private final AddDeviceReceiver receiver = new AddDeviceReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txtAddCamera);
		setContentView(R.layout.add_device);
		scrollView = (ScrollView) findViewById(R.id.touch_layout);
		ssidField = (TextView) findViewById(R.id.tvSSID);
		uidField = (EditText) findViewById(R.id.edtUID);
		codeField = (EditText) findViewById(R.id.edtSecurityCode);
		nameField = (EditText) findViewById(R.id.edtNickName);
		apSsidField = (EditText) findViewById(R.id.edtAPSSID);
		apPasswordField = (EditText) findViewById(R.id.edtAPPWD);
		wifiPasswordField = (EditText) findViewById(R.id.edtWifiPWD);
		apLayout = findViewById(R.id.layoutAP);
		wifiLayout = findViewById(R.id.layoutWIFI);
		errorLayout = findViewById(R.id.layoutErr);
		errorText = (TextView) findViewById(R.id.tvErr);

		Bundle extras = getIntent().getExtras();
		// Only the part before the first "/" becomes the UID, so a scan of "ABC/xyz" fills in
		// "ABC"; text with no slash is kept whole.
		if (extras != null && extras.getString("SCAN_RESULT") != null)
			uidField.setText(extras.getString("SCAN_RESULT").split("/")[0]);

		// Each field gets its own trigger, which waits 300 ms after the field gains focus and then
		// scrolls the form to its end.
		uidField.setOnFocusChangeListener(new ScrollToBottomTrigger(this));
		codeField.setOnFocusChangeListener(new ScrollToBottomTrigger(this));
		nameField.setOnFocusChangeListener(new ScrollToBottomTrigger(this));
		apSsidField.setOnFocusChangeListener(new ScrollToBottomTrigger(this));
		apPasswordField.setOnFocusChangeListener(new ScrollToBottomTrigger(this));
		wifiPasswordField.setOnFocusChangeListener(new ScrollToBottomTrigger(this));
		ssidField.setOnClickListener(new SelectApClickListener(this));
		findViewById(R.id.btnWired).setOnClickListener(this);
		findViewById(R.id.btnWireless).setOnClickListener(this);
		findViewById(R.id.btnConnect).setOnClickListener(this);
		setWireless(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
		// the access point list and the check talk to the device entered here
		String uid = uidField.getText().toString().trim().toUpperCase(), code = codeField.getText().toString();
		MyCamera camera = AddDeviceCheckActivity.mTempCamera;
		// The UID is trimmed and upper-cased as onClick sends it. A new connection is made only
		// while the screen is not finishing, both fields are filled, and the temporary camera is
		// missing or differs; the old camera is disconnected first.
		if (!isFinishing() && uid.length() > 0 && code.length() > 0
				&& (camera == null || !uid.equalsIgnoreCase(camera.getUID()) || !code.equals(AddDeviceCheckActivity.mTempPassword))) {
			if (camera != null)
				camera.disconnect();
			AddDeviceCheckActivity.connectTempCamera(uid, code, null);
		}
	}

	private void setWireless(boolean wireless) {
		this.wireless = wireless;
		apLayout.setVisibility(wireless ? View.VISIBLE : View.GONE);
		wifiLayout.setVisibility(wireless ? View.VISIBLE : View.GONE);
		findViewById(R.id.btnWireless).setSelected(wireless);
		findViewById(R.id.btnWired).setSelected(!wireless);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnWired || v.getId() == R.id.btnWireless) {
			setWireless(v.getId() == R.id.btnWireless);
			return;
		}
		String uid = uidField.getText().toString().trim();
		int error = 0;
		// Checks run in order and the first failure wins: an empty required field (the access
		// point and network count only in wireless mode, and both passwords may stay empty), then
		// characters outside A-Z, a-z and 0-9, then a length other than 20. So "AB-C" reports
		// special characters, not its length.
		if (uid.length() == 0 || codeField.length() == 0 || nameField.length() == 0
				|| wireless && (apSsidField.length() == 0 || ssidField.length() == 0))
			error = R.string.tips_all_field_can_not_empty;
		else if (!uid.matches("[A-Za-z0-9]*"))
			error = R.string.tips_dev_uid_special_characters;
		else if (uid.length() != 20)
			error = R.string.tips_dev_uid_character;
		errorLayout.setVisibility(error != 0 ? View.VISIBLE : View.GONE);
		if (error != 0) {
			errorText.setText(error);
			return;
		}
		Intent intent = new Intent(this, AddDeviceCheckActivity.class);
		intent.putExtra("uid", uid.toUpperCase());
		intent.putExtra("pwd", codeField.getText().toString());
		intent.putExtra("name", nameField.getText().toString());
		// Wireless extras go in only in wireless mode; AddDeviceCheckActivity treats a missing
		// "wifi_ssid" as a wired device.
		if (wireless) {
			intent.putExtra("ap_ssid", apSsidField.getText().toString());
			intent.putExtra("ap_pwd", apPasswordField.getText().toString());
			intent.putExtra("wifi_ssid", ssidField.getText().toString());
			intent.putExtra("wifi_pwd", wifiPasswordField.getText().toString());
		}
		startActivityForResult(intent, REQUEST_CHECK);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			ssidField.setText(data.getStringExtra("ssid"));
		} else if (requestCode == REQUEST_CHECK && resultCode == 79) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
