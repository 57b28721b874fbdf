import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** JsrPrint1 (job 11): a text file copied to a printer, here a plain file. */
public class JsrPrint1Test {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	String console;

	@Before public void noPaging() {
		new JsrSysout().setNoStop();
	}

	/** Runs JsrPrint1 as its command line does and keeps what it says on the console. */
	void run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			JsrPrint1.main(args);
		} finally {
			System.setOut(out);
		}
		console = buffer.toString();
	}

	/** Prints the text with these options and returns what the printer got. */
	String print(String text, String... options) throws Exception {
		File input = tmp.newFile();
		File printer = new File(tmp.getRoot(), "printer");
		Files.write(input.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		String[] args = new String[options.length + 2];
		args[0] = input.getPath();
		args[1] = printer.getPath();
		System.arraycopy(options, 0, args, 2, options.length);
		run(args);
		return new String(Files.readAllBytes(printer.toPath()), StandardCharsets.ISO_8859_1);
	}

	@Test public void carriageControlSpacesLines() throws Exception {
		assertEquals("\u000f\r\nHead\r\nx\r\n\r\ny\r\n\r\n\r\nz\ro\r\n \u000c",
			print("1Head\n x\n0y\n-z\n+o\n\n", "cc"));
		assertTrue(console, console.contains("Printing page: 1 (lines on page: 8)"));
		assertEquals("\u000f\r\nHead\u000c\r\n\r\nx\u000c", print("1Head\n1\n x\n", "cc"));   // a lone 1 ejects
	}

	@Test public void fullPagesAndColumnOneOnesStartNewPages() throws Exception {
		StringBuilder text = new StringBuilder("1First\n");
		for (int i = 1; i < 130; i++) text.append(" line\n");
		text.append("1Last\n");
		String out = print(text.toString());
		assertEquals(4, out.split("\u000c", -1).length - 1);
		assertTrue(out.contains("line\u000c\r\nLast"));
		assertTrue(console, console.contains("Printing page: 1 (lines on page: 59)\n"));
		assertTrue(console, console.contains("Printing page: 3 (lines on page: 12)\n"));
		assertTrue(console, console.contains("Printing page: 4 (lines on page: 1)\n"));
	}

	@Test public void noccPrintsColumnOneAsText() throws Exception {
		String nl = System.lineSeparator();
		assertEquals("\u000f1Head" + nl + "0y" + nl + "\u000c", print("1Head\n0y\n", "nocc"));
	}

	@Test public void printerTypesSetUpTheirFonts() throws Exception {
		assertTrue(print("1x\n", "hplj20").startsWith("\u001bE\u001b&l8d&l88P\u001b&l4e&l80F\u001b(s0p(s20H"));
		assertTrue(print("1x\n", "BrotherHL").startsWith("\u001bE\u001b&l8d&l88P\u001b&l4e&l80F\u001b(s0p(s17H"));
		String deskjet = print("1x\n", "cc", "hpdj");
		assertTrue(deskjet.startsWith("\u001bE\u001b&l6d&l66P\u001b&l3e&l60F\u001b(s0p(s24H\u001b(s0b(s6T\u001b*o-1M\r\nx"));
		assertTrue(deskjet.endsWith("\u000c\u001bE"));
		assertTrue(print("1x\n").startsWith("\u000f\r\nx"));   // each call is a fresh job: no type left over
	}

	@Test public void fewerThanTwoParametersPrintNothing() throws Exception {
		run("input.txt");
		assertTrue(console.contains("JsrPrint1--requires two parameters"));
		assertFalse(console.contains("Printing"));
	}
}
