package com.altemex.karrobot.ui.tts.tts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F4: four stars bring the four-star tags; the tags a parent taps become the advice text. */
@RunWith(RobolectricTestRunner.class)
public class TTSEvaluateActivityTest {

    @Test
    public void tappedTagsFillTheAdvice() {
        Intent intent = new Intent(KarApplication.getInstance(), AppBaseFragmentActivity.class)
                .putExtra("fragmentName", TTSEvaluateActivity.class.getName());
        View screen = Robolectric.buildActivity(AppBaseFragmentActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        shadowOf(Looper.getMainLooper()).idle();

        ((ViewGroup) screen.findViewById(R.id.rb_evaluate)).getChildAt(3).performClick();
        ViewGroup tags = (ViewGroup) screen.findViewById(R.id.tfl_evaluate);
        assertEquals(5, tags.getChildCount());
        assertEquals("有点杂音", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_evaluate).getVisibility());

        tags.getChildAt(2).performClick();
        tags.getChildAt(0).performClick();
        assertEquals("有点杂音 等待时间长 ", ((EditText) screen.findViewById(R.id.et_advice)).getText().toString());
        tags.getChildAt(2).performClick();
        assertEquals("有点杂音 ", ((EditText) screen.findViewById(R.id.et_advice)).getText().toString());
    }
}
