/*
 * Plain mutable holder for one home-screen news row, covering display text, image, colours, link
 * addresses and package details. Every String field starts as the empty string, so a getter gives
 * "" rather than null until its setter runs. subject_wise is an int that starts at 0.
 */
package com.midefen.crackgpsc.Fragment;

/** A Home news row (pagebanners.topnews / bottomnews). */
public class Banner_Home {

    /**
     * No constructor fills these fields; a caller sets each one through its setter after
     * construction.
     */
    private String id = "";
    private String image = "";
    private String action = "";
    private String title = "";
    private String description = "";
    private String buttontext = "";
    private String pkg_durition = "";
    private String pkg_id = "";
    /**
     * Only pkg_description is public, so it can be written directly as well as through
     * setPkg_description.
     */
    public String pkg_description = "";
    /**
     * An int rather than a String, so an unset value reads as 0, not "".
     */
    private int subject_wise;
    private String mid = "";
    /**
     * Spelled webviewURL here, while NotificationResponseData uses webviewurl, so the accessor
     * names differ between the two classes.
     */
    private String webviewURL = "";
    private String color = "";
    private String font_color = "";
    private String url = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButtontext() {
        return buttontext;
    }

    public void setButtontext(String buttontext) {
        this.buttontext = buttontext;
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

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getWebviewURL() {
        return webviewURL;
    }

    public void setWebviewURL(String webviewURL) {
        this.webviewURL = webviewURL;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
