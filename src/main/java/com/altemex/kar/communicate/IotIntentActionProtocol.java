/*
 * The nested beans mirror the IACT message JSON, so a mapper fills MB, then DS, then the UNICMD
 * list whose entries each hold one PT string; any level is null when the message omits it.
 */
package com.altemex.kar.communicate;

import java.util.List;

/**
 * IACT消息：MB.DS.UNICMD[].PT
 */
public class IotIntentActionProtocol extends IotBaseProtocol {

    private MBBean MB;

    public MBBean getMB() {
        return MB;
    }

    public static class MBBean {
        private DSBean DS;

        public DSBean getDS() {
            return DS;
        }
    }

    public static class DSBean {
        private List<UNICMDBean> UNICMD;

        public List<UNICMDBean> getUNICMD() {
            return UNICMD;
        }
    }

    public static class UNICMDBean {
        private String PT;

        public String getPT() {
            return PT;
        }
    }
}
