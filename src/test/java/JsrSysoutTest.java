/*
 * Tests console paging, in which JsrSysout prints a waiting prompt after 21 screen lines and reads
 * an answer from System.in. Before each test the shared static counters are reset and System.out
 * is swapped for a buffer. Afterwards both streams are restored and setNoStop is called, so later
 * tests never pause. An empty answer pages on, R ends all further waiting, q silences only the
 * console that asked and Q silences every console.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Console paging (job 12): past 21 screen lines JsrSysout waits for an answer on System.in. */
public class JsrSysoutTest {
	PrintStream out = System.out;
	InputStream in = System.in;
	ByteArrayOutputStream screen = new ByteArrayOutputStream();

	@Before public void freshConsole() {
		// qBig and nLines are static, so they are shared by every JsrSysout; without this reset,
		// values left by an earlier test would move the point where the prompt appears.
		JsrSysout.qBig = ' ';
		JsrSysout.nLines = 0;
		System.setOut(new PrintStream(screen, true));
	}

	@After public void restore() {
		System.setOut(out);
		System.setIn(in);
		new JsrSysout().setNoStop();
	}

	void answers(String keys) {
		System.setIn(new ByteArrayInputStream(keys.getBytes()));
	}

	int waits() {
		// A limit of -1 keeps trailing empty pieces, so a prompt at the very end of the buffer
		// still counts; pieces minus one gives the number of prompts.
		return screen.toString().split("Waiting for input", -1).length - 1;
	}

	@Test public void enterGoesOnAndRStopsTheWaiting() {
		answers("\nR\n");
		JsrSysout sysout = new JsrSysout();
		for (int i = 1; i <= 21; i++) sysout.display("line " + i);
		assertEquals(0, waits());
		sysout.display("line 22");
		assertEquals(1, waits());
		for (int i = 23; i <= 100; i++) sysout.display("line " + i);
		assertEquals(2, waits());   // Enter, then R
		assertTrue(screen.toString().contains("line 100"));
	}

	@Test public void longMessagesCountSeveralLines() {
		answers("R\n");
		JsrSysout sysout = new JsrSysout();
		// A 100-character message counts as two screen lines, so ten messages fill 20 lines and
		// the eleventh crosses 21.
		for (int i = 0; i < 10; i++) sysout.display("x".repeat(100));   // two screen lines each
		assertEquals(0, waits());
		sysout.display("x".repeat(100));
		assertEquals(1, waits());
	}

	@Test public void smallQSilencesThisConsoleAndBigQEveryConsole() {
		answers("q\n");
		JsrSysout first = new JsrSysout();
		JsrSysout second = new JsrSysout();
		for (int i = 0; i < 22; i++) first.display("first");
		first.display("first after q");
		second.display("second after q");
		assertFalse(screen.toString().contains("first after q"));
		assertTrue(screen.toString().contains("second after q"));
		answers("Q\n");
		// nLines is cleared so the second console reaches a prompt again within 22 lines, where
		// the Q answer is read.
		JsrSysout.nLines = 0;
		for (int i = 0; i < 22; i++) second.display("second");
		new JsrSysout().display("third after Q");
		assertFalse(screen.toString().contains("third after Q"));
	}
}
