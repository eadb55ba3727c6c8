import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Main window. It routes button clicks and remote commands to every output tab.
 */
public class PavLov implements ActionListener{

	private JFrame frame;
	private IrisDown iris;
	private Keybord kb;
	private ScreenShoter ss;
	private JButton prev;
	private JButton next;
	private JButton btnStart;
	private ScheduledThreadPoolExecutor exec;
	private JTabbedPane tabbedPane;
	private Conf conf;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					PavLov window = new PavLov();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public PavLov() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException | UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		// A single thread that restores the button icons one second after each slide change.
		exec = new ScheduledThreadPoolExecutor(1);
		frame = new JFrame();
		frame.setBounds(100, 100, 450, 320);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);


		btnStart = new JButton("START");
		frame.getContentPane().add(btnStart, BorderLayout.SOUTH);

		btnStart.addActionListener(this);

		JPanel statut = new JPanel();
		frame.getContentPane().add(statut, BorderLayout.EAST);
		statut.setLayout(new GridLayout(2, 1, 0, 0));
		
		next = new JButton();
		next.setIcon(new ImageIcon(PavLov.class.getResource("/icon/next.png")));
		statut.add(next);
		next.setEnabled(false);
		next.addActionListener(this);
		
		prev = new JButton();
		prev.setIcon(new ImageIcon(PavLov.class.getResource("/icon/prev.png")));
		statut.add(prev);
		prev.setEnabled(false);
		prev.addActionListener(this);
		
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		frame.getContentPane().add(tabbedPane, BorderLayout.CENTER);
		
		conf = new Conf(this);
		tabbedPane.addTab("PavLov", null, conf, null);
		
		kb = new Keybord();
		tabbedPane.addTab("raccourci clavier", null, kb, null);
		
		ss = new ScreenShoter();
		tabbedPane.addTab("ScreenShot", null, ss, null);
		
		iris = new IrisDown();
		tabbedPane.addTab("pluging irisdown", null, iris, null);
		frame.addWindowListener(exitListener);

	}
	@Override
	public void actionPerformed(ActionEvent arg0) {
		if(arg0.getSource()== btnStart){
			// The button label doubles as the running state: "START" means idle.
			if(btnStart.getText()=="START")
				start();
			else{
				stop();
			}
		}
		if(arg0.getSource()== prev){
			pavlovPrev();
		}
		if(arg0.getSource()== next){
			pavlovNext();
		}
		
	}

	/**
	 * Only when the server accepts the event are the other tabs started and the arrow buttons
	 * enabled.
	 */
	private void start() {
		if(conf.start()){
			btnStart.setText("STOP");
			ss.start(conf.getId(),conf.getLicence());
			prev.setEnabled(true);
			next.setEnabled(true);
			iris.start();
		}
	
	}
	/**
	 * The other tabs are stopped before conf, whose stop also tells the server the event has
	 * ended.
	 */
	private void stop() {
		ss.stop();
		btnStart.setText("START");
		prev.setEnabled(false);
		next.setEnabled(false);
		iris.stop();
		conf.stop();
	}

	/**
	 * prev and next
	 */
	
	void pavlovNext(){
		// Called from the button and from Conf's polling thread. Shows the pressed icon, sends
		// next to every output, then restores the icon after one second.
		EventQueue.invokeLater(() -> next.setIcon(new ImageIcon(PavLov.class.getResource("/icon/_next.png"))));
        iris.next();
        kb.next();
        ss.send();
        exec.schedule(new Runnable() {
                @Override
				public void run() {
                        EventQueue.invokeLater(() -> next.setIcon(new ImageIcon(PavLov.class.getResource("/icon/next.png"))));
                }
        }, 1, TimeUnit.SECONDS);
		
	}
	void pavlovPrev(){
		// Mirror of pavlovNext for the previous slide.
		EventQueue.invokeLater(() -> prev.setIcon(new ImageIcon(PavLov.class.getResource("/icon/_prev.png"))));
        iris.prev();
        kb.prev();
        ss.send();
        exec.schedule(new Runnable() {
                @Override
				public void run() {
                        EventQueue.invokeLater(() -> prev.setIcon(new ImageIcon(PavLov.class.getResource("/icon/prev.png"))));
                }
        }, 1, TimeUnit.SECONDS);
		
	}
	 

		WindowListener exitListener = new WindowAdapter() {
		    @Override
			public void windowClosing(WindowEvent e) {
		        int confirm = JOptionPane.showOptionDialog(null,
		                "Are You Sure to Close Application?", "Exit Confirmation", JOptionPane.YES_NO_OPTION,
		                JOptionPane.QUESTION_MESSAGE, null, null, null);
		        // Only on Yes is the session stopped, notifying the server, before exiting.
		        if (confirm == JOptionPane.YES_OPTION) {
		        	stop();
		           System.exit(0);
		        }
		    }
		};
}
