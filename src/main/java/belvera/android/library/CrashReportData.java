/*
 * Mutable bag of one report's device, app and crash details, filled through setters and read
 * through getters. No field is validated or derived from another. The only values present from the
 * start are createdAt, set to the construction time, and the fixed version string. Every other
 * field stays null, false or zero until its setter runs.
 */
package belvera.android.library;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

final class CrashReportData {
    private String sessionId;
    private long totalMemory;
    private long freeMemory;
    private boolean debuggerAttached;
    private boolean emulator;
    private boolean adbEnabled;
    private boolean unknownSources;
    private boolean wifiConnected;
    private boolean charging;
    private boolean locationEnabled;
    private int batteryLevel;
    /**
     * Named boolean flags. setFlags accepts only a HashMap, and the map is stored as passed.
     */
    private Map<String, Boolean> flags;
    private JSONArray breadcrumbs;
    private JSONArray threads;
    private JSONArray events;
    /**
     * Typed as a list of LocationFix and filled only through setModules.
     */
    private List<LocationFix> modules;
    /**
     * Breadcrumb list filled through setEntries. It is separate from the breadcrumbs JSON array
     * above.
     */
    private List<Breadcrumb> entries;
    private String appName;
    private String deviceId;
    private String platform;
    private String osVersion;
    private String appVersion;
    private String manufacturer;
    private String model;
    private String reportType;
    private String stackTrace;
    private String locale;
    private String timezone;
    private String packageName;
    private String buildId;
    private String exceptionType;
    private String kernelVersion;
    private String architecture;
    private long uptime;
    private int processCount;
    private boolean rooted;
    private boolean secure;
    private String crashMessage;
    private List<String> tags;
    private List<String> permissions;
    private String networkType;
    /**
     * Epoch milliseconds. It defaults to the construction time, and setCreatedAt can replace it.
     */
    private long createdAt;
    /**
     * Fixed at construction and has no setter, so every instance reports the same value.
     */
    private final String version;

    CrashReportData() {
        // System.currentTimeMillis gives wall-clock milliseconds since 1970 UTC, so changing the
        // device clock shifts this value.
        this.createdAt = System.currentTimeMillis();
        this.version = "1.0.26";
    }

    /**
     * Most getters are public and most setters package-private, so code outside the package can
     * read a report but cannot fill one. setCharging is the one public setter.
     */
    public final String getExceptionType() {
        return this.exceptionType;
    }

