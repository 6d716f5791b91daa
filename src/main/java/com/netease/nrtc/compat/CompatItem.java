/*
 * Holds one named compatibility configuration in three concurrent maps. Subclasses fill defaults
 * and extras through putItems. getItem and containsItem read only the live items map, which reload
 * rebuilds from defaults and optionally extras, and which loadSection can widen with a parsed
 * nested section. Equality and ordering both come from the CompatInfo.
 */
package com.netease.nrtc.compat;

import com.netease.nrtc.base.StringUtil;
import com.netease.nrtc.base.Trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 兼容配置项
 */
public abstract class CompatItem implements Comparable {
    /**
     * The live lookup map; it stays empty until reload runs, whatever putItems has stored.
     */
    private final Map<String, Object> items = new ConcurrentHashMap<>();
    private final Map<String, Object> defaults = new ConcurrentHashMap<>();
    private final Map<String, Object> extras = new ConcurrentHashMap<>();
    private final CompatInfo compatInfo;

    CompatItem(CompatInfo info) {
        this.compatInfo = info;
        // Rejecting null here lets subclasses read compatInfo.parser and compatInfo.name right
        // after super() without checking.
        if (this.compatInfo == null) {
            throw new NullPointerException("Illegal compat with null compat info");
        }
    }

    public CompatInfo getCompatInfo() {
        return compatInfo;
    }

    public Object getItem(String key) {
        // The guard is needed because ConcurrentHashMap throws NullPointerException on a null key;
        // a null or empty key simply returns null.
        return StringUtil.isNotEmpty(key) ? items.get(key) : null;
    }

    public boolean containsItem(String key) {
        return StringUtil.isNotEmpty(key) && items.containsKey(key);
    }

    public void reload(boolean withExtra) {
        // Clearing first also discards anything an earlier loadSection merged in, so sections must
        // be reloaded after each reload.
        items.clear();
        items.putAll(defaults);
        StringBuilder sb = new StringBuilder();
        sb.append("reload ");
        sb.append(compatInfo.name);
        sb.append(". default has ");
        sb.append(items.size());
        sb.append(" items");
        if (withExtra) {
            // Extras are copied after defaults, so an extra value replaces a default with the same
            // key.
            items.putAll(extras);
            sb.append(", extra has ");
            sb.append(extras.size());
            sb.append(" items.");
        }
        Trace.info("Compat", sb.toString());
    }

    public void loadSection(String section) {
        if (!StringUtil.isNotEmpty(section)) {
            return;
        }
        try {
            // A value that is not a map throws ClassCastException, which the catch below swallows,
            // leaving items unchanged.
            Map<String, Object> curSection = (Map<String, Object>) items.get(section);
            if (curSection == null) {
                return;
            }
            // The section is passed through the config's parser, and only the parsed result is
            // merged, on top of any existing keys.
            curSection = compatInfo.parser.parse(curSection);
            if (curSection != null) {
                items.putAll(curSection);
                Trace.info("Compat", "load " + compatInfo.name + "[" + section + "], has " + curSection.size() + " items");
            }
        } catch (Exception e) {
            // ignore
        }
    }

    void putItems(Map<String, Object> newItems, boolean isExtra) {
        // Null or empty input is ignored; otherwise new keys overwrite same-named keys from
        // earlier calls.
        if (newItems == null || newItems.isEmpty()) return;
        if (isExtra) {
            extras.putAll(newItems);
        } else {
            defaults.putAll(newItems);
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof CompatItem && compatInfo.equals(((CompatItem) o).compatInfo));
    }

    @Override
    public int compareTo(Object o) {
        // The cast means comparing with anything other than a CompatItem throws
        // ClassCastException.
        return getCompatInfo().compare(((CompatItem) o).getCompatInfo());
    }
}
