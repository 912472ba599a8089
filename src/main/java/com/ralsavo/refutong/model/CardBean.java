/*
 * A plain data holder for one card record with thirteen string fields, each public and each paired
 * with a getter and a setter. Nothing is validated, so every field is null until it is assigned.
 */
package com.ralsavo.refutong.model;

public class CardBean {

    /**
     * The fields are public, so callers may read and write them directly or through the accessors
     * below; both routes reach the same storage.
     */
    public String Address;
    public String Alias;
    public String Area;
    public String CardNum;
    public String CusID;
    public String CusName;
    public String CusTel;
    public String IDCard;
    public String OwnerName;
    public String RoomID;
    public String TelNum;
    public String TransferName;
    public String WangName;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String cardNum) {
        CardNum = cardNum;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }

    public String getCusName() {
        return CusName;
    }

    public void setCusName(String cusName) {
        CusName = cusName;
    }

    public String getCusTel() {
        return CusTel;
    }

    public void setCusTel(String cusTel) {
        CusTel = cusTel;
    }

    public String getIDCard() {
        return IDCard;
    }

    /**
     * The parameter shares the field's name, so this is required here; without it the assignment
     * would set the parameter to itself and leave the field unchanged.
     */
    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public String getRoomID() {
        return RoomID;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public String getTelNum() {
        return TelNum;
    }

    public void setTelNum(String telNum) {
        TelNum = telNum;
    }

    public String getTransferName() {
        return TransferName;
    }

    public void setTransferName(String transferName) {
        TransferName = transferName;
    }

    public String getWangName() {
        return WangName;
    }

    public void setWangName(String wangName) {
        WangName = wangName;
    }
}
