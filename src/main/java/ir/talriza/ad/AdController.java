/*
 * Base for ad controllers that fetch ads through a scheduled task, track whether the loaded ad is
 * ready, visible and still fresh, and receive local broadcasts for their action name. Subclasses
 * supply the container type, job name, task tag and expiry interval. isReadyToShow either confirms
 * a fresh, hidden, ready ad or starts a fetch through scheduleFetch, which builds its request
 * params with buildParams. Subclasses call markFetched to restart the expiry clock, and
 * registerReceiver must run before release for the unregister step there to take effect.
 */
package ir.talriza.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import ads.core.AdClient;
import ads.core.CacheStore;
import ads.core.IntentReceiver;
import ads.core.TokenRegistry;
import app.log.Logger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import ir.talriza.ad.entity.RequestEntity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class AdController implements AdComponent, IntentReceiver {
	/**
	 * Epoch seconds of the last markFetched; 0 makes a new controller count as expired for any
	 * interval below the current epoch seconds.
	 */
	private long lastFetchTime = 0;

	protected boolean ready = false;
	protected boolean visible = false;
	protected boolean active = false;
	protected boolean scheduled = false;
	protected boolean loading = false;
	protected boolean testMode;
	
	protected Context context;
	protected final String appToken;
	protected final String containerToken;
	protected final String requestUrl;
	protected final AdClient taskScheduler;
	protected final String actionName;
	protected final CacheStore cacheStore;
	protected AdadAdListener listener;
	
	private BroadcastReceiver receiver;

	public AdController(Context context, AdadAdListener listener, String appToken, String containerToken, String requestUrl, AdClient taskScheduler, String actionName, CacheStore cacheStore, boolean testMode) {
		// Keeps the application context, so the controller does not hold on to the caller's
		// Activity.
		this.context = context.getApplicationContext();
		this.listener = listener;
		this.appToken = appToken;
		this.containerToken = containerToken;
		this.requestUrl = requestUrl;
		this.taskScheduler = taskScheduler;
		this.actionName = actionName;
		this.cacheStore = cacheStore;
		this.testMode = testMode;
	}
	
	protected HashMap<String, Object> buildDefaultParams(String previousBase64ResponseParams) {
		return buildParams(this.requestUrl, previousBase64ResponseParams);
	}
	
	/**
	 * Request params: "ru" holds the url, "p_r_b" the indented RequestEntity JSON text, which is
	 * null if JSON building fails, "j_l_i" the action name, and the last key the container type
	 * code.
	 */
	protected HashMap<String, Object> buildParams(String url, String previousBase64ResponseParams) {
		HashMap<String, Object> params= new HashMap<String, Object>();
		params.put("ru", url);
		RequestEntity requestEntity = RequestEntity.create(context, appToken, containerToken, getContainerType(), testMode, previousBase64ResponseParams);
		requestEntity.setExtras(previousBase64ResponseParams);
		params.put("p_r_b", requestEntity.toString());
		params.put("j_l_i", actionName);
		params.put("ad_container_type_code", getContainerType().getCode());
		return params;
	}
	
	/**
	 * Cancels any task under this tag before scheduling a new one, and builds the params with no
	 * previous response; when the registry is disabled, scheduled stays unchanged, so
	 * isReadyToShow tries again on every call.
	 */
	protected void scheduleFetch(int delay, TimeUnit timeUnit) {
		if (TokenRegistry.getInstance().isEnabled()) {
			taskScheduler.cancel(getTaskTag());
			taskScheduler.schedule(getTaskTag(), getJobName(), buildDefaultParams(null), delay, timeUnit);
			scheduled = true;
		} else
			Logger.log("ADAD_SDK", "Adad sdk disabled, no ad will be fetched anymore");
	}
	
	public void release() {
		active = false;
		listener = null;
		if (receiver != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		taskScheduler.cancel(getTaskTag());
	}

	public String getActionName() {
		return actionName;
	}

	protected abstract AdContainerType getContainerType();
	protected abstract String getJobName();
	protected abstract String getTaskTag();
	protected abstract int getExpiryInterval();
	
	/**
	 * Example: with an expiry of 3600 s, a fetch at 1000 and now at 4600 give an elapsed time of
	 * 3600, which counts as expired because the test is >=.
	 */
	protected boolean isExpired() {
		long elapsedTime = (System.currentTimeMillis() / 1000) - lastFetchTime;
		return elapsedTime >= getExpiryInterval();
	}

	/**
	 * Has side effects: when the ad cannot be shown and no fetch is scheduled or loading, this
	 * starts an immediate fetch, even when the only reason is that visible is true.
	 */
	public boolean isReadyToShow() {
		if (ready && !visible && !isExpired()) {
			Logger.log("ADAD_SDK", "Ad is ready to show");
			return true;
		}
		
		if (!scheduled && !loading) {
			Logger.log("ADAD_SDK", "Ad is not ready to show, a new task will be scheduled to fetch new ad");
			scheduleFetch(0, TimeUnit.SECONDS);
		} else {
			if (!ready)
				Logger.log("ADAD_SDK", "Ad is not ready to show, because ready is false");
			if (visible)
				Logger.log("ADAD_SDK", "Ad is not ready to show, because visible is true");
			if (isExpired())
				Logger.log("ADAD_SDK", "Ad is not ready to show, because is expired");
		}
		
		return false;
	}

	public boolean isVisible() {
		return visible;
	}
	
	public void registerReceiver() {
	  receiver = new ControllerReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(getActionName());
    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
	}
	
	protected void markFetched() {
		this.lastFetchTime = (System.currentTimeMillis() / 1000);
	}
}
