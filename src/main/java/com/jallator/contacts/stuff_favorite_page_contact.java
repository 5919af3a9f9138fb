/*
 * Holds one favorited item as thirty public String fields with no methods. The list is identical
 * to stuff_page_contact, but the two are separate types, so converting between them means copying
 * each field.
 */
package com.jallator.contacts;

public class stuff_favorite_page_contact {

    public String id;
    public String categorys;
    public String big_max_limit;
    public String big_name;
    public String big_min_limit;
    public String comision;
    public String darsad;
    public String extera;
    public String image1;
    public String image2;
    public String image3;
    public String image4;
    public String image5;
    public String image_url;
    /**
     * likes is text, so changing it requires reading, converting and writing it back.
     */
    public String likes;
    public String made_in;
    public String maximum;
    public String maxinbox;
    public String name;
    public String note;
    public String offer_price;
    public String price;
    public String sell_plan;
    public String small_max_limit;
    public String small_min_limit;
    public String small_name;
    public String sp_types1;
    public String sp_types2;
    public String visitor_mode;
    public String web_link;

}
