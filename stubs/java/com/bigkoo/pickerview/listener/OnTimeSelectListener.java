// Stand-in for Android-PickerView's OnTimeSelectListener (com.contrarywind:Android-PickerView), which
// Maven Central does not serve: receives the date a time picker settled on.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
