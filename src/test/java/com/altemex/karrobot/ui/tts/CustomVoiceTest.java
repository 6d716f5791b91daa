/*
 * Drives the custom-voice flow that starts from the Me page: picking or deleting a voice in the
 * list, recording a new one, waiting for the merge, auditioning it, making it the robot's voice,
 * rating it and reaching the daily quota notice. The microphone is Robolectric's
 * ShadowAudioRecord, fed per recording by a synthetic source that speak() builds. read() presses
 * the record button and waits on the shared said flag, which the source sets once it runs dry.
 * Timed steps advance app.waitFor: merge progress reads 80% after 60 s and the merge is finished
 * after 80 s. recordAVoice() chains the noise test, twenty story sentences and the name, and
 * several tests start from where it ends.
 */
package com.altemex.karrobot.ui.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.tts.tts.TTSEvaluateActivity;
import com.altemex.karrobot.ui.tts.tts.TTSMergeStepTwoFragment;
import com.altemex.karrobot.ui.tts.tts.TTSReadingPoemFragment;
import com.fenlator.karrobot.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * F1 to F5, from the Me page's custom-voice row: the voice list (choose, delete), recording a voice
 * (noise test, poem, story, name), the merge with audition and choice, the rating, the quota notice.
 */
public class CustomVoiceTest extends AppTest {

    /**
     * The name typed for each new voice; the robot and the voice list are expected to show it
     * back.
     */
    private static final String NAME = "爸爸的声音";
    /** Whether the microphone has said all it was given. */
    private final AtomicBoolean said = new AtomicBoolean();

    /** The phone's players: one started without a source fails and ends, as on a phone. */
    @Before
    public void phonePlayers() {
        // EMULATE makes a player used in the wrong state report an error to its listeners rather
        // than passing silently, so the app reacts as it would on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    @After
    public void quietRoom() {
        // Drops the source provider so no later test reads this test's synthetic microphone.
        ShadowAudioRecord.clearSource();
    }

    /**
     * The list starts with one voice, 妈妈的声音. Choosing it sets the robot's voice id to "1001", and
     * deleting it resets the id to "0".
     */
    @Test
    public void chooseTheRobotsVoiceThenDeleteIt() {
        openVoiceList();
        assertEquals(1, rows().getChildCount());
        View older = rows().getChildAt(0);
        assertEquals("妈妈的声音", ((TextView) older.findViewById(R.id.tv_pron_name)).getText().toString());
        rows().performItemClick(older, 0, 0);
        app.click(R.id.tv_complete);
        assertEquals("1001", robot().get("ttsPronouncePersonId").getAsString());

        openVoiceList();
        longPress(rows().getChildAt(0));
        // The delete entry sits in the popup window the long press opened, not in a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        app.waitFor(1000);
        assertEquals("删除成功", app.toast());
        assertEquals(0, rows().getChildCount());
        assertEquals("0", robot().get("ttsPronouncePersonId").getAsString());
    }

    /**
     * Row 0 is opened in edit mode, and the back button is reached through the fragment's field.
     * Confirming the dialog leaves without removing the voice.
     */
    @Test
    public void leavingAFinishedVoiceOpenedToEditKeepsIt() {
        openVoiceList();
        app.click(R.id.iv_edit);
        rows().performItemClick(rows().getChildAt(0), 0, 0);
        app.waitFor(1000);
        assertEquals(TTSMergeStepTwoFragment.class, app.fragment().getClass());
        ReflectionHelpers.<View>getField(app.fragment(), "mBtnBack").performClick();
        app.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_confirm).performClick();
        app.waitFor(1000);
        app.click(R.id.iv_back);
        openVoiceList();
        assertEquals(1, rows().getChildCount());
        assertEquals("妈妈的声音", ((TextView) rows().getChildAt(0).findViewById(R.id.tv_pron_name)).getText().toString());
    }

