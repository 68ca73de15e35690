/*
 * A RecyclerView holder whose show(BaseModel) does nothing, so binding has effect only where a
 * subclass overrides it.
 */
package framework.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void show(BaseModel model) {
    }
}
