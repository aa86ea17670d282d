/*
 * Turns a negative connection error code into a one-button tip dialog on the given
 * AddDeviceCheckActivity. It creates and shows a dialog, so it has to be run on that activity's UI
 * thread. Codes -9 through -1 each pick their own tip string. Every dialog is built the same way,
 * with the shared dialog animation style and outside touches disabled. Only the last constructor
 * argument, the dialog type, differs between codes.
 */
package addition.TUTK;

import com.tutk.P2PCam264.DELUX.Custom_Ok_Dialog;
import com.tutk.P2PCamLive.SDG.R;

class ConnectErrorDialogTask implements Runnable {
	/**
	 * Provides the dialog context, the tip and button strings, and the retryAllowed flag that is
	 * read for code -3.
	 */
	final AddDeviceCheckActivity activity;
	/**
	 * Expected values are -9 to -1; any other code matches no case, so the task shows nothing.
	 */
	final int errorCode;
	
	ConnectErrorDialogTask( AddDeviceCheckActivity a, int code )
	{
		activity = a;
		errorCode = code;
	}
	
    public void run() {

		Custom_Ok_Dialog custom_dialog =null;
		// Dialog type by code: 0 for -9, -8, -7, -6 and -5; 1 for -4, -2 and -1; for -3 it depends
		// on retryAllowed.
		switch( errorCode )
		{
			 case -9:
			 {
				//自定义弹出窗口      
                custom_dialog = new Custom_Ok_Dialog(activity, activity.getText(R.string.tips_network_unreachable).toString(), activity.getText(R.string.ok).toString(), 0);   
                // With outside touches disabled, tapping around the dialog does not dismiss it.
                custom_dialog.setCanceledOnTouchOutside( false );
                custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
                custom_dialog.show();
             }            
			  break;
			
			 case -8:
	         {
                 //自定义弹出窗口      
				custom_dialog = new Custom_Ok_Dialog(activity, activity.getText(R.string.tips_failed_get_wifilist).toString(), activity.getText(R.string.ok).toString(), 0);   
                custom_dialog.setCanceledOnTouchOutside( false );
                custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
                custom_dialog.show();
	         }
			  break;
			  
			case -7:
			{
                 //自定义弹出窗口      
				custom_dialog = new Custom_Ok_Dialog(activity, activity.getText(R.string.tips_failed_create_channel).toString(), activity.getText(R.string.ok).toString(), 0);   
                custom_dialog.setCanceledOnTouchOutside( false );
                custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
                custom_dialog.show();
			} 
			  break;
			
			case -6:
			{
                 //自定义弹出窗口      
				custom_dialog = new Custom_Ok_Dialog(activity, activity.getText(R.string.tips_cant_connect_AP).toString(), activity.getText(R.string.ok).toString(), 0);   
                custom_dialog.setCanceledOnTouchOutside( false );
                custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
                custom_dialog.show();
			}
			  break;
			  
			case -5:
			{
                 //自定义弹出窗口      
				custom_dialog = new Custom_Ok_Dialog(activity, activity.getText(R.string.tips_failed_create_session).toString(), activity.getText(R.string.ok).toString(), 0);   
                custom_dialog.setCanceledOnTouchOutside( false );
                custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
                custom_dialog.show();
			}
			  break;
			
			case -4:
			{
                 //自定义弹出窗口      
				custom_dialog = new Custom_Ok_Dialog(activity, activity.getText(R.string.tips_failed_set_wifi).toString(), activity.getText(R.string.ok).toString(), 1);   
                custom_dialog.setCanceledOnTouchOutside( false );
                custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
                custom_dialog.show();
			}
			  break;
			  
			case -3:
			{
				// Example: errorCode -3 with retryAllowed false gives type 0, the same as -9 to
				// -5; with retryAllowed true it gives type 1, like -4, -2 and -1.
				int iDialogType = (activity.retryAllowed)? 1:0;
                 //自定义弹出窗口      
				custom_dialog = new Custom_Ok_Dialog(activity, activity.getText(R.string.tips_pws_not_correct).toString(), activity.getText(R.string.ok).toString(), iDialogType);   
                custom_dialog.setCanceledOnTouchOutside( false );
                custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
                custom_dialog.show();
			}
			  break;
			  
			case -2:
			{
                 //自定义弹出窗口      
				custom_dialog = new Custom_Ok_Dialog(activity, activity.getText(R.string.tips_check_failed).toString(), activity.getText(R.string.ok).toString(), 1);   
                custom_dialog.setCanceledOnTouchOutside( false );
                custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
                custom_dialog.show();
			}
			  break;
			  
			case -1:
			{
				 //自定义弹出窗口      
				custom_dialog = new Custom_Ok_Dialog(activity, activity.getText(R.string.tips_check_unknown).toString(), activity.getText(R.string.ok).toString(), 1);   
                custom_dialog.setCanceledOnTouchOutside( false );
                custom_dialog.getWindow().setWindowAnimations( R.style.setting_dailog_animstyle );
                custom_dialog.show();
			}
			  break;
		}
    }
}
