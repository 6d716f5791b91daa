/*
 * Maps each playback action to the numeric string sent as the player command, from NEXT as "1" to
 * PAUSE as "6".
 */
package com.altemex.kar.client.skill;

/**
 * 播放控制命令, the command of inter/player
 */
public enum MusicCommadEnum {
    NEXT("1"),
    PREV("2"),
    VOLUME_UP("3"),
    VOLUME_DOWN("4"),
    RESUME("5"),
    PAUSE("6");

    private final String command;

    MusicCommadEnum(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
