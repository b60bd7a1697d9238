/*
 * Plain data holder for a set of URL strings, with one private field per URL and a getter and
 * setter for each. There is no logic between them, and every field stays null until its setter is
 * called, so callers must handle a missing URL.
 */
package com.ui.main.bean;

public class AppStart {
    private String about_us_url;
    private String agreement_url;
    private String bbs_across_url;
    private String follow_wechat_url;
    private String home_ad_url;
    private String integral_shop_url;
    private String private_agreement_url;
    private String user_agreement_url;
    private String user_homepage_url;

    public String getAbout_us_url() {
        return about_us_url;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public String getBbs_across_url() {
        return bbs_across_url;
    }

    public String getFollow_wechat_url() {
        return follow_wechat_url;
    }

    public String getHome_ad_url() {
        return home_ad_url;
    }

    public String getIntegral_shop_url() {
        return integral_shop_url;
    }

    public String getPrivate_agreement_url() {
        return private_agreement_url;
    }

    public String getUser_agreement_url() {
        return user_agreement_url;
    }

    public String getUser_homepage_url() {
        return user_homepage_url;
    }

    /**
     * Setters store the value exactly as given; null and empty strings are kept unchanged.
     */
    public void setAbout_us_url(String about_us_url) {
        this.about_us_url = about_us_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public void setBbs_across_url(String bbs_across_url) {
        this.bbs_across_url = bbs_across_url;
    }

    public void setFollow_wechat_url(String follow_wechat_url) {
        this.follow_wechat_url = follow_wechat_url;
    }

    public void setHome_ad_url(String home_ad_url) {
        this.home_ad_url = home_ad_url;
    }

    public void setIntegral_shop_url(String integral_shop_url) {
        this.integral_shop_url = integral_shop_url;
    }

    public void setPrivate_agreement_url(String private_agreement_url) {
        this.private_agreement_url = private_agreement_url;
    }

    public void setUser_agreement_url(String user_agreement_url) {
        this.user_agreement_url = user_agreement_url;
    }

    public void setUser_homepage_url(String user_homepage_url) {
        this.user_homepage_url = user_homepage_url;
    }
}
