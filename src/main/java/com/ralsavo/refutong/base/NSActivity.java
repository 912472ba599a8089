/*
 * Base activity that shows a shared layout with a back button, a title view and an add button, and
 * places each subclass's content inside a frame in that layout. The three setContentView overrides
 * redirect content into the frame, so a subclass must call super.onCreate before calling
 * setContentView.
 */
package com.ralsavo.refutong.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.ralsavo.refutong.R;

public class NSActivity extends AppCompatActivity {

    private FrameLayout newLayout;
    public TextView titleV;
    protected ImageButton back;
    public ImageButton add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView is called here because this class's own override writes into
        // newLayout, which is still unassigned at this point.
        super.setContentView(R.layout.activity_base);
        newLayout = (FrameLayout) findViewById(R.id.base_new_layout);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleV = (TextView) findViewById(R.id.titleView);
        add = (ImageButton) findViewById(R.id.add);
        // The add button starts hidden, and each subclass that needs it makes it visible.
        add.setVisibility(View.INVISIBLE);
    }

    public void start(Class<?> cls){
        Intent intent = new Intent(this,cls);
        startActivity(intent);
    }

    @Override
    public void setContentView(int layoutResID){
        // The frame is cleared first so that each call replaces the previous content instead of
        // stacking on top of it.
        newLayout.removeAllViews();
        View.inflate(this, layoutResID, newLayout);
        // onContentChanged is called by hand because the inherited setContentView, which would
        // normally trigger it, is bypassed.
        onContentChanged();
    }


    @Override
    public void setContentView(View view) {
        newLayout.removeAllViews();
        newLayout.addView(view);
        onContentChanged();

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        newLayout.removeAllViews();
        newLayout.addView(view,params);
        onContentChanged();

    }
    /**
     * Does the same thing as start: it opens the given activity class without extras.
     */
    public void push(Class<?> myClass) {
        Intent intent = new Intent(this, myClass);
        startActivity(intent);
    }
}
