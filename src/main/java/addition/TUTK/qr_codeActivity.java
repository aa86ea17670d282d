/*
 * Scans QR codes from a live camera preview and turns a new result into an added device. The
 * preview surface must exist before initCamera opens the driver and creates the
 * CaptureActivityHandler. onPause tears both down and onResume rebuilds them. A decoded UID
 * already in MultiViewActivity.CameraList only raises a tip; otherwise the scan text goes to
 * AddDeviceActivity. When that activity returns RESULT_OK, the first stored device row is loaded,
 * added to the shared lists and opened in LiveViewActivity.
 */
package addition.TUTK;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tutk.P2PCam264.DELUX.Custom_Ok_Dialog;
import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCam264.DeviceInfo;
import com.tutk.P2PCam264.LiveViewActivity;
import com.tutk.P2PCam264.MyCamera;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.zxing.CameraManager;
import com.tutk.zxing.CaptureActivityHandler;
import com.tutk.zxing.InactivityTimer;
import com.tutk.zxing.ViewfinderView;

import general.DatabaseManager;

import java.io.IOException;
import java.util.Vector;

public class qr_codeActivity extends Activity implements SurfaceHolder.Callback {

	/**
	 * Created in initCamera after the driver opens and set back to null in onPause; null means no
	 * handler is running.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed, which lets onResume open the camera at
	 * once when the surface survived a pause.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private MediaPlayer mediaPlayer;
	/**
	 * Cleared in onResume when the ringer mode is not normal, so silent and vibrate modes get no
	 * beep.
	 */
	private boolean playBeep;
	private boolean vibrate;
	private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private final MediaPlayer.OnCompletionListener beepListener = new LoopOnCompletionListener( this ); 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		ActionBar actionBar = getActionBar();
	    actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );
		actionBar.setCustomView( R.layout.titlebar );
		
		TextView txtTitle = (TextView)findViewById( R.id.bar_text );
		txtTitle.setText( getText(R.string.txtAddCamera) );
		
		super.onCreate(savedInstanceState);
		initView();
		
		// 初始化 CameraManager
		CameraManager.init(getApplication());
		// 初始化组件
        inactivityTimer = new InactivityTimer(this);
		
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		// Starts false, so on first launch the camera is opened only from surfaceCreated.
		hasSurface = false;
	}
	
	private void initView()
	{
		setContentView(R.layout.qr_code_activity);		
		TextView tvNext = (TextView)findViewById(R.id.tvNext);
		tvNext.setOnClickListener( new AddDeviceClickListener( this ) );		
	}

	@Override
	protected void onResume() {
		super.onResume();
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();
		// If the surface already exists, surfaceCreated will not fire again, so the camera is
		// opened here; otherwise the registered callback opens it.
		if( hasSurface)
		    initCamera(surfaceHolder);
		else{    	
			surfaceHolder.addCallback( this );
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
			playBeep = false;
		// Builds the player only when playBeep is true and none exists yet; vibrate is set to true
		// on every resume.
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// The handler is stopped before closeDriver and nulled, so the next initCamera creates
			// a new one.
			handler.quitSynchronously();
			handler = null;
		}	
		
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The player is released only here, so it survives pause and resume and initBeepSound
		// reuses it.
		inactivityTimer.shutdown();
		if (mediaPlayer != null)
			mediaPlayer.release();
		super.onDestroy();		
	}

	/**
	 * Opening the driver may throw IOException or RuntimeException; either one returns without a
	 * handler, and nothing is decoded until the next resume or surface creation.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null)
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps initCamera to one run per surface lifetime.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Reset so that the next onResume waits for a new surface before opening the camera.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while paused or when the driver failed to open.
	 */
	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}
	
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
        playBeepAndVibrate();
        
        String	szUID;
        boolean isDup = false;
        
        String scanResult = result.getText();
		// The UID is the text before the first "/". Example: "ABC123/xyz" gives "ABC123", compared
		// case-insensitively with each listed camera; text without "/" is used whole.
		szUID = scanResult.split("/")[0];
        
        for( MyCamera camera : MultiViewActivity.CameraList )
		{
			if( szUID.equalsIgnoreCase( camera.getUID() ) )
			{
				isDup = true;
				break;
			}
		}
        
        // A duplicate only shows a tip; no activity is started.
        if( isDup==true )
        {
        	//自定义弹出窗口      
            Custom_Ok_Dialog custom_dialog = new Custom_Ok_Dialog(this, getText(R.string.tips_add_camera_duplicated).toString(), getText(R.string.ok).toString());   
            custom_dialog.setCanceledOnTouchOutside( false );
            // scanning goes on once the dialog is closed
            custom_dialog.setOnDismissListener( dialog -> { if (handler != null) handler.sendEmptyMessage(R.id.restart_preview); } );
            custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
            custom_dialog.show();
        }
        else
        {
        viewfinderView.drawResultBitmap(barcode);
		
        // The full scan text, not just the UID, goes to AddDeviceActivity as "SCAN_RESULT" with
        // request code 0; onActivityResult later checks only the result code.
        Intent intent = new Intent().setClass( this, AddDeviceActivity.class );
        
        Bundle	bundle = new Bundle();
        bundle.putString( "SCAN_RESULT", result.getText() );
        intent.putExtras( bundle );
        startActivityForResult( intent, 0 );
        overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out );
        }
        
    }

	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener( beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// With the player dropped, playBeepAndVibrate only vibrates.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms after each decode.
			vibrator.vibrate(200L);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition( R.anim.push_right_in, R.anim.push_right_out );
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; any other result leaves the scanner as it is.
		switch( resultCode )
		{
			case RESULT_OK:
			{
				SQLiteDatabase db = null;
				    
			    DatabaseManager database_manager = new DatabaseManager( this );
			    db = database_manager.getReadableDatabase();
			                  
			    // "LIMIT 4" rides in the orderBy argument, so rows come sorted by _id with at most
			    // four returned; only the first is read.
			    Cursor cursor = db.query("device", 
			    		                new String[] { "_id", "dev_nickname", "dev_uid", "dev_name", "dev_pwd", "view_acc", "view_pwd", "event_notification", "camera_channel", "snapshot", "ask_format_sdcard"}, 
			                                  null, null, null, null,
			                                  "_id" +" LIMIT "+ 4);
			    cursor.moveToFirst();
				
			    Intent	intent = new Intent();
				// With no stored device, a new scanner instance is started and this one finishes.
				if( cursor.getCount()==0 )
				{
		    		intent.setClass( this, qr_codeActivity.class );
		    		
		    		startActivity( intent );
		    		this.finish();
		    		overridePendingTransition( R.anim.mainfadein, R.anim.splashfadeout );
		    	}
		    	else
		    	{		    		
		    		// Indices follow the projection: 0 _id, 1 dev_nickname, 2 dev_uid, 5 view_acc,
		    		// 6 view_pwd, 7 event_notification, 8 camera_channel, 9 snapshot, 10
		    		// ask_format_sdcard; columns 3 and 4 are not read.
		    		long id = cursor.getLong( 0 );		    		
		    		String nickname = cursor.getString( 1 );		    		
		    		String uid = cursor.getString( 2 );
		    		String view_acc = cursor.getString( 5 );
		    		String view_pwd = cursor.getString( 6 );		    		
		    		int event_notification = cursor.getInt( 7 );		    		
		    		int camera_channel = cursor.getInt( 8 );		    		
		    		byte[] blobSnapshot = cursor.getBlob(9);
		    		int showFormatAlert= cursor.getInt( 10);
		    		
		    		Bitmap snapshot = null;
		    		if( blobSnapshot!=null )
		    			if( blobSnapshot.length > 0 )		    		
		    				snapshot = DatabaseManager.getBitmapFromByteArray(blobSnapshot);
		    		
		    		MyCamera camera = new MyCamera(nickname, uid, view_acc, view_pwd );
		    		   		
		    		DeviceInfo deviceInfo = new DeviceInfo(id, camera.getUUID(), nickname, uid, view_acc, view_pwd, "", event_notification, camera_channel, snapshot);
    				// Only a stored 1 turns the tip on; 0 or any other number leaves it off.
    				deviceInfo.ShowTipsForFormatSDCard = (showFormatAlert==1);
					MultiViewActivity.CameraList.add(camera);
		    		MultiViewActivity.DeviceList.add(deviceInfo);
		    		
				    Bundle bundle = new Bundle();
					bundle.putString("dev_uid", deviceInfo.UID);
					bundle.putString("dev_uuid", deviceInfo.UUID);
					bundle.putString("dev_nickname", deviceInfo.NickName);
					bundle.putString("conn_status", deviceInfo.Status);
					bundle.putString("view_acc", deviceInfo.View_Account);
					bundle.putString("view_pwd", deviceInfo.View_Password);
					// Channel 0 and MonitorIndex -1 are fixed here; the stored camera_channel goes
					// only into DeviceInfo.
					bundle.putInt("camera_channel", 0);
					bundle.putInt("MonitorIndex", -1);
					bundle.putString("OriginallyUID", deviceInfo.UID);
					bundle.putInt("OriginallyChannelIndex", 0);
					
					intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(this, LiveViewActivity.class);
					startActivity( intent );
		    		finish();
		    		overridePendingTransition( R.anim.mainfadein, R.anim.splashfadeout );
		    	}
			    cursor.close();
			    db.close();
			}
			break;
		}
	}	
}
