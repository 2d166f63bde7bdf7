package app.net.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import app.net.Network;
import app.net.RequestQueue;

import java.io.File;

/**
 * Builds a started RequestQueue backed by a disk cache and a network stack.
 */
public class Volley {

	/**
	 * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
	 * 
	 * @param context
	 *            A {@link Context} to use for creating the cache dir.
	 * @return A started {@link RequestQueue} instance.
	 */
	public static RequestQueue newRequestQueue(Context context) {
		return newRequestQueue(context, (HttpStack) null);
	}

	/**
	 * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
	 * 
	 * @param context
	 *            A {@link Context} to use for creating the cache dir.
	 * @param stack
	 *            An {@link HttpStack} to use for the network, or null for default.
	 * @return A started {@link RequestQueue} instance.
	 */
	public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
		BasicNetwork network;
		if (stack == null) {
			// From API level 9 HurlStack is used; older levels use HttpClientStack over
			// AndroidHttpClient.
			if (android.os.Build.VERSION.SDK_INT >= 9) {
				network = new BasicNetwork(new HurlStack());
			} else {
				// Older platforms use the Apache HTTP client with a package-based user agent.
				String userAgent = "volley/0";
				try {
					String packageName = context.getPackageName();
					PackageInfo info = context.getPackageManager()
							.getPackageInfo(packageName, 0);
					// The user agent becomes "package/versionCode"; if the package lookup fails it
					// stays "volley/0".
					userAgent = packageName + "/" + info.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
				}

				network = new BasicNetwork(
						new HttpClientStack(
								AndroidHttpClient.newInstance(userAgent)));
			}
		} else {
			// A caller-supplied stack is used as is on every API level.
			network = new BasicNetwork(stack);
		}

		return createQueue(context, network);
	}

	private static RequestQueue createQueue(Context context,
			Network network) {
		// Responses are cached in a "volley" folder inside the app cache directory.
		File cacheDir = new File(context.getCacheDir(), "volley");

		RequestQueue queue = new RequestQueue(
				new DiskBasedCache(cacheDir), network);
		// The queue is already running when it is returned, so requests can be added right away.
		queue.start();

		return queue;
	}

}
