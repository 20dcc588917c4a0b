/*
 * Rewarded-video loader for AdLoader. It asks an adapter for rewarded request info, and once a
 * Response arrives it looks up the adapter named by its display manager and passes it the
 * response's extra data. Load failures go to the FullScreenAdListener.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RewardedVideoAdLoader extends AdLoader {

    private final FullScreenAd fullScreenAd;
    private final FullScreenAdListener fullScreenAdListener;

    RewardedVideoAdLoader(@NonNull Activity activity, long preLoadTime,
                          @NonNull List<JSONObject> rewardedVideoApiInfos, @NonNull FullScreenAd fullScreenAd,
                          @NonNull FullScreenAdListener fullScreenAdListener) {
        super(activity, preLoadTime, rewardedVideoApiInfos);
        this.fullScreenAd = fullScreenAd;
        this.fullScreenAdListener = fullScreenAdListener;
    }

    @Override
    void fail(AdError adError) {
        fullScreenAdListener.onFullScreenAdFailedToLoad(adError);
    }

    @Override
    JSONArray getInfo(@NonNull Activity activity, @NonNull InternalAdapterInterface internalAdapterInterface,
                      @NonNull JSONObject requestInfo) {
        return internalAdapterInterface.getRewardedVideoRequestInfo(activity, requestInfo);
    }

    /**
     * When no adapter is registered under the response's display manager name, the listener fails
     * with InternalError and the tracker reports ERROR_UNKNOWN_NETWORK_IN_RESPONSE. Otherwise
     * logging is synced and loading starts.
     */
    @Override
    void loadAd(@NonNull Activity activity, @NonNull Response response) {
        InternalAdapterInterface adapterInterface = (InternalAdapterInterface) MeldeZo.getRegisteredAdapters()
                .get(response.getDisplayManagerName());
        EventTracker eventTracker = new EventTracker(response, segmentId);
        if (adapterInterface != null) {
            // The ad gets the tracker before loading starts, and the wrapping listener uses that
            // same tracker instance.
            fullScreenAd.setEventTracker(eventTracker);
            adapterInterface.setLogging(MeldeZo.isLoggingEnabled());
            adapterInterface.loadRewardedVideo(activity, response.getExtraData(), fullScreenAd,
                    new InternalFullScreenAdListener(fullScreenAdListener, eventTracker));
        } else {
            fail(AdError.InternalError);
            eventTracker.onError(Response.ERROR_UNKNOWN_NETWORK_IN_RESPONSE);
        }
    }
}
