package com.altemex.kar.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;
import com.altemex.kar.util.JsonTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The blocking content managers and the audio items of the content replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentManagersTest {

    /** The presenters turn a null answer into an empty list and treat -1 as a failed setting. */
    @Test
    public void withoutTheServerTheManagersAnswerNullOrMinusOne() {
        Context context = RuntimeEnvironment.getApplication();
        KarAudioManager audio = new KarAudioManager(context);
        UniKarDeviceSkillManagerImpl skill = new UniKarDeviceSkillManagerImpl(context);
        assertNull(audio.queryAudioList(1L, 1, 20));
        assertNull(audio.getSearchList("小星星", 10, 1));
        assertEquals(-1, audio.deleteRecentSearch("小星星", false));
        assertNull(skill.queryDeviceCapability());
        assertEquals(-1, skill.getDeviceVolume());
        assertEquals(-1, skill.setDeviceVolume(5));
    }

    /** The Ximalaya screens hand a search item to the player as an Audio through JSON. */
    @Test
    public void aSearchItemBecomesThePlayersAudio() {
        XiMaLaYaAlbumAudioInfo reply = JsonTool.fromJson("{\"errorCode\":0,\"result\":{\"result\":"
                + "[{\"fid\":7,\"n\":\"小星星\",\"c\":12,\"ds\":1,\"imgUrl\":\"cover\",\"url\":\"song\"}]}}",
                XiMaLaYaAlbumAudioInfo.class);
        XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean item = reply.getResult().getResult().get(0);
        assertEquals("小星星", item.getN());
        Audio audio = JsonTool.fromJson(JsonTool.toJson(item), Audio.class);
        assertEquals(7L, audio.getAudioId());
        assertEquals("小星星", audio.getTitle());
        assertEquals(12, audio.getPlayTimes());
        assertEquals(1, audio.getDataSource());
        assertEquals("song", audio.getUrl());
    }
}
