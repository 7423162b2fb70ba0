/*
 * Wraps one GoogleApiClient that uses the Plus and Games APIs to sign in and out, show achievement
 * and leaderboard screens, unlock achievements, submit scores and load top scores. Each request
 * method stores its action in mAction, along with any leaderboard data, and then acts at once if
 * the client is connected; otherwise it starts a connection. When ClientManager reports
 * onConnected, connected() replays the stored action. Connection failures that have a resolution
 * start a sign-in activity with REQUEST_SIGN_IN, so the host activity must pass its results to
 * onActivityResult. Leaderboard results come back through the inner ResultCallback classes to the
 * registered LeaderboardsListener.
 */
package com.ms.gameservices;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.plus.Plus;

import java.util.concurrent.TimeUnit;

public class GameServices {

    /**
     * Tag used for both Log.d output and the debug TextView text.
     */
    final static String TAG = "MS - GameServices";

    // FragmentActivityのrequestCodeには16bit以内の数字しか使えない
    final int REQUEST_SIGN_IN = 0x09001;
    /**
     * All codes lie between 0x09001 and 0x09222 (36865 to 37410), below 0xFFFF. connected() has no
     * case for SIGN_IN, SIGN_OUT or UNLOCK_ACHIEVEMENT, so those are not repeated after
     * connecting.
     */
    final int REQUEST_SIGN_OUT = 0x09002;
    /**
     * These codes are also passed to startActivityForResult for the achievement and leaderboard
     * screens, but onActivityResult only acts on REQUEST_SIGN_IN, so results from those screens
     * are just logged.
     */
    final int REQUEST_SHOW_ACHIEVEMENTS = 0x09101;
    final int REQUEST_UNLOCK_ACHIEVEMENT = 0x09111;
    final int REQUEST_SHOW_LEADERBOARDS = 0x09201;
    final int REQUEST_SHOW_LEADERBOARD = 0x09202;
    final int REQUEST_SUBMIT_LEADERBOARD = 0x09211;
    final int REQUEST_LOAD_TOP_SCORE = 0x09221;
    final int REQUEST_LOAD_TOP_SCORES = 0x09222;


    /**
     * Both listeners may be null, and every callback site checks for that before calling them.
     */
    ClientConnectionListener mClientConnectionListener;
    LeaderboardsListener mLoadLeaderboardsListener;



    /**
     * The value -1 means no pending action, and it matches no case in connected().
     */
    int mAction = -1;
    Activity mCurrentActivity = null;
    GoogleApiClient mGoogleApiClient = null;

    // debug用のテキストビューアクセス
    TextView mDebugTextView = null;

    //リクエスト情報の保持、リクエスト発行後、connectedイベント時に利用する
    String mLeaderboardId = "";
    /**
     * Only loadTopScores sets this field, and neither constructor nor resetRequestData clears it,
     * so it keeps the last array it was given.
     */
    String[] mLeaderboardIds = null;
    /**
     * Kept so that connected() can replay submitLeaderboard with the same score.
     */
    long mLeaderboardScore = 0;


    //// コンストラクタ
    public GameServices(){
        // This constructor leaves mGoogleApiClient null, so onCreate must run before any request
        // or connect method, because they all dereference it.
        mAction = -1;
        mCurrentActivity = null;
        mGoogleApiClient = null;
        mDebugTextView = null;

        mLeaderboardId = "";
        mLeaderboardScore = 0;

        mClientConnectionListener = null;
        mLoadLeaderboardsListener = null;
    }

    /**
     * Resets the fields the same way as the no-argument constructor, then calls onCreate to build
     * the client for this activity.
     */
    public GameServices(Activity activity){
        mAction = -1;
        mCurrentActivity = null;
        mGoogleApiClient = null;
        mDebugTextView = null;

        mLeaderboardId = "";
        mLeaderboardScore = 0;

        mClientConnectionListener = null;
        mLoadLeaderboardsListener = null;

        onCreate(activity);
    }

    //// 管理用メソッド
    void resetRequestData(){
        mAction = -1;
        mLeaderboardId = "";
        mLeaderboardScore = 0;
    }

    /**
     * インタフェース群
     */
    public interface ClientConnectionListener {
        /**
         * onSucceed fires after every connected(), after any replay; onFailed fires on a rejected
         * sign-in result, an unresolvable connection failure or a suspension.
         */
        public void onSucceed();
        public void onFailed();
    }

