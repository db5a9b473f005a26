/*
 * Shows media inside one frame, either as a switcher or as a single item. onCreate reads the
 * intent extras and puts one fragment into the frame; replaceFragment can swap in more with
 * animations and a back stack entry, while the back key and the back button both close the
 * activity.
 */
package zensator.com.activities.gallery;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import zensator.com.R;
import zensator.com.fragments.media.MediaItemFragment;
import zensator.com.fragments.media.SwitcherFragment;

public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        ButterKnife.bind(this);

        // Without extras id is -1 and position is 0; with extras but no position key, position
        // becomes -1.
        int id = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getInt("id", -1) : -1;
        int position = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getInt("position", -1) : 0;

        boolean switcher = getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("switcher", false);

        if (switcher) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The switcher path adds no animation or back stack entry.
            fragmentTransaction.replace(R.id.frame_container, SwitcherFragment.getInstance(position));
            fragmentTransaction.commit();
        } else {
            replaceFragment(MediaItemFragment.getInstance(id), MediaItemFragment.class);
        }
    }

    public void setText(String text) {
        TextView textView = findViewById(R.id.text);
        textView.setText(text);
    }

    public void replaceFragment(Fragment fragment, Class fragmentClass) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Animations apply only to operations added after they are set
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.replace(R.id.frame_container, fragment);
        // The back stack name is the class's toString, e.g. "class
        // zensator.com.fragments.media.MediaItemFragment".
        fragmentTransaction.addToBackStack(fragmentClass.toString());
        fragmentTransaction.commit();
    }

    @OnClick(R.id.backButton)
    void backButton() {
        finish();
    }

    /**
     * Back finishes the activity instead of popping fragments added by replaceFragment.
     */
    @Override
    public void onBackPressed() {
        backButton();
    }

}
