/*
 * Adapts the myTarget SDK to the ad network abstraction. The nested builder declares the name,
 * permissions, classes, dependencies and activity the SDK needs and creates the adapter.
 * initialize reads an integer slot id, applies consent and answers synchronously with the slot. Ad
 * units call applyUserParams to push the age restriction flag, age, gender and a mediation marker
 * into myTarget's CustomParams.
 */
package com.appodeal.ads.networks;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.AdRequestContext;
import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.AgeRestrictions;
import com.appodeal.ads.BannerUnit;
import com.appodeal.ads.InterstitialUnit;
import com.appodeal.ads.MrecUnit;
import com.appodeal.ads.NativeUnit;
import com.appodeal.ads.NetworkInitializationCallback;
import com.appodeal.ads.UserConsent;
import com.appodeal.ads.UserData;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.VideoUnit;
import com.appodeal.ads.banner.MyTargetBannerAd;
import com.appodeal.ads.interstitial.MyTargetInterstitialAd;
import com.appodeal.ads.mrec.MyTargetMrecAd;
import com.appodeal.ads.native_ad.MyTargetNativeAd;
import com.appodeal.ads.rewarded_video.MyTargetRewardedVideoAd;
import com.appodeal.ads.utils.ActivityRule;
import com.appodeal.ads.utils.DependencyRule;
import com.appodeal.ads.video.MyTargetVideoAd;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetPrivacy;

import org.json.JSONException;

public class MyTargetNetwork extends AdNetwork<MyTargetNetwork.MailRuSlot> {

    /**
     * Holds the numeric slot id read during initialization and handed to every ad unit.
     */
    public static final class MailRuSlot {

        public final int slotId;

        MailRuSlot(int slotId) {
            this.slotId = slotId;
        }
    }

    public static class MyTargetNetworkInfo extends AdNetworkBuilder {

        @Override
        public String getName() {
            return "my_target";
        }

        @Override
        public String[] getRequiredPermissions() {
            return new String[]{"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"};
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{"com.my.target.ads.MyTargetView", "com.my.target.ads.InterstitialAd", "com.my.target.nativeads.NativeAd", "com.my.target.common.MyTargetPrivacy"};
        }

        @Override
        public AdNetwork build() {
            return createAdapter();
        }

        @Override
        public DependencyRule[] getDependencies() {
            // The ExoPlayer and HLS rules carry the message reported when the class is missing.
            return new DependencyRule[]{new DependencyRule("android.support.v7.widget.RecyclerView"), new DependencyRule("com.google.android.exoplayer2.ExoPlayer", "ExoPlayer not found. Check MyTarget integration"), new DependencyRule("com.google.android.exoplayer2.source.hls.HlsMediaSource", "HLS format not supported. Check MyTarget integration")};
        }

        @Override
        public ActivityRule[] getRequiredActivities() {
            return new ActivityRule[]{new ActivityRule.Builder("com.my.target.common.MyTargetActivity").build()};
        }

        public MyTargetNetwork createAdapter() {
            return new MyTargetNetwork(this);
        }
    }

    public MyTargetNetwork(AdNetworkBuilder adNetworkInfo) {
        super(adNetworkInfo);
    }

    @Override
    @Nullable
    public BannerUnit createBanner(AdUnitParams requestParams) {
        return new MyTargetBannerAd(this);
    }

    @Override
    @Nullable
    public InterstitialUnit createInterstitial(AdUnitParams requestParams) {
        return new MyTargetInterstitialAd(this);
    }

    @Override
    protected void initialize(@NonNull Activity activity, @NonNull AdRequestContext appKeys, @NonNull AdUnitParams requestParams, @NonNull NetworkInitializationCallback<MailRuSlot> callback) throws JSONException {
        // getInt throws JSONException when the key is absent or its value cannot be turned into an
        // int; the method declares that exception.
        int mailRuSlot = requestParams.getJsonData().getInt("mailru_slot_id");
        // Consent is pushed before success is reported, so units created from the callback already
        // see it.
        applyConsent();
        callback.onInitialized(new MailRuSlot(mailRuSlot));
    }

    @Override
    @Nullable
    public MrecUnit createMrec(AdUnitParams requestParams) {
        return new MyTargetMrecAd(this);
    }

    @Override
    @Nullable
    public NativeUnit createNativeAd(AdUnitParams requestParams) {
        return new MyTargetNativeAd(this);
    }

    @Override
    @Nullable
    public VideoUnit createVideo(AdUnitParams requestParams) {
        return new MyTargetVideoAd(this);
    }

    @Override
    @Nullable
    public VideoUnit createRewardedVideo(AdUnitParams requestParams) {
        return new MyTargetRewardedVideoAd(this);
    }

    @Override
    public String getVersion() {
        return "5.3.5";
    }

    /**
     * The age-restriction flag is set on every call. Age and gender are added only for
     * unrestricted users with user data, and the mediation marker is added last. Example: an
     * unrestricted 30-year-old female gives setAge(30) and setGender(2).
     */
    public void applyUserParams(Context context, CustomParams customParams, @Nullable String mediator) {
        MyTargetPrivacy.setUserAgeRestricted(AgeRestrictions.isUserAgeRestricted());
        if (!AgeRestrictions.isUserAgeRestricted()) {
            UserData userData = getUserData(context);
            if (userData != null) {
                Integer age = userData.getAge();
                if (age != null) {
                    customParams.setAge(age.intValue());
                }
                UserSettings.Gender gender = userData.getGender();
                if (gender != null) {
                    customParams.setGender(genderToMyTargetCode(gender));
                }
            }
        }
        setMediation(customParams, mediator);
    }

    /**
     * Maps MALE to 1, FEMALE to 2 and any other value to 0.
     */
    private static int genderToMyTargetCode(@NonNull UserSettings.Gender gender) {
        switch (gender) {
            case MALE:
                return 1;
            case FEMALE:
                return 2;
            default:
                return 0;
        }
    }

    @VisibleForTesting
    public void applyConsent() {
        // Consent is passed to myTarget only when shouldApplyConsent allows it.
        if (shouldApplyConsent()) {
            MyTargetPrivacy.setUserConsent(UserConsent.isGiven());
        }
    }

    private void setMediation(CustomParams customParams, @Nullable String mediator) {
        // A null or empty mediator adds nothing; any other value is stored as the "mediation"
        // custom parameter.
        if (!TextUtils.isEmpty(mediator)) {
            customParams.setCustomParam("mediation", mediator);
        }
    }
}
