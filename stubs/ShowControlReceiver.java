/*
 * Stand-in for the remote-show-control program on the PC that shows the slides: it only prints
 * each UDP command it receives (NEXT, PREV) with its sender, one line each.
 * Start: java stubs/ShowControlReceiver.java [port]   (default 61000, on 127.0.0.1)
 */
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class ShowControlReceiver {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 61000;
		try (DatagramSocket socket = new DatagramSocket(port, InetAddress.getLoopbackAddress())) {
			System.out.println("show-control stand-in listening on udp 127.0.0.1:" + port);
			byte[] buffer = new byte[1024];
			while (true) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				System.out.println(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8)
						+ " from " + packet.getAddress().getHostAddress() + ":" + packet.getPort());
			}
		}
	}
}
