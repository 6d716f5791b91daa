/*
 * Holds only the nested Tag, which is a read-only pair of a name and a display name.
 */
package com.altemex.karrobot.model;

/**
 * 首页版块
 */
public class SectionModel {

    public static class Tag {
        private String name;
        private String displayName;

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
