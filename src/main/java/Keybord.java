import java.awt.AWTException;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Robot;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tab that turns slide changes into arrow-key presses, delivered to whichever window has focus. It
 * is enabled by default.
 */
public class Keybord extends JPanel {

	private static final long serialVersionUID = 7922218472836575908L;
	private JCheckBox on;
	/**
	 * Static, so all instances share one Robot; each constructor replaces it.
	 */
	private static Robot robot;

	/**
	 * Create the panel.
	 */
	public Keybord() {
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
		add(new JLabel("Passe les slides avec les fleches gauche et droite"), gbc_lblNewLabel_1);

		JLabel lblIpPcOn = new JLabel("activer");
		GridBagConstraints gbc_lblIpPcOn = new GridBagConstraints();
		gbc_lblIpPcOn.fill = GridBagConstraints.VERTICAL;
		gbc_lblIpPcOn.insets = new Insets(0, 0, 5, 5);
		gbc_lblIpPcOn.gridx = 0;
		gbc_lblIpPcOn.gridy = 1;
		add(lblIpPcOn, gbc_lblIpPcOn);
		
		on = new JCheckBox();
		on.setSelected(true);
		GridBagConstraints gbc_On = new GridBagConstraints();
		gbc_On.fill = GridBagConstraints.BOTH;
		gbc_On.insets = new Insets(0, 0, 5, 0);
		gbc_On.gridx = 1;
		gbc_On.gridy = 1;
		add(on, gbc_On);

		
	}

	public void start() {
	}
	public void stop() {
	}
	public void next(){

		if(on.isSelected()){
			  // A press followed by a release makes a single keystroke; without the release the
			  // key would stay held down.
			  robot.keyPress(KeyEvent.VK_RIGHT);
			  robot.keyRelease(KeyEvent.VK_RIGHT);

		}

	}
	public void prev(){
		
		if(on.isSelected()){

			  robot.keyPress(KeyEvent.VK_LEFT);
			  robot.keyRelease(KeyEvent.VK_LEFT);
			 
		}
	}
	
	

}
