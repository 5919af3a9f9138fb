/*
 * A user record of ten public String fields with no methods. Even id, level, type and valid are
 * stored as text and stay null until set.
 */
package com.jallator.contacts;

public class user_list_contact {

    public String address;
    public String city;
    public String id;
    public String level;
    public String location;
    public String name;
    public String phone;
    public String real_name;
    public String type;
    public String valid;
}
