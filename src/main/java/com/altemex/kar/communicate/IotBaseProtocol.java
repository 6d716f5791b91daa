/*
 * Base class whose MT string subclasses such as IotIntentActionProtocol inherit.
 */
package com.altemex.kar.communicate;

/**
 * 设备消息的公共部分，MT为消息类型
 */
public class IotBaseProtocol {

    private String MT;

    public String getMT() {
        return MT;
    }
}
