package ir.talriza.ad;

import ads.core.IntentReceiver;
import ir.talriza.ad.entity.RequestEntity;

import java.util.concurrent.TimeUnit;

/**
 * Callbacks driven by a RequestEntity. Each one receives the request it belongs to.
 */
public interface AdRequestCallback extends IntentReceiver {

	void scheduleFetch(RequestEntity requestEntity, int delay, TimeUnit timeUnit);

	void showAd(RequestEntity requestEntity, String base64ResponseParams);

	/**
	 * actionName selects the action. base64ResponseParams carries the response data for it.
	 */
	void handleAction(RequestEntity requestEntity, String actionName, String base64ResponseParams);

	void onError(RequestEntity requestEntity, String error);

	public void cancel(RequestEntity requestEntity);
}
