/*
 * Orders Section objects by ascending position, taking the sign of the difference between the two
 * positions.
 */
package com.altemex.karrobot.util;

import com.altemex.kar.audio.bean.Section;

import java.util.Comparator;

public class ComparatorSection implements Comparator{

    @Override
    public int compare(Object o_1, Object o_2) {
        Section sec1 = (Section)o_1;
        Section sec2 = (Section)o_2;
        int position1 = sec1.getPosition();
        int position2 = sec2.getPosition();
        return position1 - position2;
    }

}
