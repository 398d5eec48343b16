package app.iconpack;

/**
 * Marker value stored for each icon pack found on the device.
 */
public final class IconPackMarker {
}
