/*
 * Plain mutable holder for one package: each field has a getter and setter that copy the value in
 * or out with no checks or conversion, so values keep the exact form the filler passes in and
 * strings stay null until set.
 */
package com.midefen.crackgpsc.BuyVideos.Tab;

/**
 * One package of a package list (videos, online tests, mock tests, books), filled field by field
 * from the package list JSON.
 */
public class CustomPackage_Model {

    /**
     * Reads 0 until setId runs, so an unset id cannot be told apart from a real id of 0.
     */
    private int id;
    private String title;
    private String type;
    private String description;
    private String subjectid;
    /**
     * Discount is kept as a string; any numeric use must parse it first and handle null or
     * non-numeric text.
     */
    private String discount;
    /**
     * Package-private, so code in this package can also write it directly, with the same effect as
     * setFromdate.
     */
    String fromdate;
    private String todate;
    private String displaytype;
    private String pkg_duration;
    /**
     * An int, unlike most fields here; it reads 0 until set.
     */
    private int subject_wise;
    private String banner;
    private String color;
    /**
     * The coupon code is stored as given; an empty string and null are distinct values.
     */
    private String couponcode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFromdate() {
        return fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getTodate() {
        return todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public String getDisplaytype() {
        return displaytype;
    }

    public void setDisplaytype(String displaytype) {
        this.displaytype = displaytype;
    }

    public String getPkg_duration() {
        return pkg_duration;
    }

    public void setPkg_duration(String pkg_duration) {
        this.pkg_duration = pkg_duration;
    }

    public int getSubject_wise() {
        return subject_wise;
    }

    public void setSubject_wise(int subject_wise) {
        this.subject_wise = subject_wise;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }
}
