/*
 * Screen with two text buttons that each open another activity. The stop button launches
 * WebStopActivity and the start button launches WebStartActivity, with no extras on either Intent.
 */
package com.ralsavo.refutong.stop_start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.NSActivity;

public class Stop_start_Activity extends NSActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or both lookups return null
        // and setting their click listeners throws.
        setContentView(R.layout.activity_stop_start_);
        // titleV comes from NSActivity and is used here only to set the screen's title text.
        titleV.setText("办理业务");
        TextView stop = (TextView) findViewById(R.id.stop_start_stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop_start_Activity.this is needed because a plain this inside the anonymous
                // listener is the listener, not a Context.
                Intent intent = new Intent(Stop_start_Activity.this, WebStopActivity.class);
                startActivity(intent);
            }
        });
        TextView start = (TextView) findViewById(R.id.stop_start_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Stop_start_Activity.this, WebStartActivity.class);
                startActivity(intent);
            }
        });
    }
}
