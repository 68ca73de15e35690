/*
 * Builds and posts a local notification through NotificationHelper each time the service is
 * started, then stops itself; a failure to read or parse the data is only printed, and no
 * notification is posted then.
 */
package bookstore.material.framework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;

import org.json.JSONException;

/**
 * Started by the daily alarm: posts the notification of a random book, then stops.
 */
public class AlarmReceiverService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            NotificationHelper.buildLocalNotification(this);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passing startId stops the service only if no newer start request has arrived;
        // START_NOT_STICKY keeps the system from recreating it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
