import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class JsrVote {

/** JsrVote tallies ballots for one or more races with several candidates
 * per race. A ballot is cast by checking candidate boxes and pressing the
 * Vote button; it is appended to the ballot log as one record holding
 * "0," or "1," per candidate followed by the ballot number. Ballots are
 * grouped in batches, and reports can be produced for the current batch
 * or for all batches. At start-up the previous ballot log is read back and
 * re-tabulated, so totals are recovered after a restart.
 * <p>
 * The single parameter is a file prefix; if "XXX" is the parm, files are:
 * <ul><li>XXXi.txt= control parameter file
 * <li>XXXv.txt= ballot log; renamed to XXXv.$$$ at start-up, re-read and rewritten
 * <li>XXXr.txt= report file
 * <li>syslog.txt= system log file, written by JsrSysout
 * </ul>
 * The control file holds optional "=printNAM ", "=printTYP " and "=printLPP "
 * lines, then the title, maxBatch, batchSize, maxRace and maxVote (total
 * number of candidates). Then for each race a line with the maximum votes
 * in its first two columns and the race name from column 5, followed by
 * its candidate lines, each starting with "("; the second character of a
 * candidate line is its mnemonic.
 * <p>
 * @see JsrLineIn
 * @see JsrLineOut
 * @see JsrSysout
 * @see JsrLinePlot
 * @see JsrPrint1
 */

   static final String COPYRIGHT="Copyright 2000, Acme Software.  See: www.acme.example/copyright.";

   static String[] parm;                           // parms from JVM command 
   JsrSysout sysout=new JsrSysout();               // display to System.out window
   JsrUtil u=new JsrUtil();                        // JsrUtil pad left/right/text
   Font defaultFont=new Font("Comic Sans MS", Font.BOLD, 18);
   String inputFileName=""; 
   String inputLine="";
   JsrLineIn input=new JsrLineIn();                // generic sysin file
   String outputFileName=""; 
   JsrLineOut output=new JsrLineOut();             // generic sysout file
   String reportFileName=""; 
   JsrLineOut report=new JsrLineOut();             // lineprint report
   String[] print1Parm={"*r.txt","LPT1","cc"," "}; // parms passed to JsrPrint1
   JsrPrint1 print1=new JsrPrint1();               // report printer
   int printLPP = 66;                              // printLinesPerPage (may be set by control parms)
   int lineCount=999;                              // current printer line count

   String voteTitle;
   int maxBatch=00;                          // maximum number of batches   
   int batchSize=00;                         // maximum number of ballots per batch   
   int maxRace=00;                           // number of races   
   int maxVote=00;                           // total number of candidates
   JLabel batHead = new JLabel("Batch #  1 ", SwingConstants.RIGHT);
   JLabel totHead = new JLabel("Vote Totals", SwingConstants.RIGHT);
   JLabel dotLabel1 = new JLabel("Race(s) & Candidates",SwingConstants.LEFT);
   JLabel dotLabel2 = new JLabel("   ",SwingConstants.RIGHT);
   JLabel dotLabel3 = new JLabel("   ",SwingConstants.RIGHT);
   JLabel batSumLabel = new JLabel("Batch: xxxxxxxxx", SwingConstants.RIGHT);
   JLabel totSumLabel = new JLabel("Total: xxxxxxxxx", SwingConstants.RIGHT);

   int[] voteMax;                            // maximum votes allowed per race   
   String[] raceName;                        // race short label names   
   String[] voteName;                        // candidate short labels for vote buttons
   int[] raceVotes;                          // number raceVotes cast per race for validation  
   int[] voteCount;                          // candidates cummulative total raceVotes   
   int[] cummCount;                          // cummulative candidates total raceVotes
   int[] voteRace;                           // Pointer candidates array to its race
   char[] voteArray;                         // boolean vote choices array   
   int voteBallot=00;                        // ballots cast   
   int b=00;                                 // Batch Loop Number   
   int cummBallot;                           // cummulative ballots in report
   int[] batchBallot;                        // batch ballots cast
   int[][] batchVote;                        // batch candidate Votes
   int[][] lineValue;                        // multipli-Batch cume 'LineValue' Votes
   String[] lineLabel;                       // candidate labels for LinePlot
   String[] lineSelect;                       // combo Selection choices for LinePlot 
   JLabel[] raceLabel1;                        // race names labels
   JLabel[] raceLabel2;                        // blank filler labels
   JLabel[] raceLabel3;                        // blank filler labels
   JCheckBox[] voteBox;                      // vote in check  boxes matching Cand's names   
   JLabel[] totLabel;                        // total votes labels   
   JLabel[] batLabel;                        // batch votes labels   

   boolean printOn=false;                    // JCheckBox Print Toggle On/Off
   boolean printForce=false;                 // forces printing of this batch report
   String today;
   JsrLinePlot linePlot; 
   JFrame frame; 

public static void main(String argv[]) { 
     JsrVote voteRun = new JsrVote();  
     // parm is set after construction and before init, which reads it.
     parm = argv;                   // share control and file parm 
     voteRun.init(); 
} // end main  

void init() {
   sysout.syslog("syslog.txt");   // setup for logger errors and warnings
   linePlot=new JsrLinePlot ("initialTitle");         // line plot window
   sysout.setNoStop();
   sysout.display("JsrVote--"+COPYRIGHT);
   sysout.display("JsrVote--Font: "+defaultFont.toString());
   if (parm.length<1) {
      sysout.display("JsrVote-must contain one argument:");
      sysout.display("--------parm 1: file prefixy (i.e., 'share95')");
      return;
   }
   inputFileName=parm[0]+"i.txt"; reportFileName=parm[0]+"r.txt";
   print1Parm[0]=reportFileName;  
   input.setName(inputFileName); input.getNext();// first records: control parms, then title 
   inputLine=input.getLine();
   Integer tempInt; 
   // Every line starting with "=" must be at least 10 characters long, as ten characters are
   // compared. Unknown keywords are skipped.
   while (inputLine.substring(0,1).equals("=")) {    // control parms record 
      if (inputLine.substring(0,10).equals("=printNAM ")) {
         print1Parm[1]=inputLine.substring(10);
         sysout.display("JsrVote--printNAM: "+print1Parm[1]);
      }
      if (inputLine.substring(0,10).equals("=printTYP ")) { 
         print1Parm[3]=inputLine.substring(10);  
         sysout.display("JsrVote--printTYP: "+print1Parm[3]); 
      } 
      if (inputLine.substring(0,10).equals("=printLPP ")) { 
         // printLPP comes from columns 11 to 13, so it needs three digits, e.g. "066".
         tempInt=new Integer(inputLine.substring(10,13));  
         printLPP=tempInt.intValue();  
         sysout.display("JsrVote--printLPP="+printLPP); 
      } 
      input.getNext();
      inputLine=input.getLine();
   }
   voteTitle=inputLine;  sysout.display("JsrVote--Title: "+voteTitle);
   input.getNext();
   inputLine=input.getLine();
   // maxBatch takes columns 1 to 3. batchSize, maxRace and maxVote take columns 1 and 2, so each
   // is at most 99.
   tempInt=new Integer(inputLine.substring(0,3));
   maxBatch=tempInt.intValue();
   sysout.display("JsrVote--maxBatch: "+maxBatch);
   input.getNext(); inputLine=input.getLine();
   tempInt=new Integer(inputLine.substring(0,2));
   batchSize=tempInt.intValue();   
   sysout.display("JsrVote--batchSize: "+batchSize);
   input.getNext();inputLine=input.getLine();
   tempInt=new Integer(inputLine.substring(0,2));
   maxRace=tempInt.intValue();  
   sysout.display("JsrVote--maxRace: "+maxRace);
   input.getNext(); inputLine=input.getLine();
   tempInt=new Integer(inputLine.substring(0,2));
   maxVote=tempInt.intValue();     
   sysout.display("JsrVote--maxVote: "+maxVote);
   voteMax = new int[maxRace];
   raceName=new String[maxRace];
   voteName=new String[maxVote];
   lineLabel=new String[maxVote];
   lineSelect=new String[maxRace+1];
   lineSelect[0]="*";
   raceVotes=new int[maxRace];
   voteCount=new int[maxVote];
   cummCount=new int[maxVote];
   voteRace=new int[maxVote];
   voteArray = new char[maxVote];
   batchBallot=new int[maxBatch];
   // Rows exist for maxBatch batches only. newVote moves b forward with no limit, so maxBatch
   // times batchSize must cover all ballots, both logged and new.
   batchVote=new int[maxBatch][maxVote];         // batch X Vote Array
   batchBallot[b]=0;                             // zero initialize votes
   for(int i=0; i<maxVote; i++) {
      batchVote[b][i]=0;                         // zero initialize votes
   }
   raceLabel1 = new JLabel[maxRace];             // race array of labels
   raceLabel2 = new JLabel[maxRace];             // race array of labels
   raceLabel3 = new JLabel[maxRace];             // race array of labels
   voteBox=new JCheckBox[maxVote];               // vote in check, boxes match Cand's names
   totLabel = new JLabel[maxVote];               // total votes labels
   batLabel = new JLabel[maxVote];               // batch votes labels
   for (int i=0; i<maxRace; i++) {               // blank init race votes
      raceVotes[i]=0; raceName[i]="  ";
   }
   // ir starts at -1 so the first race header makes it 0. The candidate list must therefore begin
   // with a race header, and at most maxRace headers may appear.
   int ir=-1;
   // iv counts candidate lines only, because a header line is read and consumed inside the same
   // pass. The file thus holds maxVote candidate lines plus one header per race.
   for (int iv=0; iv<maxVote; iv++) {
      input.getNext(); inputLine=input.getLine(); 
      if (!inputLine.substring(0,1).equals("(")) {  // race header line precedes its candidates
         tempInt=new Integer(inputLine.substring(0,2));
         ir++;
         voteMax[ir]=tempInt.intValue();
         raceName[ir]=inputLine.substring(4);
         // Built as the first letter of the race name plus "-", the same prefix given to each
         // lineLabel below.
         lineSelect[ir+1]=raceName[ir].substring(0,1)+"-";
         sysout.display("JsrVote--voteMax["+ir+"]: "+voteMax[ir]+" raceName["+ir+"]: "+raceName[ir]);
         input.getNext(); inputLine=input.getLine();
      }
      voteName[iv]=inputLine;  
      sysout.display("JsrVote--Candidate: "+voteName[iv]+" Race: "+raceName[ir]);
      voteRace[iv]=ir; // build race pointer to vote/candidate
      // The candidate label text starts at column 5, as the race name does.
      lineLabel[iv]=raceName[ir].substring(0,1)+"-"+inputLine.substring(4);
   }
       
   linePlot.setFilter("Filter by Race",lineSelect);
   // If this fails, the default look and feel stays.
   try {         // use the system look and feel
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
   } catch (Exception e) { }
   frame = new JFrame(voteTitle);
   frame.addWindowListener(new VoteWindowExit(this));

   frame.setBounds(100,50,0,0);
   // The old ballot log is renamed to v.$$$ and read back while a fresh v.txt receives the
   // rewritten ballots. A leftover $$$ file is deleted first, since renameTo can fail when the
   // target exists.
   inputFileName=parm[0]+"v.$$$"; // move v.txt to $$$ file and create new txt for new run
   outputFileName=parm[0]+"v.txt";
   File txtFD = new File(outputFileName);
   File tempFD= new File(inputFileName);
   // v.txt must exist before the run, or the program ends with status 4.
   if (!txtFD.exists()) {  // log file must exist
      sysout.display("JsrVote--File: "+outputFileName+" does not exist!");
      System.exit(4);
   } 
   if (tempFD.exists()) {  //    if file($$$) exists delete  
      sysout.display("JsrVote--delete "+tempFD+"="+tempFD.delete()); 
   }
   sysout.display("JsrVote--rename "+txtFD+" to "+tempFD+"="+txtFD.renameTo(tempFD));
   output.setName(outputFileName);     // open new sysout log file   
   // Each ballot is flushed as it is written, so the log holds every ballot cast up to a crash.
   output.setFlush(true);              // flush each line
   report.setFlush(true);              // flush each line
   input.setName(inputFileName);   
   // The first record of the old log is copied to the new log without being tallied. An old log
   // with no records stops the run.
   input.getNext();
   inputLine=input.getLine(); 
   if (input.getCount()==0) {
      sysout.display("Input file is empty--aborting run");
      System.exit(4);
   }
   output.setLine(inputLine); 
   String acString = " ";
   // Handles the window-wide keys. The action command is the candidate index, and selecting the
   // box lets the item listener do the counting. A key only turns a box on.
   class VoteActionListener implements ActionListener {
      public void actionPerformed(ActionEvent ex) { 

         String choice = ex.getActionCommand();
         Integer vInteger=new Integer(choice);
         int v=vInteger.intValue();
         System.out.println("ACTION Candidate["+choice+"]"+" Selected!");   
         voteBox[v].setSelected(true);
      }
   } ActionListener al = new VoteActionListener();
   // Keeps voteArray and raceVotes in step with the check boxes. A box turns on only while its
   // race is below voteMax, and each change moves raceVotes by one.
   class VoteItemListener implements ItemListener {
      public void itemStateChanged(ItemEvent ex) {
         String item = ( (AbstractButton) ex.getItemSelectable() ).getActionCommand();
         boolean selected = (ex.getStateChange() == ItemEvent.SELECTED);
         Integer vInteger=new Integer(item);
         int v=vInteger.intValue();
         if (selected) {
            // The '0' test keeps a repeated SELECTED event from counting the same candidate twice
            // in its race.
            if (voteArray[v] == '0') { // if off turn on and increment
               if (raceVotes[voteRace[v]]==voteMax[voteRace[v]]) {
                  JOptionPane.showMessageDialog(frame,
                     "Maximum Votes this Race = "+voteMax[voteRace[v]]);
                  // Clearing the box fires a DESELECTED event. voteArray[v] is still '0' at that
                  // point, so the listener changes no count.
                  voteBox[v].setSelected(false); // reset checkbox to off
               } else {
                  voteArray[v] = '1'; raceVotes[voteRace[v]]++;
               }
            }
         } else {
            if (voteArray[v] == '1') {   // if on turn off and decrement
               voteArray[v] = '0'; raceVotes[voteRace[v]]--;
            }
         }
         String voteString="";
         for (int i=0; i<maxVote; i++) 
             voteString+=voteArray[i]+",";   
         System.out.println("  ITEM C["+item+"]:" +" V="+voteString+"*"
            +" On/off="+selected+" #race="+raceVotes[voteRace[v]]+" "+voteName[v]);
      }

   }
   ItemListener il = new VoteItemListener();
   for(int i=0; i<maxRace; i++) {   // initialize labels Array
      sysout.display("Initializing raceLabel["+i+"]: "+raceName[i]);
      raceLabel1[i]=new JLabel(raceName[i]);
      raceLabel1[i].setFont(defaultFont);
      raceLabel2[i]=new JLabel("   ",SwingConstants.RIGHT);
      raceLabel3[i]=new JLabel("   ",SwingConstants.RIGHT);
   }
   // voteArray starts all '0', which the item listener relies on to detect changes.
   for(int i=0; i<maxVote; i++) {   // initialize VoteArrays to zero
      voteArray[i]='0';voteCount[i]=0;
      batLabel[i] = new JLabel("0",SwingConstants.RIGHT);
      batLabel[i].setFont(defaultFont);
      totLabel[i] = new JLabel("0",SwingConstants.RIGHT);
      totLabel[i].setFont(defaultFont);
      voteBox[i]=new JCheckBox(" "+voteName[i], false); // build voting Name Array
      voteBox[i].setToolTipText("Check Box or type underlined # to select.");
      voteBox[i].setFont(defaultFont);
      // The action command is the candidate index in decimal; both listeners parse it back to
      // index voteArray.
      tempInt = new Integer(i); acString = tempInt.toString();
      voteBox[i].setActionCommand(acString); 
      // The mnemonic is the character after "(". The same character is also bound as a key for the
      // whole window, so typing it alone checks the box.
      voteBox[i].setMnemonic(voteName[i].charAt(1));
      KeyStroke aKey = KeyStroke.getKeyStroke(voteName[i].charAt(1));
      voteBox[i].addItemListener(il);
      voteBox[i].registerKeyboardAction(al,acString,aKey,JComponent.WHEN_IN_FOCUSED_WINDOW);
   }

/** load ballot votes logged by the previous JsrVote run 
   and recalculate votes for first batch display */

   while( (0 <= input.getNext())) {   // recalculates totals for prior ballot votes
      inputLine=input.getLine();
      // A ballot needs "0," or "1," for every candidate, so with maxVote 4 any line shorter than 8
      // characters is skipped and not rewritten.
      if (inputLine.length()<maxVote*2) {
         sysout.display("Skipping line of length="+inputLine.length());
         continue;
      }
      newVote();                // check if batch full
      for(int v=0; v<maxVote; v++) {
          // Candidate v's choice is the character at column v*2; the commas sit at the odd
          // columns.
          String vChar=inputLine.substring(v*2,v*2+1);
          if (vChar.equals("1")) {
             voteCount[v]++; batchVote[b][v]++;
          }
      }
      voteBallot++;
      batchBallot[b]++;
      writeBallot(inputLine);      // write log record  
   }

   // The screen shows only the last batch recovered from the log, beside the overall totals.
   batSumLabel.setText(" "+batchBallot[b]);
   totSumLabel.setText("Total: "+voteBallot);
   for (int v=0; v<maxVote; v++) {
       batLabel[v].setText(" "+batchVote[b][v]);
       totLabel[v].setText(" "+voteCount[v]);
   }

   frame.setJMenuBar(new VoteMenuListener(this));
   Container c = frame.getContentPane();
   // The grid has one header row, one row per race, one per candidate, and the Vote row; e.g. 2
   // races and 5 candidates give 9 rows of 3.
   c.setLayout(new GridLayout(maxVote+maxRace+2, 3));
   batHead.setText("Batch # "+(b+1));
   batHead.setFont(defaultFont);
   totHead.setFont(defaultFont);
   c.add(dotLabel1);
   c.add(batHead);
   c.add(totHead);

   ir=-1;
   // A race row is added whenever voteRace changes. Candidates of a race are contiguous, as read
   // from the control file.
   for (int i=0; i<maxVote; i++) {
       if (voteRace[i] != ir) {
          ir = voteRace[i];
          c.add(raceLabel1[ir]);
          c.add(raceLabel2[ir]);
          c.add(raceLabel3[ir]);
       }
       c.add(voteBox[i]);
       c.add(batLabel[i]);
       c.add(totLabel[i]);
   }
   JButton voteButton=new JButton("Vote");                            // add voting button
   voteButton.setMnemonic('V');
   voteButton.setToolTipText("Press Vote button (or enter) to cast one ballot.");
   voteButton.addActionListener(new ActionListener() {        // ----ballot button action
         public void actionPerformed(ActionEvent ev) {
            String voteString="";
            // A new batch starts only when the next ballot arrives, so a full batch stays on
            // screen and can be reported until then.
            newVote();
            // After newVote opens a batch its counts are zero, so the header and the batch column
            // are reset here.
            if (batchBallot[b]==0) {                      // if empty new batch header
               batHead.setText("Batch # "+(b+1));
               for (int i=0; i<maxVote; i++) {
                   batLabel[i].setText(" "+batchVote[b][i]);
               }
            }

            // Each box's state is appended to voteString before setSelected(false), because
            // clearing the box fires the item listener, which sets voteArray[i] back to '0' and
            // lowers raceVotes.
            for (int i=0; i<maxVote; i++) {
               voteString+=voteArray[i]+",";
               if (voteArray[i]=='1' ) {   // if vote cast then 
                  voteBox[i].setSelected(false); // reset checkbox to off
                  batchVote[b][i]++;
                  voteCount[i]++;
                  batLabel[i].setText(" "+batchVote[b][i]);
                  totLabel[i].setText(" "+voteCount[i]);
               } 
            }
            voteBallot++;
            batchBallot[b]++;
            batSumLabel.setText(" "+batchBallot[b]);
            totSumLabel.setText("Total: "+voteBallot);
            // The ballot number follows the last comma as a 5-character field.
            voteString+=u.padZero(voteBallot,5);
            // The listener has already lowered each count as boxes were cleared; this sets every
            // race to zero regardless.
            for (int i=0; i<maxRace; i++) raceVotes[i]=0; 
            System.out.println("Vote Button Pressed, Votes="+voteString);
            writeBallot(voteString);
            // JOptionPane.YES_OPTION and OK_OPTION share the value 0, so this test is true when
            // Yes is clicked. The prompt appears only when the ballot just cast fills the batch
            // exactly.
            if ((batchBallot[b]==batchSize) //batch ends when last ballot is set
               && (JOptionPane.OK_OPTION==JOptionPane.showConfirmDialog(frame,
                  "Click Yes to Generate This Batch Report now, \n"
             +"         and Update   Line Plot.             \n"
             +"      You may need to toggle printer on.       ",
                  "This Batch Report Prompt",JOptionPane.YES_NO_OPTION))) {
               // today is stamped here because the report header and the line plot title use it.
               today=u.getDateTime();
               doThisReport();  // print and update line plot
               doLinePlot();
            } 
        }
      });
      c.add(voteButton);
      batSumLabel.setFont(defaultFont);
      totSumLabel.setFont(defaultFont);
      c.add(batSumLabel);
      c.add(totSumLabel);
      frame.pack();
      c.validate();
      voteButton.requestFocus();
      voteButton.grabFocus();
      frame.setVisible(true);
}
     /**  newVote checks and increments ballot/batch when batch is full of ballots
    */
public void newVote() {
   // Rolls to the next batch only when the current one is exactly full. batchSize must be above
   // zero, and b must stay below maxBatch.
   if (batchBallot[b]==batchSize) {      // if batch ballots full new Batch 
      b++;                               // increment next batch
      batchBallot[b]=0;                  // zero initialize votes
      for(int i=0; i<maxVote; i++) {
         batchVote[b][i]=0;              // zero initialize votes
      }
   } 
}
   /**  writeBallot dumps latest vote boolean array (voteString) to output log file
    */
public void writeBallot(String voteString) {
   output.setLine(voteString);
}
   /**  doAllReport prints final log of all prior ballot report for all batches 
    */
public void doAllReport() {
   sysout.display("doAllReport called, Last Batch # "+(b+1));
   for (int i=0; i<maxVote; i++) cummCount[i]=0;
   cummBallot=0;
   lineCount=999;
   report.setName(reportFileName);
   for (int bt=0; bt<=b; bt++) {
      // A batch block needs maxVote+4 lines plus its maxRace race headers. lineCount starts at 999,
      // so the first block always gets a page header.
      if (lineCount+maxVote+maxRace+4 > printLPP) {
         printOneLine("1JsrVote    "+voteTitle); 
         printOneLine(" "+today+"        All Batches  Report");
         lineCount=4;
      } 
      // Counts the blank line that the '0' carriage control of the next line adds.
      lineCount++;
      printOneLine("0Race & Candidate         Batch #"+u.padLeft(bt+1,3)+"  All Batches");
      for (int i=0; i<maxVote; i++) {
         if ( (i==0) || (voteRace[i] != voteRace[i-1]) )
            printOneLine(" "+raceName[voteRace[i]]);
         // A running sum through batch bt, so the last column shows votes cast up to that batch.
         cummCount[i]+=batchVote[bt][i];
         printOneLine(" "+u.padRight(voteName[i],25)
                 +u.padLeft(batchVote[bt][i],10)
                 +u.padLeft(cummCount[i],12));
      }
      cummBallot+=batchBallot[bt];
      printOneLine(" "+"Totals                   "
            +u.padLeft(batchBallot[bt],10)+u.padLeft(cummBallot,12)); 
   }
   report.close();
   if (printOn) JsrPrint1.main(print1Parm);
}
   /**  doThisReport prints the ballot report for the current batch 
    */
public void doThisReport() {
   System.out.println("doThisReport called, Batch # "+(b+1));
   lineCount=999;
   report.setName(reportFileName);
   // lineCount was just set to 999, so the page header is always printed.
   if (lineCount > printLPP ) {
      printOneLine("1JsrVote    "+voteTitle); 
      printOneLine(" "+today+"      Current Batch  Report");
      lineCount=4;
   }
   printOneLine("0Race & Candidate         Batch #"+u.padLeft(b+1,3)+"  All Batches");
   for (int i=0; i<maxVote; i++) {
      if ( (i==0) || (voteRace[i] != voteRace[i-1]) )
         printOneLine(" "+raceName[voteRace[i]]);
      printOneLine(" "+u.padRight(voteName[i],25)
                 +u.padLeft(batchVote[b][i],10)
                 +u.padLeft(voteCount[i],12));
   }
   printOneLine(" "+"Totals                   "
       +u.padLeft(batchBallot[b],10)+u.padLeft(voteBallot,12)); 
   report.close();
   if (printOn || printForce) JsrPrint1.main(print1Parm);
}
   /**  doPlotVotes plots cumulative votes of all batches to the report file
    */
public void doPlotVotes() { 
   sysout.display("doPlotVotes called, Batch # "+(b+1));
   lineCount=999;
   report.setName(reportFileName);
   if (lineCount > printLPP ) {
      printOneLine("1JsrVote    "+voteTitle); 
      printOneLine(" "+today+"      Plot Votes");
      lineCount=4;
   }
   printOneLine("0# Ballots Cast: "+u.padLeft(voteBallot,12)); 
   // Each batch gets 80/(b+1) columns, at least one, and its point is drawn in the first of them;
   // e.g. 3 batches give 26 columns, with points at 0, 26 and 52.
   int plotSpread=Math.max(1,80/(b+1));
   char[][] plotChar=new char[50][plotSpread*(b+1)];
   for (int i=0; i<50; i++) 
      for (int j=0; j<plotSpread*(b+1); j++) 
         plotChar[i][j]=' ';
   for (int i=0; i<maxVote; i++) cummCount[i]=0;
   for (int bt=0; bt<=b; bt++) {
      for (int i=0; i<maxVote; i++) {
         cummCount[i]+=batchVote[bt][i];
         // The row is the cumulative count as a share of all ballots cast, in fiftieths; e.g. 30
         // of 120 gives row 12. A zero total plots at row 0 rather than dividing by zero.
         int p=(voteBallot==0) ? 0 : (cummCount[i]*50/voteBallot);
         if (p>49) p=49;   // 100% plots on the top row
         // The candidate's mnemonic marks the point; two points in one cell show as '*'.
         if (plotChar[p][plotSpread*bt]==' ') 
                  plotChar[p][plotSpread*bt]=voteName[i].charAt(1);
         else plotChar[p][plotSpread*bt]='*';
      }
   }
   for (int p=49; p>=0; p--) {
      String printString=new String("          |");
      // Axis labels at rows 49, 36, 24 and 11 mark about 100, 75, 50 and 25 percent of the
      // ballots.
      if (p==49) printString=u.padLeft(voteBallot,10)+"+";
      if (p==36) printString=u.padLeft(voteBallot*3/4,10)+"+";
      if (p==24) printString=u.padLeft(voteBallot/2,10)+"+";
      if (p==11) printString=u.padLeft(voteBallot/4,10)+"+";
      // Prints columns up to the last batch's point, at plotSpread*b.
      for (int bt=0; bt<=plotSpread*b; bt++)
         printString+=plotChar[p][bt];
      printOneLine(" "+printString);
   }
   printOneLine("          0+"
     +"---------+---------+---------+---------+---------+---------+---------+---------+");
   printOneLine("            Batches"+"->");
   report.close();
   if (printOn) {
      JsrPrint1.main(print1Parm);
   }
}
/**
   doLinePlot reformats batch votes into cummulative votes per batch
   and draws them in the line plot
*/
public void doLinePlot() { 
   // lineValue is indexed [candidate][batch] and holds running totals; batch votes 4, 6, 5 become
   // 4, 10, 15.
   lineValue=new int[maxVote][b+1];
   for (int bt=0; bt<=b; bt++) {
      for (int i=0; i<maxVote; i++) {
         if (bt==0) lineValue[i][bt]=batchVote[bt][i];
         else lineValue[i][bt]=batchVote[bt][i]+lineValue[i][bt-1];
      }
   }
   // How full the last batch is, in percent; 10 ballots of 25 give 40.
   int lastPercent=(batchBallot[b]*100)/batchSize;
   linePlot.drawLinePlot(today+"  Ballots Cast: "+u.padLeft(voteBallot,3)+""
   ,lineLabel,lineValue,lastPercent);
}
   /**  printOneLine writes a report line; its first character is the carriage control
    */
public void printOneLine(String oneLine) {
   // The carriage-control character stays in column 1, and the text is indented by eight spaces.
   report.setLine(oneLine.substring(0,1)+"        "+oneLine.substring(1));
   lineCount++;
}

}
