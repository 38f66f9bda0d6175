/*
 * Checks how save.sav is read at start: a browser number line, then five lines per window (symbol,
 * x, y, shares, price), with a lone browser line or an empty file giving one default msft window.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Start and restore from save.sav. */
public class RestoreTest extends TrackerTest {
	@Test
	public void eachSavedGroupOpensItsWindowAndTheBrowserLineAloneOpensTheDefault() throws Exception {
		start("0\nMSFT\n300\n200\n10\n25\nIBM\n700\n400\n0\n0\n");
		assertEquals(0, run.webBrowser);
		assertEquals(2, run.list.size());
		stockGUI first = run.list.get(0);
		assertEquals("http://www.nasdaq.com/symbol/MSFT/real-time", first.getPassUrl().toString());
		assertEquals(new Point(300, 200), first.mainWindow.getLocation());
		assertEquals("10", first.numBought.getText());
		assertEquals("25.0", first.amountBought.getText());
		assertEquals("http://www.nasdaq.com/symbol/IBM/real-time", run.list.get(1).getPassUrl().toString());
		assertEquals(new Point(700, 400), run.list.get(1).mainWindow.getLocation());

		// With only the browser line there are no groups, so the default window opens with the
		// lowercase symbol.
		start("3\n");
		assertEquals(3, run.webBrowser);
		assertEquals(1, run.list.size());
		assertEquals("http://www.nasdaq.com/symbol/msft/real-time", run.list.get(0).getPassUrl().toString());
	}

	@Test
	public void anEmptySaveFileGivesTheNoticeAndTheDefaultWindow() throws Exception {
		Files.writeString(Paths.get("save.sav"), "");
		// Uses invokeLater because the constructor shows a modal notice, which answer must
		// dismiss.
		SwingUtilities.invokeLater(run::new);
		answer(null);
		edt(() -> { });
		assertEquals(1, run.list.size());
		assertEquals("http://www.nasdaq.com/symbol/msft/real-time", run.list.get(0).getPassUrl().toString());
	}
}