    /**
     * The load callbacks fire once per leaderboard request. onFailedSubmitScore receives the
     * non-OK status code.
     */
    public interface LeaderboardsListener {
        public void onSucceedLoadScore(LeaderboardScoreBuffer buffer);
        public void onFailedLoadScore();
        public void onSucceedSubmitScore(ScoreSubmissionData data);
        public void onFailedSubmitScore(int statusCode);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void registerClientConnectionListener(ClientConnectionListener l){
        mClientConnectionListener = l;
    }

    public void registerLoadLeaderboardsListener(LeaderboardsListener l){
        mLoadLeaderboardsListener = l;
    }

    //// サービスへのアクセスメソッド
    public void onCreate(Activity activity){
        // The activity is replaced on every call, but the client is built only once. A later
        // activity is used for toasts, screens and resolution, while the client stays built on the
        // first activity.
        mCurrentActivity = activity;

        if(mGoogleApiClient == null){
            mGoogleApiClient = buildGoogleApiClient(new ClientManager());
        }
    }

    /**
     * Same as onCreate(Activity), and also routes outputDebugLog text into tv.
     */
    public void onCreate(Activity activity, TextView tv){
        mCurrentActivity = activity;
        mDebugTextView = tv;

        if(mGoogleApiClient == null){
            mGoogleApiClient = buildGoogleApiClient(new ClientManager());
        }
    }

    /**
     * The host activity must forward its onActivityResult here. REQUEST_SIGN_IN comes back from
     * the resolution started in connectionFailed; RESULT_OK connects again, so onConnected can
     * replay the pending action.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        outputDebugLog(TAG, "onActivityResult(" + requestCode + "," + resultCode + ")");

        if(requestCode == REQUEST_SIGN_IN){
            if(resultCode == Activity.RESULT_OK){
                // If the client is already connected, connectClient calls reconnect instead, which
                // still leads to another onConnected.
                connectClient();

            }else if(resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED){
                //このケースがどの時に起こるかは要検証
                reconnectClient();

            }else{
                showToast("サインインに失敗しました");
                if(mClientConnectionListener != null){
                    mClientConnectionListener.onFailed();
                }
            }
        }
    }


    /// 接続系コールバック定義
    void connected(Bundle bundle){
        // Called from ClientManager.onConnected.
        Player player = Games.Players.getCurrentPlayer(mGoogleApiClient);
        if(player != null){
            outputDebugLog(TAG, "connected(" + player.toString() + ")");
        }

        // Replays the last requested action with its stored data. resetRequestData below then clears
        // it, so a later onConnected, for example after connectClient() calls reconnect(), replays
        // only an action requested since.
        switch(mAction){
            case REQUEST_SHOW_ACHIEVEMENTS:
                showAchievements();
                break;

            case REQUEST_SHOW_LEADERBOARDS:
                showLeaderboards();
                break;

            case REQUEST_SHOW_LEADERBOARD:
                showLeaderboard(mLeaderboardId);
                break;

            case REQUEST_SUBMIT_LEADERBOARD:
                submitLeaderboard(mLeaderboardId,mLeaderboardScore);
                break;

            case REQUEST_LOAD_TOP_SCORE:
                loadTopScore(mLeaderboardId);
                break;

            case REQUEST_LOAD_TOP_SCORES:
                loadTopScores(mLeaderboardIds);
                break;
        }

        if(mClientConnectionListener != null){
            mClientConnectionListener.onSucceed();
        }

        // This must run after the switch, because the replayed calls read mLeaderboardId and
        // mLeaderboardScore first and set mAction again. Moving it earlier would pass "" and 0.
        // mLeaderboardIds is not cleared here.
        resetRequestData();
    }

    /**
     * With a resolution, this launches the sign-in UI under REQUEST_SIGN_IN so the outcome returns
     * through onActivityResult. If the intent cannot be sent, it tries connecting again.
     */
    void connectionFailed(ConnectionResult result){
        outputDebugLog(TAG, "connectionFailed(" + result.toString() + ")");

        if(result.hasResolution()){
            try{
                result.startResolutionForResult(mCurrentActivity, REQUEST_SIGN_IN);
            }catch(IntentSender.SendIntentException e){
                reconnectClient();
            }
        }else{
            showToast("サインインに失敗しました");
            if(mClientConnectionListener != null){
                mClientConnectionListener.onFailed();
            }
        }
    }

    /**
     * A suspension is reported to the listener as a failure; nothing here tries to reconnect.
     */
    void connectionSuspended(int cause){
        outputDebugLog(TAG, "connectionSuspended(" + cause + ")");

        showToast("サインインに失敗しました");
        if(mClientConnectionListener != null){
            mClientConnectionListener.onFailed();
        }
    }



