/*
 * Plain holder with package-private fields; Gson writes those fields when SharedPrefApi saves the
 * list, so renaming a field changes the saved JSON keys, which the tests search for as "fav".
 */
package com.telvitix.phonedialer.phonedailer.Util;

/**
 * One phone contact as the dialer lists it: name, number, photo URI and photo data row id, and
 * whether the user starred it.
 */
public class Contact {

    String name, number, imageUri;
    /**
     * Stays 0 unless setphotoid is called.
     */
    long photoid;
    boolean fav;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public long getphotoid() {
        return photoid;
    }

    public void setphotoid(long photoid) {
        this.photoid = photoid;
    }

    public boolean getfav() {
        return fav;
    }

    public void setfav(boolean fav) {
        this.fav = fav;
    }
}
