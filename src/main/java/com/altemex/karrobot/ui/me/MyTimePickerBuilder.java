/*
 * Collects time picker options in package-private fields through chained setters, each of which
 * returns this. build passes the builder itself to MyTimePickerView, which reads the fields. An
 * unset field keeps its Java default: null, 0 or false. setGravity and setLineSpacingMultiplier
 * accept a value and keep nothing.
 */
package com.altemex.karrobot.ui.me;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 时间选择器的选项（照PickerView的TimePickerBuilder），build()出MyTimePickerView
 */
public class MyTimePickerBuilder {
    /**
     * The context and listener are fixed at construction; every other option is optional.
     */
    final Context context;
    final OnTimeSelectListener timeSelectListener;
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    int layoutRes;
    CustomListener customListener;
    int contentTextSize;
    int textColorCenter;
    int textColorOut;
    int dividerColor;
    /**
     * null until setType is called.
     */
    boolean[] type;
    String[] labels;
    /**
     * Same six-slot order as labels: year, month, day, hours, mins, seconds.
     */
    int[] textXOffsets;
    boolean centerLabel;
    ViewGroup decorView;

    public MyTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public MyTimePickerBuilder setDate(Calendar date) {
        // The caller's Calendar object itself is stored, not a copy.
        this.date = date;
        return this;
    }

    /**
     * Both are stored as given; nothing checks that the start comes before the end.
     */
    public MyTimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * 自定义的顶栏布局，customListener拿到它去接按钮
     */
    public MyTimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    /**
     * NumberPicker的文字总是居中
     */
    public MyTimePickerBuilder setGravity(int gravity) {
        // The gravity argument is not stored.
        return this;
    }

    public MyTimePickerBuilder setContentTextSize(int textSize) {
        this.contentTextSize = textSize;
        return this;
    }

    public MyTimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public MyTimePickerBuilder setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        return this;
    }

    /**
     * 年、月、日、时、分、秒各自显示与否
     */
    public MyTimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public MyTimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // Always six entries in fixed order. Any entry may be null, since the arguments are not
        // checked.
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * NumberPicker的行距是固定的
     */
    public MyTimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // The argument is not stored.
        return this;
    }

    public MyTimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public MyTimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        // Offsets follow the same order as setLabel.
        this.textXOffsets = new int[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * true：单位只在中间一行旁边显示一次；false：每一项后面都带单位
     */
    public MyTimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public MyTimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public MyTimePickerView build() {
        // Each call makes a new view from the fields as they stand at that moment.
        return new MyTimePickerView(this);
    }
}
