/*
 * Turns the HTTP headers of an ad server reply into a value object that holds the winning network
 * name, demand source, price, winner id and a set of tracking URLs. It also takes a
 * caller-supplied JSON object and writes the parsed close time into it under "close_time". A
 * missing or unreadable price or close time falls back to 0 and does not stop construction.
 * Whether the reply counts as usable depends only on that JSON object being present, which isValid
 * reports.
 */
package com.meldezo.sdk;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class Response {
    /**
     * Error codes for tracking calls; RewardedVideoAdLoader passes
     * ERROR_UNKNOWN_NETWORK_IN_RESPONSE to EventTracker.onError when no adapter matches the
     * display manager name.
     */
    static final String ERROR_IMPRESSION_REQUEST_ERROR = "1001";
    static final String ERROR_CLICK_REQUEST_ERROR = "1002";
    static final String ERROR_FINISH_REQUEST_ERROR = "1003";
    static final String ERROR_FILL_REQUEST_ERROR = "1004";
    static final String ERROR_LOADING_TIMEOUT = "1005";
    static final String ERROR_MRAID_CLOSED_BEFORE_LOAD = "1009";
    static final String ERROR_FAILED_TO_LOAD_ADAPTER = "1010";
    static final String ERROR_UNKNOWN_NETWORK_IN_RESPONSE = "1008";

    /**
     * These header names are package-visible only so tests can build header maps with them.
     */
    @VisibleForTesting
    static final String HEADER_CLOSE_TIME = "X-Appodeal-Close-Time";
    @VisibleForTesting
    static final String HEADER_CLICK_URL = "X-Appodeal-Url-Click";
    @VisibleForTesting
    static final String HEADER_IMPRESSION_URL = "X-Appodeal-Url-Impression";
    @VisibleForTesting
    static final String HEADER_FILL_URL = "X-Appodeal-Url-Fill";
    @VisibleForTesting
    static final String HEADER_FINISH_URL = "X-Appodeal-Url-Finish";
    @VisibleForTesting
    static final String HEADER_ERROR_URL = "X-Appodeal-Url-Error";

    private static final String HEADER_DISPLAY_MANAGER = "X-Appodeal-Displaymanager";
    private static final String HEADER_DEMAND_SOURCE = "X-Appodeal-Demand-Source";
    private static final String HEADER_PRICE = "X-Appodeal-Price";
    private static final String HEADER_WINNER_ID = "X-Appodeal-Identifier";

    /**
     * The caller's own object, changed in place when close_time is added, so the caller sees the
     * added key too; null makes isValid false.
     */
    private final JSONObject extraData;
    private final String displayManagerName;
    private final String demandSource;
    /**
     * Not final because several branches assign it; it is 0 whenever the price header is absent,
     * empty or not a number.
     */
    private double price;
    private final String clickUrl;
    private final String impressionUrl;
    private final String fillUrl;
    private final String finishUrl;
    private final String errorUrl;

    private final String winnerId;

    /**
     * headers must not be null, since each lookup calls containsKey on it; extraData may be null.
     */
    Response(Map<String, List<String>> headers, JSONObject extraData) {
        displayManagerName = getHeaderValue(headers, HEADER_DISPLAY_MANAGER);
        demandSource = getHeaderValue(headers, HEADER_DEMAND_SOURCE);
        clickUrl = getHeaderValue(headers, HEADER_CLICK_URL);
        impressionUrl = getHeaderValue(headers, HEADER_IMPRESSION_URL);
        fillUrl = getHeaderValue(headers, HEADER_FILL_URL);
        finishUrl = getHeaderValue(headers, HEADER_FINISH_URL);
        errorUrl = getHeaderValue(headers, HEADER_ERROR_URL);
        winnerId = getHeaderValue(headers, HEADER_WINNER_ID);
        String priceString = getHeaderValue(headers, HEADER_PRICE);
        // Example: a price header of "1.25" gives 1.25, while "abc" throws NumberFormatException,
        // is logged, and leaves price at 0.
        if (!TextUtils.isEmpty(priceString)) {
            try {
                price = Double.valueOf(priceString);
            } catch (NumberFormatException e) {
                price = 0;
                Log.e("MeldeZo-Response", "", e);
            }
        } else {
            price = 0;
        }

        String closeTimeString = getHeaderValue(headers, HEADER_CLOSE_TIME);
        // Starts at 0 so that a missing or unparsable header still writes close_time = 0 into
        // extraData.
        long closeTime = 0;
        if (!TextUtils.isEmpty(closeTimeString)) {
            try {
                closeTime = Long.valueOf(closeTimeString);
            } catch (NumberFormatException e) {
                Log.e("MeldeZo-Response", "", e);
            }
        }

        this.extraData = extraData;
        // close_time is only added when extraData exists; a null object stays null and the
        // response is invalid.
        if (this.extraData != null) {
            try {
                this.extraData.put("close_time", closeTime);
            } catch (JSONException e) {
                Log.e("MeldeZo-Response", "", e);
            }
        }
    }

    /**
     * Returns the first value stored for the key, or null when the key is absent or its list is
     * null or empty; for example ["0.5", "0.7"] gives "0.5".
     */
    private String getHeaderValue(Map<String, List<String>> map, String key) {
        if (map.containsKey(key)) {
            List<String> values = map.get(key);
            if (values != null && values.size() > 0) {
                return values.get(0);
            }
        }
        return null;
    }

    String getClickUrl() {
        return clickUrl;
    }

    String getDemandSource() {
        return demandSource;
    }

    String getDisplayManagerName() {
        return displayManagerName;
    }

    String getErrorUrl() {
        return errorUrl;
    }

    JSONObject getExtraData() {
        return extraData;
    }

    String getFillUrl() {
        return fillUrl;
    }

    String getFinishUrl() {
        return finishUrl;
    }

    String getImpressionUrl() {
        return impressionUrl;
    }

    double getPrice() {
        return price;
    }

    public String getWinnerId() {
        return winnerId;
    }

    /**
     * Only the presence of extraData is checked, so a reply with no headers at all can still be
     * valid.
     */
    boolean isValid() {
        return extraData != null;
    }
}
