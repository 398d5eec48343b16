package apps;

/**
 * The tap listener an app row's icon view keeps (AppIconView.setOnClickListener).
 */
public interface AppClickListener {
}
