/*
 * Reports whether a default adapter exists and is enabled, returning false when the device has
 * none.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothUtils {

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null ? adapter.isEnabled() : false;
    }
}