    @Test
    public void recordANewVoice() {
        recordAVoice();
        assertEquals("前面还有2人在排队，预计需要3分钟", app.text(R.id.tv_merging_tips));
        assertEquals("0%", app.text(R.id.tv_merge_progress));
    }

    /**
     * The merge shows 80% after 60 s and has finished by 80 s, when the audition page shows the
     * sample text.
     */
    @Test
    public void waitForTheMergeListenAndMakeItTheRobotsVoice() {
        recordAVoice();
        app.waitFor(60000);
        assertEquals("80%", app.text(R.id.tv_merge_progress));
        app.waitFor(20000);
        assertEquals(TTSMergeStepTwoFragment.class, app.fragment().getClass());
        assertEquals("合成完成，试听内容：宝贝，今天过得开心吗？我们一起来读一个小故事吧。", app.text(R.id.tv_tts_merge_content));

        File stream = new File(Environment.getExternalStorageDirectory(), "temp.mp3");
        // Registers a 5000 ms duration for the downloaded file, so the shadow player can prepare
        // it and completes after five seconds of virtual time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        app.click(R.id.iv_play_merge_tts);
        // Polls at most 50 times 100 ms for the pause icon, which appears once playback has begun.
        for (int i = 0; i < 50 && app.view(R.id.iv_pause_merge_tts).getVisibility() != View.VISIBLE; i++) {
            app.waitFor(100);
        }
        assertEquals(View.VISIBLE, app.view(R.id.iv_pause_merge_tts).getVisibility());
        // Checks that more than 44 + 16000 bytes were written to the audition file.
        assertTrue(stream.length() > 44 + 16000);
        // After the registered 5000 ms the player completes, and the pause icon is hidden again.
        app.waitFor(5000);
        assertEquals(View.GONE, app.view(R.id.iv_pause_merge_tts).getVisibility());

        app.click(R.id.btn_set_tts_player);
        app.waitFor(1000);
        assertEquals(NAME, robot().get("ttsPronouncePersonName").getAsString());
        assertEquals(TTSEvaluateActivity.class, app.fragment().getClass());
    }

    /**
     * After the merge, saving the voice leads to the rating page. The stars follow the one tapped:
     * the first alone reads "*----", the third fills three. Tags are added to the advice text in
     * tap order, each followed by a space, and tapping a chosen tag again removes it.
     */
    @Test
    public void rateTheNewVoice() {
        recordAVoice();
        app.waitFor(80000);
        app.click(R.id.btn_save_tts_player);
        app.waitFor(1000);
        assertEquals(TTSEvaluateActivity.class, app.fragment().getClass());

        ViewGroup stars = app.view(R.id.rb_evaluate);
        assertEquals("-----", lit(stars));
        stars.getChildAt(0).performClick();
        assertEquals("*----", lit(stars));
        assertEquals("很不满意", app.text(R.id.tv_evaluate_content));
        stars.getChildAt(2).performClick();
        assertEquals("***--", lit(stars));
        ViewGroup tags = app.view(R.id.tfl_evaluate);
        assertEquals(5, tags.getChildCount());
        tags.getChildAt(2).performClick();
        tags.getChildAt(0).performClick();
        assertEquals("不像我的声音 听不清楚 ", app.text(R.id.et_advice));
        tags.getChildAt(2).performClick();
        assertEquals("不像我的声音 ", app.text(R.id.et_advice));
        app.click(R.id.btn_commit_advice);
        app.waitFor(1000);
        assertEquals(View.VISIBLE, app.view(R.id.ll_evaluate_complete).getVisibility());
        // The fake cloud holds the rating under the first account, and its starNum matches the
        // three stars chosen.
        assertEquals("3", cloud.state.accounts.values().iterator().next().ratings.get(0).get("starNum").getAsString());

        app.top().onBackPressed();
        app.waitFor(1000);
        assertEquals(TTSPlayerListFragment.class, app.fragment().getClass());
        // Back on the list, the new voice follows the existing one at row 1.
        assertEquals(NAME, ((TextView) rows().getChildAt(1).findViewById(R.id.tv_pron_name)).getText().toString());
    }

