/*
 * Drives the JsrVote election program from start to exit. Each test writes a control file and a
 * ballot log under the prefix e95 in a temporary folder, starts the program, works its Swing
 * menus, check boxes and keys on the event thread, and checks labels, report files and the printer
 * file. Runs that end the JVM are started in a child JVM on the same class path, and this class's
 * own main is the child entry for the exit test. Modal dialogs are answered from the test thread,
 * which polls for a showing JDialog while the click that raised it waits on the event queue.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Menu;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** One test a JsrVote job (jobs 1 to 10), on elections written into a temporary folder. */
public class JsrVoteTest {
   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   File dir;
   String prefix;

   @Before public void setUp() {
      dir = tmp.getRoot();
      // Every program file is the prefix plus a suffix (i.txt, v.txt, v.$$$, r.txt), so write and
      // read work only with suffixes.
      prefix = new File(dir, "e95").getPath();
   }

   @After public void tearDown() {
      // Disposing every frame keeps windows from one test out of the Frame.getFrames and
      // Window.getWindows searches of the next.
      for (Frame f : Frame.getFrames()) f.dispose();
   }

   /** Child JVM entry of the exit test: starts JsrVote as a user does, then File > Exit or closes the window. */
   public static void main(String[] args) throws Exception {
      // The first argument is the election prefix; the second chooses File > Exit ("menu") or a
      // window-closing event.
      JsrVote.main(new String[] { args[0] });
      // invokeAndWait runs the exit on the event thread, after main has built and shown the
      // window.
      SwingUtilities.invokeAndWait(() -> {
         for (Frame f : Frame.getFrames())
            if (f instanceof JFrame && f.isShowing()) {
               if (args[1].equals("menu")) menu((JFrame) f, "Exit").doClick();
               else f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
            }
      });
      // The sleep gives the program time to end the JVM itself, so the console text and exit
      // status the parent checks come from the program's own exit.
      Thread.sleep(20000);
   }

   /** The control file: Mayor allows one vote, Council two. */
   void control(int batchSize) throws Exception {
      // The three =print lines give the printer file, the printer type and the lines per page (066
      // becomes printLPP 66). The batch size goes in as two digits. Each candidate's letter in
      // parentheses becomes its check box mnemonic.
      write("i.txt", "=printNAM " + new File(dir, "printer.out"), "=printTYP hplj", "=printLPP 066",
         "Test Election", "100", String.format("%02d", batchSize), "02", "05",
         "01  Mayor", "(A) Alice Adams", "(B) Bob Brown",
         "02  Council", "(C) Carol Clark", "(D) Dan Davis", "(E) Eve Evans");
   }

   /** Writes the election with a ballot log of a header and these ballots, and starts it as JsrVote.main does. */
   JsrVote start(int batchSize, String... ballots) throws Exception {
      control(batchSize);
      List<String> log = new ArrayList<>(Arrays.asList("Test ballot log"));
      log.addAll(Arrays.asList(ballots));
      write("v.txt", log.toArray(new String[0]));
      JsrVote v = new JsrVote();
      // Setting the static parm and then calling init starts the program in this JVM, so the frame
      // and its fields can be inspected directly.
      JsrVote.parm = new String[] { prefix };
      v.init();
      return v;
   }

   void write(String suffix, String... lines) throws Exception {
      Files.write(new File(prefix + suffix).toPath(), Arrays.asList(lines));
   }

   List<String> read(String suffix) throws Exception {
      // ISO-8859-1 maps each byte to one char, so no byte in a report or log can fail to decode.
      return Files.readAllLines(new File(prefix + suffix).toPath(), StandardCharsets.ISO_8859_1);
   }

   static void edt(Runnable r) throws Exception {
      SwingUtilities.invokeAndWait(r);
   }

   static JMenuItem menu(JFrame frame, String name) {
      JMenuBar bar = frame.getJMenuBar();
      // Searches every menu's items by text; a missing item fails the test with its name.
      for (int m = 0; m < bar.getMenuCount(); m++)
         for (Component c : bar.getMenu(m).getMenuComponents())
            if (((JMenuItem) c).getText().equals(name)) return (JMenuItem) c;
      throw new AssertionError("no menu item " + name);
   }

