import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * Tab that forwards slide changes as UDP text commands to the computer showing the slides, but
 * only while its checkbox is ticked.
 */
public class IrisDown extends JPanel {

	private static final long serialVersionUID = 7922218472836575908L;
	private JTextField port;
	private JTextField ip;
	private JCheckBox on;

	/**
	 * Create the panel.
	 */
	public IrisDown() {
		GridBagLayout gbl_ppt = new GridBagLayout();
		// Two 180-pixel columns and five 30-pixel rows: title, checkbox, address, port and help
		// text.
		gbl_ppt.columnWidths = new int[] {180, 180};
		gbl_ppt.rowHeights = new int[] {30, 30,30,30,30};
		setLayout(gbl_ppt);
		
		
		GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
		gbc_lblNewLabel_1.gridwidth = 2;
		gbc_lblNewLabel_1.fill = GridBagConstraints.VERTICAL;
		gbc_lblNewLabel_1.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_1.gridx = 0;
		gbc_lblNewLabel_1.gridy = 0;
		add(new JLabel("plugin irisdown pour ppt"), gbc_lblNewLabel_1);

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

		JLabel lblIpPcPpt = new JLabel("IP pc ppt");
		GridBagConstraints gbc_lblIpPcPpt = new GridBagConstraints();
		gbc_lblIpPcPpt.fill = GridBagConstraints.VERTICAL;
		gbc_lblIpPcPpt.insets = new Insets(0, 0, 5, 5);
		gbc_lblIpPcPpt.gridx = 0;
		gbc_lblIpPcPpt.gridy = 2;
		add(lblIpPcPpt, gbc_lblIpPcPpt);

		ip = new JTextField();
		ip.setText("192.168.1.51");
		ip.setColumns(10);
		GridBagConstraints gbc_ip = new GridBagConstraints();
		gbc_ip.fill = GridBagConstraints.BOTH;
		gbc_ip.insets = new Insets(0, 0, 5, 0);
		gbc_ip.gridx = 1;
		gbc_ip.gridy = 2;
		add(ip, gbc_ip);

		JLabel lblNewLabel = new JLabel("PORT default 61000");
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.fill = GridBagConstraints.VERTICAL;
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 3;
		add(lblNewLabel, gbc_lblNewLabel);

		port = new JTextField();
		port.setText("61000");
		port.setColumns(10);
		GridBagConstraints gbc_port = new GridBagConstraints();
		gbc_port.fill = GridBagConstraints.BOTH;
		gbc_port.insets = new Insets(0, 0, 5, 0);
		gbc_port.gridx = 1;
		gbc_port.gridy = 3;
		add(port, gbc_port);
		
		JTextPane info = new JTextPane();
		info.setText("ip du pc avec ppt\r\nport de Remote Show Control v1.2.4 default(61000)\r\nhttps://www.irisdown.co.uk/rsc.html");
		info.setEditable(false);
		GridBagConstraints gbc_info = new GridBagConstraints();
		gbc_info.gridwidth = 2;
		gbc_info.fill = GridBagConstraints.BOTH;
		gbc_info.insets = new Insets(0, 0, 0, 5);
		gbc_info.gridx = 0;
		gbc_info.gridy = 4;
		add(info, gbc_info);
		
	}

	/**
	 * Locks address and port while running, so next and prev keep sending to the same target.
	 */
	public void start() {
		ip.setEditable(false);
		port.setEditable(false);
	}
	public void stop() {
		ip.setEditable(true);
		port.setEditable(true);
	}
	/**
	 * Sends "NEXT" only when enabled. The port text is parsed on every call, so a non-numeric port
	 * throws NumberFormatException here, not at start.
	 */
	public void next(){
		if(on.isSelected())
			SendUdp.sendMessage("NEXT", ip.getText(), Integer.parseInt(port.getText()));
	}
	/**
	 * Same as next, with the "PREV" command.
	 */
	public void prev(){
		if(on.isSelected())
			SendUdp.sendMessage("PREV", ip.getText(), Integer.parseInt(port.getText()));
	}
	
	

}
