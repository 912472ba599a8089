/*
 * Shows the portal page built by portalUrl("startHeating") under its title, with loadPage's third
 * argument null.
 */
package com.ralsavo.refutong.stop_start;

import android.os.Bundle;

import com.ralsavo.refutong.base.WebPageActivity;

/**
 * 申请开热
 */
public class WebStartActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("申请开热", portalUrl("startHeating"), null);
    }
}
