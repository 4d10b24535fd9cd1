/*
 * Wraps one list in a final field and delegates equality, hash code and string form to it, so two
 * holders are equal exactly when their lists are equal.
 */
package unnamed;

import java.util.List;

public final class DeviceList extends DeviceListBase {

    public final List devices;

    public DeviceList(List list) {
        this.devices = list;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DeviceList) && this.devices.equals(((DeviceList) obj).devices);
        }
        return true;
    }

    public final int hashCode() {
        return this.devices.hashCode();
    }

    public final String toString() {
        return "DeviceList(devices=" + this.devices + ")";
    }
}
