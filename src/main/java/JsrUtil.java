/*
 * Formats text for fixed-width output: blank-padded right or left justification, commas in padded
 * integers, zero padding, the current time as year-month-day@hour:minute, integer parsing and
 * substring replacement. The padders fill from the 50-blank table, 50 at a time for wider fills;
 * padLeft of a string and padZero cut longer input to its right end, padRight to its left end.
 */
import java.util.Calendar;

public class JsrUtil {
	final static String COPYRIGHT = "Copyright 1998, Acme Software.  See: www.acme-software.example/copyright.";
	static final char[] blank = {' ',' ',' ',' ',' ',' ',' ',' ',' ',' ', // 10
								' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',   // 20 
								' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',   // 30 
								' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',   // 40 
								' ',' ',' ',' ',' ',' ',' ',' ',' ',' '};

	String getDateTime() {
		Calendar current = Calendar.getInstance();
		return	"" + current.get(Calendar.YEAR) +
			"-" + padZero(current.get(Calendar.MONTH)+1,2) +
			"-" + padZero(current.get(Calendar.DAY_OF_MONTH),2) +
			"@" + padZero(current.get(Calendar.HOUR_OF_DAY),2) +
			":" + padZero(current.get(Calendar.MINUTE),2);
	}
	int getInt(String chars) {
		return  (new Integer(chars)).intValue();
	}

	String padLeft(int intNum, int intSize) { // Blank fill with commas
		String Char = (new Integer(intNum)).toString();
		int j = Char.length();
		// k is the comma count, the minus sign not counted as a digit. 1234567 at width 10 gives
		// k=2 and one blank, and commas inserted from the right give " 1,234,567".
		int k = (intNum < 0 ? j - 2 : j - 1) / 3;
		int m = intSize - j - k;
		StringBuffer sb = new StringBuffer(intSize);
		if (m>0) {
			// A fill of 120 appends 50, then 50, then the last 20 blanks.
			while (m>50) { sb = sb.append(blank,0,50); m = m-50; }
			sb = sb.append(blank,0,m).append(Char);
		} else {
			// Too narrow a width adds no blanks, so the result can be wider than intSize.
			sb = sb.append(Char);
		}
		m = sb.length() - 3;
		// Each insert shifts only what lies to its right, so for " 1234567" the commas go in at 5,
		// then at 2.
		while (k>0) {
			sb.insert(m,',');
			m = m - 3;
			k--;
		}
		return sb.toString();
	}
	String padLeft(String Char,int intSize) { // Blank fill
		int m;
		StringBuffer sb = new StringBuffer(intSize);
		if (Char.length() <= intSize) {
			m = intSize - Char.length();
			while (m>50) { sb = sb.append(blank,0,50); m = m-50; }
			return sb.append(blank,0,m).append(Char).toString();
		} else {
			return Char.substring(Char.length()-intSize,Char.length());
		}
	}

	String padRight(String Char,int intSize) { // Blank fill
		int m;
		StringBuffer sb = new StringBuffer(intSize);
		if (Char.length() <= intSize) {
			m = intSize - Char.length();
			sb = sb.append(Char);
			while (m>50) { sb = sb.append(blank,0,50); m = m-50; }
			return sb.append(blank,0,m).toString();
		} else {
			return Char.substring(0,intSize);
		}
	}
	String padZero(int intNum,int intSize) { // Zero fill
		String Char = (new Integer(intNum)).toString();
		if (Char.length() <= intSize) {
			while (Char.length() < intSize) Char = "0"+Char;
			return Char;
		} else {
			// Keeps the lowest digits: 1234 at width 2 gives "34".
			Char = Char.substring(Char.length()-intSize,Char.length());
			return Char;
		}
	}
	String replaceAll(String source,String Piece,String with) {
		int i,j,n,o;
		char c1,c2;
		String newString = "";
		i = Piece.length();
		// Piece must not be empty, or charAt(-1) throws.
		c1 = Piece.charAt(i-1);
		c2 = 32;
		n = 0;
		o = source.length();
		j = source.indexOf(Piece);
		// Any match with the "*delete*" marker returns only the marker, not an edited string.
		if (with.equals("*delete*") && j != -1) return "*delete*";
		while (j != -1) {
			newString = newString + source.substring(n,j) + with;
			n = j + i;
			if (c1 == '=') { // skip the value that follows the replaced "...=" piece
				c2 = (n < o) ? source.charAt(n) : ' ';
				// The value ends at a blank or control character, a '>' or the end; "a
				// href=x.htm>" with Piece "href=" and with "href=y" becomes "a href=y>".
				while ((c2 > 32) && (c2 != '>') && (n < o)) {
					n++;
					c2 = (n < o) ? source.charAt(n) : ' ';
				}
			}
			j = source.indexOf(Piece,n);
		} // End While
		// With no match n stays 0, so source comes back unchanged.
		newString = newString + source.substring(n,o);
		return newString;
	}

} // End JsrUtil
