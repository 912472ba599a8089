/*
 * Stand-in for the lib_zxing camera scanner screen (com.uuzuche.lib_zxing), which no registry here
 * serves. It needs a camera, and none is here: the screen closes at once with RESULT_CANCELED.
 * The real one answers with the extras result_type (1 parsed, 2 failed) and result_string.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
