/*
 * Opens a freshly created group chat and sends a typed message and a recorded voice message,
 * checking that each appears as the next row with its content.
 */
package com.altemex.karrobot.ui.chat;

import static com.altemex.karrobot.ui.chat.ChatSetup.row;
import static com.altemex.karrobot.ui.chat.ChatSetup.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.altemex.karrobot.AppTest;
import com.fenlator.karrobot.R;

import cloud.CloudState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

/** E2: in a group chat a parent sends a text and a voice message and sees both. */
public class ChatListFragmentTest extends AppTest {

    @After
    public void quiet() {
        // Clears the fake microphone after each test so it does not feed later recordings.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aTextAndAVoiceMessageAreSentAndShown() throws Exception {
        CloudState.Account me = signIn(true);
        ChatSetup.logIn(me.karAccount);
        ChatSetup.createGroup("我们家");
        openChatTab(me);
        ListView groups = app.view(R.id.list);
        groups.performItemClick(row(groups, 0), 0, 0);
        app.settle();

        app.type(R.id.et_sendmessage, "晚饭好了");
        app.click(R.id.btn_send);
        ListView messages = app.view(R.id.list);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("晚饭好了", text(row(messages, 0), R.id.tv_chatcontent));

        // the microphone: 16 kHz 16-bit silence, in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // 16 kHz 16-bit mono is 32,000 bytes a second, 32 bytes a millisecond, so a
                    // read of 3200 bytes sleeps 100 ms.
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Reporting the full size as read leaves the buffer's contents untouched.
                return sizeInBytes;
            }
        });
        // A 2500 ms press is listed as a 2-second voice message.
        app.press(R.id.btn_press_to_speak, 2500);
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("[语音] 2\"", text(row(messages, 1), R.id.tv_chatcontent));
    }
}
