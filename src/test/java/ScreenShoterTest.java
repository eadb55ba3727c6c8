import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class ScreenShoterTest {

	@Test
	void sendPostsTheScreenOnlyWhenTickedAndStarted() throws Exception {
		PavLov p = new PavLov();
		ScreenShoter ss = Support.field(p, "ss");
		try (Support.Server server = new Support.Server()) {
			ss.start("aB3x9Z", "jean@mail.example");
			ss.send();
			Thread.sleep(1000);
			assertEquals(List.of(), server.requests);

			Support.<JCheckBox>field(ss, "on").setSelected(true);
			ss.send();
			Support.await(() -> server.requests.size() == 1);
			assertEquals(List.of("POST /app/aB3x9Z/screen/jean@mail.example"), server.requests);
			byte[] png = server.bodies.get(0);
			assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
			assertEquals(Toolkit.getDefaultToolkit().getScreenSize(), new Dimension(image.getWidth(), image.getHeight()));

			ss.stop();
			ss.send();
			Thread.sleep(1000);
			assertEquals(1, server.requests.size());
		} finally {
			Support.<JFrame>field(p, "frame").dispose();
		}
	}
}
