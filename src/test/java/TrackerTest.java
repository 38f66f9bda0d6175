import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

/**
 * Shared by the job tests: the stand-in quote site from stubs/ on a free loopback port, reached
 * through the proxy settings as the start command does, and the ways a user drives the windows.
 */
public abstract class TrackerTest {
	static final String MSFT = "http://www.nasdaq.com/symbol/MSFT/real-time";
	static String port;

	@BeforeClass
	public static void startSite() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			port = "" + free.getLocalPort();
		}
		Files.writeString(Paths.get("quotes.csv"), "MSFT,Microsoft Corporation,27.38,27.50,27.80,27.10,12345678\n"
				+ "IBM,International Business Machines,190.20,188.75,191.00,188.10,3456789\n"
				+ "INTC,Intel Corporation,21.05,21.05,21.30,20.90,23456789\n");
		QuoteSite.main(new String[] { port, "quotes.csv" });
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", port);
	}

	/** Writes save.sav and starts the program as run.main does. */
	static void start(String save) throws Exception {
		Files.writeString(Paths.get("save.sav"), save);
		new run();
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** The first component of that type under c whose text is text. */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (!(child instanceof AbstractButton) || ((AbstractButton) child).getText().equals(text)))
				return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Types the symbol into the showing "What stock do you want to track?" window and presses button. */
	static JFrame ask(String symbol, String button) throws Exception {
		JFrame ask = null;
		for (int i = 0; i < 100 && ask == null; i++, Thread.sleep(50))
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && f.getTitle().equals("What stock do you want to track?"))
					ask = (JFrame) f;
		JFrame asked = ask;
		edt(() -> {
			find(asked, JTextField.class, null).setText(symbol);
			find(asked, JButton.class, button).doClick();
		});
		return ask;
	}
}
