/*
 * Shows the portal page built by portalUrl("invoiceApply") under its title, with loadPage's third
 * argument null.
 */
package com.ralsavo.refutong.services;

import android.os.Bundle;

import com.ralsavo.refutong.base.WebPageActivity;

/**
 * 发票申请
 */
public class WebE_ticketaAPPActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("发票申请", portalUrl("invoiceApply"), null);
    }
}
