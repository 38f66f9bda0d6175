/*
 * Builds one Swing window per tracked stock. It shows labels for price, change, daily high and
 * low, previous close and volume, plus fields for shares owned and price paid, and from these it
 * computes the gain or loss against the current price. Every window is kept in the shared
 * run.list: closing one removes it, the program exits when none remain, and makeNewWindow adds new
 * ones. The static browser paths and run.webBrowser together choose which executable opens the
 * stock's page when the name label is clicked, and setBrowser changes both. The symbol dialogs
 * build a nasdaq URL from the typed text and accept it only when WebSiteReader.isValidStock
 * returns true.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class stockGUI
{
	public JLabel name = new JLabel(); // company name
	public JLabel lastClose = new JLabel("0.00"); //closing price for last trading day
	public JLabel volume = new JLabel("Volume: "); //volume of shares that have been traded
	public JLabel change = new JLabel("+0.00"); //change in stock price
	public JLabel percent = new JLabel("0.0%"); //increase/decrease of stock price
	public JLabel prevLabel = new JLabel("Prev Close"); //tells that lastClose is the last closing price
	public JLabel loading = new JLabel(); //loading indicator
	public JLabel todayHigh = new JLabel("0.00"); //Highest value the stock got to today
	public JLabel todayLow = new JLabel("0.00"); //Lowest value the stock got to today
	/**
	 * updateGainLoss parses this label's text as a double, so it must hold a plain number such as
	 * the starting "0.00".
	 */
	public JLabel currentPrice = new JLabel("0.00"); //current price of the stock
	public JFrame mainWindow = new JFrame("???"); //Main Window
	/**
	 * Set by the constructor and replaced when the settings-button dialog accepts a new symbol; a
	 * click on the name label opens whatever URL it holds at that moment.
	 */
	private URL passUrl; //URL of the stock's page
	public JTextField numBought = new JTextField("0"); //number of shares bought
	public JTextField gainLose = new JTextField("0"); //amount gained or lost
	public JTextField amountBought = new JTextField("0"); //$/share of the stock when bought
	/**
	 * These four paths are static, so a path picked in setBrowser applies to every window.
	 * run.webBrowser values 0, 1, 2 and 3 select ff, op, iex and ch in that order.
	 */
	private static String ff = "C:\\Program Files (x86)\\Mozilla Firefox\\firefox.exe"; //location of firefox
	private static String op = "C:\\Program Files (x86)\\Opera\\opera.exe"; //location of Opera
	private static String iex = "C:\\Program Files (x86)\\Internet Explorer\\iexplore.exe"; // location of Internet Explorer
	/**
	 * Built from the user.name system property once, when the class is loaded.
	 */
	private static String ch = "C:\\Users\\" + System.getProperty("user.name") + "\\AppData\\Local\\Google\\Chrome\\Application\\chrome.exe"; //location of Google Chrome
	public URL getPassUrl() { return passUrl; } //gets the address of the stock's page
	
	/**
	 * screenPos holds the x and y of the new window, shares[0] the count of shares owned and
	 * shares[1] the price paid per share.
	 */
	public stockGUI(double[] screenPos, URL url, int index, double[] shares)
	{
		UI(screenPos, url, index, shares);
	}
	
	/**
	 * Builds the whole window, wires every menu item, button and listener, then packs the frame
	 * and shows it.
	 */
	private void UI(double[] screenPos, URL url, int index, double shares[])
	{
		Point p = new Point(); //grab screen position to place the new window at.
		p.setLocation(screenPos[0], screenPos[1]);
		// A zero in either coordinate centres the window, so (0, 300) is centred as well as (0,
		// 0); makeNewWindow relies on this by passing zeros.
		if(screenPos[0] == 0 || screenPos[1] == 0)
		{
			mainWindow.setLocationRelativeTo(null);
		}
		else
			mainWindow.setLocation(p);
			
		passUrl = url;
		
		JPanel panel = new JPanel();
		JPanel veryTop = new JPanel();
		JPanel top = new JPanel();
		JPanel veryMiddle = new JPanel();
		JPanel bottom = new JPanel();
		JPanel veryBottom = new JPanel();
		JPanel middle = new JPanel();
		// A double turns into text with a decimal part, for example 5.0 becomes "5.0", and only
		// the part before the point is kept, giving "5".
		String formatMe =  shares[0] + ""; //Number of shares bought
		if(formatMe.indexOf('.') == -1){ numBought.setText(formatMe); }
		else{ numBought.setText(formatMe.substring(0, formatMe.indexOf('.'))); }
		// These setText calls run before the document listeners are attached, so they never
		// trigger updateGainLoss during construction.
		amountBought.setText(shares[1] + "");
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		veryTop.setLayout(new FlowLayout(FlowLayout.LEADING, 15, 5));
		top.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 5));
		veryMiddle.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 1));
		middle.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 1));
		bottom.setLayout(new GridLayout(1, 4));
		veryBottom.setLayout(new FlowLayout(FlowLayout.LEADING, 15, 5));
		JMenuBar menuBar = new JMenuBar();
		
		// Keeps run.list in step with the open windows, so this handler must run for every window
		// that is closed.
		mainWindow.addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e)
			{
				// shift the later windows down over the closed one
				for(int i = run.list.indexOf(stockGUI.this); i < run.list.size() -1; i++)
				{
					run.list.set(i, run.list.get((i + 1)));
				}
				
				// After the shift, the last two slots hold the same window, so dropping the tail
				// removes only the duplicate. For example, closing index 0 of [A,B,C] gives
				// [B,C,C] and then [B,C]. The index is this window's current place in the list.
				run.list.removeLast();
				mainWindow.dispose();
				// The program exits only once the last tracked window has closed.
				if(run.list.size() ==0)
					System.exit(0);
			}
		});
		
		JMenu menu = new JMenu("File");
		menuBar.add(menu);
		JMenuItem fileMenuItem = new JMenuItem("New Window");
		
		fileMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JMenuItem source = (JMenuItem) (e.getSource());
				if(source.getText().equals("New Window"))	{ makeNewWindow();  }
			}
		});
		
		menu.add(fileMenuItem);
		fileMenuItem = new JMenuItem("Exit Program");
		fileMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JMenuItem source = (JMenuItem) (e.getSource());
				if(source.getText().equals("Exit Program"))
				{ 
					// The Exit menu item leaves through run.quit rather than closing the windows
					// one by one.
					run.quit();
				}
			}
		});
		menu.add(fileMenuItem);
		
		JMenu menu2 = new JMenu("Edit");
		fileMenuItem = new JMenuItem("Default Web Browser");
		fileMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setBrowser();
			}
		});
		
		menu2.add(fileMenuItem);
		fileMenuItem = new JMenuItem("Increase Font Size");
		fileMenuItem.addActionListener(new ActionListener() //increase font size
		{
			public void actionPerformed(ActionEvent e)
			{
				// The new size comes from the name label alone. Every other component gets that
				// size plus one, so the first click moves the name from 16 to 17 and also sets all
				// other text to 17.
				int size = name.getFont().getSize();
				
				name.setFont(new Font("DejaVu Sans", Font.BOLD, size+1));
				volume.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				lastClose.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				change.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				percent.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				prevLabel.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				loading.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				todayHigh.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				todayLow.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				currentPrice.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				mainWindow.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				numBought.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				gainLose.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				amountBought.setFont(new Font("DejaVu Sans", Font.PLAIN, size+1));
				// Packing resizes the frame to fit the larger text.
				mainWindow.pack();
			}
		});
		
		menu2.add(fileMenuItem);
		fileMenuItem = new JMenuItem("Decrease Font Size");
		fileMenuItem.addActionListener(new ActionListener() //decrease font size
		{
			public void actionPerformed(ActionEvent e)
			{
				// Mirrors the increase handler, subtracting one from the name label's current size
				// each time.
				int size = name.getFont().getSize();
				
				name.setFont(new Font("DejaVu Sans", Font.BOLD, size-1));
				volume.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				lastClose.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				change.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				percent.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				prevLabel.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				loading.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				todayHigh.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				todayLow.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				currentPrice.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				mainWindow.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				numBought.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				gainLose.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				amountBought.setFont(new Font("DejaVu Sans", Font.PLAIN, size-1));
				mainWindow.pack();
			}
		});
		
		menu2.add(fileMenuItem);
		menuBar.add(menu2);
		JButton pic = new JButton();
		// ImageIcon loads these by relative file name, so they are looked up in the working
		// directory.
		ImageIcon icon = new ImageIcon("configure.png");
		ImageIcon loadIcon = new ImageIcon("load.gif");
		pic.setIcon(icon);
		pic.setMaximumSize(new Dimension(25, 25));
		pic.setPreferredSize(new Dimension(25, 25));
		
		pic.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A fresh dialog is built on every press of the settings button.
				final JFrame dialog = new JFrame("What stock do you want to track?");
				// Closing with the title bar, Cancel and a valid symbol all dispose this dialog.
				dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				// Opens the dialog at the main window's current position on screen.
				dialog.setLocation(mainWindow.getLocationOnScreen());
				JPanel bg = new JPanel();
				bg.setLayout(new BoxLayout(bg, BoxLayout.Y_AXIS));
				JPanel bottom = new JPanel();
				bottom.setLayout(new GridLayout(1, 4, 2, 2));
				final JLabel question = new JLabel("What stock do you want to track?");
				final JTextField answer = new JTextField("Enter Stock Name");
				JButton cancel = new JButton("Cancel");
				JButton ok = new JButton("Update Window");
				question.setVisible(true);
				answer.setVisible(true);
				ok.setVisible(true);
				cancel.setVisible(true);
				ok.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						URL url;
						try 
						{
							url = new URL("http://www.nasdaq.com/symbol/" + answer.getText() + "/real-time");
							// When this returns false the dialog stays open and no message is
							// shown; network failures reach the IOException branch below.
							boolean worked = WebSiteReader.isValidStock(url);
							
							if(worked) 	
							{ 
								dialog.dispose();
								// Only passUrl is replaced here, so the next click on the name
								// opens the new symbol's page.
								passUrl = url;
							}
						} 
						catch (MalformedURLException ex)
						{
							new JOptionPane("Could not connecto the the stocks site...");
							JOptionPane.showMessageDialog(null, "Could not connect to the stock tracking website.\n"
									+ "<a href='http://www.nasdaq.com'>Check to see Nasdaq site is down</a>");
						}
						catch (IOException ex) 
						{
							new JOptionPane("Could not connect to the internet...");
							JOptionPane.showMessageDialog(null, "Could not connect to the internet\nMake sure you are connected to the internet.");
						}
					}
				});
				
				cancel.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						dialog.dispose();
					}	
				});
				
				bottom.add(ok);
				bottom.add(cancel);
				bg.add(question);
				bg.add(answer);
				bg.add(bottom);
				dialog.add(bg);
				dialog.setVisible(true);
				dialog.pack();
			}
		});
		
		loading.setIcon(loadIcon);
		loading.setMaximumSize(new Dimension(25,25));
		loading.setPreferredSize(new Dimension(25,25));
		// The loading icon starts hidden.
		loading.setVisible(false);
		name.setFont(new Font("DejaVu Sans", Font.BOLD, 16));
		name.setText("????");
		name.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e) //Launches the URL of the stock.
			{
				try
				{
					// Any value of run.webBrowser outside 0 to 3 launches nothing and shows no
					// message. A missing executable makes start() throw IOException, which shows
					// the dialog below.
					if(run.webBrowser == 0)
						new ProcessBuilder(ff, passUrl.toString()).start();
					else if(run.webBrowser == 1)
						new ProcessBuilder(op, passUrl.toString()).start();
					else if(run.webBrowser == 2)
						new ProcessBuilder(iex, passUrl.toString()).start();
					else if(run.webBrowser == 3)
						new ProcessBuilder(ch, passUrl.toString()).start();
				}
				catch(IOException ex)
				{
					new JOptionPane("Could not launch your web browser...");
					JOptionPane.showMessageDialog(null, "Could not launch your web browser...");
					System.err.println("Could not launch browser");
				}
			}
			public void mouseEntered(MouseEvent e){ }
			public void mouseExited(MouseEvent e) { }
			public void mousePressed(MouseEvent e) { }
			public void mouseReleased(MouseEvent e) {  }
		});
		
		numBought.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				// Every edit to the share count recomputes the gain or loss.
				updateGainLoss(1);
			}
			public void removeUpdate(DocumentEvent e)
			{
				// Emptying the field passes 0, which resets the result to 0.00. updateGainLoss
				// would also reset on an empty field.
				if(numBought.getText().length() > 0)
					updateGainLoss(1);
				else
					updateGainLoss(0);
			}
			public void changedUpdate(DocumentEvent e)
			{
				updateGainLoss(1);
			}
		});
		
		amountBought.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				updateGainLoss(1);
			}
			
			public void removeUpdate(DocumentEvent e)
			{
				// Same reset rule as for the share count.
				if(amountBought.getText().length() > 0)
					updateGainLoss(1);
				else
					updateGainLoss(0);
			}
			
			public void changedUpdate(DocumentEvent e)
			{
				updateGainLoss(1);
			}
		});
		
		change.setVisible(true);
		amountBought.setEditable(true);
		amountBought.setVisible(true);
		numBought.setEditable(true);
		numBought.setVisible(true);
		// The gain or loss field is output only; it is written by updateGainLoss.
		gainLose.setEditable(false);
		gainLose.setVisible(true);
		gainLose.setPreferredSize(new Dimension(75, 25));
		veryTop.add(pic);
		veryTop.add(loading);
		// Empty labels act as spacers in the flow layout.
		veryTop.add(new  JLabel());
		veryTop.add(name);
		veryTop.add(new JLabel());
		veryTop.add(new JLabel("Current"));
		veryTop.add(new JLabel("Info"));
		top.add(new JLabel("Current Price:"));
		top.add(currentPrice);
		top.add(change);
		top.add(percent);
		veryMiddle.add(new JLabel("Today High: "));
		veryMiddle.add(todayHigh);
		veryMiddle.add(new JLabel("Low: "));
		veryMiddle.add(todayLow);
		middle.add(new JLabel("Prev Close: "));
		middle.add(lastClose);
		middle.add(new JLabel("Volume: "));			
		middle.add(volume);	
		bottom.add(new JLabel("Shares owned "));
		bottom.add(numBought);
		bottom.add(new JLabel("$/share"));
		bottom.add(amountBought);
		veryBottom.add(new JLabel("Amount Gained/Lost"));
		veryBottom.add(gainLose);
		panel.add(veryTop);
		panel.add(top);
		panel.add(veryMiddle);
		panel.add(middle);
		panel.add(bottom);
		panel.add(veryBottom);
		mainWindow.add(panel);
		mainWindow.setJMenuBar(menuBar);
		// Packing before showing sizes the frame to fit all six rows.
		mainWindow.pack();
		mainWindow.setVisible(true);
	}
	
	
	/**
	 * A display of 0, or an empty share or price field or a price of ".", shows "0.00" without
	 * parsing anything, so neither is ever parsed.
	 */
	public void updateGainLoss(int display)
	{
		if(display == 0 || numBought.getText().length() == 0 || amountBought.getText().length() == 0 || amountBought.getText().equals("."))
		{ 
			gainLose.setText("0.00");
			return;
		}
		
		// A darker green than Color.GREEN, used for positive results.
		Color green = new Color(1, 150, 0);
		double price = 0; //cost per share when bought
		double total = 0; //total amount of money spent on the stock
		// The current price is parsed before the input checks, so a non-numeric currentPrice label
		// throws NumberFormatException here. The starting "0.00" gives 0.
		double current = Double.parseDouble(currentPrice.getText()); //current price of stock
		long numberBought = 0;
		String check = amountBought.getText();
		// One warning for the first character that is not a digit, or for a second decimal point,
		// and nothing is parsed.
		int k = 0;
		for(int i = 0; i < check.length(); i++)
		{
			if(check.charAt(i) == '.') k++;
			
			if(!Character.isDigit(check.charAt(i)) && !(check.charAt(i) == '.') || k > 1)
			{
				JOptionPane b = new JOptionPane("Make sure you enter a valid price");
				JOptionPane.showMessageDialog(null, "Make sure you enter a valid price");
				b.setVisible(true);
				System.err.println("Enter only integers or one decimal");
				if(k > 1) System.err.println("too many decimals!");
				return;
			}
		}
		
		// By this point only digits and at most one point remain, and the lone "." was excluded
		// above. So "5." parses to 5.0 and ".5" parses to 0.5.
		price = Double.parseDouble(check);
		check = numBought.getText();
		
		// Digits only are allowed, so a minus sign or a decimal point in the share count is
		// rejected with a message.
		for(int i = 0; i < check.length(); i++)
		{
			if(!Character.isDigit(check.charAt(i)))
			{ 
				new JOptionPane("Please enter only integers here");
				JOptionPane.showMessageDialog(null, "Please enter only integers in this box.");
				System.err.println("Enter only integers");
				return;
			}
		}
		
		// A string of digits larger than 2147483647 passes the check above but makes parseInt
		// throw NumberFormatException.
		numberBought = Integer.parseInt(check);
		total = numberBought * price;
		// The result is current value minus cost. With 10 shares bought at 2.50 and a current
		// price of 3.00, this gives 30.0 minus 25.0, which is 5.0.
		total = (current * numberBought) - total;
		check = BigDecimal.valueOf(total).toPlainString(); //get the total amount the user gained or lost, written without an exponent
		int index = check.indexOf('.');
		
		// Cuts the text to at most two decimal places without rounding. "5.0" and "5" stay as they
		// are, while "-1.23456" becomes "-1.23".
		if(index == -1 || check.length() <= index+3) gainLose.setText(check);
		else	gainLose.setText(check.substring(0, index+3));
		
		// The colour follows the sign of the unrounded total: red for a loss, green for a gain,
		// black for exactly zero.
		if(total < 0) gainLose.setForeground(Color.RED);
		else if(total > 0) gainLose.setForeground(green);
		else 										gainLose.setForeground(Color.BLACK);
	}
	
	/**
	 * Static, because the File menu's New Window item calls it and it adds windows to the shared
	 * list rather than changing the calling window.
	 */
	public static void makeNewWindow()
	{
			
				final JFrame dialog = new JFrame("What stock do you want to track?");
				dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				// The dialog is centred on the screen instead of placed over a window.
				dialog.setLocationRelativeTo(null);
				JPanel bg = new JPanel();
				bg.setLayout(new BoxLayout(bg, BoxLayout.Y_AXIS));
				JPanel bottom = new JPanel();
				bottom.setLayout(new GridLayout(1, 4, 2, 2));
				final JLabel question = new JLabel("What stock do you want to track?");
				final JTextField answer = new JTextField("Enter Stock Name");
				JButton cancel = new JButton("Cancel");
				JButton ok = new JButton("Create Window");
				question.setVisible(true);
				answer.setVisible(true);
				ok.setVisible(true);
				cancel.setVisible(true);
				ok.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// A zero position makes UI centre the new window.
						double[] def = new double[2];
						def[0] = 0;
						def[1] = 0;
						URL url;
						try 
						{
							url = new URL("http://www.nasdaq.com/symbol/" + answer.getText() + "/real-time");
							boolean worked = WebSiteReader.isValidStock(url);
							
							if(worked) 	
							{ 		
								dialog.dispose();
								// The new window starts with zero shares and a zero price. It is
								// shown by its constructor, before the next line adds it to
								// run.list, which its close handler searches.
								stockGUI newWindow = new stockGUI(def, url, run.list.size(), new double[2]);
								run.list.add(newWindow);
							}
						} 
						catch (MalformedURLException ex) 	
						{
							new JOptionPane("Could not connect to the stock site...");
							JOptionPane.showMessageDialog(null, "Could not connect to the stock tracking website.\n<a href='http://www.nasdaq.com'>Check to see Nasdaq site is down</a>");
						}
						catch (IOException ex)
						{
							new JOptionPane("Could not connect to the internet...");
							JOptionPane.showMessageDialog(null, "Could not connect to the internet\nMake sure you are connected to the internet.");
						}
					}
				});
				
				cancel.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						dialog.dispose();
					}	
				});
				
				bottom.add(ok);
				bottom.add(cancel);
				bg.add(question);
				bg.add(answer);
				bg.add(bottom);
				dialog.add(bg);
				dialog.setVisible(true);
				dialog.pack();
	}
	
	/**
	 * Opens a chooser with one button per browser. The current choice is marked in its label, and
	 * each button sets run.webBrowser and, if needed, the matching static path.
	 */
	private void setBrowser()
	{
		JFrame window = new JFrame("Choose Your Web Browser");
		window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JPanel back = new JPanel();
		back.setLayout(new BoxLayout(back, BoxLayout.Y_AXIS));
		JButton chrome = new JButton("Chrome", new ImageIcon("chrome.png"));
		JButton ie = new JButton("Internet Explorer", new ImageIcon("ie9.png"));
		JButton opera = new JButton("Opera", new ImageIcon("opera.png"));
		JButton firefox = new JButton("Firefox", new ImageIcon("firefox.png"));
		// An unknown value is shown as Internet Explorer, matching the starting value of
		// run.webBrowser.
		switch(run.webBrowser)
		{
			case 0:	firefox.setText("Firefox (current)"); break;
			case 1:	opera.setText(	"Opera (current)"); break;
			case 2:	ie.setText("Internet Explorer (current)"); break;
			case 3:	chrome.setText(	"Chrome (current)");break;
			default: ie.setText("Internet Explorer (current)");
		}
		
		firefox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The choice is stored before the file check, so it stays even if the user cancels
				// the file chooser below; in that case ff keeps its previous value.
				run.webBrowser = 0;
				new JOptionPane();
				// The fixed default location is checked, not the current ff, so a path chosen
				// earlier is not re-checked here.
				File file = new File("C:\\Program Files (x86)\\Mozilla Firefox\\firefox.exe");
				boolean exists = file.exists();
				
				if(exists)
					JOptionPane.showMessageDialog(null, "This application will now use Firefox as the default web browser when opening web pages.");
				else
				{
					JOptionPane.showMessageDialog(null, "Could not find Firefox in the default directory.\n"
							+ "Navigate to the install location for Firefox\n"
							+ "If you do not know where it is installed choose a different web browser");
					// The chooser opens at the default location of the executable.
					JFileChooser browse = new JFileChooser(file);
					int returnVal = browse.showOpenDialog(null); 
							
					if(returnVal == JFileChooser.APPROVE_OPTION) 
					{ 
						// Only the directory the chooser ended in is kept, joined with
						// "firefox.exe". Approving D:\Apps\FF\any.exe therefore stores
						// D:\Apps\FF\firefox.exe.
						ff =  new File(browse.getCurrentDirectory(), "firefox.exe").toString(); 
						System.out.println(ff);
						JOptionPane.showMessageDialog(null, "This application will now use Firefox as the default web browser when opening web pages.");
					}
				}
				
				// The chooser window closes whether or not a path was found or picked.
				window.setVisible(false);
				window.dispose();
			}
		});
		
		opera.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Same steps as the Firefox button, with index 1 and opera.exe.
				run.webBrowser = 1;
				new JOptionPane();
				File file = new File("C:\\Program Files (x86)\\Opera\\opera.exe");
				boolean exists = file.exists();
				
				if(exists)
					JOptionPane.showMessageDialog(null, "This application will now use Opera as the default web browser when opening web pages.");
				else
				{
					JOptionPane.showMessageDialog(null, "Could not find Opera in the default directory.\n" 
							+ "Navigate to the install location for Opera\n"
							+ "If you do not know where it is installed choose a different web browser");
					JFileChooser browse = new JFileChooser(file);
					int returnVal = browse.showOpenDialog(null); 
					if(returnVal == JFileChooser.APPROVE_OPTION) 
					{ 
						op =  new File(browse.getCurrentDirectory(), "opera.exe").toString(); 
						System.out.println(op);
						JOptionPane.showMessageDialog(null, "This application will now use Opera as the default web browser when opening web pages.");
					}
				}
				
				window.setVisible(false);
				window.dispose();
			}
		});
		
		ie.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Same steps as the Firefox button, with index 2 and iexplore.exe.
				run.webBrowser = 2;
				new JOptionPane();
				File file = new File("C:\\Program Files (x86)\\Internet Explorer\\iexplore.exe");
				boolean exists = file.exists();
				
				if(exists) 
					JOptionPane.showMessageDialog(null, "This application will now use Internet Explorer as the default web browser when opening web pages.");
				else
				{
					JOptionPane.showMessageDialog(null, "Could not find Internet Explorer in the default directory.\n" 
							+ "Navigate to the install location for Internet Explorer\n"
							+ "If you do not know where it is installed choose a different web browser");
					JFileChooser browse = new JFileChooser(file);
					int returnVal = browse.showOpenDialog(null); 
					if(returnVal == JFileChooser.APPROVE_OPTION) 
					{ 
						iex =  new File(browse.getCurrentDirectory(), "iexplore.exe").toString(); 
						System.out.println(iex);
						JOptionPane.showMessageDialog(null, "This application will now use Internet Explorer as the default web browser when opening web pages.");
					}
				}
				
				window.setVisible(false);
				window.dispose();
			}
		});
		
		chrome.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Same steps as the Firefox button, with index 3 and chrome.exe.
				run.webBrowser = 3;
				new JOptionPane();
				// The default Chrome location depends on the current user's profile folder.
				File file = new File("C:\\Users\\" + System.getProperty("user.name") + "\\AppData\\Local\\Google\\Chrome\\Application\\chrome.exe");
				boolean exists = file.exists();
				
				if(exists)
				
					JOptionPane.showMessageDialog(null, "This application will now use Chrome as the default web browser when opening web pages.");
				else
				{
					JOptionPane.showMessageDialog(null, "Could not find Chrome in the default directory.\n"
							+ "Navigate to the install location for Chrome\n"
							+ "If you do not know where it is installed choose a different web browser");
					JFileChooser browse = new JFileChooser(file);
					int returnVal = browse.showOpenDialog(null); 
					
					if(returnVal == JFileChooser.APPROVE_OPTION) 
					{ 
						ch =  new File(browse.getCurrentDirectory(), "chrome.exe").toString(); 
						System.out.println(ch);
						JOptionPane.showMessageDialog(null, "This application will now use Chrome as the default web browser when opening web pages.");
					}
				}
				
				window.setVisible(false);
				window.dispose();
			}
		});
		
		chrome.setMaximumSize(new Dimension(225, 35));
		ie.setMaximumSize(new Dimension(225, 35));
		opera.setMaximumSize(new Dimension(225, 35));
		firefox.setMaximumSize(new Dimension(225, 35));
		// The buttons appear as Chrome, Firefox, Internet Explorer, Opera, which differs from the
		// index order.
		back.add(chrome);
		back.add(firefox);
		back.add(ie);
		back.add(opera);
		window.add(back);
		window.setVisible(true);
		window.setResizable(false);
		// The chooser is placed against this stock window, which is the window whose Edit menu
		// opened it.
		window.setLocationRelativeTo(mainWindow);
		window.pack();
	}
}