    /**
     * The notice appears on the second opening of the recording entry in the same test, with the
     * text of the day's limit.
     */
    @Test
    public void overTheDaysQuotaTheNoticeShowsTheLimits() {
        openVoiceList();
        app.click(R.id.ll_tts_tag);
        back();
        app.click(R.id.ll_tts_tag);
        app.waitFor(1000);
        assertEquals("今天的定制人数已满，请明天再来", app.text(R.id.tv_detail_tips));
        assertEquals("每天0:00至24:00开放定制，每天限1人", app.text(R.id.tv_ctts_tips));
        app.click(R.id.btn_finish);
        assertEquals(TTSPlayerListFragment.class, app.fragment().getClass());
    }

    /**
     * Two seconds of voice, against five in recordAVoice(), fail the noise test, yet "next" still
     * leads on to the poem page.
     */
    @Test
    public void aShortReadingFailsTheNoiseTest() {
        startRecording(R.id.btn_test_enviroment);
        app.click(R.id.iv_start_record);
        read(R.id.iv_start_test, 2, 8000, 30);
        assertEquals("抱歉，没有听清，请大声再试一次吧", app.text(R.id.tv_test_noise_tips));
        app.click(R.id.btn_test_noise_next);
        assertEquals(TTSReadingPoemFragment.class, app.fragment().getClass());
    }

    /**
     * A voice of amplitude 3000 under room noise of 8000 is rejected: a toast asks for a louder
     * reading and "next" stays hidden.
     */
    @Test
    public void aSentenceLostInNoiseIsNotUploaded() {
        startRecording(R.id.btn_skip_start);
        read(R.id.iv_record_action, 1.5, 3000, 8000);
        assertEquals("声音太小，请大声一点再试", app.toast());
        assertEquals(View.VISIBLE, app.view(R.id.ll_ready_record).getVisibility());
        assertEquals(View.GONE, app.view(R.id.btn_next).getVisibility());
    }

    private void openVoiceList() {
        // The main screen is opened only when no activity is on top yet, so the method can be
        // called again later in the same test.
        if (app.top() == null) {
            openMainScreen();
        }
        app.click(R.id.tv_tab_me);
        app.click(R.id.rl_me_tts);
        app.waitFor(1000);
    }

