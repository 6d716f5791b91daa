/*
 * Keeps four process-wide boolean flags in static fields, read and written through static getters
 * and setters with no instance needed. Each flag starts false until its setter runs, and nothing
 * here synchronizes access or links one flag to another.
 */
package com.altemex.kar.communicate.mqtt;

public final class ParamConfig {

    private static boolean isGuangzhou;
    private static boolean isShanghai;
    private static boolean isTest;
    private static boolean isOutNet;

    public static boolean isIsGuangzhou() {
        return isGuangzhou;
    }

    public static void setIsGuangzhou(boolean isGuangzhou) {
        ParamConfig.isGuangzhou = isGuangzhou;
    }

    public static boolean isIsShanghai() {
        return isShanghai;
    }

    public static void setIsShanghai(boolean isShanghai) {
        ParamConfig.isShanghai = isShanghai;
    }

    public static boolean isIsTest() {
        return isTest;
    }

    public static void setIsTest(boolean isTest) {
        ParamConfig.isTest = isTest;
    }
    /**
     * Unlike the other three getters, this one drops the extra "Is" in its name, while its setter
     * keeps it.
     */
    public static boolean isOutNet() {
        return isOutNet;
    }

    public static void setIsOutNet(boolean isOutNet) {
        ParamConfig.isOutNet = isOutNet;
    }
}
