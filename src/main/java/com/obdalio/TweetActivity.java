/*
 * Shares text, optionally with a local file attached, by starting a plain-text ACTION_SEND intent
 * from the activity stored in onCreate.
 */
package com.obdalio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RelativeLayout;

public class TweetActivity {
	
	protected Activity mCurrentActivity = null;
	RelativeLayout mRelativeLayout = null;
	
	public void onCreate(Activity activity) {
		Log.d("onCreate S","onCreate s");
		mCurrentActivity = activity;  
	}
	
	public void SendTweet(String inTweet,String inLink){
		Log.d("SendTweet s","SendTweet s");
		if(mCurrentActivity!=null){
			Log.d("SendTweet r","SendTweet r");
			
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, inTweet);
			if(inLink!=null){
				intent.putExtra(Intent.EXTRA_STREAM,  Uri.parse("file://"+inLink));
			}	
			// Starts the intent directly without a chooser; if no app handles ACTION_SEND,
			// startActivity throws ActivityNotFoundException.
			mCurrentActivity.startActivity(intent);
		}		
	}
	
}
