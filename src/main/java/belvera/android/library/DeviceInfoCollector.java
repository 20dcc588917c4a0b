/*
 * Builds a ThreadInfo snapshot of Bluetooth state and, on request, further device details,
 * governed by the collection settings it holds. The Bluetooth-enabled flag is always filled. When
 * shouldCollect is true, it also adds the encrypted adapter name, a secure-settings string and a
 * JSON list of bonded devices, each gated by the settings flags. Each probe catches its own
 * failure and leaves its field false or null, so a missing permission or missing hardware does not
 * stop the rest of the collection.
 */
package belvera.android.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.provider.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

final class DeviceInfoCollector {
    private final CollectionSettings config;
    /**
     * A weak reference, so the collector does not keep the Context alive. get() can return null
     * later, which the catch around the settings lookup absorbs.
     */
    private final WeakReference<Context> contextRef;

    DeviceInfoCollector(Context context, CollectionSettings config) {
        this.config = config;
        this.contextRef = new WeakReference<>(context);
    }

    final ThreadInfo collectInfo(boolean shouldCollect) {
        boolean bluetoothEnabled;
        String bluetoothName;
        ThreadInfo threadInfo = new ThreadInfo();
        JSONArray pairedDevices = null;
        try {
            // getDefaultAdapter returns null on devices without Bluetooth. The resulting exception
            // is caught and reported as disabled.
            bluetoothEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        } catch (Throwable e) {
            bluetoothEnabled = false;
        }
        threadInfo.setBluetoothEnabled(bluetoothEnabled);
        if (shouldCollect) {
            try {
                bluetoothName = null;
                // The adapter name is read only when Bluetooth details are enabled; otherwise it
                // stays null.
                if (this.config.isBluetoothDetailsEnabled()) {
                    bluetoothName = CryptoConfig.encrypt(BluetoothAdapter.getDefaultAdapter().getName());
                }
            } catch (Throwable e) {
                bluetoothName = null;
            }
            threadInfo.setBluetoothName(bluetoothName);
            String secureSetting = null;
            try {
                secureSetting = Settings.Secure.getString(this.contextRef.get().getContentResolver(), new String(new byte[]{}));
            } catch (Throwable e) {
            }
            threadInfo.setSecureSetting(secureSetting);
            // Bonded devices are listed when either flag is set. The array is published only after
            // the loop finishes, so a failure partway through leaves pairedDevices null rather
            // than half-filled.
            if (this.config.isBluetoothDetailsEnabled() || this.config.isBondedDevicesEnabled()) {
                try {
                    JSONArray pairedDevicesArray = new JSONArray();
                    for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                        JSONObject deviceJson = new JSONObject();
                        deviceJson.put(new String(new byte[]{}), CryptoConfig.encrypt(device.getName()));
                        deviceJson.put(new String(new byte[]{}), device.getAddress());
                        pairedDevicesArray.put(deviceJson);
                    }
                    pairedDevices = pairedDevicesArray;
                } catch (Throwable e) {
                }
            }
            threadInfo.setBondedDevices(pairedDevices);
        }
        return threadInfo;
    }
}
