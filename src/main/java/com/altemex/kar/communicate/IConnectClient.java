/*
 * Declares registering a client by integer type and starting push.
 */
package com.altemex.kar.communicate;

public interface IConnectClient {

    public void registerClient(int type);

    public void initPush();
}
