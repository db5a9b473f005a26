/*
 * Shows a form where the user enters a name and a question, checks both on submit and posts them
 * to the server through the ask endpoint. onCreateView binds the views and then, in this order,
 * applies theme colors from Definitions, attaches a character counter to the question field and
 * wires the send button. All three steps read the bound fields, so ButterKnife.bind must run
 * first. A successful response shows a confirmation toast, but only while the fragment is still
 * attached.
 */
package zensator.com.fragments.ask;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.customViews.LineEditText;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

public class AskFragment extends AbstractFragment {

    @BindView(R.id.background_icon)
    ImageView background_icon;
    @BindView(R.id.text)
    LineEditText text;
    @BindView(R.id.text2)
    LineEditText text2;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.label2)
    TextView label2;
    @BindView(R.id.button)
    Button button;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask, container, false);
        ButterKnife.bind(this, view);
        initColors();
        listenTextSize();
        listenButtonClick();
        return view;
    }


    private void listenButtonClick() {
        // The outer instance is kept in a local so that the response callback, an anonymous
        // ApiCall subclass, can check this fragment's own attachment state.
        AskFragment fragment = this;
        button.setOnClickListener(v -> {

            // The request map is filled from the field values before validation runs, so it still
            // holds what was typed even though the question field is cleared further down.
            Map<String, String> map = new HashMap<>();
            map.put("user_name", text.getText().toString());
            map.put("text", text2.getText().toString());
            text.setError(null);
            text2.setError(null);
            String name = text.getText().toString();
            String question = text2.getText().toString();
            boolean cancel = false;
            View focusView = null;
            // Only the first empty field gets an error and focus: when the name is blank, the
            // question is not checked on this click.
            if (TextUtils.isEmpty(name)) {
                text.setError(getString(R.string.this_field_cannot_be_blank));
                focusView = text;
                cancel = true;
            } else if (TextUtils.isEmpty(question)) {
                text2.setError(getString(R.string.this_field_cannot_be_blank));
                focusView = text2;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {
                // The question box is cleared as soon as the request is about to be queued,
                // whatever the outcome, while the name is kept for the next question.
                text2.setText("");
                FragmentActivity activity = getActivity();
                // The request needs an activity to build the API client, so nothing is sent when
                // the fragment is detached.
                if (activity != null && isAdded()) {
                    ApiInterface.Factory.build(activity).ask(getLang(), map).enqueue(new ApiCall<ResponseBody>(activity, ApiCall.ACTION_401.DontCheck) {
                        @Override
                        public void onResponse(@Nullable ResponseBody responseBody) {
                            Activity activity_local = getActivity();
                            // The response can arrive after the user has left the screen, so the
                            // toast appears only if an activity exists and the fragment is still
                            // added.
                            if (activity_local != null && fragment.isAdded()) {
                                Toast.makeText(activity_local, getString(R.string.question_send),Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });
    }


    private void initColors() {
        // The background image and colors come from the shared Definitions theme: the label and
        // the button tint use the content title color, and the button text uses the main
        // background color.
        ImageUtil.setImageWithoutPlaceHolder(background_icon, background_icon.getContext(), Definitions.INSTANCE.getBackground_url());

        label.setTextColor(Definitions.INSTANCE.getContent_title_color());
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(Definitions.INSTANCE.getContent_title_color()));
        button.setTextColor(Definitions.INSTANCE.getContent_main_background_color());
    }

    private void listenTextSize() {
        text2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Produces text such as "12 / 1000". The 1000 is only displayed; nothing in this
                // listener limits the length.
                label2.setText(String.format("%d / %d", s.length(), 1000));
            }
        });
    }
}
