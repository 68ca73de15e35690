/*
 * Builds the home list of books from the bundled "index" JSON asset and maps each entry to a card
 * layout. The constructor fills the list once: a rate-this-app entry first, then the books in
 * reverse asset order, with a Google ad slot spliced in. getItemViewType classifies each entry by
 * comparing it with static sentinel instances. onCreateViewHolder picks a layout and holder for
 * that type, and onBindViewHolder hands the entry to a holder that can show it.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("ALL")
public class BookAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    Context context;
    List<BaseModel> books;
    /**
     * These static instances act as markers rather than data: getItemViewType compares list
     * entries against them with equals to decide their view type.
     */
    static BaseModel GOOGLE_AD = new BaseModel();
    static int PLACEHOLDER_TYPE = 2;
    static int HEADER_TYPE = 3;
    static int APP_AD_TYPE = 4;
    static int GOOGLE_AD_TYPE = 5;
    static int BOOK_PROMOTE = 6;
    static Book PLACEHOLDER = new Book();
    static Book HEADER = new Book();
    static AppAd PROMOTE = new AppAd();
    /**
     * RATING_APP is static and every constructor call rewrites its fields, so all adapters share
     * this one instance.
     */
    static AppAd RATING_APP = new AppAd();


    public BookAdapter(Context context) {
        this.context = context;
        try {
            JSONArray booksJson = new JSONArray(Prefs.loadAssetTextAsString(context, "index"));
            this.books = new ArrayList<>();
            RATING_APP.setTitle(context.getString(R.string.ratingTitle));
            RATING_APP.setLinkUrl("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            RATING_APP.setLang("Rating");
            books.add(RATING_APP);
            List<BaseModel> newBooks = new ArrayList<>();
            for (int i = 0; i < booksJson.length(); i++)
                newBooks.add(Book.fromJSON(booksJson.optJSONObject(i)));
            // Reversing puts the last book of the JSON array directly after the rating entry.
            Collections.reverse(newBooks);
            books.addAll(newBooks);
            // Example with books A, B, C in the asset: the list is [rating, C, B, A], then becomes
            // [rating, C, ad, B, A]. With one book the ad lands at the end. With none the size is
            // 1 and no ad is added.
            if (books.size() > 1)
                books.add(2, GOOGLE_AD);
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
        if (viewType == PLACEHOLDER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_placeholder, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == HEADER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_placeholder, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == GOOGLE_AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false);
            return new AdViewHolder(context, view);
        } else if (viewType == APP_AD_TYPE || viewType == BOOK_PROMOTE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_ad_layout, parent, false);
            return new AppAdViewHolder(context, view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_book, parent, false);
            return new BookViewHolder(context, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        BaseModel book = books.get(position);
        // Each branch checks both the holder type and the model type, so a mismatched pair leaves
        // the holder unbound. The ad holder receives the model without a cast.
        if (holder instanceof BookViewHolder && book instanceof Book)
            ((BookViewHolder) holder).show((Book) book);
        if (holder instanceof ActionItemViewHolder && book instanceof ActionItem)
            ((ActionItemViewHolder) holder).show((ActionItem) book);
        if (holder instanceof AdViewHolder)
            ((AdViewHolder) holder).show(book);
        if (holder instanceof AppAdViewHolder && book instanceof AppAd)
            ((AppAdViewHolder) holder).show((AppAd) book);
    }


    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins. An entry equal to no sentinel falls
        // through to type 1, which onCreateViewHolder turns into a BookViewHolder.
        if (books.get(position).equals(HEADER)) {
            return HEADER_TYPE;
        } else if (books.get(position).equals(PLACEHOLDER)) {
            return PLACEHOLDER_TYPE;
        } else if (books.get(position).equals(GOOGLE_AD)) {
            return GOOGLE_AD_TYPE;
        } else if (books.get(position).equals(RATING_APP)) {
            return APP_AD_TYPE;
        } else if (books.get(position).equals(PROMOTE)) {
            return BOOK_PROMOTE;
        } else {
            return 1;
        }
    }

}
