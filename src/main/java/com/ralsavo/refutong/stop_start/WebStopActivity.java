/*
 * Shows the portal page built by portalUrl("stopHeating") under its title, with loadPage's third
 * argument null.
 */
package com.ralsavo.refutong.stop_start;

import android.os.Bundle;

import com.ralsavo.refutong.base.WebPageActivity;

/**
 * 申请停热
 */
public class WebStopActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("申请停热", portalUrl("stopHeating"), null);
    }
}
