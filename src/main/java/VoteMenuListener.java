/*
 * Builds the voting window's menu bar and routes each menu choice to JsrVote: File offers Exit,
 * Reports offers the current-batch, all-batch and plot reports plus a print toggle, and Line Plot
 * redraws the plot. All items share one listener, actionPerformed, which dispatches on the action
 * command. No command is set explicitly, so a menu item's command is its label text, and a changed
 * label must be matched in the string tests there.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

class VoteMenuListener extends JMenuBar
                            implements ActionListener {

    String[] fileItems;
    char[] fileShortCuts;
    String[] reportItems;
    char[] reportShortCuts;
    private final JsrVote vote; 

    /**
     * The arrays pair by index: each item label takes the shortcut character at the same position,
     * so each label array and its shortcut array must stay equal in length.
     */
    public VoteMenuListener(JsrVote vote) { 
         this.vote = vote; 
         fileItems = new String[] { "Exit" };
         fileShortCuts = new char[] { 'X' };
         reportItems = new String[] {"This Batch",
                             "All Batches",
                             "Plot Votes"};
         reportShortCuts = new char[] { 'T', 'A', 'P' };
/** setup file menu */
         JMenu fileMenu = new JMenu("File");
         fileMenu.setMnemonic('F');
         for (int i=0; i<fileItems.length; i++) {
            JMenuItem fileItem = new JMenuItem(fileItems[i],fileShortCuts[i]);
            fileItem.addActionListener(this);
            fileMenu.add(fileItem);
         }
         add(fileMenu);
/** setup report menu */
         JMenu reportMenu = new JMenu("Reports");
         reportMenu.setMnemonic('R');
         JMenuItem reportItem;
         for (int i=0; i<reportItems.length; i++) {
             reportItem = new JMenuItem(reportItems[i], reportShortCuts[i]);
             reportItem.addActionListener(this);
             reportMenu.add(reportItem);
         }
         reportItem = new JCheckBoxMenuItem("Print On/Off");
         reportItem.addActionListener(this);
         reportMenu.add(reportItem);
         add(reportMenu);
/** setup line plot menu */
         JMenu plotMenu = new JMenu("Line Plot");
         plotMenu.setMnemonic('T');
         JMenuItem plotItem = new JMenuItem("Draw", KeyEvent.VK_D);
         plotItem.addActionListener(this);
         plotMenu.add(plotItem);
         add(plotMenu);
    }
/** menu handler working with menu sets */
public void actionPerformed(ActionEvent menuEvent) {
         String menuItem = menuEvent.getActionCommand();
         // Stamping the date-time before dispatch gives each report and plot the time of this menu
         // choice.
         vote.today=vote.u.getDateTime();
         // The flag is flipped on every click rather than read from the check box item; both start
         // off, so they stay in step.
         if (menuItem.equals("Print On/Off"))
            vote.printOn=!vote.printOn;
         System.out.println("Menu="+menuItem
            +" printOn/Off="+vote.printOn
            +" "+vote.today);
         if (menuItem.equals("This Batch")) vote.doThisReport();
         if (menuItem.equals("All Batches")) vote.doAllReport();
         if (menuItem.equals("Plot Votes")) vote.doPlotVotes();
         if (menuItem.equals("Draw")) vote.doLinePlot();
         if (menuItem.equals("Exit")) {
             vote.sysout.display("JsrVote--Exiting");
             // Same shutdown steps as closing the window in VoteWindowExit.
             vote.output.close(); vote.sysout.close();  
             System.exit(0);
         }
    }

}  /* end of VoteMenuListener */
