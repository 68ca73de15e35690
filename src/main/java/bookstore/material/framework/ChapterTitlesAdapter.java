/*
 * Lists a book's chapter titles. On a tap it either shows a pending interstitial ad or opens
 * ChapterContentActivity for that chapter's id. The constructor copies the book's chapterList
 * once, and NotificationHelper also uses it just to read the first chapter.
 */
package bookstore.material.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChapterTitlesAdapter extends BaseAdapter {
    List<JSONObject> list = new ArrayList<>();
    Context ctx;

    public ChapterTitlesAdapter(Context ctx, JSONObject book) {
        this.ctx = ctx;
        // The book must carry a chapterList array. Null entries are skipped, so positions count
        // only real chapter objects and item 0 is the first non-null one.
        for (int i = 0; i < book.optJSONArray("chapterList").length(); i++) {
            if (book.optJSONArray("chapterList").optJSONObject(i) != null)
                list.add(book.optJSONArray("chapterList").optJSONObject(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater)ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.book_title_list_layout, null);
        final TextView txtChapter = view.findViewById(R.id.txtBookTitle);
        final JSONObject chapter = list.get(position);
        // Unlike the book list, there is no fallback here, so a chapter without a title shows as
        // an empty row.
        txtChapter.setText(chapter.optString("title") );
        txtChapter.setOnClickListener(v -> {

            // show the interstitial ad if one is available, otherwise open the chapter
            if (ChaptersListActivity.mInterstitialAd != null) {
                // The cast needs ctx to be an Activity whenever an ad is ready. On this path the
                // listener itself does not open the chapter.
                ChaptersListActivity.mInterstitialAd.show((Activity) ctx);
            }
            else {
                Intent intent = new Intent(ctx, ChapterContentActivity.class);
                intent.putExtra("id", chapter.optInt("id"));
                ctx.startActivity(intent);
            }
        });
        return view;
    }
}
