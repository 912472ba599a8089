/*
 * Result of an order query, extending BaseResult with the order total, heat-supply unit, order id,
 * company, creation time, address and a list of accepted payment modes. Every field has a plain
 * getter and setter with no checks, so any value, including null lists, is stored as given.
 * Payment modes are instances of the nested PayModeList class, which holds only a name.
 */
package com.ralsavo.refutong.bean;

import java.util.List;

/**
 * 查询订单实体类
 */

public class QueryOrder extends BaseResult
{
    //金额
    private double Total;
    //供热单元
    private String Batch;
    //订单编号
    private String OrderId;
    //公司编号
    private int CompanyId;
    //创建时间
    private String CreateTime;
    //供热单元简写
    private String Extend;
    //供热公司名称
    private String Company;
    //支付方式
    private List<PayModeList> PayModeList;
    private int NewWeixin;

    //住址
    private String Address;

    public void setTotal(double total)
    {
        Total = total;
    }

    public double getTotal()
    {
        return Total;
    }

    public void setBatch(String batch)
    {
        Batch = batch;
    }

    public String getBatch()
    {
        return Batch;
    }

    public void setOrderId(String orderId)
    {
        OrderId = orderId;
    }

    public String getOrderId()
    {
        return OrderId;
    }

    public void setCompanyId(int companyId)
    {
        CompanyId = companyId;
    }

    public int getCompanyId()
    {
        return CompanyId;
    }

    public void setCreateTime(String createTime)
    {
        CreateTime = createTime;
    }

    public String getCreateTime()
    {
        return CreateTime;
    }

    public void setExtend(String extend)
    {
        Extend = extend;
    }

    public String getExtend()
    {
        return Extend;
    }

    public void setCompany(String company)
    {
        Company = company;
    }

    public String getCompany()
    {
        return Company;
    }

    /**
     * QueryOrder.PayModeList and the bare PayModeList used elsewhere name the same nested type.
     * The field called PayModeList does not hide it, because Java looks up type names and variable
     * names separately.
     */
    public void setPayModeList(List<QueryOrder.PayModeList> payModeList)
    {
        PayModeList = payModeList;
    }

    public List<PayModeList> getPayModeList()
    {
        return PayModeList;
    }

    public void setNewWeixin(int newWeixin)
    {
        NewWeixin = newWeixin;
    }

    public int getNewWeixin()
    {
        return NewWeixin;
    }

    public void setAddress(String address)
    {
        Address = address;
    }

    public String getAddress()
    {
        return Address;
    }

    /**
     * This is an inner, non-static class, so code outside QueryOrder must create instances through
     * an enclosing order, as in order.new PayModeList().
     */
    public class PayModeList
    {
        private String Name;

        public void setName(String name)
        {
            Name = name;
        }

        public String getName()
        {
            return Name;
        }
    }
}