    public final int getProcessCount() {
        return this.processCount;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getArchitecture() {
        return this.architecture;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    /**
     * Package-private, unlike most getters. The timestamp is read only from within the package.
     */
    final long getCreatedAt() {
        return this.createdAt;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getCrashMessage() {
        return this.crashMessage;
    }

    public final boolean isCharging() {
        return this.charging;
    }

    public final boolean isRooted() {
        return this.rooted;
    }

    public final boolean isSecure() {
        return this.secure;
    }

    public final boolean isLocationEnabled() {
        return this.locationEnabled;
    }

    public final boolean isAdbEnabled() {
        return this.adbEnabled;
    }

    public final boolean isUnknownSources() {
        return this.unknownSources;
    }

    public final boolean isEmulator() {
        return this.emulator;
    }

    public final boolean isDebuggerAttached() {
        return this.debuggerAttached;
    }

    public final boolean isWifiConnected() {
        return this.wifiConnected;
    }

    public final JSONArray getEvents() {
        return this.events;
    }

    public final String getPlatform() {
        return this.platform;
    }

    /**
     * Package-private. Returns the same list instance given to setEntries.
     */
    final List<Breadcrumb> getEntries() {
        return this.entries;
    }

    /**
     * Returns the constant set in the constructor. Changing it there changes it for every report.
     */
    public final String getVersion() {
        return this.version;
    }

    public final long getUptime() {
        return this.uptime;
    }

    public final String getReportType() {
        return this.reportType;
    }

    public final int getBatteryLevel() {
        return this.batteryLevel;
    }

    public final String getNetworkType() {
        return this.networkType;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final List<String> getPermissions() {
        return this.permissions;
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final JSONArray getBreadcrumbs() {
        return this.breadcrumbs;
    }

    public final long getFreeMemory() {
        return this.freeMemory;
    }

    public final long getTotalMemory() {
        return this.totalMemory;
    }

    public final String getTimezone() {
        return this.timezone;
    }

    public final String getBuildId() {
        return this.buildId;
    }

    final void setCrashMessage(String crashMessage) {
        this.crashMessage = crashMessage;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final String getStackTrace() {
        return this.stackTrace;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getModel() {
        return this.model;
    }

    /**
     * Returns the stored map itself, so a caller that changes it changes this report.
     */
    public final Map<String, Boolean> getFlags() {
        return this.flags;
    }

    public final JSONArray getThreads() {
        return this.threads;
    }

    public final String getKernelVersion() {
        return this.kernelVersion;
    }

    final void setTags(List<String> tags) {
        this.tags = tags;
    }

    final void setReportType(String reportType) {
        this.reportType = reportType;
    }

    final void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    /**
     * Overwrites the construction-time default, for example to keep the time a report was first
     * built when it is rebuilt from stored data.
     */
    final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    final void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    final void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    final void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    final void setLocale(String locale) {
        this.locale = locale;
    }

    final void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    final void setModel(String model) {
        this.model = model;
    }

    final void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    final void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    final void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    final void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Package-private. Returns the same list instance given to setModules.
     */
    final List<LocationFix> getModules() {
        return this.modules;
    }

    final void setUptime(long uptime) {
        this.uptime = uptime;
    }

    final void setProcessCount(int processCount) {
        this.processCount = processCount;
    }

    final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    final void setUnknownSources(boolean unknownSources) {
        this.unknownSources = unknownSources;
    }

    final void setEmulator(boolean emulator) {
        this.emulator = emulator;
    }

    final void setDebuggerAttached(boolean debuggerAttached) {
        this.debuggerAttached = debuggerAttached;
    }

    /**
     * The only public setter, so code outside the package can change the charging state of a
     * report.
     */
    public final void setCharging(boolean charging) {
        this.charging = charging;
    }

    final void setWifiConnected(boolean wifiConnected) {
        this.wifiConnected = wifiConnected;
    }

    final void setPlatform(String platform) {
        this.platform = platform;
    }

    final void setSecure(boolean secure) {
        this.secure = secure;
    }

    final void setFreeMemory(long freeMemory) {
        this.freeMemory = freeMemory;
    }

    final void setAdbEnabled(boolean adbEnabled) {
        this.adbEnabled = adbEnabled;
    }

    /**
     * Needs a LinkedList although the getter returns a List. The list is stored by reference, not
     * copied.
     */
    final void setEntries(LinkedList<Breadcrumb> entries) {
        this.entries = entries;
    }

    final void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    final void setThreads(JSONArray threads) {
        this.threads = threads;
    }

    final void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    final void setBreadcrumbs(JSONArray breadcrumbs) {
        this.breadcrumbs = breadcrumbs;
    }

    final void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    /**
     * Needs a LinkedList. Later changes to the passed list show through getModules.
     */
    final void setModules(LinkedList<LocationFix> modules) {
        this.modules = modules;
    }

    final void setEvents(JSONArray events) {
        this.events = events;
    }

    /**
     * Needs a HashMap specifically. Passing null clears the flags.
     */
    final void setFlags(HashMap<String, Boolean> flags) {
        this.flags = flags;
    }

    /**
     * Needs an ArrayList. The list is stored by reference, so later changes to it show through
     * getPermissions.
     */
    final void setPermissions(ArrayList<String> permissions) {
        this.permissions = permissions;
    }
}
