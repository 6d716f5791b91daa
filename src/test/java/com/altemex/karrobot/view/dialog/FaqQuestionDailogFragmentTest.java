package com.altemex.karrobot.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.altemex.karrobot.ui.home.MainActivity;
import com.fenlator.karrobot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Asking the robot a custom question: only Chinese text (with Chinese punctuation) is taken. */
@RunWith(RobolectricTestRunner.class)
public class FaqQuestionDailogFragmentTest {

    @Test
    public void questionMustBeChinese() {
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FaqQuestionDailogFragment dialog = FaqQuestionDailogFragment.newInstance("", "问题", FaqQuestionDailogFragment.TYPE_QUESTION);
        final List<String> confirmed = new ArrayList<>();
        dialog.setDialogConfirmListener((content, type) -> confirmed.add(content + " " + type));
        dialog.show(activity.getSupportFragmentManager(), "faq");
        ShadowLooper.idleMainLooper();
        EditText answer = dialog.getDialog().findViewById(R.id.et_answer);
        TextView confirm = dialog.getDialog().findViewById(R.id.tv_confirm);

        answer.setText("hello robot");
        confirm.performClick();
        assertTrue(confirmed.isEmpty());
        assertEquals(activity.getString(R.string.string_faq_chinese_word),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_result)).getText().toString());

        ShadowLooper.idleMainLooper();
        answer.setText("你叫什么名字？");
        confirm.performClick();
        assertEquals("你叫什么名字？ " + FaqQuestionDailogFragment.TYPE_QUESTION, confirmed.get(0));
    }
}
