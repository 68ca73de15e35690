/*
 * Holds the no-internet row of a list: the constructor keeps the context and looks up the
 * txtNoInternet text view, while show binds nothing from the model.
 */
package framework.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import bookstore.material.framework.R;

class NoInternetViewHolder extends BaseViewHolder {
    Context c;
    TextView txtNoInternet;

    public NoInternetViewHolder(Context c, View itemView) {
        super(itemView);
        this.c = c;
        txtNoInternet = itemView.findViewById(R.id.txtNoInternet);
    }

    @Override
    public void show(BaseModel model) {

    }
}
