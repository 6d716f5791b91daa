package com.altemex.kar.client;

import java.net.URI;

/**
 * 服务器地址. One setting, the system property "kar.server" (scheme, host and port), points every
 * server of the app at one place; by default this machine.
 */
public class KarConstants {

    public static final String SERVER_HOST = System.getProperty("kar.server", "http://127.0.0.1:8180");

    public static final String SERVER_DOMAIN = SERVER_HOST + "/csc";

    public static final String ACCOUNT_SERVER_DOMAIN = SERVER_HOST;

    public static final String CHAT_SERVER_DOMAIN = SERVER_HOST;

    /**
     * Where smart-config (RdatouchTask) sends the network to the robots nearby, "host:port" over UDP: the
     * system property "kar.robot", by default the host and port of kar.server.
     */
    public static final String ROBOT_ADDRESS = System.getProperty("kar.robot", URI.create(SERVER_HOST).getAuthority());
}
