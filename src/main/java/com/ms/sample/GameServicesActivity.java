/*
 * Builds a test screen whose buttons forward to one GameServices instance: sign in and out, open
 * the achievements and leaderboards views, submit a fixed score, and load the top score of one
 * hard-coded leaderboard. The instance gets this activity and the first text view in onCreate, and
 * a leaderboards listener writes load results into the second text view. Activity results are
 * handed back to the same instance.
 */
package com.ms.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.ms.gameservices.GameServices;
import com.sims.yamadumischool.R;

public class GameServicesActivity extends Activity {
	GameServices mGameServices = null;
	TextView mTextView = null;
	TextView mTextView2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_services);
		mTextView = findViewById(R.id.textView1);
		mTextView.setText("");
		mTextView2 = findViewById(R.id.textView2);
		// "0" stays until a top-score load finishes; the listener below then replaces it with the
		// display score, if there is one, or "failed".
		mTextView2.setText("0");
		
		if (mGameServices == null){
			mGameServices = new GameServices();
		}
		// Runs before any click listener is set, so every button reaches an instance that already
		// holds this activity and mTextView.
		mGameServices.onCreate(this,mTextView);
		Button button  = findViewById(R.id.sign_in);
		button.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {								
				mGameServices.signIn();
			}
		});
		Button button2  = findViewById(R.id.sign_out);
		button2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {								
				mGameServices.signOut();
			}
		});
		
		Button button3  = findViewById(R.id.show_achievements);
		button3.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {								
				mGameServices.showAchievements();
			}
		});
		Button button4  = findViewById(R.id.show_leaderboards);
		button4.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {								
				mGameServices.showLeaderboards();
			}
		});
		
		
		Button button5  = findViewById(R.id.submit_score);
		button5.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {								
				// Submits the fixed value 123456 to the same leaderboard id that the
				// load-top-score button reads, so both buttons act on one board.
				mGameServices.submitLeaderboard("CgkI5qifkcUWEAIQBg",123456L);
			}
		});
		Button button6  = findViewById(R.id.load_top_score);
		button6.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {								
				mGameServices.loadTopScore("CgkI5qifkcUWEAIQBg");
			}
		});
		
		// Registering after the buttons is enough: clicks are handled on the main thread only
		// after onCreate returns, so the listener is in place before any load can finish.
		mGameServices.registerLoadLeaderboardsListener(new GameServices.LeaderboardsListener(){

			@Override
			public void onSucceedLoadScore(LeaderboardScoreBuffer buffer) {
				// Only the first entry is shown; a leaderboard with no scores leaves the text as it is.
				if(buffer.getCount() > 0){
					LeaderboardScore score = buffer.get(0);
					mTextView2.setText(score.getDisplayScore());
				}
			}

			// Submission outcomes, success or failure, leave the screen unchanged; only load
			// results update mTextView2.
			@Override
			public void onSucceedSubmitScore(
					ScoreSubmissionData scoreSubmissionData) {
			}

			@Override
			public void onFailedLoadScore() {
				mTextView2.setText("failed");				
			}

			@Override
			public void onFailedSubmitScore(int statusCode) {
				
			}
			
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game_services, menu);
		return true;
	}

	/**
	 * Forwards every result whatever its requestCode, so GameServices itself must pick out the
	 * ones it started.
	 */
	@Override
	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		if (mGameServices != null){
			mGameServices.onActivityResult(requestCode, responseCode, intent);
		}
	}	

}
