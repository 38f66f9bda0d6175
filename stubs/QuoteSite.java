// Stand-in for the quote site that the program reads (http://www.nasdaq.com/symbol/SYMBOL/real-time),
// which can't be reached here. JDK only: java stubs/QuoteSite.java [port] [quotes file]
// (defaults 8080 and stubs/quotes.csv). The program reaches it as its HTTP proxy
// (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT). The quotes file, read again on every
// request, holds one row a stock: symbol, company name, previous close, last sale, today's high,
// today's low, volume.
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

public class QuoteSite {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path quotes = Paths.get(args.length > 1 ? args[1] : "stubs/quotes.csv");
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/symbol/", exchange -> {
			// The path is /symbol/{symbol}/real-time.
			String symbol = exchange.getRequestURI().getPath().split("/")[2];
			String page = symbol.toUpperCase() + " is an unknown symbol.";
			for (String line : Files.readAllLines(quotes)) {
				String[] row = line.split(",");
				if (row[0].trim().equalsIgnoreCase(symbol))
					page = quote(row);
			}
			byte[] body = ("<html><body>\n" + page + "\n</body></html>\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Quote site stand-in on port " + port + ", quotes from " + quotes);
	}

	// The quote block, one element a line, in the order WebSiteReader.search reads it.
	static String quote(String[] row) {
		BigDecimal previous = new BigDecimal(row[2].trim());
		BigDecimal last = new BigDecimal(row[3].trim());
		BigDecimal change = last.subtract(previous).abs().setScale(2, RoundingMode.HALF_UP);
		String arrow = last.compareTo(previous) < 0 ? "redArrowSmall_tp.gif" : "greenArrowSmall_tp.gif";
		String percent = change.multiply(BigDecimal.valueOf(100)).divide(previous, 2, RoundingMode.HALF_UP) + "%";
		return "<div class=\"genTable ndls\" style=\"width: 220px; margin-bottom:12px;\">\n"
				+ "<div class=\"ndls_label_qn\"><b>" + row[1].trim() + "'s Real-Time Quote</b></div>\n"
				+ "<span id=\"quote_LastSale\">" + row[3].trim() + "</span>\n"
				+ "<span id=\"quote_NetChange\">" + (change.signum() == 0 ? "unch" : change.toPlainString()) + "</span>\n"
				+ "<img src=\"http://content.nasdaq.com/images/" + arrow + "\">\n"
				+ "<span id=\"quote_PctChange\">" + percent + "</span>\n"
				+ "<span id=\"quote_PreviousClose\">" + row[2].trim() + "</span>\n"
				+ "<span id=\"quote_Volume\">" + String.format(Locale.US, "%,d", Long.parseLong(row[6].trim())) + "</span>\n"
				+ "<span id=\"quote_TodaysHigh\">" + row[4].trim() + "</span>\n"
				+ "<span id=\"quote_TodaysLow\">" + row[5].trim() + "</span>\n"
				+ "</div>";
	}
}
