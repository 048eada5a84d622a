package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the QR scanner library's camera screen, which no registry serves: there is no
 * camera here, so it scans nothing and closes with no result.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
