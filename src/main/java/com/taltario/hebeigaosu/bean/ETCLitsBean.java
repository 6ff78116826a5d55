/*
 * Holds one bound ETC card's number as a string, through a single getter and setter.
 */
package com.taltario.hebeigaosu.bean;

/**
 * 绑定的ETC卡
 */
public class ETCLitsBean {
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
