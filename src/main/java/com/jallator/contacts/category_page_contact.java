/*
 * Describes one category as public String fields: a name, en_name, image_url, head_stage and fifty
 * numbered stage slots. There are no methods, so every field is null until a caller sets it.
 */
package com.jallator.contacts;

public class category_page_contact {

    public String en_name;
    public String head_stage;
    public String image_url;
    public String name;
    /**
     * stage1 through stage50 are fifty separate fields, not an array or list. Reaching stage N
     * means naming that exact field, and a fifty-first stage would need a new field. Unused slots
     * simply remain null.
     */
    public String stage1;
    public String stage2;
    public String stage3;
    public String stage4;
    public String stage5;
    public String stage6;
    public String stage7;
    public String stage8;
    public String stage9;
    public String stage10;
    public String stage11;
    public String stage12;
    public String stage13;
    public String stage14;
    public String stage15;
    public String stage16;
    public String stage17;
    public String stage18;
    public String stage19;
    public String stage20;
    public String stage21;
    public String stage22;
    public String stage23;
    public String stage24;
    public String stage25;
    public String stage26;
    public String stage27;
    public String stage28;
    public String stage29;
    public String stage30;
    public String stage31;
    public String stage32;
    public String stage33;
    public String stage34;
    public String stage35;
    public String stage36;
    public String stage37;
    public String stage38;
    public String stage39;
    public String stage40;
    public String stage41;
    public String stage42;
    public String stage43;
    public String stage44;
    public String stage45;
    public String stage46;
    public String stage47;
    public String stage48;
    public String stage49;
    public String stage50;

}
