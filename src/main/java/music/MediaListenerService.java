package music;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener whose access (granted by the user in the system settings) lets
 * {@link MusicController} see the system's active media sessions.
 */
public class MediaListenerService extends NotificationListenerService {
}
