/*
 * Holds a payment id and a payment client string, filled either by the two-argument constructor or
 * by setters after the empty one, and returns them unchanged with no checks.
 */
package com.minezo.fondons.models;

public class ItemPayPalDon {

    private String paymentId;
    private String paymentClient;

    public  ItemPayPalDon(){ }

    public ItemPayPalDon(String paymentId, String paymentClient) {
        this.paymentId = paymentId;
        this.paymentClient = paymentClient;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentClient(String paymentClient) {
        this.paymentClient = paymentClient;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentClient() {
        return paymentClient;
    }



}