   static JButton voteButton(JsrVote v) {
      for (Component c : v.frame.getContentPane().getComponents())
         if (c instanceof JButton) return (JButton) c;
      throw new AssertionError("no Vote button");
   }

   /** A key as the window gets it, through its key bindings. */
   static void key(JsrVote v, int id, int modifiers, int code, char ch) throws Exception {
      // processKeyBindings dispatches the event the way the window's input and action maps would,
      // without the window needing keyboard focus.
      edt(() -> SwingUtilities.processKeyBindings(new KeyEvent(v.frame, id, 0, modifiers, code, ch)));
   }

   /** Answers the modal dialog that the event queue shows and returns its message. */
   static String answer(int value) throws Exception {
      // Polls 200 times at 50 ms, about ten seconds, for a showing dialog, because the click that
      // raises it runs later on the event thread.
      for (int i = 0; i < 200; i++) {
         for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()) {
               // An option-pane dialog holds its JOptionPane as the first component of its content
               // pane.
               JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
               edt(() -> pane.setValue(value));
               // Setting the value closes the dialog; this empty task waits until the event thread
               // has finished what closing queued, so the test goes on only after the click that
               // raised the dialog has completed.
               edt(() -> { });
               return String.valueOf(pane.getMessage());
            }
         Thread.sleep(50);
      }
      throw new AssertionError("no dialog shown");
   }

   /** Runs a program in a child JVM in the election's folder; its output ends with its exit status. */
   String child(String... args) throws Exception {
      List<String> command = new ArrayList<>(Arrays.asList(
         System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
      command.addAll(Arrays.asList(args));
      // Running in the election folder makes relative names such as e95 and syslog.txt land there;
      // stderr is merged so refusal messages are captured too.
      Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
      // All output is read before waitFor, so the child can never block on a full pipe.
      String out = new String(p.getInputStream().readAllBytes());
      assertTrue(p.waitFor(60, TimeUnit.SECONDS));
      // Appending the exit status lets a single string check cover both the message and the
      // status.
      return out + "exit=" + p.exitValue();
   }

   @Test public void startShowsRacesAndCandidates() throws Exception {
      JsrVote v = start(5);
      assertTrue(v.frame.isShowing());
      assertEquals("Test Election", v.frame.getTitle());
      Container c = v.frame.getContentPane();
      // The content pane is a grid of three components per row, so row r starts at component 3r:
      // Mayor at 3, Alice at 6, Council at 12 and Vote at 24.
      assertEquals(9 * 3, c.getComponentCount());   // header, 2 races, 5 candidates, Vote row
      assertEquals("Mayor", ((JLabel) c.getComponent(3)).getText());
      assertEquals(" (A) Alice Adams", ((JCheckBox) c.getComponent(6)).getText());
      assertEquals("Council", ((JLabel) c.getComponent(12)).getText());
      // voteBox is indexed by candidate order A to E, so index 2 is Carol and takes C.
      assertEquals('C', v.voteBox[2].getMnemonic());
      assertEquals("Vote", ((JButton) c.getComponent(24)).getText());
      assertEquals(2, v.voteMax[1]);
      assertEquals(66, v.printLPP);
      assertEquals("hplj", v.print1Parm[3]);
   }

   @Test public void startRefusalsEndTheRun() throws Exception {
      String out = child("JsrVote");
      // With no argument the program stops with status 0; a missing or empty ballot log stops it
      // with status 4.
      assertTrue(out, out.contains("must contain one argument") && out.endsWith("exit=0"));
      control(5);
      out = child("JsrVote", "e95");
      assertTrue(out, out.contains("File: e95v.txt does not exist!") && out.endsWith("exit=4"));
      write("v.txt");
      out = child("JsrVote", "e95");
      assertTrue(out, out.contains("Input file is empty--aborting run") && out.endsWith("exit=4"));
   }

   @Test public void recoveryRetalliesTheOldLog() throws Exception {
      // The short line "1,0" is kept in the v.$$$ copy but dropped from the rewritten log. With
      // batch size 2, ballots 00001 and 00002 make batch 1 and 00003 opens batch 2. That gives Bob
      // 1 in batch 2 and 2 in total, Alice 0 and 1, and one ballot in the batch out of 3.
      JsrVote v = start(2, "1,0,1,1,0,00001", "0,1,0,0,1,00002", "1,0", "0,1,1,0,0,00003");
      assertEquals(Arrays.asList("Test ballot log", "1,0,1,1,0,00001", "0,1,0,0,1,00002", "1,0",
         "0,1,1,0,0,00003"), read("v.$$$"));
      assertEquals(Arrays.asList("Test ballot log", "1,0,1,1,0,00001", "0,1,0,0,1,00002",
         "0,1,1,0,0,00003"), read("v.txt"));
      assertEquals("Batch # 2", v.batHead.getText());
      assertEquals(" 1", v.batLabel[1].getText());
      assertEquals(" 2", v.totLabel[1].getText());
      assertEquals(" 0", v.batLabel[0].getText());
      assertEquals(" 1", v.totLabel[0].getText());
      assertEquals(" 1", v.batSumLabel.getText());
      assertEquals("Total: 3", v.totSumLabel.getText());
   }

   @Test public void castingByMouseAndMnemonicLogsTheBallot() throws Exception {
      JsrVote v = start(5);
      // Alice is chosen by mouse, and Carol and Dan by typing their mnemonic letters.
      edt(() -> v.voteBox[0].doClick());
      key(v, KeyEvent.KEY_TYPED, 0, KeyEvent.VK_UNDEFINED, 'C');
      key(v, KeyEvent.KEY_TYPED, 0, KeyEvent.VK_UNDEFINED, 'D');
      // invokeLater is used because Eve would be a third Council choice: the click raises a modal
      // dialog that would block invokeAndWait, and the box is left unchecked.
      SwingUtilities.invokeLater(() -> v.voteBox[4].doClick());
      assertEquals("Maximum Votes this Race = 2", answer(JOptionPane.OK_OPTION));
      assertFalse(v.voteBox[4].isSelected());
      // Pressing and releasing Alt+V triggers the Vote button, which logs the ballot.
      key(v, KeyEvent.KEY_PRESSED, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_V, 'v');   // Alt+V
      key(v, KeyEvent.KEY_RELEASED, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_V, 'v');
      List<String> log = read("v.txt");
      // A logged ballot is one 0 or 1 per candidate in order A to E, then a five-digit serial:
      // Alice, Carol and Dan give 1,0,1,1,0 and ballot 00001.
      assertEquals("1,0,1,1,0,00001", log.get(log.size() - 1));
      assertEquals(" 1", v.batLabel[3].getText());
      assertEquals(" 1", v.totLabel[2].getText());
      assertEquals(" 0", v.totLabel[4].getText());
      assertEquals("Total: 1", v.totSumLabel.getText());
      // After a vote every box is cleared and each race's vote count goes back to 0.
      for (int i = 0; i < 5; i++) assertFalse(v.voteBox[i].isSelected());
      assertEquals(0, v.raceVotes[1]);
   }

   @Test public void fullBatchAsksForTheBatchReport() throws Exception {
      // One ballot is already logged with batch size 2, so the next vote fills the batch and
      // raises the report question.
      JsrVote v = start(2, "1,0,1,0,0,00001");
      edt(() -> v.voteBox[1].doClick());
      SwingUtilities.invokeLater(() -> voteButton(v).doClick());
      assertTrue(answer(JOptionPane.YES_OPTION).startsWith("Click Yes to Generate This Batch Report now"));
      assertTrue(read("r.txt").get(1).endsWith("Current Batch  Report"));
      assertTrue(v.linePlot.isShowing());
      // This vote has no boxes checked, yet it still opens batch 2 and counts as its one ballot,
      // while Bob's batch count starts again at 0.
      edt(() -> voteButton(v).doClick());   // the next ballot opens batch 2
      assertEquals("Batch # 2", v.batHead.getText());
      assertEquals(" 0", v.batLabel[1].getText());
      assertEquals(" 1", v.batSumLabel.getText());
   }

   /** Three ballots in batches of two: Alice 2 0, Bob 0 1, Carol 1 0, Dan 1 1, Eve 0 1. */
   List<String> report(String item) throws Exception {
      JsrVote v = start(2, "1,0,1,0,0,00001", "1,0,0,1,0,00002", "0,1,0,1,1,00003");
      edt(() -> menu(v.frame, item).doClick());
      return read("r.txt");
   }

   @Test public void thisBatchReportCountsTheLastBatchAndTheTotals() throws Exception {
      List<String> r = report("This Batch");
      // Each report line starts with a carriage-control character: 1 starts a new page and 0
      // leaves a blank line before.
      assertEquals("1        JsrVote    Test Election", r.get(0));
      assertTrue(r.get(1).endsWith("      Current Batch  Report"));
      assertEquals(Arrays.asList(
         "0        Race & Candidate         Batch #  2  All Batches",
         "         Mayor",
         "         (A) Alice Adams                   0           2",
         "         (B) Bob Brown                     1           1",
         "         Council",
         "         (C) Carol Clark                   0           1",
         "         (D) Dan Davis                     1           2",
         "         (E) Eve Evans                     1           1",
         "         Totals                            1           3"), r.subList(2, r.size()));
   }

   @Test public void allBatchesReportRunsTheTotalsOn() throws Exception {
      List<String> r = report("All Batches");
      // Two title lines, then a nine-line block per batch (heading, two race names, five
      // candidates, totals): 2 + 9 + 9 = 20.
      assertEquals(20, r.size());
      assertTrue(r.get(1).endsWith("        All Batches  Report"));
      assertEquals("0        Race & Candidate         Batch #  1  All Batches", r.get(2));
      assertEquals("         (A) Alice Adams                   2           2", r.get(4));
      // The All Batches column runs on, so after batch 1 both columns read 2.
      assertEquals("         Totals                            2           2", r.get(10));
      assertEquals("0        Race & Candidate         Batch #  2  All Batches", r.get(11));
      assertEquals("         (A) Alice Adams                   0           2", r.get(13));
      assertEquals("         (D) Dan Davis                     1           2", r.get(17));
      assertEquals("         Totals                            1           3", r.get(19));
   }

   @Test public void plotVotesPlotsCumulativeSharesPerBatch() throws Exception {
      List<String> r = report("Plot Votes");
      // Three header lines, 50 plot rows from row 49 at the top to row 0, the axis line and one
      // line under it.
      assertEquals(3 + 50 + 2, r.size());
      assertTrue(r.get(1).endsWith("      Plot Votes"));
      assertEquals("0        # Ballots Cast:            3", r.get(2));
      assertTrue(r.get(3).startsWith("                  3+"));
      // Row 33 of 49: Alice's 2 of 3 in batch 1; Alice and Dan in batch 2, at column 40
      assertEquals("                   |A" + " ".repeat(39) + "*", r.get(3 + 49 - 33));
      // Row 16 is a count of 1 of 3 (1 × 49 / 3 ≈ 16.3). In batch 1 Carol and Dan share it, and in
      // batch 2 Bob, Carol and Eve do, so both points show *; a lone candidate shows its letter,
      // as A does on row 33.
      assertEquals("                   |*" + " ".repeat(39) + "*", r.get(3 + 49 - 16));
      assertEquals("                  0+---------+---------+---------+---------+---------+---------+---------+---------+",
         r.get(53));
      String[] ballots = new String[81];   // 81 batches of one: a column each
      for (int i = 0; i < 81; i++) ballots[i] = String.format("1,0,0,0,0,%05d", i + 1);
      JsrVote v = start(1, ballots);
      edt(() -> menu(v.frame, "Plot Votes").doClick());
      // With 81 batches each batch takes one column. Bob to Eve stay at 0, so row 0, at index 52,
      // is * in every column.
      assertEquals(" ".repeat(19) + "|" + "*".repeat(81), read("r.txt").get(3 + 49));
   }

   @Test public void printOnPrintsEachReportAsAFreshJob() throws Exception {
      JsrVote v = start(2, "1,0,1,0,0,00001", "0,1,0,1,1,00002", "1,0,0,0,1,00003");
      File printer = new File(dir, "printer.out");
      String setUp = "\u001bE\u001b&l8d&l88P\u001b&l4e&l80F\u001b(s0p(s17H\u001b(s0b(s6T";
      edt(() -> menu(v.frame, "Print On/Off").doClick());
      edt(() -> menu(v.frame, "All Batches").doClick());
      String first = new String(Files.readAllBytes(printer.toPath()), StandardCharsets.ISO_8859_1);
      // The job starts with the same set-up bytes, the first line's carriage control becomes a
      // line start, and lines end in CR LF.
      assertTrue(first.startsWith(setUp + "\r\n        JsrVote    Test Election\r\n"));
      // The All Batches report ends its job after its last totals line, with a form feed and
      // closing bytes.
      assertTrue(first.endsWith("Totals                            1           3\f\u001bE"));
      PrintStream console = System.out;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // System.out is captured because the print step reports each page it prints on the console.
      System.setOut(new PrintStream(out, true));
      try {
         edt(() -> menu(v.frame, "Plot Votes").doClick());
      } finally {
         System.setOut(console);
      }
      String second = new String(Files.readAllBytes(printer.toPath()), StandardCharsets.ISO_8859_1);
      assertTrue(second.startsWith(setUp + "\r\n        JsrVote    Test Election\r\n"));
      // The only form feed is three characters from the end, so the 55-line plot printed as a
      // single page at 66 lines per page.
      assertEquals(second.indexOf('\f'), second.length() - 3);   // one page, one form feed
      assertTrue(out.toString(), out.toString().contains("Printing page: 1 (lines on page: 56)"));
      assertFalse(out.toString().contains("Printing page: 2"));
   }

   @Test public void linePlotDrawsEveryLineWithNoBallots() throws Exception {
      JsrVote v = start(5);
      edt(() -> menu(v.frame, "Draw").doClick());
      JsrLinePlot plot = v.linePlot;
      assertTrue(plot.isShowing());
      // Item 5 of the plot window's first menu is the Rendering submenu, and its item 1 is
      // Quality.
      Menu rendering = (Menu) plot.getMenuBar().getMenu(0).getItem(5);
      CheckboxMenuItem quality = (CheckboxMenuItem) rendering.getItem(1);
      assertEquals("Quality", quality.getLabel());
      // AWT menu items cannot be clicked in code, so the item event is dispatched to them
      // directly.
      quality.dispatchEvent(new ItemEvent(quality, ItemEvent.ITEM_STATE_CHANGED, quality, ItemEvent.SELECTED));
      BufferedImage image = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      // Painting into an image lets the test read the hints and pixel colours without the screen.
      edt(() -> plot.paint(g));
      assertEquals(RenderingHints.VALUE_RENDER_QUALITY, g.getRenderingHint(RenderingHints.KEY_RENDERING));
      assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
      Set<Integer> colours = new HashSet<>();
      for (int x = 0; x < image.getWidth(); x++)
         for (int y = 0; y < image.getHeight(); y++) colours.add(image.getRGB(x, y));
      for (int i = 0; i < 5; i++) assertTrue(colours.contains(JsrLinePlot.lineColor[i].getRGB()));
      // the lines start on the base line, at a sixteenth of the width from the left
      assertTrue(image.getRGB(plot.getWidth() / 16, plot.getHeight() * 15 / 16) != Color.black.getRGB());
      edt(() -> plot.dispatchEvent(new WindowEvent(plot, WindowEvent.WINDOW_CLOSING)));
      assertFalse(plot.isShowing());
      assertTrue(v.frame.isShowing());
   }

   @Test public void exitClosesTheLogsAndEndsTheRun() throws Exception {
      control(5);
      for (String how : new String[] { "menu", "close" }) {
         write("v.txt", "Test ballot log");
         // A child JVM is used because exiting ends the JVM; each pass exits one way, first
         // through the menu, then by closing the window.
         String out = child("JsrVoteTest", "e95", how);
         assertTrue(out, out.contains("JsrVote--Exiting") && out.endsWith("exit=0"));
         List<String> syslog = Files.readAllLines(new File(dir, "syslog.txt").toPath());
         assertEquals("JsrVote--Exiting", syslog.get(syslog.size() - 2));
         // The ballot log is closed with one record, its header line, since no ballot was cast.
         assertTrue(syslog.get(syslog.size() - 1).matches("Close Output: +1 Records: e95v.txt +"));
      }
   }
}
