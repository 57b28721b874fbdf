/*
 * Prints messages to the console and, once syslog has set a non-empty file name, copies them to
 * that file, pausing for a keypress when a screenful builds up. display adds each message's line
 * count to the shared nLines and hands over to accept past 21 lines, which prints, resets the
 * count and waits. Answering q mutes this instance, Q mutes every instance, and R or setNoStop
 * ends all pausing.
 */
import java.io.IOException;

public class JsrSysout {
	final static String COPYRIGHT = "Copyright 1998-2000, Acme Software.  See: www.acme-software.example/copyright.";
	final static int MAXLINELEN = 80;
	final static int MAXSCREEN = 21;
	static int qBig = ' ';
	int qChar = ' ';
	static int nLines = 0;
	static String syslogFileName="";
	static JsrLineOut syslogFile = new JsrLineOut("NoLog");
	JsrUtil u = new JsrUtil();

	void accept(String message) {
		if (qChar == 'q' || qBig == 'Q') return;
		System.out.println(message);
		if (syslogFileName.length() > 0) syslogFile.setLine(message);
		// Restarts the count at this message's own lines: 100 characters give (100+80)/80 = 2.
		nLines = (message.length()+MAXLINELEN)/MAXLINELEN;
if (qBig != 'R') {
		System.out.println("Waiting for input...(Press [Enter], or \"q\", or \"Q\", or \"R\", then [Enter].)");
		try {
			qChar = System.in.read();
			// Discards the character after the answer, the line end, unless the answer was it.
			if (qChar != '\n') System.in.read();
		} catch (IOException e) {
		}
			qBig = qChar;
}
	}

	void close() {
		if (syslogFileName != "") syslogFile.close();
		return;
	}
	void display(String message) {
		if (qChar == 'q' || qBig == 'Q') return;
		nLines = nLines + (message.length()+MAXLINELEN)/MAXLINELEN;
		if (nLines > MAXSCREEN) {
			accept(message);
		} else {
			System.out.println(message);
			if (syslogFileName.length() > 0) syslogFile.setLine(message); // accept logs its own
		}
	}

	void setNoStop() {
		qBig = 'R';
	}

	void speedometer(String message) {
		System.out.print(u.padRight(message,78)+"\r");
		System.out.flush();
	}

	void syslog(String filename) {
		syslogFileName = filename;
		syslogFile.setName(filename);
		syslogFile.setFlush(true);
		return;
	}
} // End JsrSysout
