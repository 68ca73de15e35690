/*
 * Turns a link string into an activity launch. navigate reads the link's "action" query parameter
 * and, for each known value, opens an in-app screen through openActivity or hands a URL to a view
 * intent. When there is no action, the whole link goes to a view intent. openActivity copies a
 * string map into intent extras, and appInstalledOrNot asks the package manager whether a package
 * exists.
 */
package framework.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 1) used for open remote url link
 * 2) navigate home
 * 3) navigate book
 */

public class NavUtils {


    public static void navigate(Context c, String url) {
        Uri uri = Uri.parse(url);
        String action = uri.getQueryParameter("action");
        // An unrecognised action value matches none of the branches below, so nothing starts. The
        // checks are separate ifs, but each compares against a different literal, so at most one
        // runs.
        if (action != null) {

            if (action.equals("home")) {
                openActivity(c, MainActivity.class, null);
            }

            if (action.equals("book")) {
                Map<String, String> p = new HashMap<>();
                // Concatenating with an empty string turns a missing id into the text "null"
                // instead of a null extra, so a link with action=book and no id sends id "null".
                p.put("id", "" + uri.getQueryParameter("id"));
                openActivity(c, BookActivity.class, p);
            }
            if (action.equals("weblinks")) {
                Map<String, String> p = new HashMap<>();
                p.put("open", "weblinks");
                // The link extra is added only when present; otherwise MainActivity receives just
                // open=weblinks.
                if (uri.getQueryParameter("link") != null) {
                    p.put("link", uri.getQueryParameter("link"));
                }
                openActivity(c, MainActivity.class, p);
            }
            if (action.equals("market")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri.getQueryParameter("url")));
                c.startActivity(intent);
            }
            if (action.equals("profile")) {

                // Checks the package the context itself belongs to. If it resolves, that package's
                // launch intent starts; otherwise the store details page for that id opens.
                String applicationId = c.getPackageName();
                if (appInstalledOrNot(c, applicationId)) {
                    Intent intent = c.getPackageManager().getLaunchIntentForPackage(applicationId);
                    c.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId));
                    c.startActivity(intent);
                }
            }

        } else {
            // With no action parameter, the unchanged link goes to whichever app handles
            // ACTION_VIEW for it.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(uri);
            c.startActivity(i);
        }
    }

    private static void openActivity(Context c, Class activityClass, Map<String, String> extra) {
        Intent intent = new Intent(c, activityClass);
        if (extra != null) {
            // An "action" key both sets the intent action and is still copied as an extra by the
            // loop below.
            if (extra.containsKey("action")) {
                intent.setAction(extra.get("action"));
            }
            for (String k : extra.keySet()) {
                intent.putExtra(k, extra.get(k));
            }
        }
        try {
            // Only MainActivity launches get the new-task and clear-task flags, so the home screen
            // replaces the existing back stack instead of stacking on it.
            if (activityClass.equals(MainActivity.class))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        c.startActivity(intent);
    }

    private static boolean appInstalledOrNot(Context c, String packageName) {
        PackageManager pm = c.getPackageManager();
        boolean appInstalled = false;
        try {
            // Only a NameNotFoundException for the package yields false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

}
