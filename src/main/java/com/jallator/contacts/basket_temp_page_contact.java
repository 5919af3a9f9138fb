/*
 * A smaller flat record of public String fields with no methods. It uses types1 and types2 where
 * the other basket record uses sp_types1 and sp_types2.
 */
package com.jallator.contacts;

public class basket_temp_page_contact {

    public String big_name;
    public String big_order;
    public String comision;
    public String image_url;
    public String name;
    public String note;
    public String price;
    public String sell_plan;
    public String small_name;
    public String small_order;
    public String types1;
    public String types2;
    public String visitor_mode;

}
