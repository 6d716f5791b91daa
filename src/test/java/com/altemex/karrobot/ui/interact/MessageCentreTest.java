package com.altemex.karrobot.ui.interact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ShadowServedWebView;
import com.fenlator.karrobot.R;

import org.robolectric.annotation.Config;

/** The message centre's tests: reached from the start, with the cloud's pages in the web views. */
@Config(shadows = ShadowServedWebView.class)
public abstract class MessageCentreTest extends AppTest {

    /** From the start: the main screen's guard tab, then its messages button. */
    void openMessageCentre() {
        openMainScreen();
        app.click(R.id.tv_tab_guard);
        app.click(R.id.iv_messages);
    }

    /** Taps the message row at this position of the list. */
    void openMessage(int position) {
        RecyclerView list = app.view(R.id.ll_message_list);
        list.getChildAt(position).findViewById(R.id.tv_message_layout).performClick();
        app.settle();
    }

    /** The argument of the "javascript:" call the screen's web view was given last. */
    String pageCallArgument(String function) {
        String call = ShadowServedWebView.of(app.view(R.id.webView)).getLastLoadedUrl();
        String start = "javascript:" + function + "(";
        if (!call.startsWith(start)) {
            throw new AssertionError(call);
        }
        return call.substring(start.length(), call.length() - 1);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
