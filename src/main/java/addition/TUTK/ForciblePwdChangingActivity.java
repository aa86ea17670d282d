/*
 * Screen for setting a new device password over the camera session held in
 * AddDeviceCheckActivity.mTempCamera, with the current password taken from the "pwd" extra.
 * submitNewPassword checks the session and the entered passwords, then sends a set request, locks
 * the form and schedules CameraTimeoutTask on the timer. A reply of type 819 from the same camera
 * posts PwdChangeSuccessTask to the UI thread. If no reply comes within 60 seconds, the timeout
 * task disconnects the camera and shows a timeout dialog. Listeners are registered in onResume and
 * removed in onPause, and a dialog callback of 0 ends the screen as cancelled.
 */
package addition.TUTK;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.P2PCam264.DELUX.Custom_Ok_Dialog;
import com.tutk.P2PCam264.DELUX.Custom_Ok_Dialog.DialogListener;
import com.tutk.P2PCam264.MyCamera;
import com.tutk.P2PCamLive.SDG.R;

import java.util.Timer;
import java.util.TimerTask;

public class ForciblePwdChangingActivity extends Activity implements IRegisterIOTCListener, DialogListener{

	EditText newPasswordField; 
	/**
	 * Package-private because CameraTimeoutTask reads it to disconnect and unregister.
	 */
	MyCamera camera;
    Handler  handler = new Handler();
    private LinearLayout maskLayout;
    private EditText confirmPasswordField;
    private ImageButton confirmButton;
    /**
     * One Timer per activity; it runs the timeout task on its own thread and is cancelled in
     * onDestroy.
     */
    private Timer           timer = new Timer();
    /**
     * 60 * 1000 = 60000 ms to wait for the camera's reply after a submit.
     */
    private final int       timeoutMillis = 60 * 1000;
    /**
     * Passed as the channel argument of sendIOCtrl.
     */
    private final int defaultValue = 0;
    private TimerTask timeoutTask;
    /**
     * Sent as the old password alongside the new one in the set request.
     */
    private String devicePassword;
    
    private View.OnClickListener submitClickListener = new SubmitClickListener( this ); 
    @Override
	protected void onCreate(Bundle savedInstanceState) {		
	    super.onCreate(savedInstanceState);	    
	    ActionBar actionBar = getActionBar();
	    actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );
		actionBar.setCustomView( R.layout.titlebar );
		
		TextView txtTitle = (TextView)findViewById( R.id.bar_text );
		txtTitle.setText( getText(R.string.txt_update_dev_pwd) );		
		
		confirmButton = (ImageButton)findViewById(R.id.bar_right_imgBtn);
		confirmButton.setBackgroundResource( R.drawable.btn_check );
		confirmButton.setVisibility( View.VISIBLE );
		confirmButton.setOnClickListener( submitClickListener );
		
		setContentView(R.layout.forcible_pwd_changing);  
		// Read after setContentView; it may be null, which onResume and onPause check for.
		camera = AddDeviceCheckActivity.mTempCamera;

		devicePassword = this.getIntent().getStringExtra("pwd");
		
