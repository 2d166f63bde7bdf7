/*
 * Declares handleResult for an activity's request code, result code and Intent, plus reset.
 */
package ir.torterix.student.callback;

import android.content.Intent;

public class ResultHandler {
	public boolean handleResult(int requestCode, int resultCode, Intent data) {
		throw null;
	}

	public void reset() {
		throw null;
	}

}
