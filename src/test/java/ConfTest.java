import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfTest {

	Support.Server server = new Support.Server();
	PavLov p = new PavLov();
	Conf conf;
	JButton start;
	JTextField id;
	JTextField licence;

	ConfTest() throws Exception {
		conf = Support.field(p, "conf");
		start = Support.field(p, "btnStart");
		id = Support.field(conf, "id");
		licence = Support.field(conf, "licence");
	}

	@AfterEach
	void close() throws Exception {
		server.close();
		Support.<JFrame>field(p, "frame").dispose();
	}

	void assertNotStarted() {
		assertEquals("START", start.getText());
		assertTrue(id.isEditable() && licence.isEditable());
	}

	@Test
	void startRefusesAMalformedEmailWithoutAskingTheServer() throws Exception {
		new Thread(start::doClick).start();
		assertEquals("adresse email non correct", Support.answer(JOptionPane.OK_OPTION));
		assertEquals(List.of(), server.requests);
		assertNotStarted();
	}

	@Test
	void startShowsTheServersRefusalAndStartsNothing() throws Exception {
		licence.setText("jean.dupont@mail.example");
		server.replies.put("statut", "refused;<b>licence inconnue</b>");
		new Thread(start::doClick).start();
		assertTrue(Support.answer(JOptionPane.OK_OPTION).contains("<b>licence inconnue</b>"));
		Thread.sleep(700);
		assertEquals(List.of("GET /app/" + conf.getId() + "/statut/jean.dupont@mail.example"), server.requests);
		assertNotStarted();
	}

	@Test
	void pollingTaskRoutesTheServersCommands() throws Exception {
		JButton next = Support.field(p, "next");
		JButton prev = Support.field(p, "prev");
		Support.<JCheckBox>field(Support.field(p, "kb"), "on").setSelected(false);
		conf.task.run();
		assertTrue(PavLovTest.icon(next).endsWith("/icon/next.png") && PavLovTest.icon(prev).endsWith("/icon/prev.png"));
		server.replies.put("read", "next");
		conf.task.run();
		EventQueue.invokeAndWait(() -> {});
		assertTrue(PavLovTest.icon(next).endsWith("/icon/_next.png") && PavLovTest.icon(prev).endsWith("/icon/prev.png"));
		server.replies.put("read", "prev");
		conf.task.run();
		EventQueue.invokeAndWait(() -> {});
		assertTrue(PavLovTest.icon(prev).endsWith("/icon/_prev.png"));
		assertEquals("GET /app/" + conf.getId() + "/read", server.requests.get(0));
	}

	@Test
	void stopTellsTheServerAndFreesTheFields() throws Exception {
		id.setEditable(false);
		licence.setEditable(false);
		start.setText("STOP");
		start.doClick();
		assertEquals(List.of("GET /app/" + conf.getId() + "/stop"), server.requests);
		assertNotStarted();
	}
}
