package com.altemex.karrobot.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altemex.karrobot.ui.home.MainActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Utils.sendRequest: the work runs off the main thread, its answer comes back on it. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private String answer;

    @Test
    public void requestAnswersSuccessFailOrError() throws Exception {
        MainActivity owner = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Success 3 off main", request(owner, 3));
        assertEquals("Fail", request(owner, "three"));
        assertEquals("error boom", request(owner, null));
    }

    /** Emits value, or throws "boom" for null, to a callback that expects an Integer. */
    private String request(MainActivity owner, final Object value) throws InterruptedException {
        answer = null;
        final Thread main = Thread.currentThread();
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                if (value == null) {
                    throw new Exception("boom");
                }
                e.onNext(Thread.currentThread() == main ? "on main" : value);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer n) {
                answer = "Success " + n + (Thread.currentThread() == main ? " off main" : "");
            }

            @Override
            public void Fail(String msg) {
                answer = "Fail";
            }

            @Override
            public void error(String msg) {
                answer = "error " + msg;
            }
        });
        for (int i = 0; i < 100 && answer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }
}
