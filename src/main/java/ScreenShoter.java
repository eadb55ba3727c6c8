import java.awt.AWTException;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tab that sends a screenshot of the whole screen to the server at each slide change, so that the
 * event's client page shows the current slide. It is disabled by default.
 */
public class ScreenShoter extends JPanel {

	private static final long serialVersionUID = 7922218472836575908L;
	private JCheckBox on;
	private Robot robot;
	private String id;
	private String licence;
	/**
	 * A thread of its own, so that neither the Swing thread nor Conf's polling thread waits for a
	 * capture.
	 */
	private ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1);

	/**
	 * Create the panel.
	 */
	public ScreenShoter() {
		try {
			robot = new Robot();
		} catch (AWTException e1) {
			e1.printStackTrace();
		}
		GridBagLayout gbl_ppt = new GridBagLayout();
		gbl_ppt.columnWidths = new int[] {180, 180};
		gbl_ppt.rowHeights = new int[] {30, 30};
		setLayout(gbl_ppt);


		GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
		gbc_lblNewLabel_1.gridwidth = 2;
		gbc_lblNewLabel_1.fill = GridBagConstraints.VERTICAL;
		gbc_lblNewLabel_1.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_1.gridx = 0;
		gbc_lblNewLabel_1.gridy = 0;
		add(new JLabel("Envoie une capture de l'ecran a chaque slide"), gbc_lblNewLabel_1);

		JLabel lblIpPcOn = new JLabel("activer");
		GridBagConstraints gbc_lblIpPcOn = new GridBagConstraints();
		gbc_lblIpPcOn.fill = GridBagConstraints.VERTICAL;
		gbc_lblIpPcOn.insets = new Insets(0, 0, 5, 5);
		gbc_lblIpPcOn.gridx = 0;
		gbc_lblIpPcOn.gridy = 1;
		add(lblIpPcOn, gbc_lblIpPcOn);

		on = new JCheckBox();
		GridBagConstraints gbc_On = new GridBagConstraints();
		gbc_On.fill = GridBagConstraints.BOTH;
		gbc_On.insets = new Insets(0, 0, 5, 0);
		gbc_On.gridx = 1;
		gbc_On.gridy = 1;
		add(on, gbc_On);

	}

	/**
	 * Keeps the event ID and the licence for the uploads until stop.
	 */
	public void start(String id, String licence) {
		this.id = id;
		this.licence = licence;
	}
	public void stop() {
		id = null;
	}
	/**
	 * Half a second after the call, so that the slide has changed, the screen is captured and
	 * posted as PNG to the server.
	 */
	public void send(){
		if(on.isSelected() && id != null){
			final String url = Conf.servUrl+id+"/screen/"+licence;
			exec.schedule(new Runnable() {
				@Override
				public void run() {
					try {
						HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
						con.setConnectTimeout(2000);
						con.setReadTimeout(2000);
						con.setRequestMethod("POST");
						con.setRequestProperty("Content-Type", "image/png");
						con.setDoOutput(true);
						try (OutputStream out = con.getOutputStream()) {
							ImageIO.write(robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())), "png", out);
						}
						con.getResponseCode();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}, 500, TimeUnit.MILLISECONDS);
		}
	}

}
