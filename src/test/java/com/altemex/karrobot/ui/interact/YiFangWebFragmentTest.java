/*
 * Opens the second seeded message, a reading message, and parses the JSON passed to the page's
 * getDataByApp: its title, subtitle, text and the URL of its recording.
 */
package com.altemex.karrobot.ui.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.karrobot.ui.yifang.YiFangWebFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.net.URL;

import javax.sound.sampled.AudioSystem;

/** H4: a reading message opens the reading report page with the text read and its recording. */
public class YiFangWebFragmentTest extends MessageCentreTest {

    @Test
    public void theReadingReportPageGetsTheTextAndItsRecording() throws Exception {
        openMessageCentre();
        openMessage(1);
        assertEquals(YiFangWebFragment.class, app.fragment().getClass());
        JsonObject param = JsonParser.parseString(pageCallArgument("getDataByApp")).getAsJsonObject();
        assertEquals("宝贝朗读了《静夜思》", param.get("title").getAsString());
        assertEquals("静夜思", param.get("subtitle").getAsString());
        assertTrue(param.get("content").getAsString().startsWith("床前明月光"));
        // The recording is fetched from its URL and parsed by javax.sound, and it must hold
        // exactly 32000 frames (4 * 8000).
        assertEquals(4 * 8000, AudioSystem.getAudioInputStream(new URL(param.get("audio_src").getAsString())).getFrameLength());
    }
}
