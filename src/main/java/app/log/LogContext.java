package app.log;

import java.util.Iterator;

/** The context of a log record; this one is always empty. */
public class LogContext implements Iterable<String> {

	/**
	 * Always reports no entries.
	 */
	public int size() {
		return 0;
	}

	@Override
	public Iterator<String> iterator() {
		return null;
	}

}
