/*
 * Callback reporting a new checked state together with the item it belongs to.
 */
package com.ralsavo.refutong.base;

/**
 * 自定义选择事件回调
 */

public interface OnCheckedListener<T>
{
    void onChecked(boolean checked, T data);
}
