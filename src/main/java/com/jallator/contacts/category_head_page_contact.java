/*
 * A two-field record of name and stage, both public Strings that stay null until assigned.
 */
package com.jallator.contacts;

public class category_head_page_contact {

    public String name;
    public String stage;
}
