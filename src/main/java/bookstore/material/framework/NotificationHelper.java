/*
 * Posts a local notification that advertises a random book from the bundled catalogue, titled with
 * the book and its first chapter. buildLocalNotification first makes sure the channel exists. It
 * then reads the "index" asset to pick a book, and reads that book's own "book-<id>" asset to find
 * the first chapter. Tapping the notification opens MainActivity with a URI carrying the book id.
 */
package bookstore.material.framework;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import framework.home.MainActivity;

import java.io.IOException;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {
    private static final String CHANNEL_ID = "books-marathi";

    private static void createNotificationChannel(Context context) {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "local-notification-book";
            String description = "local-notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Creating a channel that already exists with this id does not add a second one. That
            // is why this can run before every notification.
            notificationManager.createNotificationChannel(channel);
        }

    }

    public static void buildLocalNotification(Context context) throws IOException, JSONException {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        createNotificationChannel(context);
        JSONArray books = new JSONArray(Prefs.loadAssetTextAsString(context, "index"));
        // An empty index makes nextInt(0) throw IllegalArgumentException, so the catalogue needs
        // at least one book.
        JSONObject book = books.getJSONObject(new Random().nextInt(books.length()));
        notificationIntent.setData(Uri.parse("idc://app?action=book&id=" + book.optInt("id")));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        // get first chapter
        String bookAssetFile = "book-" + book.optInt("id");
        JSONObject fullBook = new JSONObject(Prefs.loadAssetTextAsString(context, bookAssetFile));
        // Reuses the adapter only for its null-skipping copy of chapterList. A book with no
        // chapters makes getItem(0) throw.
        JSONObject firstChapter = new ChapterTitlesAdapter(context, fullBook).getItem(0);
        NotificationCompat.Builder nb = new NotificationCompat.Builder(context, CHANNEL_ID);
        nb.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_notification_large))
                .setContentTitle(book.optString("title"))
                .setContentText(firstChapter.optString("title"))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(pendingIntent)
                .setContentInfo("Info");
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed notification id 1 means each new notification replaces the previous one
        // instead of stacking.
        notificationManager.notify(1, nb.build());
    }
}
