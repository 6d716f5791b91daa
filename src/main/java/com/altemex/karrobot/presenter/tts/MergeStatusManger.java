/*
 * Static checks that sort an integer merge state into one of four fixed code groups; no code is in
 * two groups, and a code in none of them, such as 0, 1, 3 or -1, makes all four return false.
 */
package com.altemex.karrobot.presenter.tts;

public class MergeStatusManger {

    /**
     * 合成成功
     */
    public static boolean isMergeSuccess(int state) {
        if (state == 7) {
            return true;
        }
        return false;
    }
    /**
     * 合成中
     */
    public static boolean isMergeing(int state) {
        if (state == 4 || state == 5 || state == 2) {
            return true;
        }
        return false;
    }

    /**
     * 合成失败
     */
    public static boolean isMergeFaild(int status) {
        if (status == -5 || status == 6) {
            return true;
        }
        return false;
    }
    /**
     * 底层某些状态码表示系统错误
     */
    public static boolean isMergeSystemError(int state) {
        if (state == -2 || state == -3 ||
                state == -7 || state == -6 ||
                state == -4) {
            return true;
        }
        return false;
    }
}
