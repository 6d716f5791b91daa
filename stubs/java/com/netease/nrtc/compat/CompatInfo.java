// Stand-in for the NetEase NRTC SDK's CompatInfo (the SDK is not served): a compatibility
// config's name, its parser and its priority among the configs.
package com.netease.nrtc.compat;

import com.netease.nrtc.device.parser.ConfigParser;

public class CompatInfo {

    public final String name;
    public final ConfigParser parser;
    private final int priority;

    public CompatInfo(String name, int priority, ConfigParser parser) {
        this.name = name;
        this.priority = priority;
        this.parser = parser;
    }

    /** Orders configs by priority, the higher first. */
    public int compare(CompatInfo other) {
        return Integer.compare(other.priority, priority);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompatInfo && name.equals(((CompatInfo) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
