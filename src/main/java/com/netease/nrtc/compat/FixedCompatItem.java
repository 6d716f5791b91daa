/*
 * Serves fixed scale values from an inner table instead of the inherited maps. containsItem
 * reports whether a key exists in any mode. getItem returns the value only when the mode set
 * through setMode is 1 or 3. The mode starts at 0, so getItem yields null until setMode picks a
 * supported mode.
 */
package com.netease.nrtc.compat;

import com.netease.nrtc.device.CompatKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * 固定参数
 */
public class FixedCompatItem extends CompatItem {
    private ModeTable table = new ModeTable();

    public FixedCompatItem(CompatInfo compatInfo) {
        super(compatInfo);
        onInit();
    }

    /**
     * Key presence does not depend on the mode, so this can return true while getItem still
     * returns null.
     */
    @Override
    public boolean containsItem(String key) {
        return table.containsKey(key);
    }

    @Override
    public Object getItem(String key) {
        return table.containsKey(key) ? table.getValue(key) : null;
    }

    public void setMode(int mode) {
        table.mode = mode;
    }

    /**
     * Called from the constructor after the table is built; it does nothing here, so subclasses
     * can override it to run setup.
     */
    public void onInit() {
        // ignore
    }

    private static class ModeTable {
        private Map<String, Object> values = new HashMap<>();
        private int mode;

        ModeTable() {
            // Both scale keys hold 1.0f; these two are the only keys the table contains.
            values.put(CompatKeys.FIXED_SCALE_PRIMARY.key, 1.0f);
            values.put(CompatKeys.FIXED_SCALE_SECONDARY.key, 1.0f);
        }

        boolean containsKey(String key) {
            return values.containsKey(key);
        }

        // only modes 1 and 3 expose the fixed values
        private boolean isModeSupported() {
            // Example: setMode(3) makes getItem(FIXED_SCALE_PRIMARY.key) return 1.0f, while
            // setMode(2) makes it return null.
            switch (mode) {
                case 1:
                case 3:
                    return true;
                default:
                    return false;
            }
        }

        Object getValue(String key) {
            return isModeSupported() ? values.get(key) : null;
        }
    }
}
