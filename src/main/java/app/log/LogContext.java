package app.log;

import java.util.Iterator;

/** 日志上下文 */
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
