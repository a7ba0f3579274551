/*
 * Holds a contact email and phone number; with private fields, no setters and no constructor, the
 * values can only be set reflectively, and toString prints both in quotes.
 */
package com.app.edugorillatestseries.Modals;

public class ContactDetails {
    private String contact_email;
    private String contact_no;

    public String getContact_email() {
        return contact_email;
    }

    public String getContact_no() {
        return contact_no;
    }

    @Override
    public String toString() {
        return "ContactDetails{" +
                "contact_email='" + contact_email + '\'' +
                ", contact_no='" + contact_no + '\'' +
                '}';
    }
}
