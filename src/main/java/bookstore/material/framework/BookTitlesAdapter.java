/*
 * Turns a JSON array of books into list rows that show each title. Repeated ids are dropped and
 * the rows are ordered by id from highest to lowest. The constructor does all of this reshaping
 * once, and getView then reads the prepared list by position. Tapping a title opens
 * ChaptersListActivity with that book's id.
 */
package bookstore.material.framework;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookTitlesAdapter extends BaseAdapter {
    List<JSONObject> list = new ArrayList<>();
    Context ctx;

    public BookTitlesAdapter(Context ctx, JSONArray bookList) {
        this.ctx = ctx;
        for (int i = 0; i < bookList.length(); i++) {
            list.add(bookList.optJSONObject(i));
        }
        // remove duplicates
        Set<Integer> set = new HashSet<>();
        List<JSONObject> newList = new ArrayList<>();
        for (JSONObject p : list) {
            // Keeps the first book seen for each id. A book without an id reads as 0, so all such
            // books collapse into one row.
            if (!set.contains(p.optInt("id"))) {
                newList.add(p);
                set.add(p.optInt("id"));
            }
        }

        list = newList;

        // sort
        Collections.sort(newList, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject lhs, JSONObject rhs) {
                return lhs.optInt("id", 0) - rhs.optInt("id", 0);
            }
        });
        // Sorting ascending and then reversing gives descending ids. For example, ids 3, 1, 3, 2
        // become 3, 1, 2 after deduplication, then 1, 2, 3 after sorting, and 3, 2, 1 here. At
        // this point list and newList are the same object, so both steps act on one list.
        Collections.reverse(list);
        notifyDataSetInvalidated();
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
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        BookTitleViewHolder holder;
        LayoutInflater inflater = (LayoutInflater)ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.book_title_list_layout, null);
        holder = new BookTitleViewHolder(view);
        view.setTag(holder);
        // A missing title shows as four asterisks instead of an empty row.
        holder.txtBookTitle.setText( list.get(pos).optString("title", "****"));
        final JSONObject book = list.get(pos);
        holder.txtBookTitle.setOnClickListener(v -> {
            Intent intent = new Intent(ctx, ChaptersListActivity.class);
            intent.putExtra("id", book.optInt("id"));
            ctx.startActivity(intent);
        });
        return view;
    }

    class BookTitleViewHolder {
        TextView txtBookTitle;
        public BookTitleViewHolder(View itemView) {
            txtBookTitle = itemView.findViewById(R.id.txtBookTitle);
        }
    }
}
