/*
 * Mutable Gson model of one notification entry. Each field takes the JSON key named in its
 * annotation, and every key matches its field name except pkg_duration. Keys missing from the
 * reply leave String fields null and the two int fields 0. Setters allow a caller to change values
 * after parsing.
 */
package com.midefen.crackgpsc.Fragment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One notification (response_data item of the notification call). */
public class NotificationResponseData {

    @SerializedName("image")
    @Expose
    private String image;
    /**
     * An int here, unlike the String success flag in SendScoreConstant, so Gson expects a number
     * under this key.
     */
    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("notification")
    @Expose
    private String notification;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The JSON key is pkg_duration but the field and its accessors say pkg_durition. Renaming the
     * field leaves parsing unchanged only while the annotation keeps the key.
     */
    @SerializedName("pkg_duration")
    @Expose
    private String pkg_durition;
    @SerializedName("pkg_id")
    @Expose
    private String pkg_id;
    @SerializedName("pkg_description")
    @Expose
    private String pkg_description;
    /**
     * Read as an int like success; when the key is absent it reads as 0.
     */
    @SerializedName("subject_wise")
    @Expose
    private int subject_wise;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("mid")
    @Expose
    private String mid;
    /**
     * Lowercase webviewurl, against webviewURL in Banner_Home, so the accessor names differ.
     */
    @SerializedName("webviewurl")
    @Expose
    private String webviewurl;
    @SerializedName("pagetitle")
    @Expose
    private String pagetitle;
    /**
     * Kept apart from webviewurl; both can be set on the same entry.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPkg_durition() {
        return pkg_durition;
    }

    public void setPkg_durition(String pkg_durition) {
        this.pkg_durition = pkg_durition;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public String getPkg_description() {
        return pkg_description;
    }

    public void setPkg_description(String pkg_description) {
        this.pkg_description = pkg_description;
    }

    public int getSubject_wise() {
        return subject_wise;
    }

    public void setSubject_wise(int subject_wise) {
        this.subject_wise = subject_wise;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getWebviewurl() {
        return webviewurl;
    }

    public void setWebviewurl(String webviewurl) {
        this.webviewurl = webviewurl;
    }

    public String getPagetitle() {
        return pagetitle;
    }

    public void setPagetitle(String pagetitle) {
        this.pagetitle = pagetitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
