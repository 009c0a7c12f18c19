package zallavo.IDTE.generale2009;

import java.time.LocalDate;

/**
 * A date given as DDMMYYYY, with its parts and its day number (days since 1 January 4713 BC,
 * so that two dates subtract into the days between them).
 */
public class DataSogei {

	private final LocalDate data;

	public DataSogei(String data) {
		String s = data.trim();
		// Characters 0-1 are the day, 2-3 the month, 4-7 the year; an impossible date such as
		// 31022009 throws DateTimeException.
		this.data = LocalDate.of(Integer.parseInt(s.substring(4, 8)), Integer.parseInt(s.substring(2, 4)),
				Integer.parseInt(s.substring(0, 2)));
	}

	public int getMese() {
		return data.getMonthValue();
	}

	public int getAnno() {
		return data.getYear();
	}

	public boolean getBisestile() {
		return data.isLeapYear();
	}

	public long getGiuliano() {
		// 2440588 is the day number of 1 January 1970 (epoch day 0), so 01011970 gives 2440588.
		return data.toEpochDay() + 2440588;
	}
}
