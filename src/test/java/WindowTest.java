/*
 * Drives one refreshed MSFT window as a user would: typing shares and price, using the menus and
 * the square button, closing windows and choosing a browser. Modal dialogs are raised with
 * invokeLater, so the test thread stays free to dismiss them with answer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** What a user does in the windows: gain or loss, new window, change of stock, close, font size, browser. */
public class WindowTest extends TrackerTest {
	stockGUI window;

	@Before
	public void oneRefreshedMsftWindow() throws Exception {
		// Browser 2 and one MSFT group with no shares; the refresh sets the 27.50 price that the
		// gain sums use.
		start("2\nMSFT\n300\n200\n0\n0\n");
		window = run.list.get(0);
		edt(run::updateUI);
	}

	@Test
	public void gainOrLossIsCutToTwoDecimalsAndColoured() throws Exception {
		edt(() -> {
			window.numBought.setText("10");
			window.amountBought.setText("25");
		});
		assertEquals("25.0", window.gainLose.getText());
		assertEquals(GREEN, window.gainLose.getForeground());
		// 4 x (27.50 - 27.779) = -1.116: cut, not rounded
		edt(() -> {
			window.numBought.setText("4");
			window.amountBought.setText("27.779");
		});
		assertEquals("-1.11", window.gainLose.getText());
		assertEquals(Color.RED, window.gainLose.getForeground());
		// Equal prices give a computed 0.0 in black, while an empty field, below, gives 0.00
		// instead.
		edt(() -> window.amountBought.setText("27.50"));
		assertEquals("0.0", window.gainLose.getText());
		assertEquals(Color.BLACK, window.gainLose.getForeground());
		edt(() -> window.numBought.setText(""));
		assertEquals("0.00", window.gainLose.getText());
		edt(() -> {
			window.numBought.setText("4");
			window.amountBought.setText("");
			window.numBought.setText("5");
		});
		assertEquals("0.00", window.gainLose.getText());
	}

	@Test
	public void aPriceThatIsNotANumberWarnsOnce() throws Exception {
		// One setText of a non-number raises one modal warning; the check that none is left after
		// OK holds it to a single warning.
		SwingUtilities.invokeLater(() -> window.amountBought.setText("2x5x"));
		answer(null);
		edt(() -> { });
		assertEquals(0, dialogsShowing());
	}

	@Test
	public void newWindowOpensOnlyForAKnownSymbol() throws Exception {
		edt(window.mainWindow.getJMenuBar().getMenu(0).getItem(0)::doClick);
		// The site answers NOPE with its unknown-symbol page, so no window is added and the ask
		// window stays up; a known symbol then disposes it.
		JFrame ask = ask("NOPE", "Create Window");
		assertEquals(1, run.list.size());
		assertTrue(ask.isShowing());
		ask("ibm", "Create Window");
		assertFalse(ask.isDisplayable());
		assertEquals(2, run.list.size());
		edt(run::updateUI);
		assertEquals("International Business Machines", run.list.get(1).name.getText());
	}

	@Test
	public void theSquareButtonRepointsTheWindow() throws Exception {
		edt(find(window.mainWindow.getContentPane(), JButton.class, "")::doClick);
		ask("intc", "Update Window");
		assertEquals("http://www.nasdaq.com/symbol/intc/real-time", window.getPassUrl().toString());
		edt(run::updateUI);
		assertEquals("Intel Corporation", window.name.getText());
	}

	@Test
	public void fontSizeGoesUpAndDownByOne() throws Exception {
		JMenuBar menus = window.mainWindow.getJMenuBar();
		int size = window.name.getFont().getSize();
		edt(menus.getMenu(1).getItem(1)::doClick);
		assertEquals(size + 1, window.name.getFont().getSize());
		assertEquals(size + 1, window.numBought.getFont().getSize());
		edt(menus.getMenu(1).getItem(2)::doClick);
		assertEquals(size, window.name.getFont().getSize());
		assertEquals(size, window.numBought.getFont().getSize());
	}

	@Test
	public void closingWindowsRemovesExactlyThoseWindows() throws Exception {
		start("2\nMSFT\n300\n200\n0\n0\nIBM\n300\n400\n0\n0\nINTC\n300\n600\n0\n0\n");
		stockGUI third = run.list.get(2);
		// Closing the first two in order checks that each close removes its own window even after
		// the list has shifted.
		for (stockGUI w : List.of(run.list.get(0), run.list.get(1)))
			edt(() -> w.mainWindow.dispatchEvent(new WindowEvent(w.mainWindow, WindowEvent.WINDOW_CLOSING)));
		assertEquals(List.of(third), run.list);
	}

	@Test
	public void theChosenBrowserHoldsForANewWindowAndOpensItsPage() throws Exception {
		Path log = Paths.get("browser.log");
		// Deleting the log first keeps lines from an earlier run from passing the check.
		Files.deleteIfExists(log);
		edt(window.mainWindow.getJMenuBar().getMenu(1).getItem(0)::doClick);
		SwingUtilities.invokeLater(find(frame("Choose Your Web Browser").getContentPane(), JButton.class, "Firefox")::doClick);
		// Three dialogs follow the Firefox choice: the first and third are dismissed with OK, and
		// the second is a file chooser approved in the stubs folder.
		answer(null);
		answer(new File(System.getProperty("basedir"), "stubs"));
		answer(null);
		edt(window.mainWindow.getJMenuBar().getMenu(0).getItem(0)::doClick);
		ask("ibm", "Create Window");
		JLabel name = run.list.getLast().name;
		SwingUtilities.invokeLater(() -> name.dispatchEvent(new MouseEvent(name, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		List<String> opened = List.of();
		// Polls up to 100 times at 50 ms, about five seconds, until the log has a line; the one
		// expected is the new ibm window's page, so the chosen browser held for it.
		for (int i = 0; i < 100 && opened.isEmpty(); i++, Thread.sleep(50))
			if (Files.exists(log))
				opened = Files.readAllLines(log);
		assertEquals(List.of("http://www.nasdaq.com/symbol/ibm/real-time"), opened);
	}
}
