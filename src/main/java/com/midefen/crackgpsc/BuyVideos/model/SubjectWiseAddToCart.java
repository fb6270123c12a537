/*
 * Mutable holder for one chosen subject: plain getters and setters with no checks, so every field
 * is null until its setter runs and values stay as the caller gives them.
 */
package com.midefen.crackgpsc.BuyVideos.model;

/**
 * One subject chosen in BuyVideoCategoryFragment, with the price of its chosen duration, on its
 * way into the cart.
 */
public class SubjectWiseAddToCart {
    private String subjectId;
    private String packageId;
    private String name;
    private String description;
    private String image;
    /**
     * Duration is free text here; nothing ties it to the prices stored beside it, so the caller
     * must set them together.
     */
    private String duration;
    /**
     * Both prices are strings; totals must parse them, and discountedPrice stays null if its
     * setter never ran.
     */
    private String actualPrice;
    private String discountedPrice;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }
}
