/*
 * Carries the user a successful login returns, filled through setters and turned into JSON by
 * toString, which SdkSession.saveUser stores and SdkSession.getUser parses back. Only user_id,
 * nickname, source, unionid, verifytime and verifysign are restored by getUser, so the other
 * fields come back null or false after a round trip through the preferences.
 */
package com.melrolor.sdk.api.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功的用户，字段名同服务端的登录结果
 */
public class Users {
    /**
     * Field names match the JSON keys toString writes; the setters use camel case instead, such as
     * setUserId for user_id.
     */
    private String user_id;
    private String nickname;
    private String headimgurl;
    private String game_url;
    private String source;
    /**
     * Written as a JSON boolean under is_register, not as a string like the other fields.
     */
    private boolean is_register;
    private String unionid;
    private String sign;
    private String timestamp;
    private String verifytime;
    private String verifysign;
    private String idcard_status;
    private String idcard_force_verify;
    private String reg_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setGameUrl(String game_url) {
        this.game_url = game_url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRegister(boolean is_register) {
        this.is_register = is_register;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVerifytime() {
        return verifytime;
    }

    public void setVerifytime(String verifytime) {
        this.verifytime = verifytime;
    }

    public String getVerifysign() {
        return verifysign;
    }

    public void setVerifysign(String verifysign) {
        this.verifysign = verifysign;
    }

    public void setIdcardStatus(String idcard_status) {
        this.idcard_status = idcard_status;
    }

    public void setIdcardForceVerify(String idcard_force_verify) {
        this.idcard_force_verify = idcard_force_verify;
    }

    public void setRegId(String reg_id) {
        this.reg_id = reg_id;
    }

    /**
     * @return 用户的 JSON，字段同登录结果，SdkSession 以此保存
     */
    @Override
    public String toString() {
        try {
            // JSONObject.put removes a key whose value is null, so unset fields are absent from
            // the JSON rather than stored as null, and getUser's optString calls then fall back to
            // null.
            return new JSONObject().put("user_id", user_id).put("nickname", nickname).put("headimgurl", headimgurl)
                    .put("game_url", game_url).put("source", source).put("is_register", is_register)
                    .put("unionid", unionid).put("sign", sign).put("timestamp", timestamp)
                    .put("verifytime", verifytime).put("verifysign", verifysign).put("idcard_status", idcard_status)
                    .put("idcard_force_verify", idcard_force_verify).put("reg_id", reg_id).toString();
        } catch (JSONException e) {
            // This fallback holds only user_id and is not JSON, so if it were saved, getUser's
            // parse would fail and it would return null.
            return "Users{user_id=" + user_id + "}";
        }
    }
}
