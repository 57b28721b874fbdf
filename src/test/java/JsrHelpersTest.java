/*
 * Tests the line reader, the line writer, the padding helpers and the string sorter, using real
 * files in a JUnit temporary folder. The reader and writer return a running record count, which
 * turns negative once the file has ended or been closed and is -1 when the file cannot be opened.
 * Setting a name again starts the count and the file over. Each test first calls setNoStop, so
 * console output never pauses for an answer.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file and text helpers that both programs rest on. */
public class JsrHelpersTest {
	/**
	 * Each test gets a fresh folder, which is deleted after it, so file names never collide
	 * between tests.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Before public void noPaging() {
		new JsrSysout().setNoStop();
	}

	@Test public void lineInCountsRecordsAndReopensAfterTheEnd() throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), Arrays.asList("a", "b", "c"));
		JsrLineIn in = new JsrLineIn();
		in.setName(file.getPath());
		assertEquals(1, in.getNext());
		assertEquals("a", in.getLine());
		assertEquals(2, in.getNext());
		assertEquals(3, in.getNext());
		// At the end the count keeps its size and flips its sign: three records read gives -3,
		// both from getNext and from getCount.
		assertEquals(-3, in.getNext());
		assertEquals(-3, in.getCount());
		in.setName(file.getPath());   // the same name after the end reads it again
		assertEquals(1, in.getNext());
		assertEquals("a", in.getLine());
		String[] record = { file.getPath(), "" };
		assertEquals(2, in.read(record));
		assertEquals("b", record[1]);
		JsrLineIn missing = new JsrLineIn();
		missing.setName(new File(tmp.getRoot(), "none").getPath());
		// A name that cannot be opened gives -1, and so does a reader whose name was never set.
		assertEquals(-1, missing.getNext());
		assertEquals(-1, new JsrLineIn().getNext());   // no name set
	}

	@Test public void lineOutCountsRecordsAndWritesNothingAfterClose() throws Exception {
		File file = new File(tmp.getRoot(), "out.txt");
		JsrLineOut out = new JsrLineOut();
		out.setName(file.getPath());
		assertEquals(1, out.setLine("a"));
		assertEquals(2, out.write(file.getPath(), "b"));
		// close returns the record count negated: two lines written gives -2.
		assertEquals(-2, out.close());
		// Every write after close returns that same -2 and adds nothing, as the file contents read
		// below show.
		for (int i = 0; i < 3; i++) assertEquals(-2, out.setLine("lost"));
		assertEquals(Arrays.asList("a", "b"), Files.readAllLines(file.toPath()));
		JsrLineOut failed = new JsrLineOut();
		failed.setName(new File(tmp.getRoot(), "none/out.txt").getPath());
		// A path whose folder does not exist gives -1 on every write, not only the first.
		for (int i = 0; i < 2; i++) assertEquals(-1, failed.setLine("lost"));
		out.setName(file.getPath());   // named again: a new file
		assertEquals(1, out.write(new String[] { file.getPath(), "c" }));
		out.close();
		assertEquals(Arrays.asList("c"), Files.readAllLines(file.toPath()));
	}

	@Test public void utilPadsAndGroupsDigits() {
		JsrUtil u = new JsrUtil();
		// A number is grouped with commas before padding: 1234567 becomes the nine characters
		// "1,234,567", which are padded to ten.
		assertEquals(" 1,234,567", u.padLeft(1234567, 10));
		assertEquals("  999", u.padLeft(999, 5));
		// A number wider than the width is not cut: "1,000" stays whole at width 2.
		assertEquals("1,000", u.padLeft(1000, 2));
		assertEquals(120, u.padLeft(5, 120).length());
		assertEquals("   ab", u.padLeft("ab", 5));
		// Strings are cut to the width: padLeft keeps the rightmost characters and padRight keeps
		// the leftmost.
		assertEquals("def", u.padLeft("abcdef", 3));
		assertEquals("ab   ", u.padRight("ab", 5));
		assertEquals("abc", u.padRight("abcdef", 3));
		assertEquals(120, u.padRight("a", 120).length());
		assertEquals("00007", u.padZero(7, 5));
		// padZero keeps the low digits when the number is too wide: 2024 at width 2 gives "24".
		assertEquals("24", u.padZero(2024, 2));
		assertEquals(2024, u.getInt("2024"));
		assertEquals(16, u.getDateTime().length());   // YYYY-MM-DD@HH:MM
	}

	@Test public void sortStringOrdersAsArraysSortDoes() throws Exception {
		// The fixed seed makes every run the same, and values 0 to 7 in arrays of up to 39 force
		// many duplicates; n = 0 covers the empty array.
		Random random = new Random(95);
		JsrSortString sorter = new JsrSortString();
		for (int n = 0; n < 40; n++) {
			String[] a = new String[n];
			for (int i = 0; i < n; i++) a[i] = "" + random.nextInt(8);
			String[] expected = a.clone();
			Arrays.sort(expected);
			sorter.sort(a);
			assertArrayEquals(expected, a);
		}
	}
}
