package ixtario.vnoas.vnoasdqr.entity;

import java.util.Map;

/**
 * The config server's answer to api/queryConfigByKey. obj holds the config's string values, and is
 * null when the key has no config.
 */
public final class AdConfigModel {
    private int code;
    private String msg;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public String toString() {
        return "AdConfigModel(code=" + code + ", msg='" + msg + "', obj=" + obj + ", closeAd=" + closeAd
                + ", vacation=" + vacation + ")";
    }
}
