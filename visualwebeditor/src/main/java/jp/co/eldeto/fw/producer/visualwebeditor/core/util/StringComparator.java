package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.util.Comparator;

/**
 * Orders strings, with or without regard to case.
 */
public class StringComparator implements Comparator {
	private final boolean ignoreCase;

	/**
	 * @param ignoreCase whether case is ignored
	 */
	public StringComparator(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	public int compare(Object a, Object b) {
		String s1 = String.valueOf(a);
		String s2 = String.valueOf(b);
		return ignoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
	}
}
