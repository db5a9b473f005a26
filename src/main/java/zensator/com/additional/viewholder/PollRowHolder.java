/*
 * RecyclerView row holder exposing five public views, found by the ids required, title, ratingBar,
 * editText and line, so an adapter can fill and read a row directly.
 */
package zensator.com.additional.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import zensator.com.R;

public class PollRowHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.required)
    public TextView required;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.ratingBar)
    public MaterialRatingBar ratingBar;
    @BindView(R.id.editText)
    public AppCompatEditText editText;
    @BindView(R.id.line)
    public View line;

    public PollRowHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
