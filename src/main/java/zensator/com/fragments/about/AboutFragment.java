/*
 * About screen on AppBarFragment: once its view exists it hides the buttons container, sets the
 * about logo in the circular image and passes the license text to setWebViewData.
 */
package zensator.com.fragments.about;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import de.hdodenhof.circleimageview.CircleImageView;

import zensator.com.R;
import zensator.com.additional.base.AppBarFragment;

public class AboutFragment extends AppBarFragment {
    @Override
    public void onInitCreateView(View view) {
        view.findViewById(R.id.buttonsContainer).setVisibility(View.GONE);
        ((CircleImageView) view.findViewById(R.id.image1label))
                .setImageDrawable(AppCompatResources.getDrawable(view.getContext(),R.drawable.logo_about));
        setWebViewData(getResources().getString(R.string.license));
    }
}
