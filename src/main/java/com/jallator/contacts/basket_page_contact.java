/*
 * Holds one record as a flat set of public String fields with no methods, so callers read and
 * assign the fields directly. Each field stays null until set. Values such as price, final_price
 * and the limits are kept as text, with no parsing or range checks.
 */
package com.jallator.contacts;

public class basket_page_contact {

    public String id;
    public String categorys;
    public String big_max_limit;
    public String big_name;
    public String big_min_limit;
    public String big_order;
    public String comision;
    public String extera;
    public String final_price;
    /**
     * The geted_ fields sit beside big_name, small_name, sp_types1 and sp_types2. Nothing in this
     * class keeps the prefixed and unprefixed copies in step.
     */
    public String geted_big_name;
    public String geted_small_name;
    public String geted_sp_types1;
    public String geted_sp_types2;
    public String image1;
    public String image2;
    public String image3;
    public String image4;
    public String image5;
    public String image_url;
    public String likes;
    public String made_in;
    public String maximum;
    public String maxinbox;
    public String name;
    public String note;
    public String offer_price;
    public String price;
    public String sell_plan;
    public String sell_plan_number;
    public String small_max_limit;
    public String small_min_limit;
    public String small_name;
    public String small_order;
    public String sp_types1;
    public String sp_types2;
    public String visitor_mode;
    public String web_link;

}
