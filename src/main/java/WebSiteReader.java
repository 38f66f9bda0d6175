/*
 * Scrapes a stock quote page line by line over an HTTP connection. search cuts field values out of
 * the page's HTML into an eight-slot array, and isValidStock scans a page for the site's
 * symbol-not-found messages. Both wrap the connection's stream in a BufferedReader and close it in
 * a finally block, printing read failures to standard error.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class WebSiteReader {

	/**
	 * Fills info by slot: 0 last sale, 1 signed net change, 2 signed percent change, 3 previous
	 * close, 4 name, 5 volume, 6 today's high, 7 today's low, so info needs eight slots. Slots
	 * whose markers never appear keep the caller's values, and a read failure returns a fresh
	 * array of eight nulls.
	 */
	public static String[] search(String[] info, URL url) { 
		URLConnection urlConn = null;
		InputStreamReader inStream = null;
		BufferedReader buff = null;
		try {
			urlConn = url.openConnection();
			inStream = new InputStreamReader(urlConn.getInputStream());
			buff = new BufferedReader(inStream);
			int index = 0;
			int index2 = 0;
			// up signs the percent change; the arrow after the net change sets it, and any line
			// containing '>-<' clears it.
			boolean up = true;
			boolean inQuoteBlock = false;
			boolean unch = false;
			String temp = "";
			String nextLine = "poop";
			while (nextLine != null) {
				nextLine = buff.readLine(); 
				if(nextLine!=null){
					// No field is read until this table marker has been seen.
					if(nextLine.contains("<div class=\"genTable ndls\" style=\"width: 220px; margin-bottom:12px;\">"))
						inQuoteBlock = true;
					if(inQuoteBlock){
						if(nextLine.contains(">-<"))
							up = false;
						if(nextLine.contains("<div class=\"ndls_label_qn\"><b>")) {
							// The name runs from just after '<b>' to the first "'s", so "<b>Foo's"
							// gives "Foo".
							index2 = nextLine.indexOf("'s");
							index = nextLine.indexOf("<b>")+3;
							temp = nextLine.substring(index, index2);
							info[4] = temp;
						}
						if(nextLine.contains("_LastSale")) {
							// This takes the line's first '>', not one after the marker, so '<span
							// id=x_LastSale>12.50</span>' gives '12.50'.
							index = nextLine.indexOf('>') + 1;
							index2 = nextLine.indexOf('<', index);
							temp = nextLine.substring(index, index2);
							info[0] = temp;
						}
						if(nextLine.contains("_NetChange")) {	
							index = nextLine.indexOf('>') + 1;
							index2 = nextLine.indexOf('<', index);
							temp = nextLine.substring(index, index2);
							// Once set, unch stays set, so each later line forces slot 2 to 0.00%.
							if(temp.equals("unch"))
								unch = true;
							
							// The direction arrow is on the following line
							nextLine = buff.readLine();
							// nextLine is now the arrow line, and the checks below run on it
							// rather than on the net-change line; the red arrow image marks a
							// fall.
							if(nextLine.contains("http://content.nasdaq.com/images/redArrowSmall_tp.gif")){
								info[1] = "-"+temp;
								up = false;
							}
							else{
								info[1] = "+"+temp;
								up = true;
							}
						}
						if(nextLine.contains("_PctChange") && !unch) {
							index = nextLine.indexOf("_PctChange");
							index = nextLine.indexOf('>', index) + 1;
							// The minus one drops the character just before '<', so '1.25%'
							// becomes '1.25' before the sign and '%' are added back.
							index2 = nextLine.indexOf('<', index) - 1;
							temp = nextLine.substring(index, index2);
							if(!up)
							{
								info[2] = ("-"+temp+"%");
							}
							else{
								info[2] = ("+"+temp+"%");
							}
						}
						if(unch)
							info[2] = "0.00%";
						if(nextLine.contains("_TodaysHigh")){
							index = nextLine.indexOf("_TodaysHigh") + 1;
							index = nextLine.indexOf('>', index) + 1;
							index2 = nextLine.indexOf('<', index);
							temp = nextLine.substring(index, index2);
							info[6] = temp;
							// The low must be on the line right after the high, and reaching the
							// high ends the scan, so markers further down are never read.
							nextLine = buff.readLine();
							index = nextLine.indexOf("_TodaysLow");
							index = nextLine.indexOf('>', index) + 1;
							index2 = nextLine.indexOf('<', index);
							temp = nextLine.substring(index, index2);
							info[7] = temp;
							return info;
						}
						if(nextLine.contains("_PreviousClose")){
							index = nextLine.indexOf("_PreviousClose");
							index = nextLine.indexOf('>', index) + 1;
							index2 = nextLine.indexOf('<', index);
							temp = nextLine.substring(index, index2);
							info[3] = temp;
						}
						if(nextLine.contains("_Volume")){
							index = nextLine.indexOf("_Volume");
							index = nextLine.indexOf('>', index) + 1;
							index2 = nextLine.indexOf('<', index);
							nextLine = nextLine.substring(index, index2);
							info[5] = nextLine;
						}
					}
				}
			}
			return info;

		}
		catch (MalformedURLException e) {
			System.err.println("Please check the URL:"+ e.toString() );
		}

		catch (IOException e1) {
			System.err.println("Can't read  from the Internet: "+ e1.toString() );
			return new String[8];
		}
		finally {
			// Closing the reader releases the page's connection on every return.
			try {
				if(buff != null) buff.close();
			}
			catch (IOException e) { }
		}

		return info;
	}

	public static boolean isValidStock(URL url) {
		String nextLine = "";
		URLConnection urlConn = null;
		InputStreamReader inStream = null;
		BufferedReader buff = null;
		try {
			urlConn = url.openConnection();
			inStream = new InputStreamReader(urlConn.getInputStream());
			buff = new BufferedReader(inStream);
			while ((nextLine = buff.readLine())!= null){
				if(nextLine!=null){
					// The first line with either not-found message gives false; a page read to its
					// end without them counts as a valid symbol.
					if(nextLine.contains("is an unknown symbol."))
						return false;
					else if(nextLine.contains("Please check the URL for proper spelling or try one of the options below:"))
						return false;
				}
			}
			return true;

		}

		catch (MalformedURLException e) {
			System.err.println("Please check the URL:"+ e.toString() );
			return false;
		}

		catch (IOException e1) {
			System.err.println("Can't read  from the Internet: "+ e1.toString() );
			return false;
		}
		finally {
			try {
				if(buff != null) buff.close();
			}
			catch (IOException e) { }
		}

	}

}