    //// 接続制御
    GoogleApiClient buildGoogleApiClient(ClientManager client){
        // The same ClientManager serves as both the connection callbacks and the failure listener.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mCurrentActivity, client, client);
        builder.addApi(Plus.API);
        builder.addScope(Plus.SCOPE_PLUS_LOGIN);
        builder.addApi(Games.API);
        builder.addScope(Games.SCOPE_GAMES);

        return builder.build();
    }

    /**
     * When not connected this calls connect(). When connected it calls reconnect(), which drops
     * and re-establishes the connection, so onConnected fires again either way.
     */
    void connectClient(){
        if(!mGoogleApiClient.isConnected()){
            mGoogleApiClient.connect();
            outputDebugLog(TAG, "connectClient()");

        }else{
            mGoogleApiClient.reconnect();
            outputDebugLog(TAG, "reconnectClient()");
        }
    }

    /**
     * Ends up doing the same as connectClient: connect() when disconnected, reconnect() when
     * connected.
     */
    void reconnectClient(){
        if(!mGoogleApiClient.isConnected()){
            connectClient();

        }else{
            mGoogleApiClient.reconnect();
            outputDebugLog(TAG, "reconnectClient()");
        }
    }

    /**
     * Acts only when connected. It signs out of Games, clears the Plus default account,
     * disconnects and resets mAction. The leaderboard fields are left as they are.
     */
    void disconnectClient(){
        if(mGoogleApiClient.isConnected()){
            Games.signOut(mGoogleApiClient);
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            mAction = -1;
            outputDebugLog(TAG, "disconnectClient()");
        }
    }



    //// サービス呼び出しハンドラ
    public void signIn(){
        // connected() has no case for this code, so success shows up only as the listener's
        // onSucceed. That also happens when already connected, because connectClient reconnects.
        mAction = REQUEST_SIGN_IN;
        connectClient();
    }

    public void signOut(){
        // If the client is connected, disconnectClient sets mAction to -1. If not, mAction stays
        // REQUEST_SIGN_OUT and nothing else happens.
        mAction = REQUEST_SIGN_OUT;
        disconnectClient();
    }

    /**
     * When the client is not connected, connected() calls this method again. By then the client is
     * connected, so the intent starts and connected() then clears mAction.
     */
    public void showAchievements(){
        mAction = REQUEST_SHOW_ACHIEVEMENTS;

        if(mGoogleApiClient.isConnected()){
            mCurrentActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_SHOW_ACHIEVEMENTS);
            outputDebugLog(TAG, "showAccomplisments()");

        }else{
            connectClient();
        }
    }

    /**
     * The achievementId is not kept in any field, and connected() has no case for this action.
     */
    public void unlockAchievement(String achievementId){
        mAction = REQUEST_UNLOCK_ACHIEVEMENT;

        if(mGoogleApiClient.isConnected()){
            Games.Achievements.unlock(mGoogleApiClient, achievementId);
            outputDebugLog(TAG, "showAccomplisments()");

        }else{
            connectClient();
        }
    }

    /**
     * Does nothing without a listener. A STATUS_OK result passes the score buffer on; any other
     * status calls onFailedLoadScore without the code.
     */
    void onLoadLeaderboardsResult(Leaderboards.LoadScoresResult result){
        outputDebugLog(TAG, "onLoadLeaderboardsResult(" + result.toString() + ")");

        if(mLoadLeaderboardsListener != null){
            if(result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK){
                mLoadLeaderboardsListener.onSucceedLoadScore(result.getScores());
            }else{
                mLoadLeaderboardsListener.onFailedLoadScore();
            }
        }
    }

    /**
     * Does nothing without a listener; a non-OK status code is passed to onFailedSubmitScore.
     */
    void onSubmitLeaderboardsResult(Leaderboards.SubmitScoreResult result){
        outputDebugLog(TAG, "onSubmitLeaderboardsResult(" + result.toString() + ")");

        if(mLoadLeaderboardsListener != null){
            int status = result.getStatus().getStatusCode();
            if(status == GamesStatusCodes.STATUS_OK){
                mLoadLeaderboardsListener.onSucceedSubmitScore(result.getScoreData());
            }else{
                mLoadLeaderboardsListener.onFailedSubmitScore(status);
            }
        }
    }

