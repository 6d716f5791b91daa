/*
 * Orders Album objects by ascending position via their difference, and any non-Album argument
 * fails the cast.
 */
package com.altemex.karrobot.util;

import com.altemex.kar.audio.bean.Album;

import java.util.Comparator;

public class ComparatorTag implements Comparator{

    @Override
    public int compare(Object o_1, Object o_2) {
        Album audio1 = (Album)o_1;
        Album audio2 = (Album)o_2;
        int position1 = audio1.getPosition();
        int position2 = audio2.getPosition();
        return position1 - position2;
    }

}
