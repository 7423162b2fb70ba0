/*
 * Serves as the Unity player activity and implements the Receiver calls that Unity code makes into
 * Java for game services. onCreate records itself as the current activity and sets full-screen
 * mode from manifest metadata. initializeGameServices, which is not part of Receiver, creates one
 * UnityPluginGameServices; every Receiver method posts a call to it that is skipped while it is
 * still null. Activity results go to the same instance.
 */
package com.ms.unity.plugin;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity entry activity. Each Receiver call is posted to the handler, so game-services work runs on
 * the main thread in call order.
 */
public class UnityActivity extends UnityPlayerActivity  implements UnityPluginGameServices.Receiver{
	/**
	 * Static handle set on each onCreate, so it refers to the newest instance.
	 */
	static UnityActivity currentActivity = null;
	/**
	 * Created during construction on the main thread, so posted runnables run on the main looper.
	 */
	Handler handler = new Handler();
	UnityPluginGameServices mGameServices = null;
	    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the Unity player's static currentActivity field this instance.
        UnityPlayer.currentActivity = this;
        currentActivity = this;
        
        // Android_FullScreen をfalseにしているなら、ステータスバーを表示する    
        try {
            ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            
            // Defaults to true, so the window goes full screen when the key is absent.
            boolean fullscreen = app.metaData.getBoolean("Android_FullScreen", true);
            if(fullscreen) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
		
    @Override
	public void onActivityResult(int requestCode, int responseCode,Intent intent) {
		// Results that arrive before the posted initialization has run are dropped.
		if (mGameServices != null){
			mGameServices.onActivityResult(requestCode, responseCode, intent);
		}
    }

	/**
	 * Must be called before the other Receiver methods, which do nothing until mGameServices
	 * exists. Posts run in order, so a call queued right after this one already sees the instance.
	 */
	public void initializeGameServices() {
		handler.post( new Runnable() {
			public void run() {
				// A second call reuses the existing instance but still calls onCreate on it again
				// with this activity.
				if (mGameServices == null){
					mGameServices = new UnityPluginGameServices();
				}
				mGameServices.onCreate(UnityActivity.this); 
			}
		} );	
	}

	@Override
	public void signInGooglePlus() {
		handler.post( new Runnable() {
			public void run() {
				if (mGameServices != null){
					mGameServices.signIn();
				}
			}
		} );			
	}

	@Override
	public void signOutGooglePlus() {
		handler.post( new Runnable() {
			public void run() {
				if (mGameServices != null){
					mGameServices.signOut();
				}
			}
		} );	
	}

	@Override
	public void showLeaderboards() {
		handler.post( new Runnable() {
			public void run() {
				if (mGameServices != null){
					mGameServices.showLeaderboards();
				}
			}
		} );	
	}

	@Override
	public void showLeaderboard(final String leaderboardId) {
		handler.post( new Runnable() {
			public void run() {
				if (mGameServices != null){
					mGameServices.showLeaderboard(leaderboardId);
				}
			}
		} );	
	}

	@Override
	public void loadLeaderboardScore(final String leaderboardId) {
		handler.post( new Runnable() {
			public void run() {
				if (mGameServices != null){
					mGameServices.loadTopScore(leaderboardId);
				}
			}
		} );	

	}
	/**
	 * The array reference is captured, not copied, so changes the caller makes before the post
	 * runs are seen by loadTopScores.
	 */
	@Override
	public void loadLeaderboardScores(final String leaderboardIds[]) {
		handler.post( new Runnable() {
			public void run() {
				if (mGameServices != null){
					mGameServices.loadTopScores(leaderboardIds);
				}
			}
		} );	

	}
	@Override
	public void submitLeaderboard(final String leaderboardId, final long seconds) {
		handler.post( new Runnable() {
			public void run() {
				if (mGameServices != null){
					mGameServices.submitLeaderboard(leaderboardId,seconds);
				}
			}
		} );	
	}

	@Override
	public void showAchievements() {
		handler.post( new Runnable() {
			public void run() {
				if (mGameServices != null){
					mGameServices.showAchievements();
				}
			}
		} );	

	}
}
