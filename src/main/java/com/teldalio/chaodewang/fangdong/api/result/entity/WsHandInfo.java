/*
 * Carries a handshake result made of an error code, an apikey, a sequence string and a nested
 * ConfigBean; every accessor is a plain getter or setter.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

public class WsHandInfo {
    private int error;
    private String apikey;
    private ConfigBean config;
    private String sequence;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    /**
     * A static nested class, so it can be created without an outer WsHandInfo instance.
     */
    public static class ConfigBean {
        private int hbl;
        /**
         * Starts at 90, so getHbInterval returns 90 unless setHbInterval is called; hbl has no
         * such default and starts at 0.
         */
        private int hbInterval = 90;

        public int getHbl() {
            return hbl;
        }

        public void setHbl(int hbl) {
            this.hbl = hbl;
        }

        public int getHbInterval() {
            return hbInterval;
        }

        public void setHbInterval(int hbInterval) {
            this.hbInterval = hbInterval;
        }
    }
}
