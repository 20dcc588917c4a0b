/*
 * Rewarded-video form of FullScreenAd: each loadAd call builds a new RewardedVideoAdLoader bound
 * to this ad and the given listener, then starts it with the network name.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONObject;

public class RewardedVideoAd extends FullScreenAd {

    @Override
    public void loadAd(@NonNull Activity activity, @NonNull String networkName,
                       @NonNull List<JSONObject> rewardedVideoApiInfo, long preLoadTime,
                       @NonNull FullScreenAdListener fullScreenAdListener) {
        RewardedVideoAdLoader rewardedVideoAdLoader = new RewardedVideoAdLoader(activity, preLoadTime,
                rewardedVideoApiInfo, this, fullScreenAdListener);
        rewardedVideoAdLoader.load(networkName);
    }
}
