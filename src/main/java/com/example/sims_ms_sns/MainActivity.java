package com.example.sims_ms_sns;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.sims.yamadumischool.R;
import com.obtavik.UnityPluginSNS;

public class MainActivity extends Activity {
	public static UnityPluginSNS current = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Unityで動かすために必要なAndroidの記述
        UnityPluginSNS.Initialize(this);

        // This runs on every onCreate, right after Initialize(this), so the test message is sent
        // again whenever the activity is recreated.
        UnityPluginSNS.SendSNS("test", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
}
