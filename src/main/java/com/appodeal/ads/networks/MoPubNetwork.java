/*
 * Adapts the MoPub SDK to the ad network abstraction. The nested builder declares the classes,
 * dependencies and activities the SDK needs and creates the adapter. initialize validates the key,
 * builds targeting and location, and queues callbacks until a single SDK initialization finishes,
 * then preloads the consent dialog. The initializing flag, the pending callback list, the consent
 * flag and the listener map are static, so every adapter instance shares them. Rewarded video
 * events reach per-ad-unit listeners through one proxy registered with the SDK, and other helpers
 * use reflection on SDK internals to re-attach views and to read tracking urls into stats JSON.
 */
package com.appodeal.ads.networks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Pair;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.AdRequestContext;
import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.AgeRestrictions;
import com.appodeal.ads.BannerUnit;
import com.appodeal.ads.InterstitialUnit;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.MrecUnit;
import com.appodeal.ads.NativeUnit;
import com.appodeal.ads.NetworkInitializationCallback;
import com.appodeal.ads.ReflectionHelper;
import com.appodeal.ads.UserData;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.VideoUnit;
import com.appodeal.ads.banner.MoPubBannerAd;
import com.appodeal.ads.interstitial.MoPubInterstitialAd;
import com.appodeal.ads.mrec.MoPubMrecAd;
import com.appodeal.ads.native_ad.MoPubNativeAd;
import com.appodeal.ads.rewarded_video.MoPubRewardedVideoAd;
import com.appodeal.ads.utils.ActivityRule;
import com.appodeal.ads.utils.DependencyRule;
import com.appodeal.ads.utils.Log;
import com.appodeal.ads.video.MoPubVideoAd;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedPlayable;
import com.mopub.mobileads.MoPubRewardedVideo;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.ResponseBodyInterstitial;
import com.mopub.nativeads.NativeAd;
import com.mopub.network.AdResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoPubNetwork extends AdNetwork<MoPubNetwork.InitParams>{
    /**
     * Keyed by ad unit id and read by RewardedVideoListenerProxy; addRewardedListener refuses a
     * second listener for an id that is already present, so each id has at most one listener.
     */
    @VisibleForTesting static final Map<String, MoPubRewardedVideoListener> listeners = new HashMap<>();

    /**
     * Set to true only by the consent dialog's load-success callback; nothing in this class sets
     * it back to false.
     */
    private static boolean consentLoaded = false;

    // Set while the MoPub SDK initialization is running
    private static boolean initializing;

    // Callbacks waiting for the MoPub SDK initialization to finish, each with its own InitParams
    private static List<Pair<NetworkInitializationCallback<InitParams>, InitParams>> pendingCallbacks = new ArrayList<>();


    /**
     * Notified when the consent dialog activity stops, or right away when showConsentDialog cannot
     * show the dialog.
     */
    public interface ConsentDialogCallback {
        void onConsentDialogClosed();
    }

    /**
     * Values handed to ad units after initialization: the key from the request JSON, a targeting
     * string that may be null, and a location that is null for age-restricted users.
     */
    public static final class InitParams {
        public final String key;
        public final String targeting;
        public final Location location;

        InitParams(String key, String targeting, Location location) {
            this.key = key;
            this.targeting = targeting;
            this.location = location;
        }
    }

    /**
     * Describes the SDK's runtime requirements; build goes through createAdapter, so each call
     * returns a new adapter bound to this builder.
     */
    public static class MoPubNetworkInfo extends AdNetworkBuilder {

        public MoPubNetworkInfo() {
        }

        @Override
        public String getName() {
            return "mopub";
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{"com.mopub.mobileads.MoPubView", "com.mopub.nativeads.NativeAd", "com.mopub.mobileads.MoPubInterstitial", "com.mopub.mobileads.MoPubRewardedVideos"};
        }

        @Override
        public AdNetwork build() {
            return createAdapter();
        }

        @Override
        public DependencyRule[] getDependencies() {
            return new DependencyRule[]{new DependencyRule("android.support.v7.widget.RecyclerView")};
        }

        @Override
        public boolean isFeatureSupported() {
            return true;
        }

        @Override
        public ActivityRule[] getRequiredActivities() {
            // MoPubActivity is the only rule here that carries an extra check.
            return new ActivityRule[]{new ActivityRule.Builder("com.mopub.common.privacy.ConsentDialogActivity").build(), new ActivityRule.Builder("com.mopub.common.MoPubBrowser").build(), new ActivityRule.Builder("com.mopub.mobileads.MoPubActivity").addCheck(new ActivityRule.Check()).build(), new ActivityRule.Builder("com.mopub.mobileads.MraidActivity").build(), new ActivityRule.Builder("com.mopub.mobileads.MraidVideoPlayerActivity").build(), new ActivityRule.Builder("com.mopub.mobileads.RewardedMraidActivity").build()};
        }

        public MoPubNetwork createAdapter() {
            return new MoPubNetwork(this);
        }
    }

    /**
     * Waits for the consent dialog activity to stop, then notifies the callback and unregisters
     * itself, so each registration fires the callback at most once.
     */
    static class ConsentDialogWatcher implements Application.ActivityLifecycleCallbacks {
        private final ConsentDialogCallback consentCallback;

        ConsentDialogWatcher(ConsentDialogCallback consentCallback) {
            this.consentCallback = consentCallback;
        }
        @Override
        public void onActivityStopped(Activity activity) {
            // The activity is matched by the full class name of the SDK's consent dialog activity.
            if (activity.getLocalClassName().equals("com.mopub.common.privacy.ConsentDialogActivity")) {
                this.consentCallback.onConsentDialogClosed();
                // Unregistering stops later activity stops from firing the callback again.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public MoPubNetwork(AdNetworkBuilder adNetworkInfo) {
        super(adNetworkInfo);
    }

    /**
     * Fails with InternalError below API 16. Otherwise it reads the key, builds InitParams, and
     * either replies at once when the SDK is already initialized or queues the callback until
     * initialization finishes.
     */
    @Override
    @SneakyThrows
    protected void initialize(@NonNull final Activity activity, @NonNull AdRequestContext appKeys, @NonNull final AdUnitParams requestParams, @NonNull final NetworkInitializationCallback<InitParams> callback) {
        // Stays null for age-restricted users or when there is no user data.
        String targeting = null;
        if (Build.VERSION.SDK_INT < 16) {
            callback.onInitializationFailed(LoadingError.InternalError);
        } else {
            // getString throws JSONException when the key is absent; @SneakyThrows lets it leave
            // the method without a declaration.
            String id = requestParams.getJsonData().getString("mopub_key");
            // Covers both a null and an empty key, which fail with IncorrectAdunit.
            if (TextUtils.isEmpty(id)) {
                Log.log("Network", "Error", String.format("Mopub - missing key(%s)", id));
                callback.onInitializationFailed(LoadingError.IncorrectAdunit);
                return;
            }
            final Location location;
            // Targeting and location are gathered only for users who are not age restricted, so
            // both stay null otherwise.
            if (!AgeRestrictions.isUserAgeRestricted()) {
                UserData userData = getUserData(activity);
                if (userData != null) {
                    targeting = targetingString(userData);
                }
                location = getLocation(activity);
            } else {
                location = null;
            }
            final InitParams initParams = new InitParams(id, targeting, location);
            // Once the SDK is initialized, the callback is answered synchronously and nothing is
            // queued.
            if (MoPub.isSdkInitialized()) {
                callback.onInitialized(initParams);
                return;
            }
            pendingCallbacks.add(new Pair<>(callback, initParams));
            // Only the first call starts SDK initialization. Every queued callback then receives
            // the initParams built by its own call, including its key, targeting and location.
            if (!initializing) {
                initializing = true;
                // The SDK is configured with the key of the call that started initialization;
                // later queued calls keep their own keys only inside their InitParams.
                MoPub.initializeSdk(activity, new SdkConfiguration.Builder(id).build(), new SdkInitializationListener() {
                    public void onInitializationFinished() {
                        // The flag is cleared before dispatch, so a call made while callbacks run
                        // sees the SDK as initialized, or starts a new initialization if it is
                        // not.
                        initializing = false;
                        for (Pair<NetworkInitializationCallback<InitParams>, InitParams> pending : pendingCallbacks) {
                            if (pending.first != null) {
                                try {
                                    // A JSONException thrown by one callback turns into
                                    // InternalError for that callback only, and the loop moves on
                                    // to the rest.
                                    pending.first.onInitialized(pending.second);
                                } catch (JSONException e) {
                                    pending.first.onInitializationFailed(LoadingError.InternalError);
                                }
                            }
                        }
                        // Clearing after dispatch keeps already answered callbacks from being
                        // called again by a later initialization.
                        pendingCallbacks.clear();
                        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
                        // The dialog is preloaded only when the SDK asks for consent; success sets
                        // consentLoaded, which isConsentReady requires.
                        if (personalInfoManager != null && personalInfoManager.shouldShowConsentDialog()) {
                            personalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                                public void onConsentDialogLoaded() {
                                    consentLoaded = true;
                                }

                                public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode moPubErrorCode) {
                                    Log.log("Network", "Error", String.format("Mopub consent dialog load failed, reason: %s", moPubErrorCode.toString()));
                                }
                            });
                        } else {
                            Log.log("Network", "Error", "Mopub PersonalInfoManager null or shouldn't show consent dialog");
                        }
                    }
                });
                // The proxy is registered once per initialization start, right after the SDK call.
                MoPubRewardedVideos.setRewardedVideoListener(new RewardedVideoListenerProxy());
            }
        }
    }

    /**
     * Joins "m_gender:<code>" and "m_age:<age>" with commas and drops the trailing comma. It
     * returns null when neither value is known. Example: a female aged 25 gives
     * "m_gender:f,m_age:25,", trimmed to "m_gender:f,m_age:25"; a male with no age gives
     * "m_gender:m".
     */
    private static String targetingString(@Nullable UserData userData) {
        String result = "";
        if (userData != null) {
            UserSettings.Gender gender = userData.getGender();
            if (gender != null) {
                result = result + "m_gender:" + genderCode(gender) + ",";
            }
            Integer age = userData.getAge();
            if (age != null) {
                result = result + "m_age:" + age + ",";
            }
        }
        if (result.isEmpty()) {
            return null;
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * Maps MALE to "m", FEMALE to "f" and any other value to "o".
     */
    private static String genderCode(@NonNull UserSettings.Gender gender) {
        switch (gender) {
            case MALE:
                return "m";
            case FEMALE:
                return "f";
            default:
                return "o";
        }
    }

    /**
     * Reports closed at once when there is no manager, when consent is not ready, or when
     * showConsentDialog returns false. Otherwise it registers a watcher that reports when the
     * dialog activity stops. Because of short-circuit evaluation, showConsentDialog runs only
     * after the first two checks pass.
     */
    public void showConsentDialog(Activity activity, ConsentDialogCallback consentDialogCallback) {
        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        if (personalInfoManager == null || !isConsentReady() || !personalInfoManager.showConsentDialog()) {
            consentDialogCallback.onConsentDialogClosed();
        } else {
            activity.getApplication().registerActivityLifecycleCallbacks(new ConsentDialogWatcher(consentDialogCallback));
        }
    }

    public boolean isConsentReady() {
        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        // All three conditions must hold: a manager exists, the SDK still wants consent, and the
        // dialog finished loading.
        return personalInfoManager != null && personalInfoManager.shouldShowConsentDialog() && consentLoaded;
    }

    /**
     * The unit factories ignore requestParams and return a new unit bound to this adapter on every
     * call.
     */
    @Override
    @Nullable
    public BannerUnit createBanner(AdUnitParams requestParams) {
        return new MoPubBannerAd(this);
    }

    @Override
    @Nullable
    public InterstitialUnit createInterstitial(AdUnitParams requestParams) {
        return new MoPubInterstitialAd(this);
    }

    @Override
    @Nullable
    public MrecUnit createMrec(AdUnitParams requestParams) {
        return new MoPubMrecAd(this);
    }

    @Override
    @Nullable
    public NativeUnit createNativeAd(AdUnitParams requestParams) {
        return new MoPubNativeAd(this);
    }

    @Override
    @Nullable
    public VideoUnit createVideo(AdUnitParams requestParams) {
        return new MoPubVideoAd(this);
    }

    @Override
    @Nullable
    public VideoUnit createRewardedVideo(AdUnitParams requestParams) {
        return new MoPubRewardedVideoAd(this);
    }

    /**
     * Reads the private mInterstitialView field; any reflection failure is logged and gives null.
     */
    private MoPubView getInterstitialView(MoPubInterstitial interstitialAd) {
        try {
            return (MoPubView) ReflectionHelper.getFieldValue(interstitialAd, "mInterstitialView");
        } catch (Exception e) {
            Log.logException(e);
            return null;
        }
    }

    /**
     * Does nothing for a null interstitial; a null inner view is skipped by attachView.
     */
    public void attachInterstitial(Context context, MoPubInterstitial interstitialAd) {
        if (interstitialAd != null) {
            attachView(context, getInterstitialView(interstitialAd));
        }
    }

    public void detachInterstitial(MoPubInterstitial interstitialAd) {
        if (interstitialAd != null) {
            detachView(getInterstitialView(interstitialAd));
        }
    }

    /**
     * Replaces the view's mContext with the given context, then invokes its screen-state receiver
     * registration. Reflection failures are logged and swallowed.
     */
    public void attachView(Context context, MoPubView moPubView) {
        if (moPubView != null) {
            try {
                ReflectionHelper.setFieldValue(moPubView, "mContext", context);
                ReflectionHelper.invokeMethod(moPubView, "registerScreenStateBroadcastReceiver", new Pair[0]);
            } catch (Exception e) {
                Log.logException(e);
            }
        }
    }

    /**
     * Invokes the view's screen-state receiver unregistration; failures are logged and swallowed,
     * and a null view is ignored.
     */
    public void detachView(MoPubView moPubView) {
        if (moPubView != null) {
            try {
                ReflectionHelper.invokeMethod(moPubView, "unregisterScreenStateBroadcastReceiver", new Pair[0]);
            } catch (Exception e) {
                Log.logException(e);
            }
        }
    }

    @Override
    public void setLogging(boolean logging) {
        // true selects DEBUG logging in the SDK, false turns SDK logging off.
        MoPubLog.setLogLevel(logging ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE);
    }

    /**
     * Follows interstitial to mInterstitialView to mAdViewController to mAdResponse. Any missing
     * link or reflection error gives null without logging, unlike getInterstitialView.
     */
    public AdResponse getInterstitialAdResponse(MoPubInterstitial interstitial) {
        if (interstitial == null) {
            return null;
        }
        try {
            MoPubView view = (MoPubView) ReflectionHelper.getFieldValue(interstitial, "mInterstitialView");
            if (view == null) {
                return null;
            }
            return getViewAdResponse(view);
        } catch (Exception e) {
            return null;
        }
    }

    public AdResponse getViewAdResponse(MoPubView moPubView) {
        if (moPubView == null) {
            return null;
        }
        try {
            Object adViewController = ReflectionHelper.getFieldValue(moPubView, "mAdViewController");
            if (adViewController == null) {
                return null;
            }
            return (AdResponse) ReflectionHelper.getFieldValue(adViewController, "mAdResponse");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a fixed adapter version string.
     */
    @Override
    public String getVersion() {
        return "5.7.0";
    }

    /**
     * Copies the ad's impression and click tracker sets into JSON arrays. Any exception, including
     * one from a missing field or a null set passed to the ArrayList constructor, makes the result
     * null.
     */
    public JSONObject buildNativeStats(double ecpm, NativeAd ad) {
        JSONObject adStats = null;
        try {
            Set<String> mImpressionTrackers = (Set) ReflectionHelper.findFieldValue(ad, "mImpressionTrackers", false, 0);
            Set<String> mClickTrackers = (Set) ReflectionHelper.findFieldValue(ad, "mClickTrackers", false, 0);
            JSONArray jsonArrayForImpressionTrackers = toJsonArray(new ArrayList(mImpressionTrackers));
            JSONArray jsonArrayForClickTrackers = toJsonArray(new ArrayList(mClickTrackers));
            adStats = buildStatsJson(ecpm, jsonArrayForImpressionTrackers, jsonArrayForClickTrackers);
        } catch (Exception ex) {
            // stats stay null when the trackers can't be read
        }
        return adStats;
    }

    // Reads the tracking urls of a loaded rewarded ad through MoPub internals
    @SneakyThrows
    public JSONObject buildRewardedStats(double ecpm, String eventName) {
        // getDeclaredMethod throws NoSuchMethodException when the method does not exist;
        // @SneakyThrows passes that and the reflective invocation exceptions to the caller
        // undeclared.
        Method getRewardedAdDataMethod = MoPubRewardedVideoManager.class.getDeclaredMethod("getRewardedAdData");
        if (getRewardedAdDataMethod == null) {
            return null;
        }
        getRewardedAdDataMethod.setAccessible(true);
        // A null receiver is accepted here because the invoked method is static.
        Object instance = getRewardedAdDataMethod.invoke(null);
        if (instance == null) {
            return null;
        }
        Method getCustomEventMethod = instance.getClass().getDeclaredMethod("getCustomEvent", String.class);
        Object responseBodyInterstitial = null;
        if (getCustomEventMethod == null) {
            return null;
        }
        getCustomEventMethod.setAccessible(true);
        // Looks up the custom event registered for eventName in the rewarded ad data.
        Object customEventObject = getCustomEventMethod.invoke(instance, eventName);
        // The two rewarded event types keep their interstitial in differently named fields; any
        // other type leaves responseBodyInterstitial null and the method returns null.
        if (customEventObject instanceof MoPubRewardedVideo) {
            responseBodyInterstitial = (ResponseBodyInterstitial) ReflectionHelper.findFieldValue((MoPubRewardedVideo) customEventObject, "mRewardedVastVideoInterstitial", false, 0);
        } else if (customEventObject instanceof MoPubRewardedPlayable) {
            responseBodyInterstitial = (ResponseBodyInterstitial) ReflectionHelper.findFieldValue((MoPubRewardedPlayable) customEventObject, "mRewardedMraidInterstitial", false, 0);
        }
        if (responseBodyInterstitial == null) {
            return null;
        }
        // mAdReport is looked up with different search arguments than the other fields read in
        // this method.
        Object adReport = ReflectionHelper.findFieldValue(responseBodyInterstitial, "mAdReport", true, 2);
        if (adReport == null) {
            return null;
        }
        AdResponse adResponse = (AdResponse) ReflectionHelper.findFieldValue(adReport, "mAdResponse", false, 0);
        if (adResponse == null) {
            return null;
        }
        // The single click url becomes a one-element array, or an empty one when it is null.
        return buildStats(ecpm, adResponse.getImpressionTrackingUrls(), adResponse.getClickTrackingUrl());
    }

    /**
     * Impression urls become a JSON array (empty for a null list) and the click url a zero- or
     * one-element array.
     */
    public JSONObject buildStats(double ecpm, List<String> impressionTrackingUrls, String clickTrackingUrl) {
        return buildStatsJson(ecpm, toJsonArray(impressionTrackingUrls), wrapUrl(clickTrackingUrl));
    }

    @Override
    public boolean isFeatureEnabled() {
        // Reports the feature as disabled here, while the builder's isFeatureSupported returns
        // true.
        return false;
    }

    private JSONArray wrapUrl(String url) {
        JSONArray array = new JSONArray();
        if (url != null) {
            array.put(url);
        }
        return array;
    }

    /**
     * Writes impression_stat, click_stat and appodeal_ecpm in that order. JSONObject.put rejects a
     * NaN or infinite double, so such an ecpm leaves an object holding only the two arrays.
     */
    private JSONObject buildStatsJson(double ecpm, JSONArray impressions, JSONArray clicks) {
        JSONObject adStats = null;
        try {
            adStats = new JSONObject();
            adStats.put("impression_stat", impressions);
            adStats.put("click_stat", clicks);
            adStats.put("appodeal_ecpm", ecpm);
        } catch (Exception e) {
            // the object filled so far is still returned
        }
        return adStats;
    }

    /**
     * A null list gives an empty array.
     */
    private JSONArray toJsonArray(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (String item : list) {
                jsonArray.put(item);
            }
        }
        return jsonArray;
    }

    /**
     * Returns false and keeps the existing listener when the id is already registered;
     * removeRewardedListener must run before another listener can take that id.
     */
    public boolean addRewardedListener(String id, MoPubRewardedVideoListener listener) {
        if (listeners.containsKey(id)) {
            return false;
        }
        listeners.put(id, listener);
        return true;
    }

    public void removeRewardedListener(String id) {
        listeners.remove(id);
    }

    @VisibleForTesting
    static class RewardedVideoListenerProxy implements MoPubRewardedVideoListener {

        @Override
        public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
            MoPubRewardedVideoListener listener = listeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
            MoPubRewardedVideoListener listener = listeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoLoadFailure(adUnitId, errorCode);
            }
        }

        @Override
        public void onRewardedVideoStarted(@NonNull String adUnitId) {
            MoPubRewardedVideoListener listener = listeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoStarted(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
            MoPubRewardedVideoListener listener = listeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoPlaybackError(adUnitId, errorCode);
            }
        }

        @Override
        public void onRewardedVideoClicked(@NonNull String adUnitId) {
            MoPubRewardedVideoListener listener = listeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoClicked(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoClosed(@NonNull String adUnitId) {
            MoPubRewardedVideoListener listener = listeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoClosed(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward rewardToGive) {
            // A completion can name several ad units. Each registered one gets the whole id set
            // and the reward. Example: ids {A, B} with both registered gives two calls, each
            // carrying {A, B}.
            for (String adUnitId: adUnitIds) {
                MoPubRewardedVideoListener listener = listeners.get(adUnitId);
                if (listener != null) {
                    listener.onRewardedVideoCompleted(adUnitIds, rewardToGive);
                }
            }
        }
    }
}
