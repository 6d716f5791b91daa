// Stand-in for the robot (a device) as smart-config reaches it: on the kar.robot address
// (KarConstants.ROBOT_ADDRESS) it receives the network that the app's RdatouchTask sends as UDP
// datagrams, keeps it, and answers each datagram with its own BSSID.
package robot;

import com.altemex.kar.client.KarConstants;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class KarRobot {
    private final byte[] bssid;
    private final DatagramSocket socket;
    /** The network of the latest datagram: its SSID, BSSID, password and hidden flag. */
    public volatile String ssid, apBssid, password;
    public volatile boolean ssidHidden;

    /** Starts listening; the robot's own BSSID is its answer. */
    public static KarRobot start(String bssid) throws IOException {
        return new KarRobot(bssid);
    }

    private KarRobot(String bssid) throws IOException {
        this.bssid = bssid.getBytes(StandardCharsets.UTF_8);
        URI at = URI.create("udp://" + KarConstants.ROBOT_ADDRESS);
        socket = new DatagramSocket(new InetSocketAddress(at.getHost(), at.getPort()));
        Thread thread = new Thread(this::listen, "KarRobot");
        thread.setDaemon(true);
        thread.start();
    }

    private void listen() {
        DatagramPacket packet = new DatagramPacket(new byte[512], 512);
        try {
            while (true) {
                socket.receive(packet);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
                ssid = in.readUTF();
                apBssid = in.readUTF();
                password = in.readUTF();
                ssidHidden = in.readBoolean();
                socket.send(new DatagramPacket(bssid, bssid.length, packet.getSocketAddress()));
            }
        } catch (IOException e) {
            // stopped
        }
    }

    public void stop() {
        socket.close();
    }
}
