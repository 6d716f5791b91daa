/*
 * Holds two process-wide boolean flags, each false until its static setter is called, with static
 * getters to read them back.
 */
package com.pay.altemex;

public class AltemexPayConfig {
    private static boolean isProduct = false;
    private static boolean isOutNet = false;
    public static boolean isOutNet() {
        return isOutNet;
    }

    public static boolean isProduct() {
        return isProduct;
    }

    public static void setIsProduct(boolean isProduct) {
        AltemexPayConfig.isProduct = isProduct;
    }
    public static void setIsOutNet(boolean isOutNet){
        AltemexPayConfig.isOutNet = isOutNet;
    }
}
