/*
 * Extends GameServices to report sign-in and leaderboard outcomes back to Unity. onCreate runs the
 * base setup with the activity, then registers a connection listener and a leaderboards listener.
 * Each callback sends a message to the Unity object Module.GameServices, and the method name tells
 * success or failure. Only a successful load carries data, as a JSON string; every other message
 * carries an empty string. Receiver lists the calls Unity makes into Java, which UnityActivity
 * implements.
 */
package com.ms.unity.plugin;

import android.app.Activity;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.ms.gameservices.GameServices;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPluginGameServices extends GameServices {
	final String TAG = "UnityPluginGameServices";
	public interface Receiver{
		void signInGooglePlus();
		void signOutGooglePlus();
		void showLeaderboards();
		void showLeaderboard(String leaderboardId);
		void	loadLeaderboardScore(String leaderboardId);
		void  submitLeaderboard(String leaderboardId,long seconds);
		void	showAchievements();
		void	loadLeaderboardScores(final String leaderboardIds[]);
	};
	public UnityPluginGameServices(){
		
	}
	@Override
	public void onCreate(Activity activity){
		super.onCreate(activity);
		registerClientConnectionListener(new ClientConnectionListener(){

			@Override
			public void onSucceed() {
				UnityPlayer.UnitySendMessage("Module.GameServices", "SucceedSignIn", "");				
			}

			@Override
			public void onFailed() {
				UnityPlayer.UnitySendMessage("Module.GameServices", "FailedSignIn", "");				
			}} );
		registerLoadLeaderboardsListener(new LeaderboardsListener(){

			@Override
			public void onSucceedLoadScore(LeaderboardScoreBuffer buffer) {
				JSONObject jsonObject = new JSONObject();				
				try {
					// Keys follow buffer position: two scores displayed as "1:23" and "2:05" give
					// {"function":"LoadLeaderboards","Stage0":"1:23","Stage1":"2:05"}; an empty
					// buffer sends only the function key.
					jsonObject.put("function", "LoadLeaderboards");
					
					for(int i=0;i<buffer.getCount();i++){
						LeaderboardScore score = buffer.get(i);
						jsonObject.put("Stage"+i, score.getDisplayScore());						
					}					
				} catch (JSONException e) {
					// After a JSONException the partly filled object is still sent to Unity below.
					e.printStackTrace();
				}

				outputDebugLog(TAG,	"onSucceedLoadScore()");
				UnityPlayer.UnitySendMessage("Module.GameServices", "SucceedLoadLeaderboard", jsonObject.toString());
			}

			@Override
			public void onSucceedSubmitScore(ScoreSubmissionData scoreSubmissionData) {
				outputDebugLog(TAG,	"onSucceedSubmitScore()");
				UnityPlayer.UnitySendMessage("Module.GameServices", "SucceedSubmitLeaderboard", "");
			}

			@Override
			public void onFailedLoadScore() {
				outputDebugLog(TAG,	"onFailedLoadScore()");
				UnityPlayer.UnitySendMessage("Module.GameServices", "FailedLoadLeaderboard", "");
			}

			@Override
			public void onFailedSubmitScore(int statusCode) {
				// The status code only goes to the debug log; Unity receives an empty string.
				outputDebugLog(TAG,	"onFailedSubmitScore() : " + statusCode);
				UnityPlayer.UnitySendMessage("Module.GameServices", "FailedSubmitLeaderboard", "");				
			}
			
		});
	}
	
	

}
