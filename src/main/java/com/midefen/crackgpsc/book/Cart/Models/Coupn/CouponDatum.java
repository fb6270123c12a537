/*
 * Holds one coupon entry read from JSON by Gson, with one string field per key and plain getters
 * and setters. Every amount, percentage and quantity stays as text, so callers must parse numbers
 * themselves, and nothing here checks the values. Java names differ from the JSON keys only where
 * @SerializedName says so, such as selected_package. @Expose matters only when the Gson instance
 * is built to exclude fields without that annotation; otherwise all fields map either way.
 */
package com.midefen.crackgpsc.book.Cart.Models.Coupn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no constructor of its own, so Gson creates it through the default constructor and fills the
 * fields by reflection.
 */
public class CouponDatum {

            /**
             * A key missing from the JSON leaves its field null, so any getter here may return
             * null.
             */
            @SerializedName("id")
            @Expose
            private String id;
            @SerializedName("authkey")
            @Expose
            private String authkey;
            @SerializedName("refId")
            @Expose
            private String refId;
            @SerializedName("itemType")
            @Expose
            private String itemType;
            /**
             * The snake_case JSON key is mapped onto a camelCase Java field, so renaming the field
             * is safe but changing the annotation breaks parsing.
             */
            @SerializedName("selected_package")
            @Expose
            private String selectedPackage;
            /**
             * Kept as the raw JSON text, so a numeric JSON value is stored as its string form and
             * an empty string stays empty.
             */
            @SerializedName("discountperc")
            @Expose
            private String discountperc;
            @SerializedName("discountedamount")
            @Expose
            private String discountedamount;
            /**
             * Stored apart from discountprice and discountedamount; the three are separate keys,
             * and no code here derives one from another.
             */
            @SerializedName("newdiscountprice")
            @Expose
            private String newdiscountprice;
            @SerializedName("packageName")
            @Expose
            private String packageName;
            @SerializedName("quantity")
            @Expose
            private String quantity;
            @SerializedName("price")
            @Expose
            private String price;
            @SerializedName("discountprice")
            @Expose
            private String discountprice;
            @SerializedName("totalamount")
            @Expose
            private String totalamount;

            /**
             * Getters and setters only read and write the field, with no formatting, parsing or
             * defaults.
             */
            public String getNewdiscountprice() {
                        return newdiscountprice;
            }

            public void setNewdiscountprice(String newdiscountprice) {
                        this.newdiscountprice = newdiscountprice;
            }

            public String getDiscountedamount() {
                        return discountedamount;
            }

            public void setDiscountedamount(String discountedamount) {
                        this.discountedamount = discountedamount;
            }

            public String getDiscountperc() {
                        return discountperc;
            }

            public void setDiscountperc(String discountperc) {
                        this.discountperc = discountperc;
            }

            public String getAuthkey() {
                        return authkey;
            }

            public void setAuthkey(String authkey) {
                        this.authkey = authkey;
            }

            public String getId() {
                        return id;
            }

            public void setId(String id) {
                        this.id = id;
            }

            public String getPackageName() {
                        return packageName;
            }

            public void setPackageName(String packageName) {
                        this.packageName = packageName;
            }

            public String getRefId() {
                        return refId;
            }

            public void setRefId(String refId) {
                        this.refId = refId;
            }

            public String getQuantity() {
                        return quantity;
            }

            public void setQuantity(String quantity) {
                        this.quantity = quantity;
            }

            public String getPrice() {
                        return price;
            }

            public void setPrice(String price) {
                        this.price = price;
            }

            public String getDiscountprice() {
                        return discountprice;
            }

            public void setDiscountprice(String discountprice) {
                        this.discountprice = discountprice;
            }

            public String getTotalamount() {
                        return totalamount;
            }

            public void setTotalamount(String totalamount) {
                        this.totalamount = totalamount;
            }

        /**
         * Returns the raw item type string exactly as the JSON gave it.
         */
        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getSelectedPackage() {
            return selectedPackage;
        }

        public void setSelectedPackage(String selectedPackage) {
            this.selectedPackage = selectedPackage;
        }
    }
