/*
 * Wraps one private SharedPreferences file in static helpers and also reads text assets. init must
 * run before put, get or getAll, because they all use the static settings field. MyApplication
 * sets that field at startup.
 */
package bookstore.material.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Prefs {
    public static final String PREFS_NAME = "MyPrefsFile";
    private static final String TAG = "APP";
    private static SharedPreferences settings;
    public static void init(Context ctx) {
        settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    public static void put(String key, String value) {
        SharedPreferences.Editor editor = settings.edit();
        // A null value deletes the key, so get then returns null again. commit writes
        // synchronously on the calling thread.
        if (value != null)
            editor.putString(key, value);
        else
            editor.remove(key);

        editor.commit();
    }

    public static String get(String key) {
        return settings.getString(key, null);
    }

    public static String loadAssetTextAsString(Context context, String name) throws IOException {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            boolean isFirst = true;
            // readLine drops line endings, so lines are rejoined with '\n' only between them and
            // with no trailing newline. For example, a file holding lines "a" and "b" plus a final
            // newline returns "a\nb".
            while ( (str = in.readLine()) != null ) {
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            Log.e(TAG, "Error opening asset " + name);
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // A failure while closing is only logged, so a fully read asset is still
                    // returned.
                    Log.e(TAG, "Error closing asset " + name);
                }
            }
        }
    }

    public static Set<String> getAll() {
        Set<String> set = new HashSet<>();
        for (Map.Entry<String, ?> entry : settings.getAll().entrySet()) {
            set.add(entry.getKey());

        }
        // Holds only the stored key names, not their values.
        return set;
    }
}
