/*
 * Maps ad container kinds to fixed integer codes and back.
 */
package ir.talriza.ad;

public enum AdContainerType {
	BANNER(1),
	VIDEO(2),
	VIDEO_CLOSABLE(3),
	VIDEO_FULL(4),
	FULLSCREEN_BANNER(5), // fullscreen banner
	FULLSCREEN_BANNER_VIDEO(6),
	NOTIFICATION(8);

	private final int code;
	
	AdContainerType(int code) {
		this.code = code;
	}

	/**
	 * Scans every constant in turn; a code with no match, such as 7, returns null, so callers must
	 * check the result.
	 */
	public static AdContainerType fromCode(int code) {
		for (AdContainerType containerType : values())
			if (containerType.getCode() == code)
				return containerType;
		return null;
	}
	
	public int getCode() {
		return code;
	}
}
