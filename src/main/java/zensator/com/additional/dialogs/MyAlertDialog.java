/*
 * A dialog whose layout holds a title, two text lines, an icon, up to four buttons and optional
 * input fields, set up from constructor arguments kept by the base class. onCreate inflates the
 * layout, gives each click listener a button in order, and fills the title, content and
 * description from the strings. It then applies the color to the buttons, the icon background and
 * the input backgrounds. Each button dismisses the dialog before calling its listener, and the
 * listener gets the dialog so it can read the typed input through getEditText.
 */
package zensator.com.additional.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.util.Arrays;
import java.util.List;

import zensator.com.R;
import zensator.com.additional.interfaces.OnSweetClickListener;

public class MyAlertDialog extends MyBaseAlertDialog {

    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mDescriptionTextView;
    private Button mFirstButton;
    private Button mSecondButton;
    private Button mThirdButton;
    private Button mFourthButton;
    private ImageView mCustomImage;
    private EditText mEditText;
    /**
     * These flags are set by the constructor and read only in onCreate, so changing them after
     * creation has no effect.
     */
    private boolean editTextVisible = false;
    private boolean isPasswordChange = false;

    /**
     * The three extra fields, read by index through getEditText(int).
     */
    private EditText mEditText_2;
    private EditText mEditText_3;
    private EditText mEditText_4;

    public MyAlertDialog(Context context, int color, int drawable, List<String> strings, OnSweetClickListener... clickListeners) {
        super(context, color, drawable, strings, clickListeners);
    }

