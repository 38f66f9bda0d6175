/*
 * Checks that one refresh fills each window's texts and colours from the quote site, read through
 * shows, and that with the site unreachable every window says so behind a single dialog.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The quote refresh. */
public class RefreshTest extends TrackerTest {
	/**
	 * Names the foreground green for GREEN, red for Color.RED and other for anything else.
	 */
	static String colour(JComponent c) {
		return c.getForeground().equals(GREEN) ? "green" : c.getForeground().equals(Color.RED) ? "red" : "other";
	}

	/** What a window shows, field by field, then the colours of price, change, percent, high and low. */
	static String shows(stockGUI w) {
		return String.join("|", w.mainWindow.getTitle(), w.name.getText(), w.currentPrice.getText(), w.change.getText(),
				w.percent.getText(), w.lastClose.getText(), w.volume.getText(), w.todayHigh.getText(), w.todayLow.getText(),
				w.gainLose.getText()) + " " + String.join(",", colour(w.currentPrice), colour(w.change), colour(w.percent),
				colour(w.todayHigh), colour(w.todayLow));
	}

	@Test
	public void upDownAndUnchangedStocksShowTheSitesValuesAndColours() throws Exception {
		start("2\nMSFT\n300\n200\n10\n25\nIBM\n300\n400\n0\n0\nINTC\n300\n600\n0\n0\n");
		edt(run::updateUI);
		// MSFT is 27.50 against a 27.38 close, so +0.12, and 0.12 x 100 / 27.38 = 0.438 shows as
		// 0.44%; 10 shares bought at 25 gain 10 x 2.50 = 25.0.
		assertEquals("Microsoft Corporation|Microsoft Corporation|27.50|+0.12|+0.44%|27.38|12,345,678|27.80|27.10|25.0"
				+ " green,green,green,green,red", shows(run.list.get(0)));
		assertEquals("International Business Machines|International Business Machines|188.75|-1.45|-0.76%|190.20|3,456,789|191.00|188.10|0.00"
				+ " red,red,red,green,red", shows(run.list.get(1)));
		assertEquals("Intel Corporation|Intel Corporation|21.05|+unch|0.00%|21.05|23,456,789|21.30|20.90|0.00"
				+ " green,green,green,green,red", shows(run.list.get(2)));
	}

	@Test
	public void withTheSiteOutOfReachEachWindowSaysSoAndOnePassShowsOneDialog() throws Exception {
		start("2\nMSFT\n300\n200\n0\n0\nIBM\n300\n400\n0\n0\n");
		// A port just freed has nothing listening, so every read fails; the finally puts the
		// site's port back for the tests after.
		System.setProperty("http.proxyPort", freePort());
		try {
			SwingUtilities.invokeLater(run::updateUI);
			answer(null);
			edt(() -> { });
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals(0, dialogsShowing());
		for (stockGUI w : run.list)
			assertEquals("Could not read from internet.", w.mainWindow.getTitle());
	}
}
