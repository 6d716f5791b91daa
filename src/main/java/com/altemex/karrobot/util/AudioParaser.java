/*
 * Converts list-entry beans into Audio objects by copying three values: getFid into the audio id,
 * getC into the play times and getN into the title.
 */
package com.altemex.karrobot.util;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.karrobot.dao.ListBean;

import java.util.ArrayList;
import java.util.List;

public class AudioParaser {

    /**
     * Private constructor, because the class only holds static converters.
     */
    private AudioParaser() {

    }

    public static Audio transpformToAudio(ListBean bean) {

        if (bean == null) {
            throw new NullPointerException("list bean can't be null !");
        }

        Audio audio = new Audio();
        audio.setAudioId(bean.getFid());
        audio.setPlayTimes(bean.getC());
        audio.setTitle(bean.getN());
        return audio;

    }

    public static ArrayList<Audio> transpformToAudioList(List<ListBean> list) {
        if (list == null) {
            throw new NullPointerException("list bean can't be null !");
        }
        ArrayList<Audio> audioList = new ArrayList<>();
        // Each element is converted as in transpformToAudio but without its null check, so a null
        // element fails at bean.getFid().
        for (int index = 0; index < list.size(); index++) {
            Audio audio = new Audio();
            ListBean bean = list.get(index);
            audio.setAudioId(bean.getFid());
            audio.setPlayTimes(bean.getC());
            audio.setTitle(bean.getN());
            audioList.add(audio);
        }
        return audioList;
    }

}
