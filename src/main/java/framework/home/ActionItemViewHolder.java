/*
 * Binds an ActionItem to a list row: an optional image, a help text and a button whose tap passes
 * the item's action URL and the stored context to NavUtils.navigate. The constructor looks up the
 * three views once, and show rebinds them for each item the row displays.
 */
package framework.home;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import bookstore.material.framework.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ActionItemViewHolder extends BaseViewHolder {

    SimpleDraweeView ivActionImage;
    TextView txtHelpText;
    Button btnAction;
    Context context;

    public ActionItemViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        ivActionImage = itemView.findViewById(R.id.ivImage);
        txtHelpText = itemView.findViewById(R.id.txtHelpText);
        btnAction = itemView.findViewById(R.id.btnAction);
    }

    public void show(final ActionItem item) {
        // A null image hides the view with GONE so it takes no space; otherwise VISIBLE is set
        // again because a reused row may have been hidden by an earlier item.
        if (item.getImage() == null) {
            ivActionImage.setVisibility(View.GONE);
        } else {
            ivActionImage.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(item.getImage());
            ivActionImage.setImageURI(uri);
        }
        btnAction.setText(item.getButtonText());
        txtHelpText.setText(item.getDescription());
        // Each call replaces the previous listener, so a reused row navigates to the current
        // item's URL.
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigate(context, item.getActionUrl());
            }
        });
    }
}
