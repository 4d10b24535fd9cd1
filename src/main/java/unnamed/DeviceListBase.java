package unnamed;

/**
 * The base of device list states.
 */
public abstract class DeviceListBase {
}