    /** From the voice list to the reminder (the video plays on its surface and ends), then this button. */
    private void startRecording(int button) {
        openVoiceList();
        app.click(R.id.ll_tts_tag);
        // Reports a 320 × 220 surface so the reminder's video has a surface to play on; settle()
        // then lets it run to its end.
        shadowOf((android.view.SurfaceView) app.view(R.id.surface)).getFakeSurfaceHolder()
                .emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 220);
        app.settle();
        app.click(button);
        // The chosen button asks for microphone permission, and allow() answers that request.
        allow();
    }

    /** The noise test, the poem, the twenty sentences of the story and the name; ends on the merge page. */
    private void recordAVoice() {
        startRecording(R.id.btn_test_enviroment);
        app.click(R.id.iv_start_record);
        read(R.id.iv_start_test, 5, 8000, 30);
        assertEquals("录音环境很好，开始录制吧", app.text(R.id.tv_test_noise_tips));
        app.click(R.id.btn_test_noise_next);
        // The last of the twenty sentences ends with the collect-end button, not "next", and that
        // leads to the name field.
        for (int i = 0; i < 20; i++) {
            read(R.id.iv_record_action, 1.5, 8000, 30);
            app.click(i < 19 ? R.id.btn_next : R.id.btn_collect_end);
        }
        app.type(R.id.et_tts_name, NAME);
        app.click(R.id.btn_confirm);
        app.waitFor(1000);
    }

    /** Taps the microphone button, says the text for this long, and taps it again when it is said. */
    private void read(int button, double seconds, int voice, int noise) {
        // The source is installed before the first tap, so the recording opened by that tap reads
        // from it from its first sample.
        speak(seconds, voice, noise);
        app.click(button);
        // Waits at most 20 × 100 ms for the source to run dry, then taps again to stop; the 500 ms
        // after lets the app handle the result.
        for (int i = 0; i < 20 && !said.get(); i++) {
            app.waitFor(100);
        }
        app.click(button);
        app.waitFor(500);
    }

    /**
     * Each recording hears 0.3 s of the room (noise of this amplitude), a 220 Hz voice over it for
     * this long, and 0.3 s of the room; then nothing more.
     */
    private void speak(double seconds, int voice, int noise) {
        said.set(false);
        Map<Object, ShadowAudioRecord.AudioRecordSource> sources = new ConcurrentHashMap<>();
        // Samples at 16000 per second, including 0.3 s of room at each end: for 1.5 s, total =
        // (1.5 + 0.6) × 16000 = 33600 samples.
        int total = (int) ((seconds + 0.6) * 16000);
        // Each AudioRecord gets its own source, keyed by the record object, so a new recording
        // starts again from sample 0 while one record keeps its position between reads.
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            // A fixed seed makes the noise identical on every run.
            final Random random = new Random(7);
            int sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                int n = 0;
                // Stops one byte early when size is odd, so each sample is always written in both
                // of its bytes.
                for (; n + 1 < size && sample < total; n += 2, sample++) {
                    double v = (random.nextDouble() * 2 - 1) * noise;
                    // The voice sounds only from sample 4800 to total minus 4800, which is 0.3 s
                    // of room before and after it.
                    if (sample >= 4800 && sample < total - 4800) {
                        v += voice * Math.sin(2 * Math.PI * 220 * sample / 16000.0);
                    }
                    // Clamps to the 16-bit range, since voice plus noise can exceed it, for
                    // example 8000 + 30 at a peak stays in range but larger amplitudes would not.
                    short s = (short) Math.max(-32768, Math.min(32767, v));
                    // Writes the 16-bit sample little-endian: the low byte first, then the high
                    // byte.
                    data[offset + n] = (byte) s;
                    data[offset + n + 1] = (byte) (s >> 8);
                }
                // An empty read means the text has been said; the short sleep keeps a reader that
                // keeps calling from spinning.
                if (n == 0) {
                    said.set(true);
                    SystemClock.sleep(20);
                }
                return n;
            }
        }));
    }

    /** The user allows what the system's permission screen asks (when the runner has not answered it). */
    private void allow() {
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        // Looks through the intents the app started outside itself for a permission request and
        // answers each one it finds.
        for (Intent intent : app.outside) {
            String[] permissions = intent.getStringArrayExtra(names);
            if (permissions != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                // A new int[] is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
                // requested permission is reported as granted.
                shadowOf(app.top()).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra(names, permissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[permissions.length]));
            }
        }
        // Cleared so a later call does not answer the same request again.
        app.outside.clear();
        app.settle();
    }

    /** Holds a finger on the row until the list takes it as a long press. */
    private void longPress(View row) {
        // The row's own centre, in the list's coordinates, since getLeft and getTop are measured
        // from the list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rows().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second passes between down and up, well past the time Android needs to treat a touch
        // as a long press.
        app.waitFor(1000);
        rows().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }

    /** The rating's stars as shown: "*" filled, "-" empty. */
    private static String lit(ViewGroup stars) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < stars.getChildCount(); i++) {
            int art = shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId();
            // Any other drawable shows as "?", so an unexpected image makes the string comparison
            // fail.
            shown.append(art == R.drawable.star_fill ? "*" : art == R.drawable.star_empty ? "-" : "?");
        }
        return shown.toString();
    }

    private ListView rows() {
        return app.view(R.id.lvTtsModelList);
    }

    /**
     * Returns only the robot's status JSON, where the chosen voice's id and name are stored.
     */
    private JsonObject robot() {
        return cloud.state.robots.get("KR7C1E52A0B3D9").status;
    }
}
