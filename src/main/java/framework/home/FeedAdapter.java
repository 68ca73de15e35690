/*
 * Shows a remote feed of action items fetched over HTTP with Volley. The list starts with a single
 * loader entry. When the response arrives, the loader is replaced by the parsed items sorted by
 * rank, with a Google ad slot inserted. A request error or any parsing failure replaces it with a
 * single no-internet entry instead. getItemViewType classifies entries by sentinel equality or by
 * class, and onCreateViewHolder and onBindViewHolder cast holders according to that mapping, so
 * the three methods must stay in step.
 */
package framework.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bookstore.material.framework.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

@SuppressWarnings("ALL")
class FeedAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Sentinel entries recognised with equals; they carry no data of their own.
     */
    static BaseModel LOADER = new BaseModel();
    static BaseModel GOOGLE_AD = new BaseModel();
    static BaseModel NO_INTERNET = new BaseModel();
    static int LOADER_TYPE = 1;
    static int ACTION_ITEM_TYPE = 2;
    static int APP_AD_TYPE = 3;
    static int GOOGLE_AD_TYPE = 4;
    static int NO_INTERNET_TYPE = 5;
    static int BOOK_TYPE = 6;
    List<BaseModel> feedList;
    Context context;

    public FeedAdapter(Context context) {
        this.context = context;
        this.feedList = new ArrayList<>();
        this.feedList.add(LOADER);
        // The loader stays on screen until a loadFeed callback replaces it.
        notifyDataSetChanged();
        loadFeed();
    }

    private void loadFeed() {
        // Each call creates its own request queue, and the callbacks stop it once the single
        // request has completed.
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = context.getString(R.string.appAdsURL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String text) {
                        try {
                            // The body passes through Utils.fixEncodingUnicode before JSON
                            // parsing, and every array element becomes an ActionItem.
                            text = Utils.fixEncodingUnicode(text);
                            JSONArray response = new JSONArray(text);
                            // The loader is cleared only after the array parses. A bad body goes
                            // to the catch, which swaps in NO_INTERNET instead.
                            feedList.clear();
                            for (int i = 0; i < response.length(); i++) {
                                feedList.add(ActionItem.from(response.optJSONObject(i)));
                            }
                            // Sorting must happen before the ad is inserted, because the
                            // comparator casts every entry to ActionItem. Ranks sort ascending, so
                            // rank 1 comes before rank 5.
                            Collections.sort(feedList, new Comparator<BaseModel>() {
                                @Override
                                public int compare(BaseModel o1, BaseModel o2) {
                                    ActionItem a1 = (ActionItem) o1;
                                    ActionItem a2 = (ActionItem) o2;
                                    return a1.getRank() - a2.getRank();
                                }
                            });
                            // The ad goes in as the fourth entry only when there are more than
                            // three items. With 5 items it sits between the third and fourth; with
                            // exactly 3, none is added.
                            if (feedList.size() > 3)
                                feedList.add(3, GOOGLE_AD);
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            feedList.clear();
                            feedList.add(NO_INTERNET);
                            notifyDataSetChanged();
                        }
                        queue.stop();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows the no-internet card in place of the loader or any
                // earlier feed.
                feedList.clear();
                feedList.add(NO_INTERNET);
                notifyDataSetChanged();
                queue.stop();
            }
        });
        queue.add(stringRequest);
    }


    @Override
    public int getItemViewType(int position) {
        // The sentinel checks for LOADER and GOOGLE_AD run before the instanceof tests, and
        // NO_INTERNET is checked last. An entry matching nothing falls back to the superclass
        // type.
        if (feedList.get(position).equals(LOADER)) {
            return LOADER_TYPE;
        } else if (feedList.get(position).equals(GOOGLE_AD)) {
            return GOOGLE_AD_TYPE;
        } else if (feedList.get(position) instanceof ActionItem) {
            return ACTION_ITEM_TYPE;
        } else if (feedList.get(position) instanceof AppAd) {
            return APP_AD_TYPE;
        } else if (feedList.get(position) instanceof Book) {
            return BOOK_TYPE;
        } else if (feedList.get(position).equals(NO_INTERNET)) {
            return NO_INTERNET_TYPE;
        } else
            return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOADER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_layout, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == ACTION_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_item_layout, parent, false);
            return new ActionItemViewHolder(context, view);
        } else if (viewType == APP_AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_ad_layout, parent, false);
            return new AppAdViewHolder(context, view);
        } else if (viewType == GOOGLE_AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false);
            return new AdViewHolder(context, view);
        } else if (viewType == BOOK_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_book, parent, false);
            return new BookViewHolder(context, view);
        } else if (viewType == NO_INTERNET_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_internet_placeholder, parent, false);
            return new NoInternetViewHolder(context, view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        BaseModel model = feedList.get(position);
        // The LOADER entry matches none of these branches, so its holder is left unbound. Each
        // cast relies on the holder that onCreateViewHolder built for the same type.
        if (model.equals(GOOGLE_AD))
            ((AdViewHolder) holder).show(model);
        if (model.equals(NO_INTERNET))
            ((NoInternetViewHolder) holder).show(model);
        if (model instanceof ActionItem)
            ((ActionItemViewHolder) holder).show((ActionItem) model);
        if (model instanceof Book)
            ((BookViewHolder) holder).show((Book) model);
        if (model instanceof AppAd)
            ((AppAdViewHolder) holder).show((AppAd) model);
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }
}
