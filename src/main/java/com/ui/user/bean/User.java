/*
 * Holds a user's profile, account and reward fields plus a list of ad entries, each with an image
 * and a link, through plain getters and setters that do no validation. UserCenterActivity reads
 * the avatar, username, gold, vip and first ad entry to fill its header; the code shown here reads
 * no other field.
 */
package com.ui.user.bean;

import java.util.List;

public class User {
    private String user_id;
    private String username;
    private String card_num;
    private String avatar;
    /**
     * Unset int fields default to 0, and gold is displayed as its decimal text, so an unset value
     * shows as "0".
     */
    private int gold;
    private int signGold;
    private int photographGold;
    private int shareGold;
    private int isSign;
    /**
     * The user-center screen shows the VIP badge only when this equals 1, so the default 0 counts
     * as non-VIP.
     */
    private int vip;
    private int posts;
    private String mobile;
    private String regdate;
    private int status;
    private String password;
    private int last_activity_time;
    private String os_version;
    private String app_channel;
    private int follow_wechat;
    private int platform;
    private String device_uuid;
    /**
     * May be null. The user-center screen treats null like an empty list and uses only element 0.
     */
    private List<AdListBean> adList;

    public String getUser_id() {
        return this.user_id;
    }

    public String getUsername() {
        return this.username;
    }

    public String getCard_num() {
        return this.card_num;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getGold() {
        return this.gold;
    }

    public int getSignGold() {
        return this.signGold;
    }

    public int getPhotographGold() {
        return this.photographGold;
    }

    public int getShareGold() {
        return this.shareGold;
    }

    public int getIsSign() {
        return this.isSign;
    }

    public int getVip() {
        return this.vip;
    }

    public int getPosts() {
        return this.posts;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getRegdate() {
        return this.regdate;
    }

    public int getStatus() {
        return this.status;
    }

    public String getPassword() {
        return this.password;
    }

    public int getLast_activity_time() {
        return this.last_activity_time;
    }

    public String getOs_version() {
        return this.os_version;
    }

    public String getApp_channel() {
        return this.app_channel;
    }

    public int getFollow_wechat() {
        return this.follow_wechat;
    }

    public int getPlatform() {
        return this.platform;
    }

    public String getDevice_uuid() {
        return this.device_uuid;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list affect this bean.
     */
    public List<AdListBean> getAdList() {
        return this.adList;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setSignGold(int signGold) {
        this.signGold = signGold;
    }

    public void setPhotographGold(int photographGold) {
        this.photographGold = photographGold;
    }

    public void setShareGold(int shareGold) {
        this.shareGold = shareGold;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLast_activity_time(int last_activity_time) {
        this.last_activity_time = last_activity_time;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setApp_channel(String app_channel) {
        this.app_channel = app_channel;
    }

    public void setFollow_wechat(int follow_wechat) {
        this.follow_wechat = follow_wechat;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }

    /**
     * Stores the given reference without copying, and null is accepted.
     */
    public void setAdList(List<AdListBean> adList) {
        this.adList = adList;
    }

    /**
     * One ad entry: img is loaded into the banner, and url, when non-empty, is opened in a web
     * view on tap.
     */
    public static class AdListBean {
        private String img;
        private String url;

        public String getImg() {
            return this.img;
        }

        public String getUrl() {
            return this.url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
