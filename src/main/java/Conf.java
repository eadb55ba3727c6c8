import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Configuration tab that registers the event with the remote server and shows the client link.
 * While running, it polls the server for slide commands.
 */
public class Conf extends JPanel {

	private static final long serialVersionUID = 7922218472836575908L;
	private JTextField id;
	private JTextField licence;
	private JEditorPane url;
	/**
	 * Base for every request; the event ID and an action path are appended to it, e.g. base +
	 * "aB3x9Z/read".
	 */
	static String servUrl = System.getProperty("servUrl", "https://remote-slides.example/app/");
	private ScheduledExecutorService executor;
	private PavLov p;
	/**
	 * Create the panel.
	 */
	public Conf(PavLov pavLov) {
		p=pavLov;
		GridBagLayout gbl_pavlov = new GridBagLayout();
		gbl_pavlov.columnWidths = new int[] {120, 200};
		gbl_pavlov.rowHeights = new int[] {50, 30, 30, 30, 30, 30};
		gbl_pavlov.columnWeights = new double[]{0.0, 0.0};
		gbl_pavlov.rowWeights = new double[]{0.0, 0.0, 0.0};
		setLayout(gbl_pavlov);
		

		GridBagConstraints gbc_lblNewLabel_1_1 = new GridBagConstraints();
		gbc_lblNewLabel_1_1.gridwidth = 2;
		gbc_lblNewLabel_1_1.fill = GridBagConstraints.VERTICAL;
		gbc_lblNewLabel_1_1.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_1_1.gridx = 0;
		gbc_lblNewLabel_1_1.gridy = 0;
		add(new JLabel("<html>WebPavLov by Example Studio <br/>contact@mail.example</html>"), gbc_lblNewLabel_1_1);
		GridBagConstraints gbc_lblNewLabel_1_2 = new GridBagConstraints();
		gbc_lblNewLabel_1_2.gridwidth = 2;
		gbc_lblNewLabel_1_2.fill = GridBagConstraints.VERTICAL;
		gbc_lblNewLabel_1_2.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_1_2.gridx = 0;
		gbc_lblNewLabel_1_2.gridy = 1;
		add(new JLabel("Licence - votre email"), gbc_lblNewLabel_1_2);

		JLabel lblLic = new JLabel("Licence");
		GridBagConstraints gbc_lblLic = new GridBagConstraints();
		gbc_lblLic.fill = GridBagConstraints.VERTICAL;
		gbc_lblLic.insets = new Insets(0, 0, 5, 5);
		gbc_lblLic.gridx = 0;
		gbc_lblLic.gridy = 2;
		add(lblLic, gbc_lblLic);

		licence = new JTextField();
		licence.setText("");
		licence.setColumns(10);
		GridBagConstraints gbc_lic = new GridBagConstraints();
		gbc_lic.fill = GridBagConstraints.BOTH;
		gbc_lic.insets = new Insets(0, 0, 5, 0);
		gbc_lic.gridx = 1;
		gbc_lic.gridy = 2;
		add(licence, gbc_lic);




		GridBagConstraints gbc_lblNewLabel_12 = new GridBagConstraints();
		gbc_lblNewLabel_12.gridwidth = 2;
		gbc_lblNewLabel_12.fill = GridBagConstraints.VERTICAL;
		gbc_lblNewLabel_12.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_12.gridx = 0;
		gbc_lblNewLabel_12.gridy = 3;
		add(new JLabel("ID evenement Unique"), gbc_lblNewLabel_12);


		JLabel lblId = new JLabel("ID");
		GridBagConstraints gbc_lblId = new GridBagConstraints();
		gbc_lblId.fill = GridBagConstraints.VERTICAL;
		gbc_lblId.insets = new Insets(0, 0, 5, 5);
		gbc_lblId.gridx = 0;
		gbc_lblId.gridy = 4;
		add(lblId, gbc_lblId);

		id = new JTextField();
		// Six characters from a 62-symbol alphabet give 62^6 = 56,800,235,584 possible event IDs.
		id.setText(generateString(6));
		id.setColumns(10);
		GridBagConstraints gbc_id = new GridBagConstraints();
		gbc_id.fill = GridBagConstraints.BOTH;
		gbc_id.insets = new Insets(0, 0, 5, 0);
		gbc_id.gridx = 1;
		gbc_id.gridy = 4;
		add(id, gbc_id);

		url = new JEditorPane("text/html", "<html>url client</html>");
		url.addHyperlinkListener( new HyperlinkListener() {
		    @Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
		        // Only a click opens the browser; hover enter and exit events are ignored.
		        if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED) ) {
		            try {
						Desktop.getDesktop().browse(new URI(e.getURL().toString()));
					} catch (IOException | URISyntaxException e1) {
						e1.printStackTrace();
					}
		        }
		    } });
		url.setBackground(UIManager.getDefaults().getColor("InternalFrame.background"));
		url.setEditable(false);
		GridBagConstraints gbc_url = new GridBagConstraints();
		gbc_url.gridwidth = 2;
		gbc_url.fill = GridBagConstraints.BOTH;
		gbc_url.insets = new Insets(0, 0, 0, 5);
		gbc_url.gridx = 0;
		gbc_url.gridy = 5;
		add(url, gbc_url);
	}
	/**
	 * Checks the email, asks the server for the licence status, then locks the fields and starts
	 * polling. Returns false on any refusal and leaves the fields editable.
	 */
	public boolean start() {
		String regex = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
		if(!licence.getText().matches(regex)){
			String message = "adresse email non correct";
            JOptionPane.showMessageDialog(new JFrame(), message, "Dialog",JOptionPane.ERROR_MESSAGE);
            return false;
		}
			// The reply is read as "state;message"; anything not starting with "valid;" is shown
			// to the user. With no ';' at all, indexOf gives -1, so substring(0) shows the whole
			// reply.
			String etat = readUrl(servUrl+getId()+"/statut/"+getLicence());
			if(!etat.startsWith("valid;")){
				String message = etat.substring(etat.indexOf(";")+1);
				JEditorPane ep  = new JEditorPane("text/html", "<html>"+message+"</html>");
				ep.addHyperlinkListener( new HyperlinkListener() {
				    @Override
					public void hyperlinkUpdate(HyperlinkEvent e) {
				        if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED) ) {
				            try {
								Desktop.getDesktop().browse(new URI(e.getURL().toString()));
							} catch (IOException | URISyntaxException e1) {
								e1.printStackTrace();
							}
				        }
				    } });
				       ep.setEditable(false);
						ep.setBackground(getBackground());

		        JOptionPane.showMessageDialog(null, ep);
	            return false;
			}
		
		// Locking the fields keeps getId() and getLicence() fixed while the polling task builds
		// its URLs from them.
		id.setEditable(false);
		licence.setEditable(false);

		url.setText("<html><a href=\""+servUrl+id.getText()+"\">"+servUrl+id.getText()+"</a></html>");

		readUrl(servUrl+getId()+"/start/"+getLicence());
		// Polls every 500 ms from the start on a thread of its own, so pavlovNext and pavlovPrev
		// can be triggered from that thread.
		executor = Executors.newSingleThreadScheduledExecutor();
		executor.scheduleAtFixedRate(task, 0, 500, TimeUnit.MILLISECONDS);

		return true;
	}
	public void stop() {
		id.setEditable(true);
		licence.setEditable(true);

		// shutdown lets a running read finish but starts no further ones. The executor is null
		// until start has succeeded once.
		readUrl(servUrl+getId()+"/stop");
		if(executor!= null)
			executor.shutdown();	
	}
	public void next(){
	}
	public void prev(){
	}
	
	public String getLicence(){
		return licence.getText();
	}
	public String getId(){
		return  id.getText();
	}
	/**
	 * Returns the reply with its line breaks removed, or an empty string when the connection
	 * fails. Every reply is scanned, including the status and start replies; "next" is checked
	 * before "prev", so a reply holding both counts as next.
	 */
	private String readUrl(String url){
		URL aURL = null;

		String codeHTML="";
		try {
			// The timestamp in seconds makes each request URL change once per second, in addition
			// to the no-cache settings.
			aURL = new URL(url+"&time="+System.currentTimeMillis() / 1000L);
			URLConnection con = aURL.openConnection();
			// Two-second limits bound how long one read can hold the polling thread. Fixed-rate
			// runs never overlap; a slow read only delays the next run.
			con.setConnectTimeout(2000);
			con.setReadTimeout(2000);
			con.setRequestProperty("Cache-Control", "no-cache");
			
			con.setDefaultUseCaches(false);
			con.setUseCaches(false);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"))) {
				String inputline; 
				while ((inputline = in.readLine()) != null) 
				{        
					codeHTML+=inputline;	
				}
			}
		} catch (IOException e) {
			// Problème de connexion
			e.printStackTrace();
		}
		if(codeHTML != ""){
			System.out.println("Conf.readUrl()");
			System.out.println("update : "+codeHTML);
		    if(codeHTML.contains("next")){
		    	p.pavlovNext();
 		    }else if(codeHTML.contains("prev")){
		    	p.pavlovPrev();		    	
		    }

		}
		return codeHTML;
	}
	/**
	 * Runs on the executor's thread and reads the ID field on every run.
	 */
	final Runnable task = new Runnable() {
		@Override
		public void run() {
			readUrl(servUrl+getId()+"/read");
		}
	};
	// generate random string of chiffre lettre
	private static String generateString(int len) 
	{ 
		final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		SecureRandom rnd = new SecureRandom();

		StringBuilder sb = new StringBuilder(len);
		for( int i = 0; i < len; i++ ) 
			sb.append( AB.charAt( rnd.nextInt(AB.length()) ) );
		return sb.toString();
	}

}
