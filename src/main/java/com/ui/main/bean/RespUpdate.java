/*
 * Serializable record describing an available update, which lets it travel inside a Bundle.
 * UpdateDialog unwraps it from a Result and uses update_name as the title, update_desc as the log
 * text, update_url as the download source and update_type to decide whether the update can be
 * skipped.
 */
package com.ui.main.bean;

import java.io.Serializable;

public class RespUpdate implements Serializable {
    private int change_package;
    private String update_desc;
    private String update_name;
    /**
     * UpdateDialog treats 2 as a forced update, with no cancel button and a dialog that cannot be
     * cancelled. Any other value, including the default 0, allows skipping.
     */
    private int update_type;
    private String update_url;
    private int update_version;

    public int getChange_package() {
        return change_package;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public String getUpdate_name() {
        return update_name;
    }

    public int getUpdate_type() {
        return update_type;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public int getUpdate_version() {
        return update_version;
    }

    public void setChange_package(int change_package) {
        this.change_package = change_package;
    }

    public void setUpdate_desc(String update_desc) {
        this.update_desc = update_desc;
    }

    public void setUpdate_name(String update_name) {
        this.update_name = update_name;
    }

    public void setUpdate_type(int update_type) {
        this.update_type = update_type;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public void setUpdate_version(int update_version) {
        this.update_version = update_version;
    }
}
