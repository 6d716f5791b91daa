/*
 * Sorts Integer values in ascending order by subtraction, which is exact while the difference fits
 * in an int.
 */
package com.altemex.karrobot.util;

import java.util.Comparator;

public class ComparatorMusic implements Comparator{

    @Override
    public int compare(Object o_1, Object o_2) {
        int position1 = ((Integer)o_1).intValue();
        int position2 = ((Integer)o_2).intValue();
        return position1 - position2;
    }

}
