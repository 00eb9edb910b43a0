/*
 * Holds nine string fields for one customer record: names, email address, two verified values and
 * three bonus values. Every field has a getter and a setter, and the constructor fills all nine at
 * once, so an instance can be built whole and then patched field by field. Nothing is validated or
 * converted, so verified flags and bonus amounts stay exactly as the caller supplies them,
 * including null or empty strings.
 */
package com.lansarex.model;

public class InvitationTrackModel {
    /**
     * These fields are package-private, so code in com.lansarex.model can bypass the setters,
     * which add no logic of their own.
     */
    String customer_id,customer_fname,customer_lname,customer_email_address,customer_phone_verified,
            customer_email_verified,customer_bonus_received,customer_bonus_remaining,customer_bonus_total;

    public String getCustomer_fname() {
        return customer_fname;
    }

    public void setCustomer_fname(String customer_fname) {
        this.customer_fname = customer_fname;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_lname() {
        return customer_lname;
    }

    public void setCustomer_lname(String customer_lname) {
        this.customer_lname = customer_lname;
    }

    public String getCustomer_email_address() {
        return customer_email_address;
    }

    public void setCustomer_email_address(String customer_email_address) {
        this.customer_email_address = customer_email_address;
    }

    public String getCustomer_phone_verified() {
        return customer_phone_verified;
    }

    public void setCustomer_phone_verified(String customer_phone_verified) {
        this.customer_phone_verified = customer_phone_verified;
    }

    public String getCustomer_email_verified() {
        return customer_email_verified;
    }

    public void setCustomer_email_verified(String customer_email_verified) {
        this.customer_email_verified = customer_email_verified;
    }

    public String getCustomer_bonus_received() {
        return customer_bonus_received;
    }

    public void setCustomer_bonus_received(String customer_bonus_received) {
        this.customer_bonus_received = customer_bonus_received;
    }

    public String getCustomer_bonus_remaining() {
        return customer_bonus_remaining;
    }

    public void setCustomer_bonus_remaining(String customer_bonus_remaining) {
        this.customer_bonus_remaining = customer_bonus_remaining;
    }

    /**
     * No relation between the received, remaining and total bonus values is enforced here. Setting
     * one does not adjust the others, so a caller that updates one must update the rest itself.
     */
    public String getCustomer_bonus_total() {
        return customer_bonus_total;
    }

    public void setCustomer_bonus_total(String customer_bonus_total) {
        this.customer_bonus_total = customer_bonus_total;
    }

    /**
     * Assigns all nine fields in declaration order. Every parameter is a String, so a swapped pair
     * such as phone verified and email verified compiles and silently stores each value under the
     * other's getter.
     */
    public InvitationTrackModel(String customer_id, String customer_fname, String customer_lname, String customer_email_address, String customer_phone_verified, String customer_email_verified, String customer_bonus_received, String customer_bonus_remaining, String customer_bonus_total) {
        this.customer_id = customer_id;
        this.customer_fname = customer_fname;
        this.customer_lname = customer_lname;
        this.customer_email_address = customer_email_address;
        this.customer_phone_verified = customer_phone_verified;
        this.customer_email_verified = customer_email_verified;
        this.customer_bonus_received = customer_bonus_received;
        this.customer_bonus_remaining = customer_bonus_remaining;
        this.customer_bonus_total = customer_bonus_total;
    }
}
