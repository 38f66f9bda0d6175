/*
 * Runs a stock-watcher that restores its windows from save.sav, refreshes them every five seconds
 * and saves them on exit. The constructor fills the shared static list with saved windows, or one
 * default window, and starts a Swing timer whose ticks call updateUI, which fetches each window's
 * quote through WebSiteReader.search and fills its labels. A shutdown hook calls quit, which
 * writes the list back in the line layout the constructor reads and then halts the JVM.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.Timer;

public class run implements ActionListener{
	/**
	 * Read by the timer refresh and by quit; each element is one quote window, given its list
	 * index when it is built.
	 */
	public static LinkedList<stockGUI> list;
	private static Timer timer;
	/**
	 * Kept as the first line of save.sav and written back by quit; it stays 2 when that line
	 * cannot be read.
	 */
	public static int webBrowser = 2;

	public static void main(String[] args) {
		new run();
	}

	public run(){
		double location[] = new double[2];
		BufferedReader br;
		boolean firstRun = true;
		double shares[] = new double[2];
		list= new LinkedList<stockGUI>();
		// javax.swing.Timer fires on the event dispatch thread, so every refresh and its page
		// reads run there.
		timer = new Timer(5000, this);


		Runtime.getRuntime().addShutdownHook( new Thread() {
			public void run() {
				quit();
			}
		} );
		try {
			FileInputStream fstream = new FileInputStream("save.sav");
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			br = new BufferedReader(new InputStreamReader(in));
			String saveMe = "";
			// Read File Line By Line
			saveMe = br.readLine();
			webBrowser = Integer.parseInt(saveMe);
			// An empty file or a partial final group makes a parse fail on null; that
			// NumberFormatException is caught with the read errors below.
			while ((saveMe = br.readLine()) != null) {
				URL url = new URL("http://www.nasdaq.com/symbol/"+saveMe+"/real-time");
				saveMe = br.readLine();
				location[0] = Double.parseDouble(saveMe);
				saveMe = br.readLine();
				location[1] = Double.parseDouble(saveMe);
				saveMe = br.readLine();
				shares[0] = Double.parseDouble(saveMe);
				saveMe = br.readLine();
				shares[1] = Double.parseDouble(saveMe);
				// location and shares are the same two arrays on every pass, refilled before each
				// window is built.
				list.add(new stockGUI(location,url,list.size(),shares));
				firstRun = false;
			}
			br.close();
			timer.start();
		} catch (IOException | NumberFormatException e2) {//Catch exception if any
			new JOptionPane("Could not read from save file. Launching with default configuration");
			JOptionPane.showMessageDialog(null, "Could not read from save file. Launching with default configuration");
			System.err.println("Can't read from save file, creating new save file and running default launch");
		}
		// Still true when no window was loaded, as with a missing file, a bad first group or a
		// file holding only the browser line; one msft window then opens at (300, 0) with zero
		// shares.
		if(firstRun) {
			try {
				// Appending creates a missing save file and keeps the browser line of one that holds it.
				FileWriter fstream = new FileWriter("save.sav", true);
				fstream.close();
				URL url = new URL("http://www.nasdaq.com/symbol/msft/real-time");
				location[0] = 300;
				location[1] = 0;
				shares[0] = 0;	
				shares[1] = 0;
				stockGUI firstWindow = new stockGUI(location,url,0,shares);
				list.add(firstWindow);
				timer.start();

			} catch (MalformedURLException e) {
				new JOptionPane("Could not connect to the stocks site...");
				System.err.println("Please check the URL:"+ e.toString() );
			} catch (IOException e1) {
				new JOptionPane("Could not connect to the internet...");
				JOptionPane.showMessageDialog(null, "Could not read connect to the internet\nPlease check your internet connection.");
				System.err.println("IO Error:: "+ e1.toString() );
			}
		}
	}


	public static void quit() {
		try {
			// Writes the same layout the constructor reads; the symbol line is taken from the
			// window's page address, /symbol/SYMBOL/real-time.
			FileWriter fstream = new FileWriter("save.sav");
			BufferedWriter out = new BufferedWriter(fstream);
			out.write(webBrowser+"\n");
			for(int i = 0; i < list.size(); i++) {
				// For '/symbol/msft/real-time', split gives '', 'symbol', 'msft', 'real-time', so
				// index 2 is the symbol.
				out.write(list.get(i).getPassUrl().getPath().split("/")[2]+"\n");
				// Positions are written as doubles, the form parseDouble reads back.
				out.write(list.get(i).mainWindow.getLocationOnScreen().getX()+"\n");
				out.write(list.get(i).mainWindow.getLocationOnScreen().getY()+"\n");
				out.write(list.get(i).numBought.getText()+"\n");
				out.write(list.get(i).amountBought.getText()+"\n");
			}
			out.close();
		} catch (IOException e) {//Catch exception if any
			new JOptionPane("Could not save to file");
			JOptionPane.showMessageDialog(null, "Could not save to file. Your information was not saved.");
			System.err.println("IO Error: "+ e.toString());
		}
		// Ends after saving whether or not the write succeeded. halt runs no shutdown hooks, so the
		// hook that calls quit does not wait on an exit that waits on it.
		Runtime.getRuntime().halt(0);
	}


	public static void updateUI(){
		boolean opened = false;
		// The restart at the end makes the next tick come a full 5000 ms after this pass, which
		// waits on one page read per window.
		timer.setDelay(5000);
		for(int i = 0; i <list.size(); i++){

			Color green = new Color(1,150,0);
			list.get(i).loading.setVisible(true);
			String update[] = new String[8];
			update = WebSiteReader.search(update, list.get(i).getPassUrl());
			// A null slot 0 means no price was read, as when search fails and returns eight nulls.
			if(update[0] != null){
				list.get(i).mainWindow.setTitle(update[4]);
				list.get(i).currentPrice.setText(update[0]);
				list.get(i).change.setText(update[1]);
				list.get(i).percent.setText(update[2]);
				list.get(i).lastClose.setText(update[3]);
				list.get(i).name.setText(update[4]);
				list.get(i).volume.setText(update[5]);

				list.get(i).todayHigh.setText(update[6]);
				list.get(i).todayHigh.setForeground(green);
				list.get(i).todayLow.setText(update[7]);
				list.get(i).todayLow.setForeground(Color.RED);

				// Passes 0 when the count field is '0', the amount is '0', '.', '0.' or '0.0', or
				// either field is empty, and 1 otherwise; only these exact texts count as zero.
				if(list.get(i).amountBought.getText().equals("0") || list.get(i).numBought.getText().equals("0") || list.get(i).amountBought.getText().equals(".")  || list.get(i).amountBought.getText().equals("0.") || list.get(i).amountBought.getText().equals("0.0"))
					list.get(i).updateGainLoss(0);
				else if(list.get(i).amountBought.getText().length() == 0 || list.get(i).numBought.getText().length() == 0)
					list.get(i).updateGainLoss(0);
				else
					list.get(i).updateGainLoss(1);

				// search always prefixes slot 1 with '+' or '-', so its first character picks red
				// for a fall and green otherwise.
				if(update[1].charAt(0)=='-'){
					list.get(i).change.setForeground(Color.RED);
					list.get(i).currentPrice.setForeground(Color.RED);
					list.get(i).percent.setForeground(Color.RED);
				}
				else{
					list.get(i).change.setForeground(green);
					list.get(i).currentPrice.setForeground(green);
					list.get(i).percent.setForeground(green);
				}

				list.get(i).loading.setVisible(false);
			}
			else{
				list.get(i).mainWindow.setTitle("Could not read from internet.");
				list.get(i).name.setText("Please check that you are connected to the internet");
				// opened is set once before the loop, so a failed read shows one dialog a pass.
				if(!opened) {
					new JOptionPane("Could not connect to the internet\nPlease make sure you are connected to the internet.");
					JOptionPane.showMessageDialog(null, "Could not connect to the internet\nPlease make sure you are connected to the internet.");
					opened = true;
				}
			}
		}
		timer.restart();
	}
	@Override
	public void actionPerformed(ActionEvent e){
		updateUI();
	}
}
