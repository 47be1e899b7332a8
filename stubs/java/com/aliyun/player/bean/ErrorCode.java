// Stand-in for Aliyun player SDK's ErrorCode: the stand-in player's one error, with its number.
package com.aliyun.player.bean;

public enum ErrorCode {
    /** prepare() was called before any data source was set. */
    ERROR_NO_DATA_SOURCE(4001);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
