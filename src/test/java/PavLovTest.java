import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PavLovTest {

	PavLov p = new PavLov();

	@AfterEach
	void close() throws Exception {
		Support.<JFrame>field(p, "frame").dispose();
	}

	static String icon(JButton b) {
		return ((ImageIcon) b.getIcon()).getDescription();
	}

	@Test
	void startOpensTheWindowWithItsTabsAndAFreshId() throws Exception {
		JFrame frame = Support.field(p, "frame");
		BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
		assertEquals("START", ((JButton) layout.getLayoutComponent(BorderLayout.SOUTH)).getText());
		JButton next = Support.field(p, "next");
		assertEquals(layout.getLayoutComponent(BorderLayout.EAST), next.getParent());
		assertFalse(next.isEnabled() || Support.<JButton>field(p, "prev").isEnabled());
		JTabbedPane tabs = Support.field(p, "tabbedPane");
		assertEquals(List.of("PavLov", "raccourci clavier", "ScreenShot", "pluging irisdown"),
				List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3)));
		String id = Support.<Conf>field(p, "conf").getId();
		assertTrue(id.matches("[0-9A-Za-z]{6}"), id);
		assertFalse(id.equals(new Conf(p).getId()));
	}

	@Test
	void nextReachesTheOutputsAndItsIconComesBack() throws Exception {
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			socket.setSoTimeout(2000);
			IrisDown iris = Support.field(p, "iris");
			Support.<JCheckBox>field(iris, "on").setSelected(true);
			Support.<JTextField>field(iris, "ip").setText("127.0.0.1");
			Support.<JTextField>field(iris, "port").setText("" + socket.getLocalPort());
			Support.<JCheckBox>field(Support.field(p, "kb"), "on").setSelected(false);
			JButton next = Support.field(p, "next");

			p.pavlovNext();
			EventQueue.invokeAndWait(() -> {});
			assertTrue(icon(next).endsWith("/icon/_next.png"));
			DatagramPacket packet = new DatagramPacket(new byte[64], 64);
			socket.receive(packet);
			assertEquals("NEXT", new String(packet.getData(), 0, packet.getLength()));
			Support.await(() -> icon(next).endsWith("/icon/next.png"));
			assertTrue(icon(next).endsWith("/icon/next.png"));
		}
	}

	@Test
	void keyboardTabPressesArrowKeysOnlyWhenTicked() throws Exception {
		List<String> keys = new CopyOnWriteArrayList<>();
		JFrame target = new JFrame();
		JTextField field = new JTextField();
		field.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				keys.add("press " + KeyEvent.getKeyText(e.getKeyCode()));
			}
			@Override
			public void keyReleased(KeyEvent e) {
				keys.add("release " + KeyEvent.getKeyText(e.getKeyCode()));
			}
		});
		target.add(field);
		target.setBounds(0, 0, 200, 100);
		target.setVisible(true);
		field.requestFocus();
		Support.await(field::isFocusOwner);
		try {
			p.pavlovNext();
			p.pavlovPrev();
			Support.await(() -> keys.size() == 4);
			assertEquals(List.of("press Right", "release Right", "press Left", "release Left"), keys);

			Support.<JCheckBox>field(Support.field(p, "kb"), "on").setSelected(false);
			p.pavlovNext();
			Thread.sleep(500);
			assertEquals(4, keys.size());
		} finally {
			target.dispose();
		}
	}

	@Test
	void answeringNoToCloseKeepsTheWindowOpen() throws Exception {
		JFrame frame = Support.field(p, "frame");
		frame.setVisible(true);
		Thread closing = new Thread(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		closing.start();
		assertEquals("Are You Sure to Close Application?", Support.answer(JOptionPane.NO_OPTION));
		closing.join(2000);
		assertTrue(frame.isShowing());
	}
}
