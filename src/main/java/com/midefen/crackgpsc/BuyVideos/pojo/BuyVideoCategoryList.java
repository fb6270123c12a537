/*
 * Gson model for the video category-list reply that getBuyCategoryList parses. Each
 * @SerializedName ties a field to its JSON key, and any key missing from the reply leaves its
 * field at the default.
 */
package com.midefen.crackgpsc.BuyVideos.pojo;

import com.midefen.crackgpsc.BuyVideos.Tab.Package_footer_model;
import com.midefen.crackgpsc.Onlinetest.ProductDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyVideoCategoryList {

    /**
     * This is a primitive int, so a missing or null key reads as 0 rather than null.
     */
    @SerializedName("is_subscribed")
    @Expose
    private int is_subscribed;

    @SerializedName("overview")
    @Expose
    private String overview;

    /**
     * Kept as text; no boolean conversion happens here.
     */
    @SerializedName("success")
    @Expose
    private String success;

    /**
     * Stays null, not empty, when the reply has no categories key, so callers must check for null
     * before iterating. The same holds for packages.
     */
    @SerializedName("categories")
    @Expose
    private List<BuyCategory> categories = null;

    @SerializedName("packages")
    @Expose
    private List<Package_footer_model> packages = null;

    @SerializedName("product_details")
    @Expose
    private ProductDetails productDetails;

    public ProductDetails getProductDetails() {
        return productDetails;
    }
    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public int getIs_subscribed() {
        return is_subscribed;
    }
    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public List<BuyCategory> getCategories() {
        return categories;
    }
    public void setCategories(List<BuyCategory> categories) {
        this.categories = categories;
    }

    public String getOverview() {
        return overview;
    }
    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getSuccess() {
        return success;
    }
    public void setSuccess(String success) {
        this.success = success;
    }

    public List<Package_footer_model> getPackages() {
        return packages;
    }

    public void setPackages(List<Package_footer_model> packages) {
        this.packages = packages;
    }
}
