package com.obtavik;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obdalio.TweetActivity;

public class UnityPluginSNS extends TweetActivity {

    public static UnityPluginSNS current = null;

    public static void Initialize(final Activity activity) {
        // Repeated calls reuse one instance but still post onCreate again.
        if(current == null)
        {
            current = new UnityPluginSNS();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                current.onCreate(activity);

            }
        });

    }

    public static void SendSNS(final String text,final String path) {
        Log.d("SendSNS start","SendSNS start");
        // If Initialize was never called, the request is only logged and dropped.
        if(current == null)
            Log.d("current = null","current = null");
        else {
            // SendTweet runs later on the UI thread, after the onCreate that Initialize posted, so
            // SendSNS returns first and the log below fires before the tweet is sent.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Log.d("SendSNS run","SendSNS run");
                    current.SendTweet(text, path);
                }
            });
            Log.d("Unity Native",text);
        }
    }

}
