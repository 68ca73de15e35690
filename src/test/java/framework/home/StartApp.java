/*
 * Starts StubServer on port 80, launches the launcher activity and prints its class, its title and
 * each listBooks row as AppHost.rows describes it. The only check is that the list has at least
 * one row.
 */
package framework.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import bookstore.material.framework.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/** The README's start: the app in its host, with the stand-in servers, printing its first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start();
        try {
            Activity activity = AppHost.launch();
            System.out.println("== " + activity.getClass().getName() + ": " + activity.getTitle());
            RecyclerView list = activity.findViewById(R.id.listBooks);
            for (String row : AppHost.rows(list)) {
                System.out.println(row);
            }
            assertTrue(list.getAdapter().getItemCount() > 0);
        } finally {
            // Stopping in finally frees port 80 even when launching throws.
            server.stop(0);
        }
    }
}