    public void showLeaderboards(){
        mAction = REQUEST_SHOW_LEADERBOARDS;

        if(mGoogleApiClient.isConnected()){
            mCurrentActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent
                    (mGoogleApiClient), REQUEST_SHOW_LEADERBOARDS);
            outputDebugLog(TAG, "showLeaderboards()");

        }else{
            connectClient();
        }
    }

    /**
     * The id is stored so that connected() can reopen this same leaderboard after connecting.
     */
    public void showLeaderboard(String leaderboardId){
        mAction = REQUEST_SHOW_LEADERBOARD;
        mLeaderboardId = leaderboardId;

        if(mGoogleApiClient.isConnected()){
            mCurrentActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent
                    (mGoogleApiClient, leaderboardId), REQUEST_SHOW_LEADERBOARD);
            outputDebugLog(TAG, "showLeaderboards()");

        }else{
            connectClient();
        }
    }

    /**
     * Uses submitScoreImmediate. Unlike the load requests, its callback has no timeout.
     */
    public void submitLeaderboard(String leaderboardId, long score){
        mAction = REQUEST_SUBMIT_LEADERBOARD;
        mLeaderboardId = leaderboardId;
        mLeaderboardScore= score;

        if(mGoogleApiClient.isConnected()){
            PendingResult<Leaderboards.SubmitScoreResult> result =Games.Leaderboards.submitScoreImmediate
                    (mGoogleApiClient, leaderboardId, score);
            result.setResultCallback(new SubmitLeaderboardManager());
            outputDebugLog(TAG, "submitLeaderboard(" + leaderboardId + "," + score + ")");

        }else{
            connectClient();
        }
    }

    /**
     * Requests only the single top all-time public score (maxResults 1), and its callback has a
     * 30-second timeout. The outcome reaches onLoadLeaderboardsResult.
     */
    public void loadTopScore(String leaderboardId){
        mAction = REQUEST_LOAD_TOP_SCORE;
        mLeaderboardId = leaderboardId;

        if(mGoogleApiClient.isConnected()){
            PendingResult<Leaderboards.LoadScoresResult> result = Games.Leaderboards.loadTopScores
                    (mGoogleApiClient, leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 1);
            result.setResultCallback(new LoadLeaderboardManager(), 30, TimeUnit.SECONDS);
            outputDebugLog(TAG, "loadTopScore(" + leaderboardId + ")");

        }else{
            connectClient();
        }
    }

    /**
     * Sends one request per id, each with its own callback, so the listener hears once per id, in
     * whatever order the results arrive. An empty array sends no requests.
     */
    public void loadTopScores(String[] leaderboardIds){
        mAction = REQUEST_LOAD_TOP_SCORES;
        mLeaderboardIds = leaderboardIds;

        if(mGoogleApiClient.isConnected()){
            for(int i=0; i<leaderboardIds.length; i++){
                Games.Leaderboards.loadTopScores(mGoogleApiClient, leaderboardIds[i], LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 1)
                        .setResultCallback(new LoadLeaderboardManager(), 30, TimeUnit.SECONDS);
            }
            outputDebugLog(TAG, "loadTopScore(" + leaderboardIds + ")");

        }else{
            connectClient();
        }
    }



    //// ユーティリティ
    void showToast(String message){
        // Uses whichever activity onCreate set most recently.
        Toast.makeText(mCurrentActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * setText replaces the view's text, so the view shows only the latest message, while Log.d
     * records every message.
     */
    public void outputDebugLog(String tag, String s) {
        if (mDebugTextView != null) {
            mDebugTextView.setText(tag + "\n" + s);
        }
        Log.d(tag, s);
    }


    //// 結果クラス群
    class ClientManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

        /**
         * Each connection callback is forwarded to the outer method, so all connection handling
         * stays in GameServices.
         */
        @Override
        public void onConnected(Bundle connectionHint) {
            connected(connectionHint);
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            connectionFailed(result);
        }

        @Override
        public void onConnectionSuspended(int cause) {
            connectionSuspended(cause);
        }
    }


    /**
     * A new instance is created for each load request; it holds no state and only forwards the
     * result.
     */
    class LoadLeaderboardManager implements ResultCallback<Leaderboards.LoadScoresResult> {

        @Override
        public void onResult(Leaderboards.LoadScoresResult result) {
            onLoadLeaderboardsResult(result);
        }
    }

    /**
     * Forwards the submit result to onSubmitLeaderboardsResult; one instance is created per
     * submission.
     */
    class SubmitLeaderboardManager implements ResultCallback<Leaderboards.SubmitScoreResult> {

        @Override
        public void onResult(Leaderboards.SubmitScoreResult result) {
            onSubmitLeaderboardsResult(result);
        }
    }
}
