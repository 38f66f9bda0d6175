import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.Before;
import org.junit.Test;

/** Jobs 3, 4, 5 and 8: what a user does in one window. */
public class WindowTest extends TrackerTest {
	stockGUI window;

	@Before
	public void oneRefreshedMsftWindow() throws Exception {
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
		assertEquals(new Color(1, 150, 0), window.gainLose.getForeground());
		// 4 x (27.50 - 27.779) = -1.116: cut, not rounded
		edt(() -> {
			window.numBought.setText("4");
			window.amountBought.setText("27.779");
		});
		assertEquals("-1.11", window.gainLose.getText());
		assertEquals(Color.RED, window.gainLose.getForeground());
		edt(() -> window.amountBought.setText("27.50"));
		assertEquals("0.0", window.gainLose.getText());
		assertEquals(Color.BLACK, window.gainLose.getForeground());
		edt(() -> window.numBought.setText(""));
		assertEquals("0.00", window.gainLose.getText());
	}

	@Test
	public void newWindowOpensOnlyForAKnownSymbol() throws Exception {
		edt(window.mainWindow.getJMenuBar().getMenu(0).getItem(0)::doClick);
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
}
