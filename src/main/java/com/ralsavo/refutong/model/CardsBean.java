/*
 * Models a three-level nested structure: a list called values, where each element wraps a single
 * nameValuePairs object holding one card's string fields. The innermost class has the same
 * thirteen field names as CardBean, but here they are private and reachable only through
 * accessors. Every level is a mutable holder with no logic, so a reader walks getValues(), then
 * getNameValuePairs() on each element, then the field getter. Nothing is checked or defaulted: the
 * list, each wrapper and each field stay null until they are set.
 */
package com.ralsavo.refutong.model;

import java.util.List;

public class CardsBean {

    /**
     * Null until setValues is called, so a reader must null-check before iterating. The getter
     * hands back this same list reference, so changes made through it are seen by every holder of
     * this bean.
     */
    private List<CardsBean.ValuesBean> values;

    public List<CardsBean.ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<CardsBean.ValuesBean> values) {
        this.values = values;
    }

    /**
     * Static, so instances can be built without an enclosing CardsBean. Each element carries
     * exactly one NameValuePairsBean, and that inner bean may be null.
     */
    public static class ValuesBean {

        private CardsBean.ValuesBean.NameValuePairsBean nameValuePairs;

        public CardsBean.ValuesBean.NameValuePairsBean getNameValuePairs() {
            return nameValuePairs;
        }

        public void setNameValuePairs(CardsBean.ValuesBean.NameValuePairsBean nameValuePairs) {
            this.nameValuePairs = nameValuePairs;
        }

        /**
         * Holds the same field names as CardBean, though Area is declared last here instead of
         * third. There is no conversion method between the two classes, so copying one into the
         * other means calling each getter and setter by hand.
         */
        public static class NameValuePairsBean {

            private String Address;
            private String Alias;
            private String CardNum;
            private String CusID;
            private String CusName;
            private String CusTel;
            private String IDCard;
            private String OwnerName;
            private String RoomID;
            private String TelNum;
            private String TransferName;
            private String WangName;
            private String Area;

            public String getAddress() {
                return Address;
            }

            /**
             * Every setter in this class names its parameter exactly like the field, so each one
             * depends on this to reach the field instead of reassigning its own parameter.
             */
            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getAlias() {
                return Alias;
            }

            public void setAlias(String Alias) {
                this.Alias = Alias;
            }

            public String getRoomID() {
                return RoomID;
            }

            public void setRoomID(String RoomID) {
                this.RoomID = RoomID;
            }

            public String getTelNum() {
                return TelNum;
            }

            public void setTelNum(String TelNum) {
                this.TelNum = TelNum;
            }

            public String getCardNum() {
                return CardNum;
            }

            public void setCardNum(String CardNum) {
                this.CardNum = CardNum;
            }

            public String getWangName() {
                return WangName;
            }

            public void setWangName(String WangName) {
                this.WangName = WangName;
            }

            public String getIDCard() {
                return IDCard;
            }

            public void setIDCard(String IDCard) {
                this.IDCard = IDCard;
            }

            public String getTransferName() {
                return TransferName;
            }

            public void setTransferName(String TransferName) {
                this.TransferName = TransferName;
            }

            public String getCusName() {
                return CusName;
            }

            public void setCusName(String CusName) {
                this.CusName = CusName;
            }

            public String getOwnerName() {
                return OwnerName;
            }

            public void setOwnerName(String OwnerName) {
                this.OwnerName = OwnerName;
            }

            public String getArea() {
                return Area;
            }

            public void setArea(String Area) {
                this.Area = Area;
            }

            public String getCusID() {
                return CusID;
            }

            public void setCusID(String CusID) {
                this.CusID = CusID;
            }

            public String getCusTel() {
                return CusTel;
            }

            public void setCusTel(String CusTel) {
                this.CusTel = CusTel;
            }
        }
    }
}
