import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class IrisDownTest {

	@Test
	void sendsNextAndPrevOnlyWhenTicked() throws Exception {
		PavLov p = new PavLov();
		IrisDown iris = Support.field(p, "iris");
		JCheckBox on = Support.field(iris, "on");
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			socket.setSoTimeout(1000);
			Support.<JTextField>field(iris, "ip").setText("127.0.0.1");
			Support.<JTextField>field(iris, "port").setText("" + socket.getLocalPort());
			DatagramPacket packet = new DatagramPacket(new byte[64], 64);

			on.setSelected(true);
			iris.next();
			socket.receive(packet);
			assertEquals("NEXT", new String(packet.getData(), 0, packet.getLength()));
			iris.prev();
			socket.receive(packet);
			assertEquals("PREV", new String(packet.getData(), 0, packet.getLength()));

			on.setSelected(false);
			iris.next();
			iris.prev();
			assertThrows(SocketTimeoutException.class, () -> socket.receive(packet));
		} finally {
			Support.<JFrame>field(p, "frame").dispose();
		}
	}
}
