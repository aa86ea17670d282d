/*
 * Runs the full-screen live view for one camera channel and owns that camera's session while the
 * screen is open. onCreate finds the camera and device records in MultiViewActivity's shared lists
 * by UID and UUID, registers for their callbacks, reconnects if needed, and builds the portrait or
 * landscape layout. Each layout binds its widgets to listener objects built around this activity
 * and attaches a software or hardware monitor view to the camera. Camera callbacks are turned into
 * Messages for frameHandler, and a change in frame size is routed into adjustSurfaceSize. Leaving
 * through Back or onDestroy ends in releaseAndExit, which saves the channel and a snapshot,
 * disconnects every camera and kills the process.
 */
package com.tutk.P2PCam264;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.actionbarsherlock.app.SherlockActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.IMonitor;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MediaCodecListener;
import com.tutk.IOTC.MediaCodecMonitor;
import com.tutk.IOTC.St_SInfo;
import com.tutk.P2PCam264.DELUX.Custom_popupWindow;
import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCam264.DELUX.Multi_Setting_custom_Dialog;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.customized.command.CustomCommand;

import general.DatabaseManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as its own gesture, touch, view-factory, camera-callback, media-codec and popup listener,
 * so the camera and monitors call straight back into these methods. The many View fields are
 * filled again by whichever layout setup method ran last.
 */
