/*
 * Action strings for local broadcasts; BaseActivity sends the install-permission one once the user
 * grants installing apps.
 */
package com.ralsavo.refutong.constant;

/**
 * 广播
 */

public class BroadcastAction
{
    public static final String BROADCAST_ACTION_INSTALL_PERMISSION = "broadcast_action_install_permission";
    public static final String BROADCAST_ACTION_WEIXIN_LOGIN = "broadcast_action_weixin_login";
}