		newPasswordField = (EditText) findViewById(R.id.edtNewPwd);
		confirmPasswordField = (EditText)findViewById( R.id.edtConfirmPwd);
		maskLayout = (LinearLayout)findViewById( R.id.layoutMask );
	}

    @Override
	protected void onResume() {
		super.onResume();
		if( camera != null )
			camera.registerIOTCListener(this);
		// Dialog button callbacks reach click() only while this is set; onPause clears it to null.
		Custom_Ok_Dialog.registDialogListener( this );
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		
		
		if( camera !=null)			
			camera.unregisterIOTCListener(this);
		Custom_Ok_Dialog.registDialogListener( null );
		// A pending timeout is dropped on pause, so CameraTimeoutTask never runs while the screen
		// is in the background.
		if( timeoutTask!=null)
			timeoutTask.cancel();
	}


	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread; this Timer cannot schedule tasks again afterward.
		timer.cancel();
	}

	/**
	 * Checks run in order: session connected, password rules, confirmation match. The first
	 * failure shows a dialog and returns without sending anything.
	 */
	final void submitNewPassword() 
    {
		String newPwdString = newPasswordField.getText().toString();
		String confirmPwdString = confirmPasswordField.getText().toString();

		if (!camera.isSessionConnected()) { 
			
			//自定义弹出窗口      
            Custom_Ok_Dialog custom_dialog = new Custom_Ok_Dialog(this, getText(R.string.tips_failed_create_session).toString(), getText(R.string.ok).toString(), 0);   
            custom_dialog.setCanceledOnTouchOutside( false );
            custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
            custom_dialog.show();
            return;
		}

		// Counts ASCII letters and digits one character at a time. Other characters count toward
		// neither but are still allowed, and the loop stops once one of each has been seen.
		int letterCount = 0;
		int numberCount = 0;
		String key;
		for( int i=0; i< newPwdString.length();i++)
		{
			key = String.valueOf(newPwdString.charAt(i));
			if (key.matches("[a-zA-Z]")) ++letterCount;
			else if (key.matches("[0-9]")) ++numberCount;
			if( letterCount>0 && numberCount>0)
				break;
		}
		
		// Accepted lengths are 8 to 20 inclusive. Example: "abcdefg1" passes with 8 chars, a
		// letter and a digit; "abcdefgh" fails because numberCount stays 0; any 21-char input
		// fails on length.
		if ( newPwdString.length()<8||newPwdString.length()>20 || letterCount==0 || numberCount==0 ) 
		{
			//自定义弹出窗口      
            Custom_Ok_Dialog custom_dialog = new Custom_Ok_Dialog(this, getText(R.string.tips_make_sure_rules).toString(), getText(R.string.ok).toString());   
            custom_dialog.setCanceledOnTouchOutside( false );
            custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
            custom_dialog.show();
            
			return;
		}
		
		// The match is exact, so "Abcd1234" and "abcd1234" differ.
		if( !newPwdString.equals(confirmPwdString) )
		{
			//自定义弹出窗口      
            Custom_Ok_Dialog custom_dialog = new Custom_Ok_Dialog(this, getText(R.string.tips_new_passwords_do_not_match).toString(), getText(R.string.ok).toString());   
            custom_dialog.setCanceledOnTouchOutside( false );
            custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
            custom_dialog.show();
			return;
		}

		else
		{
			if( camera!=null)
			{
				// Request type 818 on channel 0 carries the old and new passwords; the reply is
				// handled in receiveIOCtrlData.
				camera.sendIOCtrl(defaultValue, 818,
                				AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(devicePassword, newPwdString));
			}

			// Disabling the button and showing the mask blocks further submits while the reply is
			// awaited.
			confirmButton.setEnabled( false );
			maskLayout.setVisibility( View.VISIBLE );
			InputMethodManager imm = (InputMethodManager)getSystemService( android.content.Context.INPUT_METHOD_SERVICE );
			imm.hideSoftInputFromWindow( this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
			// stop waiting for the camera's reply once the timeout has passed
			timeoutTask = new CameraTimeoutTask( this );
			
            // Runs once after 60000 ms unless onPause cancels it first.
            timer.schedule(timeoutTask, this.timeoutMillis );
		}
		
    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key skips super.onKeyDown and returns false, so it does not close this screen;
		// all other keys get the default handling.
		boolean result = false; 
		
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		
		return result;
	}
	
	
	/**
	 * The remaining listener callbacks take no action on this screen.
	 */
	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
		
	}
	
	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		
	}
	
	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int frameNo, byte[] frameInfo, boolean isIFrame, int codecId) {
		
	}
	
	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
		// Compared by reference, so messages from any other camera are ignored.
		if( camera==this.camera )
		{
			// Only message type 819 is acted on; the success task goes through runOnUiThread so
			// that it runs on the UI thread.
			if( avIOCtrlMsgType ==  819 )
				runOnUiThread( new PwdChangeSuccessTask( this ) );
		}
		
	}
	
	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		
	}

	@Override
	public void click( int which )
	{
		// A value of 0 cancels and closes the screen with the push-right animation; any other
		// value leaves it open.
		if( which==0 )
		{
				setResult( RESULT_CANCELED );
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
		}
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate,
     				 int onlineNm, int frameCount, int incompleteFrameCount) {
		
	}

}
