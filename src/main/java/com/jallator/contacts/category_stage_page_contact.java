/*
 * Holds a single public String name, null until a caller sets it.
 */
package com.jallator.contacts;

public class category_stage_page_contact {

    public String name;
}
