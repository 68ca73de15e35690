/*
 * Binds an AppAd to a row with an image, a title and a button that opens the ad's link URL through
 * an ACTION_VIEW intent started on the stored context. An ad whose lang is "Rating" is handled
 * differently: it shows the app's launcher icon and a rating label instead of the install label.
 */
package framework.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import bookstore.material.framework.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class AppAdViewHolder extends BaseViewHolder {

    SimpleDraweeView image;
    TextView txtTitle;
    Button btnAction;
    Context context;

    public AppAdViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        image = itemView.findViewById(R.id.ivImage);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        btnAction = itemView.findViewById(R.id.btnAction);
    }

    public void show(final AppAd item) {
        if (item.getImageUrl() == null) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(item.getImageUrl());
            image.setImageURI(uri);
        }

        // Comparing from the constant side sends a null lang to the install branch instead of
        // throwing; this branch also makes the image visible when the URL was null, overriding the
        // step above.
        if ("Rating".equals(item.getLang())) {
            btnAction.setText(R.string.ratingButtonText);
            image.setVisibility(View.VISIBLE);

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithResourceId(R.mipmap.ic_launcher)
                    .build();
            // This controller replaces the one set by setImageURI above, so the launcher icon wins
            // over any URL; passing the old controller lets Fresco reuse it.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(image.getController())
                    .build();
            image.setController(controller);
        } else {
            btnAction.setText(R.string.appInstallButtonText);
        }
        txtTitle.setText(item.getTitle());
        // The link URL is parsed only at tap time, from the item captured by this call.
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkUrl()));
                context.startActivity(intent);
            }
        });
    }
}
