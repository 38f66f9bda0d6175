import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

/**
 * Shared by the tests: the stand-in quote site from stubs/ on a free loopback port, reached
 * through the proxy settings as the start command does, and the ways a user drives the windows.
 */
public abstract class TrackerTest {
	/** The green the program sets for a rise and a gain. */
	static final Color GREEN = new Color(1, 150, 0);
	/**
	 * Kept as a string because it goes straight into a system property.
	 */
	static String port;

	@BeforeClass
	public static void startSite() throws Exception {
		port = freePort();
		Files.writeString(Paths.get("quotes.csv"), "MSFT,Microsoft Corporation,27.38,27.50,27.80,27.10,12345678\n"
				+ "IBM,International Business Machines,190.20,188.75,191.00,188.10,3456789\n"
				+ "INTC,Intel Corporation,21.05,21.05,21.30,20.90,23456789\n");
		// main returns once the server is started, and the server threads go on serving the tests.
		QuoteSite.main(new String[] { port, "quotes.csv" });
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", port);
	}

	static String freePort() throws IOException {
		// Binding port 0 lets the system pick a free port. The socket is closed before the number
		// is returned. RefreshTest also uses this to get a port nothing listens on.
		try (ServerSocket free = new ServerSocket(0)) {
			return "" + free.getLocalPort();
		}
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
			// Buttons must match the text. Any other component matches on its type alone, so
			// callers pass null for text.
			if (type.isInstance(child) && (!(child instanceof AbstractButton) || ((AbstractButton) child).getText().equals(text)))
				return type.cast(child);
			// The search is depth-first, so a nested match found earlier wins over a later
			// sibling.
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Waits for the newest showing window of the program with that title. */
	static JFrame frame(String title) throws Exception {
		JFrame frame = null;
		// This polls up to 100 times at 50 ms, about 5 s, and gives null if no frame shows. A
		// later match in the list replaces an earlier one.
		for (int i = 0; i < 100 && frame == null; i++, Thread.sleep(50))
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && f.getTitle().equals(title))
					frame = (JFrame) f;
		return frame;
	}

	/** Types the symbol into the "What stock do you want to track?" window and presses button. */
	static JFrame ask(String symbol, String button) throws Exception {
		JFrame ask = frame("What stock do you want to track?");
		edt(() -> {
			find(ask, JTextField.class, null).setText(symbol);
			find(ask, JButton.class, button).doClick();
		});
		return ask;
	}

	static long dialogsShowing() {
		return Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).count();
	}

	/** Waits for the modal dialog, then approves its file chooser in dir or presses its OK button. */
	static void answer(File dir) throws Exception {
		// Same 5 s poll as frame, but no dialog at all is a failure here.
		for (int i = 0; i < 100; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					JDialog d = (JDialog) w;
					JFileChooser chooser = find(d.getContentPane(), JFileChooser.class, null);
					edt(() -> {
						if (chooser != null) {
							// A null dir puts the chooser in its default directory.
							chooser.setCurrentDirectory(dir);
							chooser.approveSelection();
						} else
							find(d.getContentPane(), JButton.class, "OK").doClick();
					});
					// This waits for the dialog to close, so the next answer cannot find the same
					// one again.
					while (d.isShowing())
						Thread.sleep(20);
					return;
				}
		throw new AssertionError("no dialog showed");
	}
}
