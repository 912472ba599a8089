/*
 * Generic click callback that passes the clicked item to the listener.
 */
package com.ralsavo.refutong.base;

/**
 * 点击事件回调
 */

public interface OnClickListener<T>
{
    void onClick(T data);
}
