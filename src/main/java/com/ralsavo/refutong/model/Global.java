/*
 * Keeps one process-wide, mutable static weather Now object, null until assigned.
 */
package com.ralsavo.refutong.model;

import interfaces.heweather.com.interfacesmodule.bean.weather.now.Now;

public class Global {

    public static Now now = null;

}
