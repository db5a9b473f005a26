/*
 * Base RecyclerView holder that binds annotated view fields with ButterKnife; subclasses override
 * the empty bind(T) to fill a row.
 */
package zensator.com.additional.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class MyRowHolder<T> extends RecyclerView.ViewHolder {
    public MyRowHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(T item) {

    }
}
