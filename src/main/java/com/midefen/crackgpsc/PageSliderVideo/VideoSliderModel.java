package com.midefen.crackgpsc.PageSliderVideo;

/** One page of the Home video banner (pagebanners.homepagebanner). */
public class VideoSliderModel {

    private String id = "";
    private String imgurl = "";
    private String action = "";
    private String title = "";
    private String descr = "";
    private String btnText = "";
    private String pkg_durition = "";
    private String pkg_id = "";
    private String pkg_description = "";
    private int subject_wise;
    private String mixid = "";
    private String webviewURL = "";
    private String pagetitle = "";
    private String url = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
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

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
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

    public String getMixid() {
        return mixid;
    }

    public void setMixid(String mixid) {
        this.mixid = mixid;
    }

    public String getWebviewURL() {
        return webviewURL;
    }

    public void setWebviewURL(String webviewURL) {
        this.webviewURL = webviewURL;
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
