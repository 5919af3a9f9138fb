/*
 * An order record of twenty public String fields with no methods. Status-like values such as
 * valid, final_price_valid, state and visitor_accept are plain text, so nothing here limits them
 * to a fixed set of values.
 */
package com.jallator.contacts;

public class final_order_page_contact {

    public String bname;
    public String byrname;
    public String cartb;
    public String code;
    public String comision;
    /**
     * date_time is stored apart from day and time, and no code here keeps the three consistent.
     */
    public String date_time;
    public String day;
    public String final_price;
    public String final_price_valid;
    public String id;
    public String namec;
    public String note;
    public String pay_code;
    public String pay_mode;
    public String receipt;
    public String state;
    public String time;
    public String valid;
    public String visitor_accept;
    public String visitor_mode;

}
