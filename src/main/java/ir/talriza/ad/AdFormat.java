/*
 * Maps ad formats to integer codes; the code can be read only through fromCode.
 */
package ir.talriza.ad;

public enum AdFormat {
	TEXT(1),
	BANNER(2),
	VIDEO_CLOSABLE(3),
	VIDEO_SKIPPABLE(4),
	VIDEO_REWARD(5),
	FULLSCREEN_BANNER(6), // fullscreen banner
	NOTIFICATION(8); // notification

	private final int code;
	
	AdFormat(int code) {
		this.code = code;
	}

	/**
	 * Returns null for codes with no match, for example 7 or 0.
	 */
	public static AdFormat fromCode(int code) {
		for (AdFormat type : values())
			if (type.code == code)
				return type;
		return null;
	}
}
