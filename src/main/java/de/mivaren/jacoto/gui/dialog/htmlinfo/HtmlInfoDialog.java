/*
 * Shows a two-tab dialog where the user enters a reviewer name and optional proxy settings, then
 * looks the reviewer up in the GTL online directory. When the user presses "Retrieve information",
 * the proxy choice is written to system properties and preferences. The name is then sent to a
 * search page, the numeric id is cut from the first result link, and the info page for that id is
 * read into one string. Labelled values are cut out of that HTML into a ReviewerData, the rank is
 * reformatted, and a child dialog shows the values read-only. One ActionListener serves the
 * buttons of both dialogs and the radios, and the dialog field holds the child from openDialog
 * until its OK press.
 */
package de.mivaren.jacoto.gui.dialog.htmlinfo;

import de.mivaren.jacoto.logic.auxiliary.Preferences;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class HtmlInfoDialog extends JDialog implements ActionListener {
    /**
     * Shared preferences store, read for proxy defaults in the constructor and written by
     * checkProxy on each retrieval.
     */
    private Preferences _prefs;

    private JTextField _reviewerNameTF;
    
    /**
     * Size of the main dialog, also used to compute the screen positions of both dialogs.
     */
    private static final Dimension SIZE = new Dimension(400, 220);

    /**
     * Both radios join one ButtonGroup, so exactly one is selected; the selection decides whether
     * checkProxy applies host and port.
     */
    protected JRadioButton _radioNone = new JRadioButton("Don't use proxy");
    protected JRadioButton _radioProxy = new JRadioButton("Use these settings:");
    protected JTextField _textProxyHost;
    protected JTextField _textProxyPort;

    /**
     * Status bar below the tabs; the non-empty text gives the label a height so its lowered border
     * shows.
     */
    JLabel _labelStatus = new JLabel("  ");

    /**
     * Search page; the URL-encoded reviewer name is appended.
     */
    protected static final String URL_BASE_1 = "http://gtl.jeudego.org/people/search.php3?n=";
    /**
     * Info page; the numeric id found by getReviewerID is appended.
     */
    protected static final String URL_BASE_2 = "http://gtl.jeudego.org/people/info.php3?p_key=";
    /**
     * Marker that identifies the result link in the search page and directly precedes the digits
     * of the id.
     */
    protected static final String STRING_TO_SEARCH = "info.php3?p_key=";

    /**
     * Child dialog built by openDialog; closeInfoDialog hides and disposes it when its OK button
     * fires.
     */
    private JDialog dialog;

    /**
     * Opens the dialog with a throwaway frame and a sample name so it can be tried on its own.
     */
    public static void main(String[] args)
    {
        new HtmlInfoDialog(new Frame(), "alex");
    }
    
    /**
     * Builds both tabs and shows the dialog; the two-argument JDialog constructor makes it
     * non-modal, so setVisible(true) at the end returns at once.
     */
    public HtmlInfoDialog(Frame owner, String nameOfReviewer)
    {
        super(owner, "Retrieve reviewer's information");
       // set the window listener so that the "close window"-button
       // on the window's title hides the window
        addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e)
           {
               setVisible(false);
           }
       });
       
       // retrieve the preferences...
       _prefs = Preferences.getPreferences();
       
       // at first set some defaults....
       JTabbedPane pane = new JTabbedPane();
       JPanel panel = new JPanel(new GridBagLayout());
       panel.setBorder(new EmptyBorder(10,10,10,10));

       JLabel label = new JLabel("Reviewer's name:");
       panel.add(label, new GridBagConstraints(0, 0, 1, 1,
                                               0,0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 0, 0, 0), 0, 0));
       
       _reviewerNameTF = new JTextField(nameOfReviewer);
       panel.add(_reviewerNameTF, new GridBagConstraints(1, 0, 1, 1, 
                                                         1, 0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(0, 0, 0, 0),
                                                         0,0));

       JButton button = new JButton("Retrieve information");
       button.addActionListener(this);
       getRootPane().setDefaultButton(button);
       
       panel.add(button,  new GridBagConstraints(0, 2, 1, 1, 
                                                 0, 0, 
                                                 GridBagConstraints.SOUTH, 
                                                 GridBagConstraints.NONE,
                                                 new Insets(40, 20, 0, 0),
                                                 0, 0));

       button = new JButton("Cancel");
       button.addActionListener(this);
       panel.add(button,  new GridBagConstraints(1, 2, 1, 1, 
                                                 0, 0, 
                                                 GridBagConstraints.WEST, 
                                                 GridBagConstraints.NONE,
                                                 new Insets(40, 0, 0, 0),
                                                 0, 0));

       pane.addTab("Reviewer",panel);

       /**
        * tab for proxy-settings
        */
       _textProxyHost = new JTextField(_prefs.getProperty(Preferences.PROXY_HOST));
       _textProxyPort = new JTextField(_prefs.getProperty(Preferences.PROXY_PORT));
       // Boolean.valueOf yields false for a missing or non-"true" value, so without a stored
       // setting the no-proxy radio is chosen.
       boolean useProxy = Boolean.valueOf(_prefs.getProperty(Preferences.PROXY_SET)).booleanValue();
       // doClick runs before the radios get this listener, so it only sets selection; the fields
       // are disabled by hand in the else branch and otherwise stay enabled by default.
       if (useProxy)
           _radioProxy.doClick();
       else
       {           
           _radioNone.doClick();
           _textProxyHost.setEnabled(false);
           _textProxyPort.setEnabled(false);
       }
       panel = new JPanel(new GridBagLayout());
       panel.setBorder(new EmptyBorder(10,10,10,10));
       panel.add(_radioNone, new GridBagConstraints(0, 0, 1, 1,
               0,0,
               GridBagConstraints.WEST,
               GridBagConstraints.NONE,
               new Insets(0, 0, 0, 0), 0, 0));
       panel.add(_radioProxy, new GridBagConstraints(0, 1, 1, 1,
               0,0,
               GridBagConstraints.WEST,
               GridBagConstraints.NONE,
               new Insets(0, 0, 0, 0), 0, 0));
       panel.add(new JLabel("Proxy Host:"), new GridBagConstraints(0, 2, 1, 1,
               0,0,
               GridBagConstraints.EAST,
               GridBagConstraints.NONE,
               new Insets(5, 0, 0, 0), 0, 0));
       panel.add(_textProxyHost, new GridBagConstraints(1, 2, 1, 1,
               1,0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(5, 10, 0, 0), 0, 0));
       panel.add(new JLabel("Proxy Port:"), new GridBagConstraints(0, 3, 1, 1,
               0,0,
               GridBagConstraints.EAST,
               GridBagConstraints.NONE,
               new Insets(5, 0, 0, 0), 0, 0));
       panel.add(_textProxyPort, new GridBagConstraints(1, 3, 1, 1,
               1,0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(5, 10, 0, 0), 0, 0));  
       _labelStatus.setBorder(new BevelBorder(BevelBorder.LOWERED));
       pane.addTab("Proxy", panel);
       
       _radioNone.addActionListener(this);
       _radioProxy.addActionListener(this);
       
       ButtonGroup buttonGroup = new ButtonGroup();
       buttonGroup.add(_radioNone);
       buttonGroup.add(_radioProxy);
       
       getContentPane().add(pane, BorderLayout.CENTER);
       getContentPane().add(_labelStatus, BorderLayout.SOUTH);
       

       setSize(SIZE);

       // calculate the position of the window on the screen 
       Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
       // Example: a 1024x768 screen gives x = 512 - 200 = 312 and y = 192 - 55 = 137, centring
       // horizontally and placing the window in the upper quarter.
       setLocation(screenSize.width / 2 - SIZE.width / 2, screenSize.height / 4 - SIZE.height / 4);
       setVisible(true);
    }

    /**
     * Buttons are matched by action command, which defaults to their label text, so relabelling a
     * button needs the matching string changed here; radios are matched by source instead.
     */
    public void actionPerformed(ActionEvent event)
    {
        
        String cmd = event.getActionCommand();
        if (cmd.equals("Retrieve information"))
        {
            startRetrievingInformation();
        }
        else if (cmd.equals("Cancel"))
        {           
            // Unlike the title-bar close, which only hides, Cancel also disposes the dialog.
            setVisible(false);
            dispose();         
        }       
        else if (event.getSource() == _radioNone)
        {           
            _textProxyHost.setEnabled(false);
            _textProxyPort.setEnabled(false);
        }
        else if (event.getSource() == _radioProxy)
        {
            _textProxyHost.setEnabled(true);
            _textProxyPort.setEnabled(true);        
        }           
        else if (cmd.equals("OK"))
        {
            // "OK" only comes from the child dialog's button, so dialog has been set whenever this
            // runs.
            closeInfoDialog();
        }

    }

    private void closeInfoDialog()
    {
        dialog.setVisible(false);
        dialog.dispose();        
    }

    /**
     * Proxy settings are applied first because both HTTP requests below read them from system
     * properties; an empty name does nothing and shows no message.
     */
    private void startRetrievingInformation()
    {
        checkProxy();

        String reviewer = _reviewerNameTF.getText();         
        if (reviewer != null && reviewer.length() != 0)
        {   
            String reviewerID = getReviewerID(_reviewerNameTF.getText());  
            // A null id covers a page without a result link, a network failure and any other
            // exception inside getReviewerID.
            if (reviewerID != null)
                retrieveInformation(reviewerID); 
            else
                message("This reviewer could not be found at GTL!");
        }
    }

    /**
     * The choice goes to JVM-wide system properties, so it affects every later connection in the
     * process, and to the preferences, so the next dialog preselects it. In the no-proxy branch
     * only the flag changes; host and port keep earlier values.
     */
    private void checkProxy()
    {           
        if (_radioProxy.isSelected())
        {
            System.getProperties().put("proxySet", "true");
            System.getProperties().put("proxyHost", _textProxyHost.getText());
            System.getProperties().put("proxyPort", _textProxyPort.getText());
            _prefs.setProperty(Preferences.PROXY_SET, "true");
            _prefs.setProperty(Preferences.PROXY_HOST, _textProxyHost.getText());
            _prefs.setProperty(Preferences.PROXY_PORT, _textProxyPort.getText());
        }
        else
        {
            System.getProperties().put("proxySet", "false");
            _prefs.setProperty(Preferences.PROXY_SET, "false");
        }       
    }    
  
    /**
     * Finds the label at or after position from and returns the text between the next '>' after it and the
     * following '<'. Example: "Name:</TD><TD>Alex<" gives "Alex". Returns null if the label is
     * absent. A negative position searches from the start.
     */
    private String getSingleInfo(String buffer, int from, String label)
    {
        int foundIndex = buffer.indexOf(label, from);

        if (foundIndex != -1)
        {                       
            int startIndex = buffer.indexOf(">", foundIndex + label.length());
            int endIndex = buffer.indexOf("<", startIndex);
            return buffer.substring(startIndex + 1, endIndex);
        }

        return null;
    }

    private void retrieveInformation(String reviewerID)
    {
        try
        {
            ReviewerData reviewer = new ReviewerData();

            URL url = new URL(URL_BASE_2+ reviewerID);
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            // Opening the stream sends the request; an IOException here or on close reaches the
            // outer catch and shows a message.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));

            StringBuffer buffer = new StringBuffer();
            String line;
            try
            {
                // Lines are joined without separators, so a label and its value split across lines
                // stay adjacent; a read error mid-page keeps what was read so far.
                while ((line = bufferedReader.readLine()) != null) 
                    buffer.append(line);
            }
            catch (IOException e)
            {}
            bufferedReader.close();
            String readBuffer = buffer.toString();

            // Every label is searched from the Pseudonym position, so earlier matches on the page
            // are skipped; if it is absent, -1 makes each search start at the beginning.
            int startIndex = readBuffer.indexOf("Pseudonym:");

            reviewer.setPseudonym(getSingleInfo(readBuffer, startIndex, "Pseudonym:"));
            reviewer.setRank(getSingleInfo(readBuffer, startIndex, "Current&nbsp;rank:<TD>"));
            reviewer.setName(getSingleInfo(readBuffer, startIndex, "Name:"));

            // 7 is the length of "mailto:". The address runs up to the closing quote and '>' of
            // the link; without a link it stays empty.
            int fIndex = readBuffer.indexOf("mailto:", startIndex);                    
            reviewer.setAddress(fIndex < 0 ? "" : readBuffer.substring(fIndex + 7, readBuffer.indexOf("\">", fIndex)));

            reviewer.setStatus(getSingleInfo(readBuffer, startIndex, "Status:"));
            reviewer.setDoneReviews(getSingleInfo(readBuffer, startIndex, "Reviews&nbsp;done:"));  
            reviewer.setInfo(getSingleInfo(readBuffer, startIndex, "Info:"));

            // Slashes become spaces before extractRank, so "1k&nbsp;/&nbsp;2k" turns into
            // "1k&nbsp; &nbsp;2k" and the middle part becomes a blank token.
            reviewer.setRank(reviewer.getRank().replace('/', ' '));
            extractRank(reviewer);

            openDialog(reviewer);
        }
        catch (IOException e)
        {
            message("The information on this reviewer could not be retrieved from GTL!");
        }
    }

    /**
     * Rewrites the rank in place as labelled server ranks. Example: "1k&nbsp; &nbsp;2k" yields
     * tokens "1k", " ", "2k", trimmed to "1k", "", "2k"; the empty second slot is dropped, so the
     * result is "IGS: 1k 2k".
     */
    private void extractRank(ReviewerData reviewer)
    {
        // StringTokenizer treats each character of "&nbsp;" as a separate delimiter, not the whole
        // sequence. Any run of &, n, b, s, p and ; therefore splits tokens, while spaces do not.
        StringTokenizer token = new StringTokenizer(reviewer.getRank(), "&nbsp;", false);
        String rank = new String();
        // Tokens A, B, C, D become "IGS: A NNGS: B D: C". All but the first are optional, and
        // tokens after the fourth are ignored.
        String[] rankA = new String[4];
        String[] ranks = new String[2];
        ranks[0] = "IGS: ";
        ranks[1] = "NNGS: ";        
        int index = 0;
        while (token.hasMoreTokens() && index < rankA.length)
            rankA[index++] = token.nextToken().trim();
        // Slots 0 and 1 get fixed labels and a trailing space; empty or missing slots are skipped.
        for (index = 0; index < 2; index++)
        {
            if (rankA[index] != null && rankA[index].length() > 0)
                rank += ranks[index] + rankA[index]+ " ";           
        }
        // When present, the fourth token becomes the label in front of the third.
        if (rankA[2] != null && rankA[2].length() > 0)
            rank += (rankA[3] != null ? rankA[3] +": " : "") + rankA[2];
        reviewer.setRank(rank);
    }    

    /**
     * Builds a fresh child dialog on each call and stores it in dialog, replacing the earlier
     * reference.
     */
    private void openDialog(ReviewerData reviewer)
    {        
        dialog = new JDialog(this, 
                             new StringBuffer("Informations on reviewer ").
                             append(reviewer.getPseudonym()).toString());

        dialog.getContentPane().setLayout(new BorderLayout());
        // Row counter: each later label takes row y and advances it, and its field goes to y-1,
        // the same row; the first row advances after the field instead.
        int y = 0;

        /**
         * panel for collected info
         * 
         */
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel label = new JLabel("Pseudonym");
        panel.add(label, new GridBagConstraints(0, y, 1, 1,
                                                0, 0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(0, 0, 0, 0), 0, 0));
        JTextField text = new JTextField(reviewer.getPseudonym());
        // Disabled fields show the values read-only.
        text.setEnabled(false);
        panel.add(text, new GridBagConstraints(1, y++, 1, 1,
                                               1, 0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(0, 0, 0, 0), 0, 0));

        label = new JLabel("Name");
        panel.add(label, new GridBagConstraints(0, y++, 1, 1,
               0, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));
        text = new JTextField(reviewer.getName());
        text.setEnabled(false);
        panel.add(text, new GridBagConstraints(1, y-1, 1, 1,
               1, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));

        label = new JLabel("Address");
        panel.add(label, new GridBagConstraints(0, y++, 1, 1,
               0, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));
        text = new JTextField(reviewer.getAddress());
        text.setEnabled(false);
        panel.add(text, new GridBagConstraints(1, y-1, 1, 1,
               1, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));

        label = new JLabel("Rank");
        panel.add(label, new GridBagConstraints(0, y++, 1, 1,
               0, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));
        text = new JTextField(reviewer.getRank());
        text.setEnabled(false);
        panel.add(text, new GridBagConstraints(1, y-1, 1, 1,
               1, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));

        label = new JLabel("Reviews done");
        panel.add(label, new GridBagConstraints(0, y++, 1, 1,
               0, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));
        text = new JTextField(reviewer.getDoneReviews());
        text.setEnabled(false);
        panel.add(text, new GridBagConstraints(1, y-1, 1, 1,
               1, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));
        
        label = new JLabel("Status");
        panel.add(label, new GridBagConstraints(0, y++, 1, 1,
               0, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));
        text = new JTextField(reviewer.getStatus());
        text.setEnabled(false);
        panel.add(text, new GridBagConstraints(1, y-1, 1, 1,
               1, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));
        
        label = new JLabel("Info");
        panel.add(label, new GridBagConstraints(0, y++, 1, 1,
               0, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));
        text = new JTextField(reviewer.getInfo());
        text.setEnabled(false);
        panel.add(text, new GridBagConstraints(1, y-1, 1, 1,
               1, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));
              
        
        dialog.getContentPane().add(panel, BorderLayout.CENTER);
               
        JButton button = new JButton("OK");
        // This dialog is the listener, so the press reaches actionPerformed as command "OK" and
        // closes the child.
        button.addActionListener(this);
        dialog.getContentPane().add(button, BorderLayout.SOUTH);

        dialog.getRootPane().setDefaultButton(button);
        
        // calculate the position of the window on the screen 
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Offsets of +35 and -30 place the child slightly right of and above the main dialog's
        // spot; pack afterwards sizes it to its contents without moving it.
        dialog.setLocation(screenSize.width / 2 - SIZE.width / 2 + 35, screenSize.height / 4 - SIZE.height / 4 - 30);
        dialog.pack();
        dialog.setVisible(true);
    }

    /**
     * Returns the digits of the id from the first search-page line containing the marker, or null.
     * Example: for a line with info.php3?p_key=1234" and the quote at q, the loop walks back over
     * '4', '3', '2', '1' and stops at '=', leaving counter 5, so substring(q - 4, q) is "1234".
     */
    private String getReviewerID(String reviewer)
    {
        try 
        {
            // The name is form-encoded as ISO-8859-1, so spaces become '+' and non-ASCII letters
            // become %XX bytes of that charset.
            URL url = new URL(URL_BASE_1 + URLEncoder.encode(reviewer, "ISO-8859-1"));
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));       
            String line;
            
            while ((line = bufferedReader.readLine()).indexOf(STRING_TO_SEARCH) == -1);
            bufferedReader.close();
            
            int foundIndex = line.indexOf(STRING_TO_SEARCH);
            
            if (foundIndex != -1)
            {
                // The digits of the id sit directly before the first quote after the marker.
                int quotIndex = line.indexOf("\"", foundIndex);
                int counter = 1;
                while (Character.isDigit(line.charAt(quotIndex - counter)))
                    counter++;

                return line.substring(quotIndex - counter + 1, quotIndex);
            }
            return null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Shows the text in an information box with a fixed title, owned by this dialog.
     */
    private void message(String message)
    {
        JOptionPane.showMessageDialog(this, 
                                      message,
                                      "Problem encountered!",
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    public void keyPressed(KeyEvent e)
    {}

    public void keyReleased(KeyEvent e)
    {}

    public void keyTyped(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_R)
            startRetrievingInformation();                
    }
}
