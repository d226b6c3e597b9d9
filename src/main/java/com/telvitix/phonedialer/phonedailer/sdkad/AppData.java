/*
 * Plain data holder for one listed app. Every property is a String with a public getter and setter
 * and no checks, so a field that was never set reads back as null. The adapters in this package
 * read only the name, logo and package name when they build grid rows and store links.
 */
package com.telvitix.phonedialer.phonedailer.sdkad;

public class AppData {

    /**
     * Downloads and Views are kept as text, not numbers, so any caller that compares or adds them
     * must parse them first.
     */
    String AId,DAId,Downloads,Views,ShortDiscription,TId;
    String AppName;
    String PackageName;
    String Icon;

    /**
     * There are several image fields: Logo, PrimaryLogos, PromoBanner, ssbanner and Icon. The list
     * rows load Logo, so filling only Icon leaves the row image empty.
     */
    String Logo,PrimaryLogos;
    String PromoBanner,ssbanner;
    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }


    public String getPromoBanner() {
        return PromoBanner;
    }

    public void setPromoBanner(String promoBanner) {
        this.PromoBanner = promoBanner;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        this.Logo = logo;
    }


    public String getPrimaryLogos() {
        return PrimaryLogos;
    }

    public void setPrimaryLogos(String primaryLogos) {
        this.PrimaryLogos = primaryLogos;
    }

    public String getSsbanner() {
        return ssbanner;
    }

    public void setSsbanner(String ssbanner) {
        this.ssbanner = ssbanner;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        this.Icon = icon;
    }




    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        // Assigns without this. because the parameter name differs from the field in letter case,
        // so there is no shadowing.
        PackageName = packageName;
    }

    public String getAId() {
        return AId;
    }

    public void setAId(String AId) {
        this.AId = AId;
    }

    public String getDAId() {
        return DAId;
    }

    public void setDAId(String DAId) {
        this.DAId = DAId;
    }

    public String getDownloads() {
        return Downloads;
    }

    public void setDownloads(String downloads) {
        this.Downloads = downloads;
    }

    public String getViews() {
        return Views;
    }

    public void setViews(String views) {
        this.Views = views;
    }

    public String getShortDiscription() {
        return ShortDiscription;
    }

    public void setShortDiscription(String shortDiscription) {
        this.ShortDiscription = shortDiscription;
    }

    public String getTId() {
        return TId;
    }

    public void setTId(String TId) {
        this.TId = TId;
    }

}
