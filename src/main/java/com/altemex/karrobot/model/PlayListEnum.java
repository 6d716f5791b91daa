package com.altemex.karrobot.model;

/**
 * 播放列表类型, sent to the robot as plType
 */
public enum PlayListEnum {
    ALBUM(1),
    HISTORY(2),
    COLLECTION(3),
    SEARCH(4);

    private final int type;

    PlayListEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
