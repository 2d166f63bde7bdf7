/*
 * Turns the HTTP reply to a banner ad request into a response model. All constructor arguments go
 * unchanged to FetchAdJob, and this class only adds the parsing step.
 */
package ir.talriza.banner.task;

import ads.core.HttpResponse;
import ads.core.IntentBuilder;
import ads.core.RequestApi;
import ads.core.model.ErrorResponse;
import ads.core.model.Response;
import ads.core.model.NoContentResponse;

import app.log.Logger;

import ir.talriza.ad.task.FetchAdJob;
import ir.talriza.banner.entity.response.BannerResponseEntity;

import java.net.HttpURLConnection;
import java.util.Map;

public final class BannerFetchJob extends FetchAdJob {

    public BannerFetchJob(final RequestApi requestApi, final String url,
                          final Map<String, Object> queryParams, final Map<String, Object> bodyParams,
                          final String userAgent, final IntentBuilder listener, final String tag) {
        super(requestApi, url, queryParams, bodyParams, userAgent, listener, tag);
    }

    @Override
    public final Response parseResponse(final HttpResponse response) throws Exception {
        Logger.log("ADAD_SDK", "Fetch banner ad job factory started");
        // There are three outcomes. A successful reply with status 200 is parsed as a banner
        // response. Any other status that counts as successful becomes a NoContentResponse
        // carrying that status code. An unsuccessful reply is parsed as an ErrorResponse from its
        // body. A malformed 200 body makes JSONException propagate out of this method.
        if (response.isSuccessful()) {
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                return BannerResponseEntity.fromJson(response.getBody());
            } else {
                return new NoContentResponse(response.getStatusCode());
            }
        } else {
            return ErrorResponse.fromJson(response.getBody());
        }
    }
}
