/*
 * Carries one ingot transaction for a role on a server: its type, the amount traded and the amount
 * left, the item involved with its count, a description and a time. Fields are plain mutable
 * values with snake_case accessors and no checks.
 */
package com.prinodor.lssuedsdk.bean.params;

/**
 * 元宝消耗参数
 */
public class IngotsParams {
    /**
     * Defaults to 0 when never set, as do all the int counts below.
     */
    private int type;
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    /**
     * trade_count and remain_count are separate values; nothing here keeps them consistent with
     * each other.
     */
    private int trade_count;
    private int remain_count;
    private String item_name;
    private int item_count;
    private String trade_desc;
    /**
     * The time is a String, so its format is whatever the caller supplies.
     */
    private String trade_time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public int getTrade_count() {
        return trade_count;
    }

    public void setTrade_count(int trade_count) {
        this.trade_count = trade_count;
    }

    public int getRemain_count() {
        return remain_count;
    }

    public void setRemain_count(int remain_count) {
        this.remain_count = remain_count;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public String getTrade_desc() {
        return trade_desc;
    }

    public void setTrade_desc(String trade_desc) {
        this.trade_desc = trade_desc;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }
}
