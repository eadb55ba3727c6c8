import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Sends a text command as one UDP datagram, as the IrisDown tab does for NEXT and PREV.
 */
public class SendUdp {

	public static void sendMessage(String message, String ip, int port) {
		byte[] data = message.getBytes(StandardCharsets.UTF_8);
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
