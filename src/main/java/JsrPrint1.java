import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

class JsrPrint1 {
	final static String COPYRIGHT = "Copyright 1999, Acme Software.  See: www.acme-software.example/copyright.";
	static JsrSysout sysout = new JsrSysout(); 
	static JsrUtil u = new JsrUtil();
	static String[] inputFile = {" "," "};
	static JsrLineIn input = new JsrLineIn();
	static int lineCount = 0;
	static int pageCount = 0;
	static boolean hplj=false, hplj20=false, hpdj=false, brotherHL=false, cc=true;
	static String ccChar = " ";
	static int linesPerPage = 60;
	
	// JsrPrint1.main
	public static void main (String[] args) {
		sysout.display("JsrPrint1--" + COPYRIGHT);
		sysout.display("JsrPrint1--usage: JsrPrint1 <input file> <printer/LPT1> <cc/nocc>");
		sysout.display("--------------------------- <hplj> <hplj20> <hpdj> <BrotherHL>");
		//
		// Get the arguments
		//
		if (args.length < 2) {
			sysout.display("JsrPrint1--requires two parameters");
			return;
		}
		lineCount = 0; pageCount = 0; // every call is a whole, fresh print job
		hplj = hplj20 = hpdj = brotherHL = false; cc = true;
		for (int i=2; i<args.length; i++) {
			if (args[i].equalsIgnoreCase("nocc")) cc = false;
			if (args[i].equalsIgnoreCase("hplj")) hplj = true;
			if (args[i].equalsIgnoreCase("hplj20")) hplj20 = true;
			if (args[i].equalsIgnoreCase("hpdj")) hpdj = true;
			if (args[i].equalsIgnoreCase("BrotherHL")) brotherHL = true;
		}

		//
		// Open the input and output files
		//
		inputFile[0] = args[0];
		sysout.display("Reading from: " + inputFile[0]);
		PrintWriter printer; // declare a print writer object
		try {
			printer = new PrintWriter(new FileWriter(args[1]));
		} catch (IOException e) {
			sysout.display ("Printer IO exception"+e);
			return;
		}
		sysout.display("Printing  to: " + args[1]);
		//
		// Set up the fonts on the printer
		//
		if (hplj20) { // HP Laserjet font set-up, 80 lines per page
			printer.print ((char)27+"E");
			printer.print ((char)27  +  "&l8d&l88P");
			printer.print ((char)27  +  "&l4e&l80F");
			printer.print ((char)27  +  "(s0p(s20H");
			printer.print ((char)27  +  "(s0b(s6T");
			linesPerPage = 80;
		} else if (brotherHL || hplj) { // Brother HL or HP Laserjet font set-up
			printer.print ((char)27+"E");
			printer.print ((char)27  +  "&l8d&l88P");
			printer.print ((char)27  +  "&l4e&l80F");
			printer.print ((char)27  +  "(s0p(s17H");
			printer.print ((char)27  +  "(s0b(s6T");
			linesPerPage = 80;
		} else if (hpdj) { // HP Deskjet font and page size setup
			printer.print ((char)27+"E");  // reset to defaults
			printer.print ((char)27+"&l6d&l66P");
			printer.print ((char)27+"&l3e&l60F");
			printer.print ((char)27+"(s0p(s24H");
			printer.print ((char)27+"(s0b(s6T");
			printer.print ((char)27+"*o-1M");
			linesPerPage = 60;
		} else {
			printer.print ((char)15); // Select 17-chars per inch
			linesPerPage = 59;
		}
		//
		// Read, Format (and check for errors) and Write
		//
		int rc = 0;
		while ( (rc = input.read(inputFile)) >= 0 ) {
			lineCount++;
			if (cc) {
				if (inputFile[1].length() < 1) {
					ccChar  = " ";
					inputFile[1] = " ";
				} else {
					ccChar = inputFile[1].substring(0,1);
					inputFile[1] = inputFile[1].substring(1);
				}
				if (ccChar.equals("1")) {
					if (pageCount > 0 || lineCount > 1) {
						printer.print('\u000C');
						pageCount++;
						lineCount--;
						sysout.display("Printing page: " + pageCount + " (lines on page: " + lineCount + ")");
						lineCount = 1;
						ccChar = " ";
					} 
				} 
			}
			if (cc && ccChar.equals("+")) lineCount--;
			if (cc && ccChar.equals("0")) lineCount++;
			if (cc && ccChar.equals("-")) lineCount = lineCount + 2;
			if (lineCount > linesPerPage) {
				pageCount++;
				printer.print((char)12);
				lineCount--;
				sysout.display("Printing page: " + pageCount + " (lines on page: " + lineCount + ")");
				lineCount = 1;
			}
			if (cc) { // handle carriage control instructions
				if (ccChar.equals("+")) {
					printer.print("\r");  // 13
				} else if (ccChar.equals("0")) {
					printer.print("\r\n\r\n");  // 13,10
				} else if (ccChar.equals("-")) {
					printer.print("\r\n\r\n\r\n");  // 13,10
				} else {
					printer.print("\r\n");  // 13,10
				}
				printer.print(inputFile[1]);
			} else {
				printer.println(inputFile[1]);
			}
		}
		if (printer.checkError()) { // print writer has encountered error
			System.err.println("Got errors printing");
			System.exit(-1);
		}
		//
		// Restore the defaults on the printer
		//
		pageCount++;
		sysout.display("Printing page: " + pageCount + " (lines on page: " + lineCount + ")");
		printer.print((char)12); // form feed before the font reset
		if (hplj || hpdj || brotherHL || hplj20) printer.print ((char)27+"E");
		printer.flush();  // force end-of-job and purge buffer
		printer.close();

	} // End main
 
} // End JsrPrint1
