/*
 * Shows the portal page built by portalUrl("service") under its title, with loadPage's third
 * argument null.
 */
package com.ralsavo.refutong.services;

import android.os.Bundle;

import com.ralsavo.refutong.base.WebPageActivity;

/**
 * 热服务
 */
public class ServiceActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("热服务", portalUrl("service"), null);
    }
}
