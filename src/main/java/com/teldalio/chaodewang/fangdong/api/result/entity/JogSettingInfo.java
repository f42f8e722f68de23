/*
 * Holds a jog setting as a top-level pulse and pulseWidth, plus a list of PulsesListBean, one per
 * outlet number, each with its own pulse and width. The outer fields have no setter, and
 * PulsesListBean fixes all three of its values in its constructor.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 点动设置
 */
public class JogSettingInfo {

    private String pulse;
    private int pulseWidth;
    private List<PulsesListBean> pulsesList;

    public String getPulse() {
        return pulse;
    }

    public int getPulseWidth() {
        return pulseWidth;
    }

    public List<PulsesListBean> getPulsesList() {
        return pulsesList;
    }

    public static class PulsesListBean {

        private int outlet;
        private String pulse;
        private int pulseWidth;

        public PulsesListBean(int outlet, String pulse, int pulseWidth) {
            this.outlet = outlet;
            this.pulse = pulse;
            this.pulseWidth = pulseWidth;
        }

        public int getOutlet() {
            return outlet;
        }

        public String getPulse() {
            return pulse;
        }

        public int getPulseWidth() {
            return pulseWidth;
        }
    }
}
