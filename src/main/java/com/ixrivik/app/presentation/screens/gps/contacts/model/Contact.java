/*
 * Serializable contact entry with names, avatar, display name and a selected flag for picker
 * lists. Identity depends only on the numeric id: equals and hashCode both use it, so two entries
 * with the same id but different names or selected state are equal and hash alike. Because of
 * this, a HashSet or HashMap keyed by Contact holds one entry per id.
 */
package com.ixrivik.app.presentation.screens.gps.contacts.model;

import java.io.Serializable;

public class Contact implements Serializable {

    /**
     * Identity key that equals and hashCode use; userId is a separate value and takes no part in
     * equality.
     */
    private long id;
    private long userId;
    private String firstName;

    private String lastName;

    /**
     * Only toString reads phoneNumber and email; no setter here assigns them.
     */
    private String phoneNumber;

    private String email;

    private String avatar;

    private String displayName;

    /**
     * UI selection state, excluded from equality so toggling it does not change a contact's
     * identity in collections.
     */
    private boolean selected;

    public Contact() {
    }


    public String getAvatar() {
        return avatar;
    }

    public String getFirstName() {
        return firstName;
    }

    public long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Contact.class != o.getClass()) return false;
        Contact myContact = (Contact) o;
        return id == myContact.id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int hashCode() {
        // The long id is cut down to its low 32 bits: id 4294967297 hashes to 1, the same as id 1.
        // equals still tells them apart because it compares the full long.
        return (int) id;
    }

    @Override
    public String toString() {
        // The label is "MyContact", not the class name. Unassigned string fields print as null.
        return "MyContact{" +
                "id=" + id +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", email='" + email + '\'' +
                ", avatar='" + avatar + '\'' +
                ", displayName='" + displayName + '\'' +
                ", isSelected='" + selected + '\'' +
                '}';
    }
}
