/*
 * Holds the ad container code and test flag sent in requests, and serialises them as a compact
 * JSON object.
 */
package ir.talriza.ad.entity;

import ads.core.Marker;
import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEntity implements Marker  {
	private int containerType;
	private boolean testMode;
	
	public AdEntity setContainerType(int containerType) {
		this.containerType = containerType;
		return this;
	}
	
	public AdEntity setTestMode(boolean testMode) {
		this.testMode = testMode;
		return this;
	}

	/**
	 * Unset fields serialise as their defaults: AdContainerType 0 and TestMode false.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("AdContainerType", containerType);
		json.put("TestMode", testMode);
		return json;
	}

	@Override
	public String toString() {
		try {
			return toJson().toString();
		} catch (JSONException e) {
			Logger.log("ADAD_SDK", "AdEntity toString error, " + (e.getMessage() != null ? e.getMessage(): ""));
		}
		
		// Reached only when JSON building fails, so callers may get null.
		return null;
	}
}
