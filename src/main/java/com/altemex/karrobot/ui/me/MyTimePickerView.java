/*
 * Builds a full-screen dimmed overlay with a white bottom panel that holds the caller's bar layout
 * and one NumberPicker column per entry of FIELDS, all set up from the shared builder. Each wheel
 * change reads the six wheels back into a Calendar with getTime and passes it to setTime. setTime
 * clamps the time to the builder's start and end and recomputes every wheel's bounds, so the
 * wheels always show a valid time in range. Hidden columns keep the values setTime gives them, and
 * getTime reads all six. show attaches the overlay to the builder's decorView and dismiss removes
 * it.
 */
package com.altemex.karrobot.ui.me;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * 时间选择器：盖在decorView上的半透明层，底部是自定义顶栏和年月日时分秒六个滚轮（按type显示），
 * 只能在setRangDate的范围内选；returnData把滚轮上的时间交给OnTimeSelectListener
 */
public class MyTimePickerView {
    /**
     * The order matters: index i is also the wheel and column index, and sameAbove treats every
     * earlier field as a larger unit.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final MyTimePickerBuilder mBuilder;
    private final FrameLayout mRootView;
    /**
     * One wheel per field, filled in createColumn and read by position in getTime.
     */
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    MyTimePickerView(MyTimePickerBuilder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mRootView = new FrameLayout(context);
        // Dims the page behind the panel; a tap on this dimmed area dismisses the picker.
        mRootView.setBackgroundColor(0x60000000);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        // Clickable so taps on the panel are consumed here and don't fall through to the root's
        // dismiss listener.
        content.setClickable(true);
        View bar = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
        content.addView(bar);
        // Lets the caller find and wire up the views of its own bar layout.
        builder.customListener.customLayout(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            wheels.addView(createColumn(context, i));
        }
        content.addView(wheels);
        mRootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts from the builder's date, which is clamped and bounded like any later change.
        setTime(builder.date);
    }

    private View createColumn(Context context, int index) {
        LinearLayout column = new LinearLayout(context);
        column.setGravity(Gravity.CENTER_VERTICAL);
        // A hidden column is GONE, but its wheel is still created and still read by getTime.
        column.setVisibility(mBuilder.type[index] ? View.VISIBLE : View.GONE);
        column.setTranslationX(mBuilder.textXOffsets[index]);
        NumberPicker wheel = new NumberPicker(context);
        // Keeps the picker's inner EditText from taking focus, so tapping a number does not open
        // the keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        styleWheel(wheel);
        final String label = mBuilder.labels[index];
        // Without a centred label, the label is appended to every number the wheel draws.
        if (!mBuilder.centerLabel) {
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Re-runs clamping and the bound calculation after each scroll, so a change of
                // month narrows or widens the day wheel.
                setTime(getTime());
            }
        });
        mWheels[index] = wheel;
        column.addView(wheel);
        if (mBuilder.centerLabel) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextColor(mBuilder.textColorCenter);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mBuilder.contentTextSize);
            column.addView(labelView);
        }
        return column;
    }

    /**
     * 中间一行用textColorCenter，其余行（API 29起可设）用textColorOut；分隔线颜色照闹钟页的做法改mSelectionDivider
     */
    private void styleWheel(NumberPicker wheel) {
        // NumberPicker.setTextSize and the EditText size below both take pixels, so the dp size is
        // multiplied by density; for example, 16 dp at density 2.0 gives 32 px.
        float textSize = mBuilder.contentTextSize * wheel.getResources().getDisplayMetrics().density;
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(textSize);
            wheel.setTextColor(mBuilder.textColorOut);
        }
        // The EditText child is the centre row, so it gets the centre colour while the drawn rows
        // use the outer colour.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                EditText input = (EditText) wheel.getChildAt(i);
                input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                input.setTextColor(mBuilder.textColorCenter);
            }
        }
        try {
            // This is a private field set by reflection; if it can't be set, the exception is
            // printed and the default divider remains.
            Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            divider.setAccessible(true);
            divider.set(wheel, new ColorDrawable(mBuilder.dividerColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把时间限制在范围内放到滚轮上，并按它重算每个滚轮可选的范围（如终止月份里的日子只到终止日）
     */
    private void setTime(Calendar time) {
        Calendar c = (Calendar) time.clone();
        // A time outside the range snaps to the nearest bound.
        if (c.before(mBuilder.startDate)) {
            c = (Calendar) mBuilder.startDate.clone();
        } else if (c.after(mBuilder.endDate)) {
            c = (Calendar) mBuilder.endDate.clone();
        }
        for (int i = 0; i < FIELDS.length; i++) {
            // This is the natural range for c's own month and year, for example 1–29 days for
            // February 2020.
            int min = c.getActualMinimum(FIELDS[i]);
            int max = c.getActualMaximum(FIELDS[i]);
            // A field is limited by the start only when all larger fields equal the start's. For
            // example, start 2020-03-15 and c 2020-03-20 limit the day wheel to 15 and up, but
            // leave hours at 0–23 because the days differ.
            if (sameAbove(c, mBuilder.startDate, i)) {
                min = mBuilder.startDate.get(FIELDS[i]);
            }
            if (sameAbove(c, mBuilder.endDate, i)) {
                max = mBuilder.endDate.get(FIELDS[i]);
            }
            // Calendar months run 0–11 while the wheel shows 1–12; getTime subtracts the 1 again.
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            mWheels[i].setMinValue(min + offset);
            mWheels[i].setMaxValue(max + offset);
            mWheels[i].setValue(c.get(FIELDS[i]) + offset);
            // Set after the bounds so that wrap-around stays off and a scroll can't jump from the
            // last value back to the first.
            mWheels[i].setWrapSelectorWheel(false);
        }
    }

    /**
     * True when c and bound agree in every field before index; for index 0 the loop is empty, so
     * the year wheel is always bounded by the start and end years.
     */
    private static boolean sameAbove(Calendar c, Calendar bound, int index) {
        for (int i = 0; i < index; i++) {
            if (c.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 滚轮上的时间；换了年月后超出当月天数的日子取当月最后一天
     */
    private Calendar getTime() {
        // clear zeroes every field, milliseconds included, before the wheel values are set.
        Calendar c = Calendar.getInstance();
        c.clear();
        // The day is set to 1 first, so the month's length is known before the real day is chosen.
        c.set(mWheels[0].getValue(), mWheels[1].getValue() - 1, 1);
        // For example, day 31 after switching to February 2021 becomes 28.
        c.set(Calendar.DAY_OF_MONTH, Math.min(mWheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, mWheels[3].getValue());
        c.set(Calendar.MINUTE, mWheels[4].getValue());
        c.set(Calendar.SECOND, mWheels[5].getValue());
        return c;
    }

    public void show() {
        // Adding a view that already has a parent throws, so a second show while attached is
        // ignored.
        if (mRootView.getParent() == null) {
            mBuilder.decorView.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        // Removing a view that isn't attached changes nothing, so dismiss may be called more than
        // once.
        mBuilder.decorView.removeView(mRootView);
    }

    /**
     * 没有点击的View：show()不带View
     */
    public void returnData() {
        // Converts the wheel Calendar to a Date for the listener.
        mBuilder.timeSelectListener.onTimeSelect(getTime().getTime(), null);
    }
}
