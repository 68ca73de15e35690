/*
 * Lists the bookmarked books, newest bookmark first. loadBookmarks reads every stored preference
 * key and keeps the books from the "index" asset whose "bookmark_" + id key is present. It orders
 * them by the stored "bookmark_ts_" value and appends a Google ad slot. It runs from the
 * constructor and again whenever a card's delete button fires, rebuilding the list and notifying
 * the RecyclerView each time. View types come from comparing entries with static sentinel
 * instances.
 */
package framework.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bookstore.material.framework.Prefs;
import bookstore.material.framework.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("ALL")
public class BookmarkAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    Context context;
    List<BaseModel> books;
    static int GOOGLE_AD_TYPE = 4;
    static int HEADER_TYPE = 3;
    static int PLACEHOLDER_TYPE = 2;
    static Book PLACEHOLDER = new Book();
    static Book HEADER = new Book();
    static BaseModel GOOGLE_AD = new BaseModel();


    public BookmarkAdapter(@NonNull Context context) {
        this.context = context;
        loadBookmarks();
    }

    public void loadBookmarks() {

        Set<String> keySet = Prefs.getAll();
        try {
            JSONArray booksJson = new JSONArray(Prefs.loadAssetTextAsString(context, "index"));
            // A fresh list replaces the old one on each reload, so entries are never duplicated
            // across reloads.
            books = new ArrayList<>();
            for (int i = 0; i < booksJson.length(); i++) {
                Book book = Book.fromJSON(booksJson.optJSONObject(i));
                if (keySet.contains("bookmark_" + book.getId()))
                    books.add(book);
            }
            // newest bookmarks first
            Collections.sort(books, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel o1, BaseModel o2) {
                    // Timestamps are parsed as longs and compared in reverse, so a book saved at
                    // 200 sorts before one saved at 100.
                    Long t2 = Long.valueOf(Prefs.get("bookmark_ts_" + ((Book) o2).getId()));
                    Long t1 = Long.valueOf(Prefs.get("bookmark_ts_" + ((Book) o1).getId()));
                    return t2.compareTo(t1);
                }
            });
            // With no bookmarks the list becomes [HEADER, ad], so the placeholder card shows above
            // the ad. Otherwise the ad always follows the last book.
            if (this.books.size() == 0)
                this.books.add(HEADER);
            this.books.add(GOOGLE_AD);
            notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == GOOGLE_AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false);
            return new AdViewHolder(context, view);
        } else if (viewType == PLACEHOLDER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_placeholder, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == HEADER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_placeholder, parent, false);
            return new BaseViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_book, parent, false);
            return new BookViewHolder(context, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        BaseModel book = books.get(position);
        // The cast to AdViewHolder relies on getItemViewType mapping GOOGLE_AD to GOOGLE_AD_TYPE.
        if (book.equals(GOOGLE_AD)) {
            ((AdViewHolder) holder).show(book);
        }
        if (holder instanceof BookViewHolder) {
            BookViewHolder bookViewHolder = (BookViewHolder) holder;
            // Every book here is bound as bookmarked, so the read button shows the
            // continue_reading label. The registered callback reloads the whole list after a
            // deletion.
            bookViewHolder.show((Book) books.get(position), true);
            bookViewHolder.register(new Runnable() {
                @Override
                public void run() {
                    loadBookmarks();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // HEADER and PLACEHOLDER both map to the placeholder card layout, and anything matching no
        // sentinel is treated as a book.
        if (books.get(position).equals(HEADER)) {
            return HEADER_TYPE;
        } else if (books.get(position).equals(PLACEHOLDER)) {
            return PLACEHOLDER_TYPE;
        } else if (books.get(position).equals(GOOGLE_AD)) {
            return GOOGLE_AD_TYPE;
        } else {
            return 1;
        }
    }

}
