/*
 * Shows the portal page built by portalUrl("others") under its title, with loadPage's third
 * argument null.
 */
package com.ralsavo.refutong.services;

import android.os.Bundle;

import com.ralsavo.refutong.base.WebPageActivity;

/**
 * 其他服务
 */
public class OthersActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("其他服务", portalUrl("others"), null);
    }
}
