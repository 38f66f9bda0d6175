import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** A normal end of the JVM saves every window, through the shutdown hook, and the program ends. */
public class ExitTest extends TrackerTest {
	@Test
	public void terminatingSavesTheBrowserAndEachWindowsSymbolPlaceAndSharesThenEnds() throws Exception {
		Path dir = Files.createTempDirectory("tracker");
		Files.writeString(dir.resolve("save.sav"), "0\nMSFT\n300\n200\n10\n25\nibm\n700\n400\n0\n0\n");
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dhttp.proxyHost=localhost",
				"-Dhttp.proxyPort=" + port, "-cp", System.getProperty("basedir") + "/target/classes", "run")
				.directory(dir.toFile()).inheritIO().start();
		try {
			// the windows are up, and refreshed once, so their titles are the company names
			Thread.sleep(7000);
			// destroy asks for a normal end, so the JVM runs its shutdown hooks. destroyForcibly,
			// which follows either way, would skip them.
			program.destroy();
			assertTrue("the program did not end", program.waitFor(20, TimeUnit.SECONDS));
		} finally {
			program.destroyForcibly();
		}
		// Places and prices come back as doubles (300 as 300.0). The browser line and share counts
		// stay whole.
		assertEquals("0\nMSFT\n300.0\n200.0\n10\n25.0\nibm\n700.0\n400.0\n0\n0.0\n", Files.readString(dir.resolve("save.sav")));
	}
}
