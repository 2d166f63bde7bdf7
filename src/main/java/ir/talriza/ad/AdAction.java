/*
 * Enumerates ad actions with fixed integer codes; CLICK carries code 0.
 */
package ir.talriza.ad;

public enum AdAction {
	CLICK(0);

	private final int code;
	
	AdAction(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
