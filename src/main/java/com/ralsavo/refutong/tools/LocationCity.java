package com.ralsavo.refutong.tools;

/**
 * 定位城市
 */
public class LocationCity {
}
