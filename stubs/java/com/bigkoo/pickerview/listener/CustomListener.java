// Stand-in for Android-PickerView's CustomListener (com.contrarywind:Android-PickerView), which Maven
// Central does not serve: hands a picker's custom layout to the caller to wire up.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