    /**
     * inputMode picks the input mode: 0 shows no inputs, 1 shows the three fields edit_text_2..4, 2 shows
     * the single edit_text. Any other value acts like 0.
     */
    public MyAlertDialog(Context context, int color, int drawable, int inputMode, List<String> strings, OnSweetClickListener... clickListeners) {
        super(context, color, drawable, strings, clickListeners);
        if(inputMode == 0){
            editTextVisible = false;
            isPasswordChange = false;
        }
        else if(inputMode == 1) {
            editTextVisible = false;
            isPasswordChange = true;
        }
        else if(inputMode == 2) {
            editTextVisible = true;
            isPasswordChange = false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dialog);

        mTitleTextView = findViewById(R.id.title_text);
        mContentTextView = findViewById(R.id.content_text);
        mDescriptionTextView = findViewById(R.id.description_text);
        mCustomImage = findViewById(R.id.custom_image);
        mEditText = findViewById(R.id.edit_text);
        mEditText_2 = findViewById(R.id.edit_text_2);
        mEditText_3 = findViewById(R.id.edit_text_3);
        mEditText_4 = findViewById(R.id.edit_text_4);
        mFirstButton = findViewById(R.id.first_button);
        mSecondButton = findViewById(R.id.second_button);
        mThirdButton = findViewById(R.id.third_button);
        mFourthButton = findViewById(R.id.fourth_button);
        // The order here decides which listener lands on which button: the first listener goes to
        // first_button, and so on.
        List<Button> buttonList = Arrays.asList(mFirstButton, mSecondButton, mThirdButton, mFourthButton);
        mEditText.setVisibility(editTextVisible?View.VISIBLE:View.GONE);

        // When false, the extra fields keep whatever visibility the layout gives them.
        if(isPasswordChange){
            mEditText_2.setVisibility(View.VISIBLE);
            mEditText_3.setVisibility(View.VISIBLE);
            mEditText_4.setVisibility(View.VISIBLE);
        }

        if (mClickListeners != null) {
            int z = 0;

            // Example: two listeners show the first and second buttons with their titles. The
            // third and fourth keep their layout visibility.
            for (final OnSweetClickListener onSweetClickListener : mClickListeners) {

                buttonList.get(z).setText(onSweetClickListener.displayTitle());

                buttonList.get(z).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, and the listener then receives this
                        // dialog to call its getters.
                        MyAlertDialog.this.dismiss();
                        onSweetClickListener.onClick(MyAlertDialog.this);
                    }
                });
                buttonList.get(z).setVisibility(View.VISIBLE);
                z++;
                // After the fourth listener, z reaches 4 and the loop stops, so any further
                // listeners are ignored.
                if (z > 3) {
                    break;
                }
            }
        }

        if(mStrings != null){
            // The index picks the target: 0 is the title, 1 the content, 2 the description.
            // Strings past index 2 match no case in setText and are dropped.
            for(int i = 0;i<mStrings.size();i++){
                setText(i,mStrings.get(i));
            }
        }




        setMainColor();
    }



    /**
     * Works only after onCreate has found the views.
     */
    public void setText(int i, String string) {
        if(i==0){
            mTitleTextView.setText(string);
            mTitleTextView.setVisibility(View.VISIBLE);
        }
        if(i==1){
            mContentTextView.setText(string);
            mContentTextView.setVisibility(View.VISIBLE);
        }
        if(i==2){
            mDescriptionTextView.setText(string);
            mDescriptionTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every button is colored here, including ones left hidden.
     */
    private void setMainColor() {
        if (mFirstButton != null) setButtonBackground(mFirstButton);
        if (mSecondButton != null) setButtonBackground(mSecondButton);
        if (mThirdButton != null) setButtonBackground(mThirdButton);
        if (mFourthButton != null) setButtonBackground(mFourthButton);
        setCustomImageWithCircleBackground();
        setEditTextBcg(mEditText);
        setEditTextBcg(mEditText_2);
        setEditTextBcg(mEditText_3);
        setEditTextBcg(mEditText_4);
    }

    /**
     * Uses setBackground from Lollipop on and the deprecated setBackgroundDrawable below it. Each
     * call builds a fresh tinted drawable.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void setEditTextBcg(EditText editText) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            editText.setBackground(getCustomEditTextBcg());
        } else {
            editText.setBackgroundDrawable(getCustomEditTextBcg());
        }
    }

    private void setButtonBackground(Button button) {
        GradientDrawable defaultButtonDrawable = new GradientDrawable();
        // The radius is in pixels, not dp.
        defaultButtonDrawable.setCornerRadius(8);
        defaultButtonDrawable.setColor(mColor);
        button.setBackground(defaultButtonDrawable);
    }


    private void setCustomImageWithCircleBackground() {
        if (mCustomImage != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mCustomImage.setImageDrawable(getContext().getDrawable(mDrawable));
            } else {
                mCustomImage.setImageResource(mDrawable);
            }
            // The color tints the view's background, not the image itself.
            ViewCompat.setBackgroundTintList(mCustomImage, ColorStateList.valueOf(mColor));
        }
    }

    @SuppressWarnings("deprecation")
    private Drawable getCustomEditTextBcg() {
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.a_rounded_empty_rectangle);

        // SRC_ATOP paints mColor over the drawable's opaque pixels, keeping its outline shape.
        drawable.setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }


    /**
     * Reads the single field, which is shown only in input mode 2.
     */
    public String getEditText(){
        return mEditText.getText().toString();
    }

    /**
     * Indexes 0 to 2 map to edit_text_2 through edit_text_4; any other index returns an empty
     * string.
     */
    public String getEditText(int i){
        if(i==0)
            return mEditText_2.getText().toString();
        else if(i == 1)
            return mEditText_3.getText().toString();
        else if(i == 2)
            return mEditText_4.getText().toString();
        else
            return "";
    }

    /**
     * Both setters do nothing before onCreate, since mEditText is still null then. They return
     * this for chaining.
     */
    public MyAlertDialog setEditTextHint(String s){
        if(s != null && mEditText !=null) mEditText.setHint(s);
        return this;
    }
    public MyAlertDialog setEditText(String s){
        if(s!=null&&mEditText!=null)mEditText.setText(s);
        return this;
    }
}
