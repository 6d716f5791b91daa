/*
 * Orders Audio objects by ascending getAudition() value, using the sign of their difference, and
 * any other object fails the cast.
 */
package com.altemex.karrobot.util;

import com.altemex.kar.audio.bean.Audio;

import java.util.Comparator;

public class ComparatorPayAudion implements Comparator{

    @Override
    public int compare(Object o_1, Object o_2) {
        Audio audio1 = (Audio)o_1;
        Audio audio2 = (Audio)o_2;
        int auidition1 = audio1.getAudition();
        int auidition2 = audio2.getAudition();
        return auidition1 - auidition2;
    }

}
