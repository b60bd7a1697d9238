package com.ui.user.bean;

/**
 * Reply to an SMS code request: the mobile the code was sent to.
 */
public class SendSms {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
