package framework.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and reads what its screens show. */
public class AppHost {

    /** The manifest's launcher activity, created and resumed with its intent. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Takes the first launcher activity listed; an empty list throws
        // IndexOutOfBoundsException.
        String name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return start(main.setClassName(context, name));
    }

    /** Creates and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent must name a component, whose class is loaded by name.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity intent that the given one started, skipping nothing. */
    public static Intent next(Activity from) {
        // Each call consumes one started intent; null once none remain.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the ten seconds, and a timeout returns quietly, so callers
        // assert the condition again.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idles after sleeping so results posted from other threads run on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Each row of the list, bound by its adapter: the holder's name and the texts it shows. */
    public static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(describe(row(list, i)));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds a fresh holder for each call instead of reading laid-out children, so rows off
        // screen can be read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    public static String describe(RecyclerView.ViewHolder holder) {
        // Gives just "AdViewHolder" when the holder shows no visible text.
        return holder.getClass().getSimpleName() + texts(holder.itemView);
    }

    /** The visible texts under a view, each after " | ". */
    public static String texts(View view) {
        // Hidden or gone views, and everything in them, add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView subclass such as a Button ends the walk with its own text.
        if (view instanceof TextView) {
            return " | " + ((TextView) view).getText();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
