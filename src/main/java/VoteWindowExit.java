/*
 * On window close, hides and disposes the frame, logs the exit, closes the ballot log and system
 * log, and exits, as the Exit menu item does.
 */
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class VoteWindowExit extends WindowAdapter {

   private final JsrVote vote;

   VoteWindowExit(JsrVote vote ) {this.vote = vote; }
    
   public void windowClosing(WindowEvent e) {
      Window w = e.getWindow();
      w.setVisible(false); w.dispose();
      /* close the ballot log and sysout */
      vote.sysout.display("JsrVote--Exiting");
      vote.output.close(); vote.sysout.close(); 
      System.exit(0);    // close the application
   }
}