public class LiveViewActivity extends SherlockActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener, ViewSwitcher.ViewFactory, CameraListener, IRegisterIOTCListener,
		MediaCodecListener
		, Custom_popupWindow.On_PopupWindow_click_Listener {
	public static final String TAG = "LiveViewActivity";

	public static final int REQUEST_CODE_PUSH_SETTINGS = 9;

	 public static List list = Collections.synchronizedList(new ArrayList());

	/**
	 * deviceUid and deviceUuid must both match, ignoring case, for onCreate to pick a camera and a
	 * device record. deviceUid alone is the key for the database updates in releaseAndExit.
	 */
	String deviceUid;
	private String deviceUuid;
	String connectionStatus = "";
	/**
	 * Index of the AV channel currently shown. It starts from the "camera_channel" extra and later
	 * changes only in btn_change_ch.
	 */
	int channelIndex;

	/**
	 * Latest stream statistics. receiveFrameInfo writes them from the camera callback and then
	 * signals frameHandler with message 99.
	 */
	int frameRate;
	long bitRate;
	int onlineNumber;
	int frameCount;
	int incompleteFrameCount;
	/**
	 * Last frame size seen, in pixels. Both stay zero until the first frame arrives, and
	 * adjustSurfaceSize does nothing while either is zero.
	 */
	int videoWidth;
	int videoHeight;
	/**
	 * viewWidth and viewHeight record the size last given to the monitor surface. maxViewHeight
	 * caps the portrait height, and adjustSurfaceSize returns early while it is zero.
	 */
	int viewWidth;
	int viewHeight;
	int maxViewHeight;
	
	/**
	 * Static, so the name from the most recent buildVideoFileName call is shared by every
	 * instance.
	 */
	private static String videoFileName;
	
	Context appContext;

	/**
	 * While recordingOn is true, onPause stops this timer together with the camera recording.
	 */
	RecordTimerThread recordingController;

	ImageButton speakerButton;
	ImageButton recordingButton;
	ImageButton snapshotButton;
	ImageButton mirrorButton;
	ImageButton mirrorRlButton;
	ImageButton qvgaButton;
	ImageButton emodeButton;
	ImageButton presetButton;
	ImageButton cruiseButton;
	ImageButton brightnessButton;
	ImageButton contrastButton;
	ImageButton eventInfoButton;

	RelativeLayout landscapeToolbar;
	RelativeLayout speakerLayout;
	final private int modeEvent = 0;
	final private int modeGallery = 1;
	final private int modeSpare = 2;
	final private int modeSpareTwo = 3;

	private RelativeLayout titleBarLayout;
	private LinearLayout cameraInfoLayout;
	LinearLayout recordingLayout;
	LinearLayout presetBar;
	LinearLayout cruiseBar;
	LinearLayout bottomBar;
	LinearLayout contrastBar;
	LinearLayout nullLayout;
	HorizontalScrollView toolbarScrollView;

	RelativeLayout softMonitorLayout;
	RelativeLayout hardMonitorLayout;

	ImageButton channelButton;
	ProgressBar progressBar;

	ImageButton speakButton;

	private ImageButton presetFirstButton;
	private ImageButton presetSecondButton;
	private ImageButton presetThirdButton;
	private ImageButton presetFourthButton;

	public AnimationDrawable animDrawable;
	private ImageButton cruisePanButton;
	private ImageButton cruiseTiltButton;
	private ImageButton cruiseStopButton;

	ImageButton brightnessLowestButton;
	ImageButton brightnessLowButton;
	ImageButton brightnessMediumButton;
	ImageButton brightnessHighButton;
	ImageButton brightnessHighestButton;

	ImageButton contrastLowestButton;
	ImageButton contrastLowButton;
	ImageButton contrastMediumButton;
	ImageButton contrastHighButton;
	ImageButton contrastHighestButton;

	TextView recordingText;
	TextView presetTipsText;
	private TextView scaleText;

	/**
	 * Tiled backgrounds for the action bar in the landscape layout, applied only below Ice Cream
	 * Sandwich.
	 */
	private BitmapDrawable landscapeBackground;
	private BitmapDrawable landscapeSplitBackground;

	public static final int MODE_EVENT = 0;
	public static final int MODE_GALLERY = 1;
	public static final String DATA = "data";
	 /**
	  * Statistics views filled by the portrait layout. setupLandscapeLayout sets most of them to
	  * null, so they hold views only while the portrait layout is active.
	  */
	 TextView connectionStatusText;
	  TextView connectionModeText;
	  TextView frameRateText;
	  private TextView codecText;
	  TextView resolutionText;
	  TextView bitRateText;
	  TextView onlineNumberText;
	  private TextView connectionSlashText;
	  private TextView resolutionSlashText;
	  private TextView fpsSlashText;
	  private TextView onlineNumberSlashText;
	  private TextView frameCountSlashText;
	  private TextView qualityText;
	  private TextView recvFrmSlashText;
	  
	  private TextView showFpsText;
	  private TextView showBpsText;
	  private TextView showOnlineNumberText;
	  private TextView showFrameRatioText;
	  TextView incompleteFrameCountText;
	  TextView frameCountText;
	  TextView recvFrmPreSecText;
	  TextView dispFrmPreSecText;
	  TextView performanceText;
	  TextView channelText;
	  private Button btnEvent;
	  private Button btnGallery;
	  private Button btnRecording;
	  private Button btnPush;
	  private Button btnAbout;
	  private Button btnExit;
	  private TextView titleText;
	  private SharedPreferences settingsPrefs;
	  public GestureDetector mGestureDetector;
	  String snapshotPath = "";
	  /**
	   * A level of -1 or 0 leaves the dot indicators as they are. For 1 to 5,
	   * updateLevelIndicators marks the dots from highest down to lowest.
	   */
	  int brightnessLevel = -1;
	  int contrastLevel = -1;
	  int videoMode = 0;

	  private boolean layoutInitialized;
	  /**
	   * Set to false by setupLandscapeLayout. It is set back to true when the speaker is restored
	   * there, since that hides the toolbar.
	   */
	  private boolean toolbarLocked = true;
	  /**
	   * Visibility flags for the sliding bars. onKeyDown reads them to decide which bar Back
	   * closes first.
	   */
	  boolean presetBarShown;
	  boolean cruiseBarShown;
	  boolean contrastBarShown;
	  boolean isBottomBarShown;
	  boolean contrastPanelShown;
	  boolean brightnessPanelShown;
	  /**
	   * Remembered so that setupPortraitLayout can restore the hidden or shown state of the
	   * controls after a rebuild.
	   */
	  private boolean controlsHidden;
	  /**
	   * Audio and recording state. onTouch, stopAudio and the layout setups read or change it, and
	   * releaseAndExit turns it into LastAudioMode.
	   */
	  boolean speakerOn;
	  boolean talkingOn;
	  boolean recordingOn;

	  /**
	   * Chooses softMonitor over hardMonitor in setupLandscapeLayout, onResume and
	   * adjustSurfaceSize. Unavailable can only turn it on.
	   */
	  boolean useSoftwareMode = false;
	  /**
	   * Set to true only in onCreate and cleared in onPause. As a result, onResume takes the
	   * show-without-IO-control path only on the resume that directly follows onCreate.
	   */
	  private boolean isForeground;
	  private final int defaultVideoWidth = 720;
	  private final int defaultVideoHeight = 1280;
	  private final boolean useHardwareDecoder = true;
	  private final boolean useSoftwareDecoder = false;

	  private ImageButton barButton;
	  private ImageButton settingButton;
	boolean autoCleanMode = false;
	ToggleButton leftToggle;
	ToggleButton rightToggle;

	private RelativeLayout livePanelLayout;
	ToggleButton cleanToggle;
	ToggleButton leftPtzToggle;
	ToggleButton upPtzToggle;
	ToggleButton rightPtzToggle;
	ToggleButton downPtzToggle;
	private ImageView background;
	private RelativeLayout controlLayout;
	ImageView batteryIcon;
	ToggleButton liveSpeakToggle;
	private ImageView liveShotIcon;
	ImageView liveVideoIcon;

	SlidingMenu slidingMenu;

	/**
	 * Set by adjustSurfaceSize to record which sizing branch it took last.
	 */
	ScreenLayoutMode screenOrientation = ScreenLayoutMode.PORTRAIT;
	public boolean mIsChargedMode = false;

	/**
	 * At most one of these is attached at a time. Every path that rebuilds the layout or stops the
	 * show detaches both first.
	 */
	IMonitor softMonitor = null;
	IMonitor hardMonitor = null;

	/**
	 * Found by matching UID and UUID in onCreate. Either stays null if no entry matches.
	 */
	public MyCamera mCamera = null;
	public DeviceInfo mDevice = null;

	private int monitorIndex = -1;
	private int cameraChannel = -1;
	/**
	 * The four direction flags mark a PTZ move in progress; sendPtzStop clears all of them. When
	 * bIsAutoclean is true, releaseAndExit skips sendPtzStop.
	 */
	public boolean bIsThreadRun = false;
	public boolean bIsAutoclean = false;
	public boolean bIsUpstatus = false;
	public boolean bIsDownstatus = false;
	public boolean bIsLeftstatus = false;
	public boolean bIsRightstatus = false;

	/**
	 * Each listener is built once around this activity and reused by both layouts. Rebuilding the
	 * layout rebinds the new views to the same objects.
	 */
	private View.OnClickListener chButtonListener = new ChannelPopupClickListener(this);
	private View.OnClickListener ptzButtonListener = new PtzControlListener(this);
	private View.OnClickListener toolbarListener = new LiveViewClickListener(this);

	private View.OnLongClickListener presetLongListener = new PresetLongClickListener(this);
	private View.OnClickListener presetListener = new PresetClickListener(this);
	private View.OnClickListener cruiseListener = new CruiseClickListener(this);
	private View.OnClickListener contrastListener = new ContrastClickListener(this);
	private View.OnClickListener brightnessListener = new BrightnessClickListener(this);
	private View.OnClickListener magicZoomListener = new ViewOffsetClickListener(this);
	private ImageButton magicZoomButton;
	public byte mBatteryStatus = 0;
	/**
	 * Receives a Message from every camera callback and also runs the delayed UI tasks, such as
	 * channel switching and re-enabling buttons.
	 */
	Handler frameHandler = new CameraStateHandler(this);
	public View.OnClickListener menuButtonListener = new MenuClickListener(
			this);
	/**
	 * Reassigned by every read and save helper to the "data" preferences file.
	 */
	public  SharedPreferences settings ;
	public LiveViewActivity() {
		 settings  = null;
	}
	 
	/**
	 * These gesture callbacks do nothing. Returning false means they consume no touch events.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * Sets up the camera session and then builds the layout for the current orientation. The
	 * extras must include dev_uid and dev_uuid, because the matching loops call equalsIgnoreCase
	 * on them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.appContext = this;
		// Paired with MyCamera.uninit in releaseAndExit.
		MyCamera.init();
		isForeground = true;
		this.landscapeBackground = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_striped);
		this.landscapeSplitBackground = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_striped_split_img);

		Bundle bundle = getIntent().getExtras();

		this.deviceUid = bundle.getString("dev_uid");
		this.deviceUuid = bundle.getString("dev_uuid");
		this.connectionStatus = bundle.getString("conn_status");
		this.channelIndex = bundle.getInt("camera_channel");
		this.cameraChannel = bundle.getInt("camera_channel");
		this.monitorIndex = bundle.getInt("MonitorIndex");
		
		// The first camera whose UID and UUID both match, ignoring case, is used; any later
		// duplicates are ignored.
		for (MyCamera c : MultiViewActivity.CameraList) {
			if (deviceUid.equalsIgnoreCase(c.getUID()) &&
				   deviceUuid.equalsIgnoreCase(c.getUUID())) {
				this.mCamera = c;
				break;
			}
		}

		for (DeviceInfo d : MultiViewActivity.DeviceList) {
			if (deviceUid.equalsIgnoreCase(d.UID) && deviceUuid.equalsIgnoreCase(d.UUID)) {
				this.mDevice = d;
				break;
			}
		}

		// Listeners are registered before any reconnect, so callbacks from the new session already
		// reach this activity.
		if (this.mCamera != null) {
			this.mCamera.registerIOTCListener(this);
			this.mCamera.SetCameraListener(this);
			/* If Camera not connected , re-connect */
			Log.i(TAG , "mCamera.isSessionConnected() "+mCamera.isSessionConnected());
			// For a session that is not connected: connect, start channel 0 with the device's view
			// credentials, queue the start-up requests and sync the clock. This path reads
			// mDevice, so a matching device record is required.
			if (this.mCamera.isSessionConnected() == false) {
				this.mCamera.connect(deviceUid);
				this.mCamera.start(0, mDevice.View_Account, mDevice.View_Password);
				this.mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
				this.mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
				this.mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
				this.mCamera.sendIOCtrl(0, 928, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
				this.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETCHARGESTATE_REQ, CustomCommand.SMsgAVIoctrlGetChargeStateReq.parseContent());
				TimeSyc(this.mCamera);
			}
			// These three requests are sent on every create, whether or not the session had to be
			// rebuilt.
			this.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETDEVICEMODE_REQ, CustomCommand.SMsgAVIoctrlGeDeviceModeReq.parseContent());
			this.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETCHARGESTATE_REQ, CustomCommand.SMsgAVIoctrlGetChargeStateReq.parseContent());
			this.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETEXPTEVENT_REQ, CustomCommand.SMsgAVIoctrlGetExptEventReq.parseContent());
		}  

		// The "unavailable" key in "CodecSettings" is the flag that Unavailable persists.
		this.settingsPrefs = getSharedPreferences("CodecSettings", MODE_PRIVATE);
		if (this.settingsPrefs != null) {
			this.useSoftwareMode = this.settingsPrefs.getBoolean(
					"unavailable", false);
		}
		this.useSoftwareMode = true;
		// onCreate runs on the UI thread, so runOnUiThread executes each setup at once. An
		// orientation that is neither portrait nor landscape builds no layout.
		Configuration config = getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LiveViewActivity.this.setupPortraitLayout(useSoftwareMode);
				}
			});
		} else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LiveViewActivity.this.setupLandscapeLayout(useSoftwareMode);
				}
			});
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Tears down in a fixed order: stop callbacks, stop audio and show, stop any recording, then
	 * detach both monitors. onResume undoes these steps.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		this.isForeground = false;

		if (this.mCamera != null) {
			this.mCamera.unregisterIOTCListener(this);
			this.mCamera.stopSpeaking(this.channelIndex);
			this.mCamera.stopListening(this.channelIndex);
			this.mCamera.stopShow(this.channelIndex);
		}
		
		 // Recording is ended here so it cannot continue while the activity is in the background.
		 // The recording button and banner are reset so a later layout rebuild shows the idle
		 // state.
		 if(this.recordingOn == true){
			 this.mCamera.stopRecording();
			this.recordingController.stopTimer();
			this.recordingButton.setBackgroundResource(R.drawable.btn_recording_switch_start);	
			this.recordingLayout.setVisibility(View.GONE);
			this.recordingOn = false;
		
		}  
		if (this.softMonitor != null) {
			this.softMonitor.deattachCamera();
		}
		if (this.hardMonitor != null) {
			this.hardMonitor.deattachCamera();
		}
	}

	/**
	 * Restarts the show on channelIndex and reattaches the monitor that matches useSoftwareMode.
	 * The monitor fields must already be set by a layout setup.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (this.mCamera != null) {
			this.mCamera.registerIOTCListener(this);
			mGestureDetector = new GestureDetector(this);
			// The one-shot flag from MultiViewActivity is consumed here, so only one resume uses
			// startShowWithoutIOCtrl.
			if (this.isForeground && MultiViewActivity.mStartShowWithoutIOCtrl) {
				this.mCamera.startShowWithoutIOCtrl(this.channelIndex,
						this.useSoftwareMode);
				MultiViewActivity.mStartShowWithoutIOCtrl = false;
			}  else {
				this.mCamera.startShow(this.channelIndex, true,
						this.useSoftwareMode);
			} 
			// Two requests built from the contrast request payload for channelIndex are sent, then
			// an 8-byte stream-control request, as in sendKeepAlive.
			this.mCamera.sendIOCtrl(0, 1542,
					AVIOCTRLDEFs.SMsgAVIoctrlGetContrastReq
							.parseContent(this.channelIndex));
			this.mCamera
					.sendIOCtrl(
							0,
							1538,
							AVIOCTRLDEFs.SMsgAVIoctrlGetContrastReq
									.parseContent(this.channelIndex));
			this.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ,
					new byte[8]);
			// Audio that was on before the pause is resumed.
			if (this.speakerOn) {
				this.mCamera.startListening(this.channelIndex,
						this.speakerOn);
			}
		}
		 
		 
		 // eventInfoButton stays null until the portrait layout has run.
		 if (this.eventInfoButton == null) {
				// only the portrait layout has the event button
			} else if (this.mDevice != null && this.mDevice.getHasEventStatus()) {
				this.eventInfoButton.setVisibility(View.VISIBLE);
			} else {
				this.eventInfoButton.setVisibility(View.GONE);
			}
		if (this.useSoftwareMode)
			this.softMonitor.attachCamera(this.mCamera, this.channelIndex);
		else {
			this.hardMonitor.attachCamera(this.mCamera, this.channelIndex);
		}
	}

	/**
	 * releaseAndExit ends by killing the process, so nothing after it in the lifecycle runs.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseAndExit();
	}

	/**
	 * Rebuilds the whole layout for the new orientation. Popups are cleared and both monitors
	 * detached first, because the setup methods replace every view and attach the camera again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Custom_popupWindow.clearWindow();
		if (this.softMonitor != null)
			this.softMonitor.deattachCamera();
		if (this.hardMonitor != null) {
			this.hardMonitor.deattachCamera();
		}

		
		Configuration config = getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (this.useSoftwareMode)
				setupLandscapeLayout(true);
			else {
				setupLandscapeLayout(false);
			}

		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (this.useSoftwareMode)
				setupPortraitLayout(true);
			else {
				setupPortraitLayout(false);
			}
		}
	}

	/**
	 * Back closes one open bar per press, in this order: contrast, brightness (bottomBar), cruise,
	 * then preset. The toolbar slides back in, and the key is reported as unhandled. With no bar
	 * open, releaseAndExit runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (this.contrastBarShown) {
				this.contrastBarShown = false;
				this.landscapeToolbar.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.bottombar_slide_show));
				this.landscapeToolbar.setVisibility(View.VISIBLE);	
			
				
				this.contrastBar.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.bottombar_slide_hide));
				this.contrastBar.setVisibility(View.GONE);
				break;
			} else if (this.isBottomBarShown) {
				this.isBottomBarShown = false;
				this.landscapeToolbar.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.bottombar_slide_show));
				this.landscapeToolbar.setVisibility(View.VISIBLE);
				this.bottomBar.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.bottombar_slide_hide));
				this.bottomBar.setVisibility(View.GONE);
				break;
			} else if (this.cruiseBarShown) {
				this.cruiseBarShown = false;
				this.landscapeToolbar.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.bottombar_slide_show));
				this.landscapeToolbar.setVisibility(View.VISIBLE);
				this.cruiseBar.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.bottombar_slide_hide));
				this.cruiseBar.setVisibility(View.GONE);
				break;
			} else if (this.presetBarShown) {
				this.presetBarShown = false;
				this.landscapeToolbar.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.bottombar_slide_show));
				this.landscapeToolbar.setVisibility(View.VISIBLE);
				this.presetBar.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.bottombar_slide_hide));
				this.presetBar.setVisibility(View.GONE);
				break;
			} else {
				releaseAndExit();
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * Handles only request code 2. The title is refreshed from mDevice, since a nickname may have
	 * changed. Result 1 forwards the returned extras with result 1 and finishes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 2) {
			if (titleText != null)
				titleText.setText(this.mDevice.NickName);
			switch (resultCode) {
			case 1:
				 Bundle bd = data.getExtras(); 
                Intent in = new Intent();
                in.putExtras(bd);
                setResult(1, in);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds the landscape screen. It keeps the screen on, hides the action bar and inflates the
	 * landscape layout. It binds the toolbar and bar buttons to shared listeners and re-applies
	 * the recording and speaker state. It then attaches the chosen monitor and sizes it.
	 */
	void setupLandscapeLayout(boolean useSoftwareMode) {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Add titlebar
		ActionBar bar = this.getActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.titlebar);
		bar.hide();
		// Inflate xml layout
		this.setContentView(R.layout.live_view_landscape);
		this.toolbarScrollView = (HorizontalScrollView) findViewById(R.id.ScrollView_toolbar);
		
		this.toolbarScrollView.setHorizontalFadingEdgeEnabled(false);
		this.landscapeToolbar = (RelativeLayout) findViewById(R.id.toolbar_layout);
		this.titleBarLayout = (RelativeLayout) findViewById(R.id.layoutTitleBar);
		this.titleBarLayout.setVisibility(View.GONE);
		
		this.softMonitorLayout = (RelativeLayout) findViewById(R.id.softMonitorLayout);
		this.hardMonitorLayout = (RelativeLayout) findViewById(R.id.hardMonitorLayout);
		this.nullLayout = (LinearLayout) findViewById(R.id.null_layout);
		this.cameraInfoLayout = (LinearLayout) findViewById(R.id.pnlCameraInfo);
		this.recordingLayout = (LinearLayout) findViewById(R.id.layoutRecording);
		this.speakerLayout = (RelativeLayout)findViewById(R.id.speaker_layout
				);
		this.speakerLayout.setVisibility(View.GONE);
		
		
		this.titleText = (TextView) findViewById(R.id.tvTitle);
		this.titleText.setText(this.mDevice.NickName);
		this.scaleText = (TextView) findViewById(R.id.tvScale);
	 
		this.speakerButton = (ImageButton) findViewById(R.id.button_speaker);
 
		this.recordingButton = (ImageButton) findViewById(R.id.button_recording);
 
		this.snapshotButton = (ImageButton) findViewById(R.id.button_snapshot);
 
		this.mirrorButton = (ImageButton) findViewById(R.id.button_mirror);
 
		this.mirrorRlButton = (ImageButton) findViewById(R.id.button_mirror_rl);
 
		this.qvgaButton = (ImageButton) findViewById(R.id.button_QVGA);
 
		this.emodeButton = (ImageButton) findViewById(R.id.button_EMODE);

		this.presetButton = (ImageButton) findViewById(R.id.button_preset);
 
		this.cruiseButton = (ImageButton) findViewById(R.id.button_cruise);
 
		this.brightnessButton = (ImageButton) findViewById(R.id.button_brightness);
 
		this.contrastButton = (ImageButton) findViewById(R.id.button_contrast);
 
		this.presetBar = (LinearLayout) findViewById(R.id.layoutPreset);
 
		this.cruiseBar = (LinearLayout) findViewById(R.id.layoutCruise);
 
		this.bottomBar = (LinearLayout) findViewById(R.id.layoutBrightness);
 
		this.contrastBar = (LinearLayout) findViewById(R.id.layoutContrast);
 
		this.recordingText = (TextView) findViewById(R.id.tvRecording);
 
		this.presetTipsText = (TextView) findViewById(R.id.tvPresetTips);

		this.channelText = (TextView) findViewById(R.id.CH_textview);
 
		this.channelButton = (ImageButton) findViewById(R.id.CH_button);
 
		this.speakButton = (ImageButton) findViewById(R.id.btn_speaker);
		this.speakButton.setOnTouchListener(this);
		// The stream picker is enabled only when the session is connected, channel 0 reports
		// multi-stream support, and more than one stream is listed.
		if (this.mCamera != null && this.mCamera.isSessionConnected()
				&& this.mCamera.getMultiStreamSupported(0)
				&& this.mCamera.getSupportedStream().length > 1) {
			this.channelButton.setEnabled(true);
		} else {
			this.channelButton.setEnabled(false);
		}
		this.channelButton.setOnClickListener(this.chButtonListener);
 
		this.speakerButton.setOnClickListener(
				this.toolbarListener);
		 
		this.recordingButton.setOnClickListener(this.toolbarListener);
 
		this.snapshotButton.setOnClickListener(this.toolbarListener);
 
		this.mirrorButton.setOnClickListener(this.toolbarListener);
		this.mirrorRlButton.setOnClickListener(this.toolbarListener);
		
		this.qvgaButton.setOnClickListener(this.toolbarListener);
		this.emodeButton.setOnClickListener(this.toolbarListener);
		
		this.presetButton.setOnClickListener(this.toolbarListener);
		this.cruiseButton.setOnClickListener(this.toolbarListener);
		this.brightnessButton.setOnClickListener(this.toolbarListener);
		
		this.contrastButton.setOnClickListener(this.toolbarListener);
		this.presetFirstButton = (ImageButton) findViewById(R.id.btn_preset_first);
		this.presetSecondButton = (ImageButton) findViewById(R.id.btn_preset_second);
		this.presetThirdButton = (ImageButton) findViewById(R.id.btn_preset_third);
		this.presetFourthButton = (ImageButton) findViewById(R.id.btn_preset_fourth);
		this.cruisePanButton = (ImageButton) findViewById(R.id.btn_cruise_pan);
		this.cruiseTiltButton = (ImageButton) findViewById(R.id.btn_cruise_tilt);
		this.cruiseStopButton = (ImageButton) findViewById(R.id.btn_cruise_stop);
		this.contrastLowestButton = (ImageButton) findViewById(R.id.btn_contrst_lowest);
		this.contrastLowButton = (ImageButton) findViewById(R.id.btn_contrst_low);
		this.contrastMediumButton = (ImageButton) findViewById(R.id.btn_contrst_medium);
		this.contrastHighButton = (ImageButton) findViewById(R.id.btn_contrst_high);
		this.contrastHighestButton = (ImageButton) findViewById(R.id.btn_contrst_highest);
		this.brightnessLowestButton = (ImageButton) findViewById(R.id.btn_brightness_lowest);
		this.brightnessLowButton = (ImageButton) findViewById(R.id.btn_brightness_low);
		this.brightnessMediumButton = (ImageButton) findViewById(R.id.btn_brightness_medium);
		this.brightnessHighButton = (ImageButton) findViewById(R.id.btn_brightness_high);
		this.brightnessHighestButton = (ImageButton) findViewById(R.id.btn_brightness_highest);

		this.presetFirstButton.setOnClickListener(this.presetListener);
		this.presetSecondButton.setOnClickListener(this.presetListener);
		this.presetThirdButton.setOnClickListener(this.presetListener);
		this.presetFourthButton.setOnClickListener(this.presetListener);
		this.presetFirstButton
				.setOnLongClickListener(this.presetLongListener);
		this.presetSecondButton
				.setOnLongClickListener(this.presetLongListener);
		this.presetThirdButton
				.setOnLongClickListener(this.presetLongListener);
		this.presetFourthButton
				.setOnLongClickListener(this.presetLongListener);
		this.cruisePanButton.setOnClickListener(this.cruiseListener);
		this.cruiseTiltButton.setOnClickListener(this.cruiseListener);
		this.cruiseStopButton.setOnClickListener(this.cruiseListener);

		this.contrastLowestButton
				.setOnClickListener(this.contrastListener);
		this.contrastLowButton.setOnClickListener(this.contrastListener);
		this.contrastMediumButton
				.setOnClickListener(this.contrastListener);
		this.contrastHighButton.setOnClickListener(this.contrastListener);
		this.contrastHighestButton
				.setOnClickListener(this.contrastListener);
		this.brightnessLowestButton
				.setOnClickListener(this.brightnessListener);
		this.brightnessLowButton.setOnClickListener(this.brightnessListener);
		this.brightnessMediumButton
				.setOnClickListener(this.brightnessListener);
		this.brightnessHighButton.setOnClickListener(this.brightnessListener);
		this.brightnessHighestButton
				.setOnClickListener(this.brightnessListener);

		updateLevelIndicators();
		this.magicZoomButton = (ImageButton) findViewById(R.id.btnMagicZoom);
		this.magicZoomButton.setOnClickListener(this.magicZoomListener);
		
		this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
		this.landscapeToolbar.setVisibility(View.GONE);
		
		this.toolbarLocked = false;
		// The label is one-based, so channelIndex 0 is shown as "CH1".
		this.channelText.setText("CH" + (this.channelIndex + 1));
		// While recording, every other toolbar action stays disabled, so a rotation cannot unlock
		// them.
		if (this.recordingOn == true) {
			this.recordingButton
					.setBackgroundResource(R.drawable.btn_tb_stop_h);
			this.recordingLayout.setVisibility(View.VISIBLE);
			
			this.speakerButton.setEnabled(false);
			this.snapshotButton.setEnabled(false);
			this.mirrorButton.setEnabled(false);
			this.mirrorRlButton.setEnabled(false);
			this.qvgaButton.setEnabled(false);
			this.emodeButton.setEnabled(false);
			this.presetButton.setEnabled(false);
			this.cruiseButton.setEnabled(false);
			this.brightnessButton.setEnabled(false);
			this.contrastButton.setEnabled(false);
			this.channelButton.setEnabled(false);
		}
			
		// Restores listening mode by stopping any talk and starting listening. The toolbar is
		// hidden and locked, and recording is disabled while the speaker is on.
		if (this.speakerOn == true) {
			if (this.mCamera != null) {	
			this.mCamera.stopSpeaking(this.channelIndex);
			this.mCamera.startListening(this.channelIndex,
					this.speakerOn);}
			this.speakerButton
					.setBackgroundResource(R.drawable.btn_tb_sound_h);
			this.speakerLayout.setVisibility(View.GONE);
			 
			this.nullLayout.setVisibility(View.GONE);
			this.landscapeToolbar.setVisibility(View.GONE);
			this.toolbarLocked = true;
			this.recordingButton.setEnabled(false);
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			landscapeBackground.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			getSupportActionBar().setBackgroundDrawable(landscapeBackground);
			landscapeSplitBackground.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			getSupportActionBar().setSplitBackgroundDrawable(
					landscapeSplitBackground);
		}
		
		// The landscape layout has no statistics panel. Code that updates these views must check
		// for null.
		this.connectionStatusText = null;
		this.connectionModeText = null;
		this.codecText = null;
		this.resolutionText = null;
		this.frameRateText = null;
		this.bitRateText = null;
		this.onlineNumberText = null;
		this.frameCountText = null;
		this.incompleteFrameCountText = null;
		this.recvFrmPreSecText = null;
		this.dispFrmPreSecText = null;
		this.performanceText = null;
	
		// The hardware surface is sized to the full screen at once. viewWidth and viewHeight take
		// that size until adjustSurfaceSize refines it.
		if (!useSoftwareMode) {
			this.hardMonitor = (IMonitor) findViewById(R.id.hardMonitor);
			this.hardMonitor.setMaxZoom(3.0F);
			this.hardMonitor.enableDither(this.mCamera.mEnableDither);
			this.hardMonitor
					.attachCamera(this.mCamera, this.channelIndex);
			this.softMonitorLayout.setVisibility(View.GONE);
			this.hardMonitorLayout.setVisibility(View.VISIBLE);
			this.hardMonitorLayout.setOnTouchListener(this);

			this.hardMonitor.cleanFrameQueue();
			this.hardMonitor
					.setMediaCodecListener(this);
			Display display = getWindowManager().getDefaultDisplay();
			android.graphics.Point screenSizePixels = new android.graphics.Point();
			display.getSize(screenSizePixels);
			int screenWidth = screenSizePixels.x;
			int screenHeight = screenSizePixels.y;
			SurfaceView sfv = (SurfaceView) this.hardMonitor;
			sfv.getLayoutParams().width = screenWidth;
			sfv.getLayoutParams().height = screenHeight;

			this.viewHeight = sfv.getLayoutParams().height;
			this.viewWidth = sfv.getLayoutParams().width;
			sfv.setLayoutParams(sfv.getLayoutParams());
		} else {
			this.softMonitor = (IMonitor) findViewById(R.id.softMonitor);
			this.softMonitor.setMaxZoom(3.0F);
			this.softMonitor.enableDither(this.mCamera.mEnableDither);
			this.softMonitor.setMonitorBackgroundColor(Color.WHITE);
			this.softMonitor.attachCamera(this.mCamera,this.channelIndex);

			this.softMonitorLayout.setVisibility(View.VISIBLE);
			this.hardMonitorLayout.setVisibility(View.GONE);

			this.softMonitorLayout.setOnTouchListener(this);
		}
		// Does nothing until a frame size and maxViewHeight are known. Later frames trigger it
		// again through receiveFrameData or receiveFrameDataForMediaCodec.
		adjustSurfaceSize();
		sendKeepAlive();
	}

	/**
	 * Builds the portrait screen. It goes full screen, attaches the sliding menu, and binds the
	 * toolbar, quick icons, quality toggles, PTZ toggles and statistics views. It re-applies the
	 * recording, speaker and connection state and attaches softMonitor. The surface height is set
	 * in a posted task once the layout has been measured.
	 */
	void setupPortraitLayout(boolean useSoftwareMode) {

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.getActionBar().hide();

		setContentView(R.layout.live_view_portrait);

		barButton = (ImageButton) findViewById(R.id.bar_btn);
		barButton.setOnClickListener(new ToggleClickListener(this)
				);
		setupSlidingMenu();

		this.toolbarScrollView = ((HorizontalScrollView) findViewById(R.id.ScrollView_toolbar));
		this.toolbarScrollView.setHorizontalFadingEdgeEnabled(false);
		this.nullLayout = (LinearLayout) findViewById(R.id.null_layout);
		this.landscapeToolbar = (RelativeLayout) findViewById(R.id.layoutToolBar);
		this.cameraInfoLayout = ((LinearLayout) findViewById(R.id.pnlCameraInfo));
		this.recordingLayout = ((LinearLayout) findViewById(R.id.layoutRecording));
	
		this.settingButton = (ImageButton) findViewById(R.id.Settingbutton1);
		eventInfoButton = (ImageButton) findViewById(R.id.event_info_btn);
		this.settingButton.setOnClickListener(
				new ConnectClickListener(this)
				);
		this.softMonitorLayout = ((RelativeLayout) findViewById(R.id.softMonitorLayout));
		this.hardMonitorLayout = ((RelativeLayout) findViewById(R.id.hardMonitorLayout));
		this.speakerLayout = (RelativeLayout)findViewById(R.id.speaker_layout
				);
		this.speakerLayout.setVisibility(View.GONE);
		this.speakerButton = ((ImageButton) findViewById(R.id.button_speaker));
 
		this.recordingButton = (ImageButton) findViewById(R.id.button_recording);
 
		this.snapshotButton = (ImageButton) findViewById(R.id.button_snapshot);
 
		this.mirrorButton = (ImageButton) findViewById(R.id.button_mirror);
 
		this.mirrorRlButton = (ImageButton) findViewById(R.id.button_mirror_rl);
 
		this.qvgaButton = (ImageButton) findViewById(R.id.button_QVGA);
 
		this.emodeButton = (ImageButton) findViewById(R.id.button_EMODE);
		this.presetButton = (ImageButton) findViewById(R.id.button_preset);
 
		this.cruiseButton = (ImageButton) findViewById(R.id.button_cruise);
 
		this.brightnessButton = (ImageButton) findViewById(R.id.button_brightness);
 
		this.contrastButton = (ImageButton) findViewById(R.id.button_contrast);
 
		this.liveShotIcon = (ImageView) findViewById(R.id.live_shot);
 
		this.liveVideoIcon = (ImageView) findViewById(R.id.live_video);
 
		this.liveSpeakToggle = (ToggleButton) findViewById(R.id.live_speak);
 
		this.presetBar = ((LinearLayout) findViewById(R.id.layoutPreset));
 
		this.cruiseBar = ((LinearLayout) findViewById(R.id.layoutCruise));

		this.bottomBar = ((LinearLayout) findViewById(R.id.layoutBrightness));

		this.contrastBar = ((LinearLayout) findViewById(R.id.layoutContrast));

		this.leftToggle = (ToggleButton) findViewById(R.id.left_toggle);
 
		this.rightToggle = (ToggleButton) findViewById(R.id.right_toggle);
		// The low-quality toggle starts checked each time the layout is built.
		this.rightToggle.setChecked(false);
		this.leftToggle.setChecked(true);
		this.leftToggle.setOnClickListener(
				new LowQualityClickListener(this)
				);
		this.rightToggle.setOnClickListener(
				new HighQualityClickListener(this)
				);
		this.speakerButton.setOnClickListener(this.toolbarListener);
		this.recordingButton.setOnClickListener(this.toolbarListener);
		this.snapshotButton.setOnClickListener(this.toolbarListener);
		this.mirrorButton.setOnClickListener(this.toolbarListener);
		this.mirrorRlButton.setOnClickListener(this.toolbarListener);
		this.qvgaButton.setOnClickListener(this.toolbarListener);
		this.emodeButton.setOnClickListener(this.toolbarListener);
		this.presetButton.setOnClickListener(this.toolbarListener);
		this.cruiseButton.setOnClickListener(this.toolbarListener);
		this.brightnessButton.setOnClickListener(this.toolbarListener);
		this.contrastButton.setOnClickListener(this.toolbarListener);
		this.liveShotIcon.setOnClickListener(this.toolbarListener);
		this.liveVideoIcon.setOnClickListener(this.toolbarListener);
		this.liveSpeakToggle.setChecked(this.speakerOn);
		this.liveSpeakToggle.setOnClickListener(new ListenToggleClickListener(this)
				);
		this.connectionSlashText = ((TextView) findViewById(R.id.txtConnectionSlash));
		this.resolutionSlashText = ((TextView) findViewById(R.id.txtResolutionSlash));
		this.showFpsText = ((TextView) findViewById(R.id.txtShowFPS));
		this.fpsSlashText = ((TextView) findViewById(R.id.txtFPSSlash));
		this.showBpsText = ((TextView) findViewById(R.id.txtShowBPS));
		this.showOnlineNumberText = ((TextView) findViewById(R.id.txtShowOnlineNumber));
		this.onlineNumberSlashText = ((TextView) findViewById(R.id.txtOnlineNumberSlash));
		this.showFrameRatioText = ((TextView) findViewById(R.id.txtShowFrameRatio));
		this.frameCountSlashText = ((TextView) findViewById(R.id.txtFrameCountSlash));
		this.qualityText = ((TextView) findViewById(R.id.txtQuality));
		this.dispFrmPreSecText = ((TextView) findViewById(R.id.txtDispFrmPreSeco));
		this.recvFrmSlashText = ((TextView) findViewById(R.id.txtRecvFrmSlash));
		this.recvFrmPreSecText = ((TextView) findViewById(R.id.txtRecvFrmPreSec));
		this.performanceText = ((TextView) findViewById(R.id.txtPerformance));
		this.connectionStatusText = ((TextView) findViewById(R.id.txtConnectionStatus));
		this.connectionModeText = ((TextView) findViewById(R.id.txtConnectionMode));
		this.codecText = ((TextView) findViewById(R.id.txtCodec));
		this.resolutionText = ((TextView) findViewById(R.id.txtResolution));
		this.frameRateText = ((TextView) findViewById(R.id.txtFrameRate));
		this.bitRateText = ((TextView) findViewById(R.id.txtBitRate));
		this.onlineNumberText = ((TextView) findViewById(R.id.txtOnlineNumber));
		this.frameCountText = ((TextView) findViewById(R.id.txtFrameCount));
		this.incompleteFrameCountText = ((TextView) findViewById(R.id.txtIncompleteFrameCount));
		this.channelText = ((TextView) findViewById(R.id.CH_textview));

		this.channelButton = ((ImageButton) findViewById(R.id.CH_button));

		this.recordingText = ((TextView) findViewById(R.id.tvRecording));

		this.presetTipsText = ((TextView) findViewById(R.id.tvPresetTips));

		this.scaleText = ((TextView) findViewById(R.id.tvScale));

		this.speakButton = ((ImageButton) findViewById(R.id.btn_mic));

		this.magicZoomButton = ((ImageButton) findViewById(R.id.btnMagicZoom));
		
		this.progressBar = ((ProgressBar) findViewById(R.id.progressBar));
		this.presetFirstButton = ((ImageButton) findViewById(R.id.btn_preset_first));
		this.presetSecondButton = ((ImageButton) findViewById(R.id.btn_preset_second));
		this.presetThirdButton = ((ImageButton) findViewById(R.id.btn_preset_third));
		this.presetFourthButton = ((ImageButton) findViewById(R.id.btn_preset_fourth));
		this.cruisePanButton = ((ImageButton) findViewById(R.id.btn_cruise_pan));
		this.cruiseTiltButton = ((ImageButton) findViewById(R.id.btn_cruise_tilt));
		this.cruiseStopButton = ((ImageButton) findViewById(R.id.btn_cruise_stop));
		this.contrastLowestButton = ((ImageButton) findViewById(R.id.btn_contrst_lowest));
		this.contrastLowButton = ((ImageButton) findViewById(R.id.btn_contrst_low));
		this.contrastMediumButton = ((ImageButton) findViewById(R.id.btn_contrst_medium));
		this.contrastHighButton = ((ImageButton) findViewById(R.id.btn_contrst_high));
		this.contrastHighestButton = ((ImageButton) findViewById(R.id.btn_contrst_highest));
		this.brightnessLowestButton = ((ImageButton) findViewById(R.id.btn_brightness_lowest));
		this.brightnessLowButton = ((ImageButton) findViewById(R.id.btn_brightness_low));
		this.brightnessMediumButton = ((ImageButton) findViewById(R.id.btn_brightness_medium));
		this.brightnessHighButton = ((ImageButton) findViewById(R.id.btn_brightness_high));
		this.brightnessHighestButton = ((ImageButton) findViewById(R.id.btn_brightness_highest));
		this.speakButton.setOnTouchListener(this);
		this.presetFirstButton.setOnClickListener(this.presetListener);
		this.presetSecondButton.setOnClickListener(this.presetListener);
		this.presetThirdButton.setOnClickListener(this.presetListener);
		this.presetFourthButton.setOnClickListener(this.presetListener);
		this.presetFirstButton.setOnLongClickListener(this.presetLongListener);
		this.presetSecondButton.setOnLongClickListener(this.presetLongListener);
		this.presetThirdButton.setOnLongClickListener(this.presetLongListener);
		this.presetFourthButton.setOnLongClickListener(this.presetLongListener);
		this.cruisePanButton.setOnClickListener(this.cruiseListener);
		this.cruiseTiltButton.setOnClickListener(this.cruiseListener);
		this.cruiseStopButton.setOnClickListener(this.cruiseListener);
		this.brightnessLowestButton.setOnClickListener(this.brightnessListener);
		this.brightnessLowButton.setOnClickListener(this.brightnessListener);
		this.brightnessMediumButton.setOnClickListener(this.brightnessListener);
		this.brightnessHighButton.setOnClickListener(this.brightnessListener);
		this.brightnessHighestButton.setOnClickListener(this.brightnessListener);
		this.contrastLowestButton.setOnClickListener(this.contrastListener);
		this.contrastLowButton.setOnClickListener(this.contrastListener);
		this.contrastMediumButton.setOnClickListener(this.contrastListener);
		this.contrastHighButton.setOnClickListener(this.contrastListener);
		this.contrastHighestButton.setOnClickListener(this.contrastListener);
		
		this.livePanelLayout = ((RelativeLayout) findViewById(R.id.live_control_panel));
		this.background = ((ImageView) findViewById(R.id.bg));

		this.controlLayout = ((RelativeLayout) findViewById(R.id.control_layout));

		this.cleanToggle = ((ToggleButton) this.livePanelLayout.findViewById(R.id.clean));

		this.leftPtzToggle = ((ToggleButton) this.livePanelLayout.findViewById(R.id.left));

		this.upPtzToggle = ((ToggleButton) this.livePanelLayout.findViewById(R.id.up));

		this.rightPtzToggle = ((ToggleButton) this.livePanelLayout.findViewById(R.id.right));

		this.downPtzToggle = ((ToggleButton) this.livePanelLayout.findViewById(R.id.down));
		this.cleanToggle.setOnClickListener(this.ptzButtonListener);
		this.leftPtzToggle.setOnClickListener(this.ptzButtonListener);
		this.upPtzToggle.setOnClickListener(this.ptzButtonListener);
		this.downPtzToggle.setOnClickListener(this.ptzButtonListener);
		this.rightPtzToggle.setOnClickListener(this.ptzButtonListener);
		this.batteryIcon = ((ImageView) findViewById(R.id.battery));
		this.batteryIcon.setOnClickListener(this.toolbarListener);
	 
		this.magicZoomButton.setOnClickListener(this.magicZoomListener);
	
		Log.i("March debug", "mIsRecording " + recordingOn);
	
		// Same recording lock-out as landscape, plus the quick shot icon and the recording image
		// on the video icon.
		if (this.recordingOn == true) {
			this.recordingButton
					.setBackgroundResource(R.drawable.btn_tb_stop_h);
			this.liveVideoIcon
					.setBackgroundResource(R.drawable.live_video_h);
			this.recordingLayout.setVisibility(View.VISIBLE);
			this.speakerButton.setEnabled(false);
			this.snapshotButton.setEnabled(false);
			this.mirrorButton.setEnabled(false);
			this.mirrorRlButton.setEnabled(false);
			this.qvgaButton.setEnabled(false);
			this.emodeButton.setEnabled(false);
			this.presetButton.setEnabled(false);
			this.cruiseButton.setEnabled(false);
			this.brightnessButton.setEnabled(false);
			this.contrastButton.setEnabled(false);
			this.channelButton.setEnabled(false);
			this.liveShotIcon.setEnabled(false);
		}
		// Restores listening only; unlike landscape, no toolbar state is changed here.
		if (this.speakerOn == true) {
			if (this.mCamera != null) {
			this.mCamera.stopSpeaking(this.channelIndex);
			this.mCamera.startListening(this.channelIndex,
					this.speakerOn);}
		}
		if (this.mCamera != null && this.mCamera.isSessionConnected()
				&& this.mCamera.getMultiStreamSupported(0)
				&& this.mCamera.getSupportedStream().length > 1) {
			this.channelButton.setEnabled(true);
		} else {
			this.channelButton.setEnabled(false);
		}
		// Matches the stored status text against the localized "connecting" and "connected"
		// strings. It then colours the status view and updates mDevice.Online. Any other text
		// counts as offline.
		if (this.connectionStatusText != null)
			if (getText(R.string.connstus_connecting).toString()
					.equals(this.connectionStatus)) {
				this.connectionStatusText.setBackgroundResource(R.drawable.bg_unknow);
				if (this.mDevice != null) {
					this.mDevice.Online = false;
				}
			} else if (getText(R.string.connstus_connected).toString()
					.equals(this.connectionStatus)) {
				this.connectionStatusText.setBackgroundResource(R.drawable.bg_online);
				if (this.mDevice != null)
					this.mDevice.Online = true;
			} else {
				this.connectionStatusText.setBackgroundResource(R.drawable.bg_offline);
				if (this.mDevice != null) {
					this.mDevice.Online = false;
				}
			}
		updateLevelIndicators();
		this.connectionStatusText.setText(this.connectionStatus);
		this.channelText.setText("CH" + (this.channelIndex + 1));
		this.connectionSlashText.setText("");
		this.resolutionSlashText.setText("");
		this.showFpsText.setText("  ");
		this.fpsSlashText.setText("");
		this.showBpsText.setText("  ");
		this.onlineNumberSlashText.setText("");
		this.showFrameRatioText.setText("");
		this.frameCountSlashText.setText("");
		this.recvFrmSlashText.setText("");
		// Displayed frames over received frames, as a percentage: 12 shown of 20 received gives 60
		// and "good". A value below 30 gives "bad". Float division makes 0 of 0 give NaN, cast to
		// 0, and anything over 0 give Infinity, cast to Integer.MAX_VALUE.
		this.performanceText.setText(getPerformanceText((int) ((float) this.mCamera
				.getDispFrmPreSec() / this.mCamera.getRecvFrmPreSec()
				* 100.0F)));
		// Detailed fields stay hidden until updateConnectionInfo reveals them.
		this.connectionModeText.setVisibility(View.GONE);
		this.codecText.setVisibility(View.GONE);
		this.frameRateText.setVisibility(View.GONE);
		this.bitRateText.setVisibility(View.GONE);
		this.frameCountText.setVisibility(View.GONE);
		this.incompleteFrameCountText.setVisibility(View.GONE);
		this.recvFrmPreSecText.setVisibility(View.GONE);
		this.dispFrmPreSecText.setVisibility(View.GONE);
		this.cameraInfoLayout.setOnClickListener(new InfoPanelClickListener(this)
				);
		this.channelButton.setOnClickListener(this.chButtonListener);
		this.softMonitor = ((IMonitor) findViewById(R.id.softMonitor));
		this.softMonitor.setMaxZoom(3.0F);
		this.softMonitor.enableDither(this.mCamera.mEnableDither);
		this.softMonitor.setMonitorBackgroundColor(Color.WHITE);
		this.softMonitor.attachCamera(this.mCamera,this.channelIndex);

		this.softMonitorLayout.setVisibility(View.VISIBLE);
		this.hardMonitorLayout.setVisibility(View.GONE);
		Display display = getWindowManager().getDefaultDisplay();
		android.graphics.Point screenSizePixels = new android.graphics.Point();
		display.getSize(screenSizePixels);
		int screenWidth = screenSizePixels.x;
		final SurfaceView sfv = (SurfaceView) this.softMonitor;
		sfv.getLayoutParams().width = screenWidth;
		// The size is applied once the monitor layout has been measured, which also gives the
		// surface its largest height.
		this.frameHandler.post(new SurfaceSizeRunnable(this, sfv));

		sendKeepAlive();
		// Re-applies the remembered control visibility to the new views.
		setControlsVisible(this.controlsHidden);
	}

	/**
	 * A value of true hides the background and control layout, shows speakerLayout, and disables
	 * the shot, battery and video icons. A value of false reverses this, keeping the video icon's
	 * recording image while recordingOn is true. The value is stored for the next portrait
	 * rebuild.
	 */
	final void setControlsVisible(boolean hidden) {
		if (hidden) {
			this.background.setVisibility(View.INVISIBLE);
			
			this.controlLayout.setVisibility(View.INVISIBLE);
			
			this.speakerLayout.setVisibility(View.VISIBLE);
			this.liveShotIcon.setEnabled(false);
			this.batteryIcon.setEnabled(false);
			this.liveVideoIcon.setEnabled(false);
			this.liveShotIcon.setBackgroundResource(R.drawable.live_shot_disable);
			this.liveVideoIcon.setBackgroundResource(R.drawable.live_video_disable);
		} else {
			this.background.setVisibility(View.VISIBLE);
			this.controlLayout.setVisibility(View.VISIBLE);
		
			this.speakerLayout.setVisibility(View.GONE);
			this.liveShotIcon.setEnabled(true);
			this.batteryIcon.setEnabled(true);
			this.liveVideoIcon.setEnabled(true);
			this.liveShotIcon.setBackgroundResource(R.drawable.live_shot);
			if (!this.recordingOn) {
				this.liveVideoIcon.setBackgroundResource(R.drawable.live_video);
			}
		}
		this.controlsHidden = hidden;
	}


	 /**
	  * Checks that external storage is mounted.
	  */
	 static boolean isExternalStorageMounted() {
			String state = Environment.getExternalStorageState();
			return state.equals(Environment.MEDIA_MOUNTED);
		}
	 /**
	  * Sends the same 8-byte stream-control request on channel 0 that onResume sends, if a camera
	  * is present.
	  */
	 private void sendKeepAlive() {
			if (this.mCamera != null) {
				this.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ, new byte[8]);
			}
		}
	/**
	 * Builds a settings dialog of the given type and state. It wires the dialog to a
	 * CameraSettingsDialogListener around this activity and shows it with the settings animation.
	 */
	final void showSettingsDialog(Multi_Setting_custom_Dialog.On_Dialog_button_click_Listener settingslistener,
			int dialogType, boolean isChecked, boolean isEnabled) {
		Multi_Setting_custom_Dialog settingsDialog = new Multi_Setting_custom_Dialog(
				this, dialogType, isChecked, isEnabled);
		settingsDialog
				.set_button_click_Listener(new CameraSettingsDialogListener(this));
		Window window = settingsDialog.getWindow();
		window.setWindowAnimations(R.style.setting_dailog_animstyle);
		settingsDialog.show();
	}
 
	/**
	 * Refreshes the session details. Fields are filled and shown only once
	 * MultiViewActivity.nShowMessageCount reaches 10. This relies on the portrait statistics views
	 * being present.
	 */
	final void updateConnectionInfo() {
		St_SInfo info = new St_SInfo();
		IOTCAPIs.IOTC_Session_Check(this.mCamera.getMSID(), info);
		if (MultiViewActivity.nShowMessageCount >= 10) {
			this.connectionStatusText.setText(this.connectionStatus);
			this.codecText.setText(this.useSoftwareMode ? " SW" : " HW");
			this.connectionSlashText.setText(" / ");
			this.resolutionSlashText.setText(" / ");
			this.fpsSlashText.setText(" / ");
			this.showBpsText
					.setText(getText(R.string.txtBPS));
			this.onlineNumberSlashText.setVisibility(View.VISIBLE);
			this.showOnlineNumberText.setVisibility(View.VISIBLE);
			this.onlineNumberText.setVisibility(View.VISIBLE);
			this.onlineNumberSlashText.setText(" / ");
			this.showFrameRatioText
					.setText(getText(R.string.txtFrameRatio));
			this.frameCountSlashText.setText(" / ");
			this.qualityText
					.setText(getText(R.string.txtQuality));
			this.recvFrmSlashText.setText(" / ");

			// The mode text joins several values: the connection-mode name, " C: " and the local
			// NAT type, " D: " and the device NAT type from the session check, then ",R" and the
			// resend flag. A camera-less state passes -1, which prints the "none" string.
			this.connectionModeText
					.setText(getConnectModeText(this.mCamera != null ? this.mCamera
							.getSessionMode() : -1)
							+ " C: "
							+ IOTCAPIs.IOTC_Get_Nat_Type()
							+ ","
							+ " D: " + info.NatType + ",R" + this.mCamera.getbResend());
			this.connectionModeText.setVisibility(View.VISIBLE);
			this.codecText.setVisibility(View.VISIBLE);
			this.frameRateText.setVisibility(View.VISIBLE);
			this.bitRateText.setVisibility(View.VISIBLE);
			this.onlineNumberText.setVisibility(View.VISIBLE);
			this.frameCountText.setVisibility(View.VISIBLE);
			this.incompleteFrameCountText.setVisibility(View.VISIBLE);
			this.recvFrmPreSecText.setVisibility(View.VISIBLE);
			this.dispFrmPreSecText.setVisibility(View.VISIBLE);
		}
	}
 
	/**
	 * Sends one PTZ command (channelIndex, 0, 8) only if some direction flag is set. It then
	 * clears all four flags, so repeated calls send at most one command.
	 */
	final void sendPtzStop() {
		Log.i("March debug", "bIsLeftstatus " + this.bIsLeftstatus
				+ " bIsUpstatus" + this.bIsUpstatus + " bIsDownstatus"
				+ this.bIsDownstatus + " bIsRightstatus" + this.bIsRightstatus);
		if ((this.bIsLeftstatus) || (this.bIsUpstatus)
				|| (this.bIsDownstatus) || (this.bIsRightstatus)) {
			this.mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
					AVIOCTRLDEFs.SMsgAVIoctrlControlPTReq.parseContent(
							this.channelIndex, 0, 8));
			this.bIsLeftstatus = false;
			this.bIsUpstatus = false;
			this.bIsDownstatus = false;
			this.bIsRightstatus = false;
		}
	}

	/**
	 * Returns the emode, speaker and QVGA buttons to their idle images. It also swaps the speaker
	 * layout for nullLayout.
	 */
	final void resetSpeakerButtons() {
		this.emodeButton.setBackgroundResource(R.drawable.btn_emode_switch);
		this.speakerButton.setBackgroundResource(R.drawable.btn_speaker_off_switch);
		this.qvgaButton.setBackgroundResource(R.drawable.btn_qvga_switch);
		this.nullLayout.setVisibility(View.VISIBLE);
		this.speakerLayout.setVisibility(View.GONE);
	}

	/**
	 * Camera audio calls are made only when speakerOn is set. The flag is cleared in every case.
	 */
	final void stopAudio() {
		if (this.speakerOn) {
			this.mCamera.stopSpeaking(this.channelIndex);
			this.mCamera.stopListening(this.channelIndex);
		}
		this.speakerOn = false;
	}

	/**
	 * Builds "IMG_" plus the date as yyyyMMdd, an underscore, the time as HHmmss, and ".jpg" from
	 * the current local time. Calendar.MONTH is zero-based, hence the plus one. Values below 10
	 * get a leading zero, so minute 7 becomes "07".
	 */
	static String buildPhotoFileName() {
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR), mo = 1 + c.get(Calendar.MONTH), d = c
				.get(Calendar.DAY_OF_MONTH);
		int h = c.get(Calendar.HOUR_OF_DAY), mi = c.get(Calendar.MINUTE), s = c
				.get(Calendar.SECOND);
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("IMG_");
		strBuf.append(y);
		if (mo < 10)
			strBuf.append('0');
		strBuf.append(mo);
		if (d < 10)
			strBuf.append('0');
		strBuf.append(d);
		strBuf.append('_');
		if (h < 10)
			strBuf.append('0');
		strBuf.append(h);
		if (mi < 10)
			strBuf.append('0');
		strBuf.append(mi);
		if (s < 10)
			strBuf.append('0');
		strBuf.append(s);
		strBuf.append(".jpg");
		return strBuf.toString();
	}

	/**
	 * Same pattern without the "IMG_" prefix and ending in ".mp4". The name is also stored in the
	 * static videoFileName.
	 */
	static String buildVideoFileName() {
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR), mo = 1 + c.get(Calendar.MONTH), d = c
				.get(Calendar.DAY_OF_MONTH);
		int h = c.get(Calendar.HOUR_OF_DAY), mi = c.get(Calendar.MINUTE), s = c
				.get(Calendar.SECOND);
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(y);
		if (mo < 10)
			strBuf.append('0');
		strBuf.append(mo);
		if (d < 10)
			strBuf.append('0');
		strBuf.append(d);
		strBuf.append('_');
		if (h < 10)
			strBuf.append('0');
		strBuf.append(h);
		if (mi < 10)
			strBuf.append('0');
		strBuf.append(mi);
		if (s < 10)
			strBuf.append('0');
		strBuf.append(s);
		strBuf.append(".mp4");
		videoFileName  = strBuf.toString();
		return strBuf.toString();
	}

	/**
	 * Maps session mode 0, 1 and 2 to the p2p, relay and LAN strings. Every other value, including
	 * -1, maps to "none".
	 */
	String getConnectModeText(int connectMode) {
		if (connectMode == 0) {
			return getText(R.string.connmode_p2p).toString();
		} else if (connectMode == 1) {
			return getText(R.string.connmode_relay).toString();
		} else if (connectMode == 2) {
			return getText(R.string.connmode_lan).toString();
		} else {
			return getText(R.string.none).toString();
		}
	}

	/**
	 * The threshold is 30; a value of exactly 30 already counts as good.
	 */
	String getPerformanceText(int performance) {
		if (performance < 30) {
			return getText(R.string.txtBad).toString();
		}
		return getText(R.string.txtGood).toString();
	}

	/**
	 * Ignores frames from other cameras or channels. The first matching frame hides the progress
	 * bar through the handler. Surface sizing runs again only when the bitmap size differs from
	 * the last one, so a steady stream costs one comparison per frame.
	 */
	@Override
	public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {
		if ((this.mCamera == camera) && (sessionChannel == this.channelIndex)) {
			// The first picture in the shown layout ends its wait.
			if (this.progressBar.getVisibility() == View.VISIBLE)
				this.frameHandler.post(new HideViewTask(this));
			if ((bmp.getWidth() == this.videoWidth) && (bmp.getHeight() == this.videoHeight))
				return;
			this.videoWidth = bmp.getWidth();
			this.videoHeight = bmp.getHeight();
			adjustSurfaceSize();
		}
	}

	@Override
	public void receiveFrameInfo(Camera camera, int sessionChannel,
			long bitRate, int frameRate, int onlineNum, int frameCount,
			int incompleteFrameCount) {
		// Message 99 tells the handler that new stats are ready.
		if ((this.mCamera == camera) && (sessionChannel == this.channelIndex)) {
			// These writes happen on the callback's thread. The handler reads the fields when it
			// processes message 99.
			this.frameRate = frameRate;
			this.bitRate = bitRate;
			this.onlineNumber = onlineNum;
			this.frameCount = frameCount;
			this.incompleteFrameCount = incompleteFrameCount;

			Bundle bundle = new Bundle();
			bundle.putInt("avChannel", sessionChannel);
			Message msg = this.frameHandler.obtainMessage();
			msg.what = 99;
			msg.setData(bundle);
			this.frameHandler.sendMessage(msg);
		}
	}

	/**
	 * The result code itself becomes the message's what value. Session codes, channel codes and IO
	 * control types therefore share one dispatch space in the handler.
	 */
	@Override
	public void receiveChannelInfo(Camera camera, int sessionChannel,
			int resultCode) {
		if ((this.mCamera == camera) && (sessionChannel == this.channelIndex)) {
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel", sessionChannel);
			Log.i(TAG, "Camera.receiveChannelInfo " + resultCode);
			Message msg = this.frameHandler.obtainMessage();
			msg.what = resultCode;
			msg.setData(bundle);
			this.frameHandler.sendMessage(msg);
		}
	}

	/**
	 * Only the camera is checked, since session results have no channel. The bundle is sent empty.
	 */
	@Override
	public void receiveSessionInfo(
			Camera camera, int resultCode) {
		if (this.mCamera == camera) {
			Log.i(TAG, "Camera.receiveSessionInfo " + resultCode);
			Bundle bundle = new Bundle();
			Message msg = this.frameHandler.obtainMessage();
			msg.what = resultCode;
			msg.setData(bundle);
			this.frameHandler.sendMessage(msg);
		}
	}
 
	/**
	 * Every IO control reply from this camera is forwarded, whatever its channel. The payload is
	 * stored under "data" together with the channel.
	 */
	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
		if (this.mCamera == camera) {
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel", avChannel);
			bundle.putByteArray("data", data);

			Message msg = this.frameHandler.obtainMessage();
			msg.what = avIOCtrlMsgType;
			msg.setData(bundle);
			this.frameHandler.sendMessage(msg);
		}
	}

	/**
	 * Sends the phone's local time to the camera as whole seconds, along with a time-zone value
	 * and a weekday byte. The seconds are truncated, so 5,500 ms becomes 5. The time-zone name
	 * passed for the weekday is the short, non-daylight display name. A null camera sends nothing.
	 */
	public static void TimeSyc(MyCamera camera) {
		TimeZone tz = TimeZone.getDefault();
		String stringTimeZone = tz.getDisplayName(false, 0);
		float tZone = CustomCommand.GetTimeZoneValue();
		byte nweek = CustomCommand.getWeekDay(stringTimeZone);
		long localtime = CustomCommand.getLocalTimeinMills(tZone);
		String localTimeZone = CustomCommand.getCurrentTimeZone();
		Log.i("March debug", "localTimeZone " + localTimeZone + " tZone"
				+ tZone + " nweek" + nweek + "localtimeinMillis" + localtime);
		if (camera != null) {
			camera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_SETDEVICETIME_REQ,
					CustomCommand.SMsgAVIoctrlSetDeviceTimeReq.parseContent(
							(int) (localtime / 1000L), tZone, nweek));
		}
	}

	/**
	 * ViewSwitcher factory method: each page is a plain TextView.
	 */
	@Override
	public View makeView() {
		return new TextView(this);
	}

	/**
	 * Touches on the monitors are passed straight through. Any other view wired here acts as
	 * push-to-talk: pressing starts talking and stops listening, and releasing does the opposite.
	 * After release, speakerOn is true whatever it was before. Returning false lets the view carry
	 * on with its own handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		
		if ((v.getId() == R.id.softMonitor) || (v.getId() == R.id.hardMonitor)) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (this.mCamera != null) {
				this.talkingOn = true;
				this.speakerOn = false;
				this.mCamera.startSpeaking(this.channelIndex);
				this.mCamera.stopListening(this.channelIndex);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (this.mCamera != null) {
				this.talkingOn = false;
				this.speakerOn = true;
				this.mCamera.stopSpeaking(this.channelIndex);
				this.mCamera.startListening(this.channelIndex,
						this.speakerOn);
			}
			break;
		}
		return false;
	}
 

	/**
	 * Ends the session and the process. It stops PTZ unless auto-clean is running, and stores the
	 * channel and a compressed snapshot by deviceUid. It records LastAudioMode (1 listening, 2
	 * talking, 0 neither), disconnects every camera in the shared list, and uninitializes MyCamera
	 * before killing the process.
	 */
	final void releaseAndExit() {
		Log.i("bIsAutoclean", "bIsAutoclean " + this.bIsAutoclean);
		Log.i("bIsAutoclean", "bIsLeftstatus " + this.bIsLeftstatus
				+ " bIsUpstatus" + this.bIsUpstatus + " bIsDownstatus"
				+ this.bIsDownstatus + " bIsRightstatus" + this.bIsRightstatus);
		if (!this.bIsAutoclean) {
			sendPtzStop();
		}
		byte[] repackedSnapshot = null;
		// The snapshot is taken again for compression. The compressed copy is converted to bytes
		// and then recycled.
		if (this.mCamera.Snapshot(this.channelIndex) != null) {
			Bitmap bitmap = compressBitmap(this.mCamera.Snapshot(this.channelIndex));
			repackedSnapshot = DatabaseManager.getByteArrayFromBitmap(bitmap);
			bitmap.recycle();
		}
		 
		DatabaseManager db = new DatabaseManager(this);
		db.updateDeviceChannelByUID(this.deviceUid, this.channelIndex);
		if (repackedSnapshot != null) {
			db.updateDeviceSnapshotByUID(this.deviceUid, repackedSnapshot);
		}
		if (this.mCamera != null) {
			if (this.speakerOn) {
				this.mCamera.LastAudioMode = 1;
				this.mCamera.stopListening(this.channelIndex);
			} else if (this.talkingOn) {
				this.mCamera.LastAudioMode = 2;
				this.mCamera.stopSpeaking(this.channelIndex);
			} else {
				this.mCamera.LastAudioMode = 0;
			}
		}
		// Cleared just before every camera is disconnected and the process is killed.
		DatabaseManager.n_mainActivity_Status=0;
		for (MyCamera camera : MultiViewActivity.CameraList) {
			camera.disconnect();
			camera.unregisterIOTCListener(this);
		}
		System.out.println("kill process");
		MyCamera.uninit();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Re-encodes the bitmap as a JPEG at quality 5 and decodes it back. Images over 921,600 pixels
	 * are decoded at a quarter of each side: 1920x1080 becomes about 480x270, while 1280x720 is
	 * exactly at the limit and keeps full size. If an exception is thrown, the input bitmap is
	 * returned unchanged.
	 */
	private Bitmap compressBitmap(Bitmap bitmap) {
		Bitmap bitmapJpgQuality = bitmap;
		try {
			ByteArrayOutputStream outBitmap = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 5, outBitmap);
			ByteArrayInputStream inputBitmap = new ByteArrayInputStream(
					outBitmap.toByteArray());

			if (bitmap.getWidth() * bitmap.getHeight() > 960 * 960) {

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				bitmapJpgQuality = BitmapFactory.decodeStream(inputBitmap,
						null, options);

			} else {
				bitmapJpgQuality = BitmapFactory.decodeStream(inputBitmap,
						null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmapJpgQuality;
	}

	/**
	 * Resets every contrast level button to a plain dot before one is marked.
	 */
	final void clearContrastLevels() {
		contrastLowestButton
				.setImageResource(R.drawable.btn_level_dot);
		contrastLowButton
				.setImageResource(R.drawable.btn_level_dot);
		contrastMediumButton
				.setImageResource(R.drawable.btn_level_dot);
		contrastHighButton
				.setImageResource(R.drawable.btn_level_dot);
		contrastHighestButton
				.setImageResource(R.drawable.btn_level_dot);
	}

	/**
	 * Resets every brightness level button to a plain dot before one is marked.
	 */
	final void clearBrightnessLevels() {
		brightnessLowestButton
				.setImageResource(R.drawable.btn_level_dot);
		brightnessLowButton
				.setImageResource(R.drawable.btn_level_dot);
		brightnessMediumButton
				.setImageResource(R.drawable.btn_level_dot);
		brightnessHighButton
				.setImageResource(R.drawable.btn_level_dot);
		brightnessHighestButton
				.setImageResource(R.drawable.btn_level_dot);
	}

	/**
	 * Shows the contrast and brightness buttons only when their panel flags are set, and otherwise
	 * hides them. Levels 1 to 5 are marked in reverse: level 1 sets the large dot on the highest
	 * button and level 5 on the lowest.
	 */
	private void updateLevelIndicators() {
		if (this.contrastPanelShown) {
			this.contrastButton.setVisibility(View.VISIBLE);
			switch (this.contrastLevel) {
			case 0:
			default:
				break;
			case 1:
				clearContrastLevels();
				this.contrastHighestButton
						.setImageResource(R.drawable.large_dot);
				break;
			case 2:
				clearContrastLevels();
				this.contrastHighButton
						.setImageResource(R.drawable.large_dot);
				break;
			case 3:
				clearContrastLevels();
				this.contrastMediumButton
						.setImageResource(R.drawable.large_dot);
				break;
			case 4:
				clearContrastLevels();
				this.contrastLowButton
						.setImageResource(R.drawable.large_dot);
				break;
			case 5:
				clearContrastLevels();
				this.contrastLowestButton
						.setImageResource(R.drawable.large_dot);
			}

		} else {
			this.contrastButton.setVisibility(View.GONE);
		}
		if (this.brightnessPanelShown) {
			this.brightnessButton.setVisibility(View.VISIBLE);
			switch (this.brightnessLevel) {
			case 0:
			default:
				break;
			case 1:
				clearBrightnessLevels();
				this.brightnessHighestButton
						.setImageResource(R.drawable.large_dot);
				break;
			case 2:
				clearBrightnessLevels();
				this.brightnessHighButton
						.setImageResource(R.drawable.large_dot);
				break;
			case 3:
				clearBrightnessLevels();
				this.brightnessMediumButton
						.setImageResource(R.drawable.large_dot);
				break;
			case 4:
				clearBrightnessLevels();
				this.brightnessLowButton
						.setImageResource(R.drawable.large_dot);
				break;
			case 5:
				clearBrightnessLevels();
				this.brightnessLowestButton
						.setImageResource(R.drawable.large_dot);

			}

		} else
			this.brightnessButton.setVisibility(View.GONE);
	}

	@Override
	public void OnSnapshotComplete() {
		MediaScannerConnection.scanFile(this,
				new String[] { this.snapshotPath.toString() }, new String[] {
						"image/*" },
				new SnapshotScanCompletedListener(this));
	}

	/**
	 * Available bytes on external storage divided down to whole megabytes. For example, 262,144
	 * free blocks of 4,096 bytes give 1,073,741,824 bytes, which is 1024 MB. Any remainder is
	 * dropped.
	 */
	final long getFreeSpaceMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = stat.getBlockSize();
		long availBlocks = stat.getAvailableBlocks();
		return availBlocks * blockSize / 1024L / 1024L;
	}

	/**
	 * Resizes the active monitor surface to the current frame size. Portrait fits the width and
	 * scales the height. Landscape wider than the screen fits the width, and any other landscape
	 * fits the height. Only the hardware surface keeps the aspect ratio in landscape, with padding
	 * tasks to centre it; the software surface fills the screen.
	 */
	final void adjustSurfaceSize() {
		if ((this.videoHeight == 0) || (this.videoWidth == 0)
				|| (this.maxViewHeight == 0))
			return;
		Display display = getWindowManager().getDefaultDisplay();
		android.graphics.Point screenSizePixels = new android.graphics.Point();
		display.getSize(screenSizePixels);
		int screenWidth = screenSizePixels.x;
		int screenHeight = screenSizePixels.y;

		SurfaceView sfv = null;
		if (this.useSoftwareMode) {
			sfv = (SurfaceView) this.softMonitor;
		} else {
			sfv = (SurfaceView) this.hardMonitor;
			if (this.hardMonitor != null)
				this.hardMonitor.callSurfaceChange();
		}
		sfv.setOnTouchListener(this);
		if ((sfv == null) || (this.hardMonitorLayout == null)
				|| (this.softMonitorLayout == null))
			return;

		// A screen at least as tall as it is wide counts as portrait. A 1080-pixel-wide screen
		// with 1280x720 video gives a height of 607 (607.5 truncated), capped at maxViewHeight.
		if (screenHeight >= screenWidth) {
			this.screenOrientation = ScreenLayoutMode.PORTRAIT;
			sfv.getLayoutParams().width = screenWidth;
			sfv.getLayoutParams().height = (int) ((float) (screenWidth * this.videoHeight) / this.videoWidth);

			if (this.maxViewHeight < sfv.getLayoutParams().height) {
				sfv.getLayoutParams().height = this.maxViewHeight;

			}

			if (this.useSoftwareMode) {
				this.softMonitorLayout.getLayoutParams().width = sfv
						.getLayoutParams().width;
				this.softMonitorLayout.getLayoutParams().height = sfv
						.getLayoutParams().height;
			} else {
				this.hardMonitorLayout.getLayoutParams().width = sfv
						.getLayoutParams().width;
				this.hardMonitorLayout.getLayoutParams().height = sfv
						.getLayoutParams().height;
			}
		} else if (sfv.getLayoutParams().width > screenWidth) {
			this.screenOrientation = ScreenLayoutMode.LANDSCAPE_COL_MAJOR;
			if (!this.useSoftwareMode) {
				sfv.getLayoutParams().width = screenWidth;
				sfv.getLayoutParams().height = (int) ((float) (screenWidth
						* this.videoHeight) / this.videoWidth);
				this.frameHandler.post(new StatusBarPaddingRunnable(this, screenHeight, sfv.getLayoutParams().height));
			} else {
				sfv.getLayoutParams().width = screenWidth;
				sfv.getLayoutParams().height = screenHeight;
			}
		} else {
			// For example, a 1920x1080 screen showing 640x480 video gives a height of 1080 and a
			// width of 1440. LayoutPaddingTask receives 1920 and 1440 to pad the gap.
			this.screenOrientation = ScreenLayoutMode.LANDSCAPE_ROW_MAJOR;
			if (!this.useSoftwareMode) {
				sfv.getLayoutParams().height = screenHeight;
				sfv.getLayoutParams().width = (int) ((float) (screenHeight
						* this.videoWidth) / this.videoHeight);
				this.frameHandler.post(new LayoutPaddingTask(this, screenWidth, sfv.getLayoutParams().width));
			} else {
				sfv.getLayoutParams().width = screenWidth;
				sfv.getLayoutParams().height = screenHeight;
			}

		}
		 
		// The stored view size always matches the layout params just set. SurfaceLayoutSyncTask
		// then applies them on the UI thread.
		this.viewHeight = sfv.getLayoutParams().height;
		this.viewWidth = sfv.getLayoutParams().width;
		runOnUiThread(new SurfaceLayoutSyncTask(this, sfv));
	}

	/**
	 * For hardware decoding, the frame size comes from the decoder rather than the packet. This
	 * applies only when hardMonitor's class is exactly MediaCodecMonitor, so subclasses are
	 * skipped. Surface sizing runs again only when the decoder's size changes.
	 */
	@Override
	public void receiveFrameDataForMediaCodec(Camera camera,
			int sessionChannel, byte[] buf, int length, int frameNo,
			byte[] frameInfo, boolean isIFrame, int codecId) {
		if (this.hardMonitor != null) {
			if (this.hardMonitor.getClass().equals(
					MediaCodecMonitor.class)) {
				if ((this.videoWidth != ((MediaCodecMonitor) this.hardMonitor)
						.getVideoWidth())
						|| (this.videoHeight != ((MediaCodecMonitor) this.hardMonitor)
								.getVideoHeight())) {
					this.videoWidth = ((MediaCodecMonitor) this.hardMonitor).getVideoWidth();
					this.videoHeight = ((MediaCodecMonitor) this.hardMonitor).getVideoHeight();
					adjustSurfaceSize();
				}
			}
		}
	}

	/**
	 * Popup callbacks required by the listener interface; they do nothing on this screen.
	 */
	public void btn_onDropbox_click(PopupWindow vPopupWindow) {
	}

	public void btn_infomation_click(PopupWindow vPopupWindow) {
	}

	public void btn_log_in_out_click(PopupWindow vPopupWindow) {
	}

	/**
	 * Switching channels stops show, listening and talk on the old channel. It then sleeps 500 ms
	 * on the calling thread and moves to the new index. 500 ms later the show moves to the new
	 * channel and the layout is rebuilt, which attaches the camera to it.
	 */
	public void btn_change_ch(int position) {

		if (this.softMonitor != null)
			this.softMonitor.deattachCamera();
		if (this.hardMonitor != null) {
			this.hardMonitor.deattachCamera();
		}
		 
		this.mCamera.stopShow(this.channelIndex);
		this.mCamera.stopListening(this.channelIndex);
		this.mCamera.stopSpeaking(this.channelIndex);
		try {
			// Blocks the calling thread for 500 ms between stopping the old channel and switching
			// the index.
			Thread.sleep(500);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		System.out.println("OnSpinStreamItemSelected: " + position);
		this.channelIndex = position;
		this.channelText.setText("CH" + (this.channelIndex + 1));

		// Listening restarts on the new index at once, before the show moves over.
		if (this.speakerOn == true) {
			this.mCamera.startListening(this.channelIndex, this.speakerOn);
		}
		int orientation = getResources().getConfiguration().orientation;
		// Portrait and landscape use different switch tasks. Both run 500 ms later on
		// frameHandler.
		frameHandler.postDelayed(orientation == Configuration.ORIENTATION_PORTRAIT ? new ChannelSwitchTask(this)
				: new ChannelSwitchRetryTask(this), 500L);
	}

	/**
	 * The stream-quality request uses mDevice.ChannelIndex, not channelIndex. The show is stopped
	 * and both monitors detached, then restarted and re-attached 500 ms later.
	 */
	public void btn_change_quality(int nQuality) {
		Log.i(TAG, "btn_change_quality " + nQuality);
		if (this.mCamera != null) {
			// nQuality is narrowed to a byte, so values above 127 wrap to negative numbers in the
			// request.
			this.mCamera.sendIOCtrl(0,
					800,
					AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(
							this.mDevice.ChannelIndex, (byte) nQuality));
			this.mCamera.stopShow(this.channelIndex);
		}
		this.leftToggle.setEnabled(false);
		this.rightToggle.setEnabled(false);
		// The quality toggles stay disabled for 4 s and keep showing the quality that was sent.
		frameHandler.postDelayed(new EnableButtonsTask(this), 4000L);

		if (this.softMonitor != null) {
			this.softMonitor.deattachCamera();
		}
		if (this.hardMonitor != null) {
			this.hardMonitor.deattachCamera();
		}

		// Restarting the show is delayed by 500 ms so the stop and the quality request go out
		// first.
		frameHandler.postDelayed(new ShowCameraTask(this), 500L);
	}

	/**
	 * Sends the chosen mode as a byte for mDevice.ChannelIndex, with no change to the show or the
	 * monitors.
	 */
	public void btn_change_env(int mode) {
		this.mCamera.sendIOCtrl(0,
				864,
				AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(
						this.mDevice.ChannelIndex, (byte) mode));
	}

	/**
	 * Multi-view actions that this single-channel screen leaves empty.
	 */
	public void btn_add_monitor(HashMap item, int position) {
	}

	public void btn_photo(int channelIndex) {
	}

	/**
	 * Runs only while hardware decoding is in use, so repeated calls do nothing. It saves true
	 * under "unavailable" in CodecSettings, which onCreate reads, and detaches both monitors. It
	 * then rebuilds the current orientation's layout in software mode, running at once on the UI
	 * thread and posted from any other thread.
	 */
	@Override
	public void Unavailable() {
		if (!this.useSoftwareMode) {
			this.useSoftwareMode = true;
			if (this.settingsPrefs != null) {
				this.settingsPrefs.edit()
						.putBoolean("unavailable", this.useSoftwareMode)
						.commit();
			}
			if (this.softMonitor != null) {
				this.softMonitor.deattachCamera();
			}
			if (this.hardMonitor != null) {
				this.hardMonitor.deattachCamera();
			}
			Configuration config = getResources().getConfiguration();
			if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LiveViewActivity.this.setupPortraitLayout(LiveViewActivity.this.useSoftwareMode);
					}
				});
			} else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LiveViewActivity.this.setupLandscapeLayout(LiveViewActivity.this.useSoftwareMode);
					}
				});
			}
		}
	}

	/**
	 * Hides the progress bar on the UI thread; does nothing if no layout has created it.
	 */
	@Override
	public void monitorIsReady() {
		if (this.progressBar != null)
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LiveViewActivity.this.progressBar.setVisibility(View.GONE);
				}
			});
	}

	/**
	 * Hands the screen height and width to LandscapePaddingTask on the UI thread. The scale
	 * argument is not passed on.
	 */
	@Override
	public void zoomSurface(float scale) {
		Display display = getWindowManager().getDefaultDisplay();
		android.graphics.Point screenSizePixels = new android.graphics.Point();
		display.getSize(screenSizePixels);
		int screenWidth = screenSizePixels.x;
		int screenHeight = screenSizePixels.y;
		runOnUiThread(new LandscapePaddingTask(this, screenHeight, screenWidth));
	}

	/**
	 * Attaches a left sliding menu to the portrait content. TOUCHMODE_NONE means swipes on the
	 * content do not open it. All six menu buttons share menuButtonListener.
	 */
	private void setupSlidingMenu() {
			slidingMenu = new SlidingMenu(this);
			slidingMenu.setFadeDegree(0.35f);
			slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
			slidingMenu.setShadowDrawable(R.drawable.shadow);
			slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset_left);
			slidingMenu.setMode(SlidingMenu.LEFT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			slidingMenu.setMenu(R.layout.slide_menu);
			slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			btnEvent = (Button) findViewById(R.id.btnEvent);
			btnGallery = (Button) findViewById(R.id.btnGallery);
			btnRecording = (Button) findViewById(R.id.btnRecording);
			btnPush = (Button) findViewById(R.id.btnPush);
			btnAbout = (Button) findViewById(R.id.btnAbout);
			btnExit = (Button) findViewById(R.id.btnExit);
			btnEvent.setOnClickListener(menuButtonListener);
			btnGallery.setOnClickListener(menuButtonListener);
			btnRecording.setOnClickListener(menuButtonListener);
			btnPush.setOnClickListener(menuButtonListener);
			btnAbout.setOnClickListener(menuButtonListener);
			btnExit.setOnClickListener(menuButtonListener);
	}
	
	/**
	 * Every helper reads the "data" preferences file and stores it in settings. This variant
	 * returns null when the key is missing or reading throws.
	 */
	public String readStringData(String dataName) {
		String returnValue = null;
		try {
			settings = this.getSharedPreferences(DATA, MODE_PRIVATE);
			returnValue = settings.getString(dataName, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	
	/**
	 * Returns defaultValue when the key is missing or reading throws.
	 */
	public String readStringData(String dataName, String defaultValue) {
		try {
			settings = this.getSharedPreferences(DATA, MODE_PRIVATE);
			return settings.getString(dataName, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	
	/**
	 * Returns -1 when the key is missing or reading throws, so a stored -1 looks the same as a
	 * missing key.
	 */
	public int readIntData(String dataName) {
		int returnValue = -1;
		try {
			settings = this.getSharedPreferences(DATA, MODE_PRIVATE);
			returnValue = settings.getInt(dataName, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	
	/**
	 * Returns defaultValue when the key is missing or reading throws.
	 */
	public int readIntData(String dataName, int defaultValue) {
		try {
			settings = this.getSharedPreferences(DATA, MODE_PRIVATE);
			return settings.getInt(dataName, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	
	/**
	 * Returns false when the key is missing or reading throws.
	 */
	public boolean readBooleanData(String dataName) {
		boolean returnValue = false;
		try {
			settings = this.getSharedPreferences(DATA, MODE_PRIVATE);
			returnValue = settings.getBoolean(dataName, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	
	/**
	 * Returns defaultValue when the key is missing. If reading throws, the initial false is
	 * returned.
	 */
	public boolean readBooleanData(String dataName, boolean defaultValue) {
		boolean returnValue = false;
		try {
			settings = this.getSharedPreferences(DATA, MODE_PRIVATE);
			returnValue = settings.getBoolean(dataName, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	
	/**
	 * commit writes to disk on the calling thread before returning. Its success result is ignored
	 * here and in the next two helpers.
	 */
	public void saveStringData(String key, String value) {
		settings = this.getSharedPreferences(DATA, MODE_PRIVATE);
		settings.edit().putString(key, value).commit();
	}

	
	public void saveIntData(String key, int value) {
		settings = this.getSharedPreferences(DATA, MODE_PRIVATE);
		settings.edit().putInt(key, value).commit();
	}

	
	public void saveBooleanData(String key, boolean value) {
		settings = this.getSharedPreferences(DATA, MODE_PRIVATE);
		settings.edit().putBoolean(key, value).commit();
	}
}
