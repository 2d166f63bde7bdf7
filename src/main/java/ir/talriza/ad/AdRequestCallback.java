/*
 * Callback contract that drives request-level work for a given RequestEntity: scheduled or
 * immediate fetching, view and close tracking, and click handling, on top of IntentReceiver.
 */
package ir.talriza.ad;

import ads.core.IntentReceiver;
import ir.talriza.ad.entity.RequestEntity;

import java.util.concurrent.TimeUnit;

public interface AdRequestCallback extends IntentReceiver {

	void scheduleFetch(RequestEntity requestEntity, int delay, TimeUnit timeUnit);

	void trackView(RequestEntity requestEntity, String viewUrl);

	/**
	 * base64ResponseParams carries the page's data for this click.
	 */
	void handleAction(RequestEntity requestEntity, String clickUrl, String base64ResponseParams);

	void trackClose(RequestEntity requestEntity, String closeUrl);

	public void fetchNow(RequestEntity requestEntity);
}
