/*
 * Holder for one payment method's name, read and written through a getter and setter.
 */
package com.ralsavo.refutong.bean;

/**
 * 支付方式实体类
 */

public class PayTypeBean
{
    private String Name;

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }
}
