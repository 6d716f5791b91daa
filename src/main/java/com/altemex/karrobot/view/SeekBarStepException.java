/*
 * A checked exception thrown by SeekBarStep, with a message naming the values it rejected.
 */
package com.altemex.karrobot.view;

/**
 * SeekBarStep的取值范围或进度不合法
 */
public class SeekBarStepException extends Exception {

    public SeekBarStepException(String message) {
        super(message);
    }
}
