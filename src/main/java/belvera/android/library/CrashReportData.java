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
    private Map<String, Boolean> flags;
    private JSONArray breadcrumbs;
    private JSONArray threads;
    private JSONArray events;
    private List<LocationFix> modules;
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
    private long createdAt;
    private final String version;

    CrashReportData() {
        this.createdAt = System.currentTimeMillis();
        this.version = "1.0.26";
    }

    public final String getSessionId() {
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

    final List<Breadcrumb> getEntries() {
        return this.entries;
    }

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

    public final String getSessionIdValue() {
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

    public final Map<String, Boolean> getFlags() {
        return this.flags;
    }

    public final JSONArray getThreads() {
        return this.threads;
    }

    public final String getKernelVersion() {
        return this.kernelVersion;
    }

    final void setTags(List<String> list) {
        this.tags = list;
    }

    final void setReportType(String str) {
        this.reportType = str;
    }

    final void setLocationEnabled(boolean z) {
        this.locationEnabled = z;
    }

    final void setCreatedAt(long j) {
        this.createdAt = j;
    }

    final void setPackageName(String str) {
        this.packageName = str;
    }

    final void setManufacturer(String str) {
        this.manufacturer = str;
    }

    final void setOsVersion(String str) {
        this.osVersion = str;
    }

    final void setTimezone(String str) {
        this.timezone = str;
    }

    final void setBuildId(String str) {
        this.buildId = str;
    }

    final void setLocale(String str) {
        this.locale = str;
    }

    final void setStackTrace(String str) {
        this.stackTrace = str;
    }

    final void setDeviceId(String str) {
        this.deviceId = str;
    }

    final void setModel(String str) {
        this.model = str;
    }

    final void setKernelVersion(String str) {
        this.kernelVersion = str;
    }

    final void setExceptionType(String str) {
        this.exceptionType = str;
    }

    final void setAppVersion(String str) {
        this.appVersion = str;
    }

    final void setArchitecture(String str) {
        this.architecture = str;
    }

    final void setAppName(String str) {
        this.appName = str;
    }

    final List<LocationFix> getModules() {
        return this.modules;
    }

    final void setUptime(long j) {
        this.uptime = j;
    }

    final void setProcessCount(int i) {
        this.processCount = i;
    }

    final void setNetworkType(String str) {
        this.networkType = str;
    }

    final void setSessionId(String str) {
        this.sessionId = str;
    }

    final void setUnknownSources(boolean z) {
        this.unknownSources = z;
    }

    final void setEmulator(boolean z) {
        this.emulator = z;
    }

    final void setDebuggerAttached(boolean z) {
        this.debuggerAttached = z;
    }

    public final void setCharging(boolean z) {
        this.charging = z;
    }

    final void setWifiConnected(boolean z) {
        this.wifiConnected = z;
    }

    final void setPlatform(String str) {
        this.platform = str;
    }

    final void setSecure(boolean z) {
        this.secure = z;
    }

    final void setFreeMemory(long j) {
        this.freeMemory = j;
    }

    final void setAdbEnabled(boolean z) {
        this.adbEnabled = z;
    }

    final void setEntries(LinkedList<Breadcrumb> linkedList) {
        this.entries = linkedList;
    }

    final void setTotalMemory(long j) {
        this.totalMemory = j;
    }

    final void setThreads(JSONArray jSONArray) {
        this.threads = jSONArray;
    }

    final void setBatteryLevel(int i) {
        this.batteryLevel = i;
    }

    final void setBreadcrumbs(JSONArray jSONArray) {
        this.breadcrumbs = jSONArray;
    }

    final void setRooted(boolean z) {
        this.rooted = z;
    }

    final void setModules(LinkedList<LocationFix> linkedList) {
        this.modules = linkedList;
    }

    final void setEvents(JSONArray jSONArray) {
        this.events = jSONArray;
    }

    final void setFlags(HashMap<String, Boolean> hashMap) {
        this.flags = hashMap;
    }

    final void setPermissions(ArrayList<String> arrayList) {
        this.permissions = arrayList;
    }
}
