/*
 * ContactsFragment hands this very list object to NewConAdapter, so it must be changed in place,
 * never reassigned.
 */
package com.telvitix.phonedialer.phonedailer.Util;

import java.util.ArrayList;

/**
 * The contact list shared by the theme editor, ContactsFragment and NewConAdapter.
 */
public class Constant {

    public static ArrayList<Contact> contact_array = new ArrayList<>();
}
