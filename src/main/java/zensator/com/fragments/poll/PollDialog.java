/*
 * Loads a poll for a model and id from the server, shows its questions and posts the user's
 * answers back. The answers map keyed by question id is the shared state: it is seeded from the
 * server's prefilled answers, updated by text watchers and rating listeners, read by hasAnswer for
 * required checks, and sent wrapped in PollAnswers. Questions appear either all at once in a
 * RecyclerView or one per page in a pager driven by back and next buttons. Arguments must be set
 * through getInstance before the fragment is created, and views are bound in onViewCreated before
 * connect starts the request.
 */
package zensator.com.fragments.poll;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.customViews.CustomViewPager;
import zensator.com.additional.customViews.EditTextTint;
import zensator.com.additional.interfaces.OnVoteReady;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.viewholder.PollRowHolder;
import zensator.com.model.PollAnswers;
import zensator.com.model.PollStatus;
import zensator.com.model.Status;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

/**
 * Suppresses deprecation warnings, such as the one for ViewPager.setOnPageChangeListener used
 * below.
 */
@SuppressWarnings("deprecation")
public class PollDialog extends DialogFragment {

    /**
     * Comes from the "model" argument; null means it was not supplied, and the dialog then
     * dismisses itself in onCreate.
     */
    @Nullable
    String model;
    /**
     * Set to -1 when the "id" argument is absent, which also makes onCreate dismiss.
     */
    int id;
    /**
     * Question id to answer. TEXT answers are Strings, while FIVE_POINT_SCALE, TEN_POINT_SCALE and
     * number answers are Integers. Rows and pages read their values back from here on every bind,
     * so answers survive view recycling.
     */
    HashMap<Integer, Object> answers = new HashMap<>();
    LinearLayout container;
    CustomViewPager viewPager;
    RecyclerView recyclerView;
    Button nextButton, backButton;
    TextView text;
    /**
     * Receives onVote(true) only when the server replies to the answers with status 0.
     */
    OnVoteReady onVoteReady;

    public OnVoteReady getOnVoteReady() {
        return onVoteReady;
    }

    public void setOnVoteReady(OnVoteReady onVoteReady) {
        this.onVoteReady = onVoteReady;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.pool_dialog);
        model = getBundleStringValue("model", null);
        id =  getBundleIntValue("id", -1);
        if(model == null || id == -1){
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_poll_dialog, container);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.container);
        container.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
        view.findViewById(R.id.titleContainer).setBackgroundColor(Definitions.INSTANCE.getMain_color());
        text = view.findViewById(R.id.title);
        text.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
        ((ImageView)view.findViewById(R.id.closeButton)).setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
        view.findViewById(R.id.closeButton).setOnClickListener(v -> this.dismiss());
        viewPager = view.findViewById(R.id.viewPager);
        recyclerView = view.findViewById(R.id.recyclerView);
        backButton = view.findViewById(R.id.backButton);
        ViewCompat.setBackgroundTintList(backButton, ColorStateList.valueOf(Definitions.INSTANCE.getContent_text_color()));
        nextButton = view.findViewById(R.id.nextButton);
        ViewCompat.setBackgroundTintList(nextButton, ColorStateList.valueOf(Definitions.INSTANCE.getContent_title_color()));
        // Runs last because the response callbacks write to the views bound above.
        connect();
    }

    /**
     * Requests the poll status and wires the UI from the response. The ApiCall retry hook, reload,
     * simply calls connect again.
     */
    final void connect(){
        ApiInterface.Factory.build(getContext()).pollStatus(getLang(), model, id).enqueue(new ApiCall<Status>((MenuActivity) getActivity(), ApiCall.ACTION_401.Reload) {

            // Posts the answers map as it stands at call time. A retry through reload calls this
            // again and resends the current contents.
            final void sendAnswers(){
                ApiInterface.Factory.build(PollDialog.this.getContext()).pollAnswer(getLang(), PollDialog.this.model, PollDialog.this.id, new PollAnswers(answers)).enqueue(new ApiCall<PollStatus>((MenuActivity) getActivity(), ACTION_401.Reload) {
                    @Override
                    public void onResponse(PollStatus responseValue) {
                        // The server message is shown whatever the status is. getActivity() here is
                        // the call's activity, which outlives a dialog closed before the answer.
                        if(responseValue != null && !TextUtils.isEmpty(responseValue.getMessage())) Toast.makeText(getActivity(), responseValue.getMessage(), Toast.LENGTH_LONG).show();
                        // Status 0 is the only case that records the vote and notifies the
                        // callback.
                        if(responseValue != null && responseValue.getStatus() == 0) {
                            MenuManager.INSTANCE.voteCar(PollDialog.this.model, PollDialog.this.id);
                            if(getOnVoteReady() != null) getOnVoteReady().onVote(true);
                        }
                        // Reached for any response, including null, so the dialog closes whether
                        // or not the vote was accepted.
                        PollDialog.this.dismiss();
                    }

                    @Override
                    public void onInit() {

                    }

                    @Override
                    public void reload() {
                        sendAnswers();
                    }

                });
            }

            // Example: pos 2 of total 5 shows the back button, labels next as "next" and titles
            // "Name (3 of 5)"; pos 4 of 5 switches the label to save. One-screen mode passes 0 of
            // 1, which hides back, shows save and titles just the name.
            final void setButtonState(int pos, int total, String name, boolean oneScreen){
                backButton.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
                nextButton.setText((pos + 1) == total ? R.string.save : R.string.next);
                text.setText(oneScreen ? String.format("%s", name) : String.format("%s (%d %s %d)", name, pos + 1, getString(R.string.of), total));
            }

            @Override
            public void onResponse(Status response) {
                List<Status.Question> questions = response.getQuestions();
                // With no questions or a detached activity nothing is wired, and the buttons keep
                // no listeners.
                if(questions != null && questions.size() > 0 && PollDialog.this.getActivity() != null) {
                    container.setVisibility(View.VISIBLE);

                    // Seeds answers from the server. Scale and number answers go through parseInt,
                    // so a missing or non-numeric value becomes 0, while a missing TEXT answer
                    // becomes "". Questions with a null type get no entry.
                    for(Status.Question question : questions)
                        if(question.getType() != null)
                            switch (question.getType()){
                                case TEXT: answers.put(question.getId(), question.getAnswer() != null ? question.getAnswer() : ""); break;
                                case FIVE_POINT_SCALE: answers.put(question.getId(), parseInt(question.getAnswer())); break;
                                case TEN_POINT_SCALE: answers.put(question.getId(), parseInt(question.getAnswer())); break;
                                case number: answers.put(question.getId(), parseInt(question.getAnswer())); break;
                            }

                    // Exactly one of the list and the pager is visible, chosen by
                    // show_on_one_screen.
                    recyclerView.setVisibility(response.getShow_on_one_screen() ? View.VISIBLE : View.GONE);
                    viewPager.setVisibility(response.getShow_on_one_screen() ? View.GONE : View.VISIBLE);

                    if(response.getShow_on_one_screen()){
                        setButtonState(0, 1, response.getName(), true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(PollDialog.this.getContext()));
                        recyclerView.setAdapter(new RecyclerView.Adapter<PollRowHolder>() {
                            @NonNull
                            @Override
                            public PollRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                return new PollRowHolder(getActivity().getLayoutInflater().inflate(R.layout.pool_fragment, parent, false));
                            }

                            @Override
                            public void onBindViewHolder(@NonNull PollRowHolder holder, int position) {
                                // inPage is false, so each list row shows its divider line.
                                setPollData(questions.get(position), holder.required, holder.title, holder.ratingBar, holder.editText, holder.line, false);
                            }

                            @Override
                            public int getItemCount() {
                                return questions.size();
                            }
                        });

                        // Checks every required question. Only rows currently bound can be found
                        // by findViewHolderForAdapterPosition, so off-screen failures get no shake
                        // but still block sending.
                        nextButton.setOnClickListener(view -> {
                            boolean send = true;
                            for(int i = 0; i < questions.size(); i++)
                                if(questions.get(i).is_required() && !hasAnswer(questions.get(i))){
                                    PollRowHolder holder = (PollRowHolder)recyclerView.findViewHolderForAdapterPosition(i);
                                    if(holder != null) animate(holder.required);
                                    send = false;
                                }

                            if(send){
                                sendAnswers();
                            }
                        });
                    }else{
                        // Pager mode starts at page 0 of questions.size().
                        setButtonState(0, questions.size(), response.getName(), false);
                        // Page position to its inflated layout, filled in instantiateItem and used
                        // by the next button to find the required badge of the current page.
                        HashMap<Integer, ViewGroup> map = new HashMap<>();
                        viewPager.setPagingEnabled(false);
                        viewPager.setAdapter(new PagerAdapter() {
                            @Override
                            public int getCount() {
                                return questions.size();
                            }

                            @Override
                            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                                container.removeView((View) object);
                            }

                            @NonNull
                            @Override
                            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                                ViewGroup layout = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.pool_fragment, container, false);
                                // inPage is true, so pages hide the divider line.
                                setPollData(questions.get(position), layout.findViewById(R.id.required), layout.findViewById(R.id.title), layout.findViewById(R.id.ratingBar), layout.findViewById(R.id.editText), layout.findViewById(R.id.line), true);
                                container.addView(layout);
                                map.put(position, layout);
                                return layout;
                            }

                            @Override
                            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                                // Identity comparison works because instantiateItem returns the
                                // layout itself as the key object.
                                return view == object;
                            }

                        });
                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Fires for button-driven setCurrentItem calls too, keeping the
                                // title counter and button labels in step with the page.
                                setButtonState(position, questions.size(), response.getName(), false);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        // Back is hidden on page 0 by setButtonState, so this only steps to an
                        // earlier page.
                        backButton.setOnClickListener(view -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true));

                        // The shake branch needs the question to be required and unanswered and
                        // its page to be present in map. Otherwise the last page sends; for
                        // example, on index 2 of 3 questions it calls sendAnswers, and on earlier
                        // pages it advances one page.
                        nextButton.setOnClickListener(view -> {
                            Status.Question q = questions.get(viewPager.getCurrentItem());
                            if(q.is_required() && !hasAnswer(q) && map.containsKey(viewPager.getCurrentItem()) && map.get(viewPager.getCurrentItem()) != null){
                                animate(map.get(viewPager.getCurrentItem()).findViewById(R.id.required));
                            }else if((viewPager.getCurrentItem() + 1) == questions.size()){
                                sendAnswers();
                            }else
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        });
                    }
                }
            }

            @Override
            public void onInit() {

            }

            @Override
            public void reload() {
                // Retries by repeating the whole status request.
                connect();
            }
        });
    }

    /**
     * Falls back to defValue when the fragment has no arguments bundle at all.
     */
    protected int getBundleIntValue(@NonNull String key, int defValue){
        return getArguments() != null ? getArguments().getInt(key, defValue) : defValue;
    }

    protected String getBundleStringValue(@NonNull String key, String defValue){
        return getArguments() != null ? getArguments().getString(key, defValue) : defValue;
    }

    protected String getLang(){
        return Definitions.INSTANCE.getLang(getContext());
    }

    /**
     * model and id travel in the arguments bundle, but the callback is only set on this instance's
     * field.
     */
    public static PollDialog getInstance(String model, int id, OnVoteReady onVoteReady){
        PollDialog pollDialog = new PollDialog();
        Bundle bundle = new Bundle();
        bundle.putString("model", model);
        bundle.putInt("id", id);
        pollDialog.setArguments(bundle);
        pollDialog.setOnVoteReady(onVoteReady);
        return pollDialog;
    }

    public static void show(@NonNull FragmentManager fm, String type, int id, OnVoteReady onVoteReady){
        // Uses the class's toString, "class " plus the full class name, as the fragment tag.
        getInstance(type, id, onVoteReady).show(fm, PollDialog.class.toString());
    }

    /**
     * Any failure becomes 0: "12" gives 12, but "", "abc", null and values beyond int range all
     * give 0.
     */
    public int parseInt(String text){
        try{
            return Integer.parseInt(text);
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Shakes the view sideways for one second with swings shrinking from 25 to 6 pixels, while
     * squeezing it horizontally to 0.9 and back. A null view is ignored, since callers may not
     * find the badge.
     */
    final void animate(View view){
        if(view == null) return;
        ObjectAnimator.ofFloat(view, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(1000).start();
        ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f).setDuration(1000).start();
    }

    /**
     * Decides whether a question blocks submitting. The && checks short-circuit, so the int casts
     * only run when the id has an entry.
     */
    final boolean hasAnswer(Status.Question question){
        boolean answered = answers.containsKey(question.getId());
        Object answerObj = answers.get(question.getId());

        // Questions without a type never block submitting
        if(question.getType() == null)
            return true;

        switch (question.getType()){
            // TEXT needs a non-empty string; a scale needs a rating above 0, since 0 stars means
            // unrated.
            case TEXT: answered = (answered && answerObj != null && ((String)answerObj).length() > 0); break;
            case FIVE_POINT_SCALE: answered = (answered && ((int)answerObj) > 0); break;
            case TEN_POINT_SCALE: answered = (answered && ((int)answerObj) > 0); break;
            // number only needs an entry, so a prefilled or typed 0 counts as answered.
            case number: break;
            default: answered = false;
        }
        return answered;
    }

    /**
     * Fills one question's views; both the list rows and the pager pages use it. The question type
     * decides whether the edit text or the rating bar is shown.
     */
    final void setPollData(Status.Question question, TextView required, TextView title, MaterialRatingBar ratingBar, AppCompatEditText editText, View line, boolean inPage){
        ViewCompat.setBackgroundTintList(required, ColorStateList.valueOf(Definitions.INSTANCE.getError_color()));
        required.setTextColor(Color.WHITE);
        required.setVisibility(question.is_required() ? View.VISIBLE : View.GONE);

        title.setText(String.format("%s", question.getText()));
        title.setTextColor(Definitions.INSTANCE.getContent_text_color());

        line.setVisibility(inPage ? View.GONE : View.VISIBLE);

        try {
            // Black is only a baseline; setEditText repaints the tint with the content text color
            // for TEXT and number questions.
            EditTextTint.applyColor(editText, Color.parseColor("#000000"));
        } catch (EditTextTint.EditTextTintError ignored) {
            ignored.printStackTrace();
        }

        if(question.getType() != null)
            switch (question.getType()){
                case TEXT:
                    setEditText(question, ratingBar, editText, InputType.TYPE_CLASS_TEXT);
                    break;
                case FIVE_POINT_SCALE:
                    setRatingBar(question, ratingBar, 5, editText); break;
                case TEN_POINT_SCALE:
                    setRatingBar(question, ratingBar, 10, editText); break;
                case number:
                    setEditText(question, ratingBar, editText, InputType.TYPE_CLASS_NUMBER);
                    break;
            }
    }

    private void setEditText(Status.Question question, MaterialRatingBar ratingBar, AppCompatEditText editText, final int inputType) {
        ratingBar.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);

        editText.setInputType(inputType);
        editText.setTextColor(Definitions.INSTANCE.getContent_text_color());
        try {
            EditTextTint.applyColor(editText, Definitions.INSTANCE.getContent_text_color());
        } catch (EditTextTint.EditTextTintError ignored) {
            ignored.printStackTrace();
        }

        // A recycled row still carries the watcher of the question it showed before. It is
        // removed before the prefill so that question's answer is not overwritten.
        if(editText.getTag(R.id.editText) != null)
            editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.editText));
        // Prefills from answers. A number question whose server answer was missing shows "0",
        // because the prefill step stored 0.
        if(inputType == InputType.TYPE_CLASS_TEXT)
            editText.setText(answers.containsKey(question.getId()) ? (String)answers.get(question.getId()) : "");
        if(inputType == InputType.TYPE_CLASS_NUMBER)
            editText.setText(answers.containsKey(question.getId()) ? answers.get(question.getId()) + "" : "");

        // Writes every edit back to answers. For a number field an empty or unparsable entry is
        // stored as 0.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(inputType == InputType.TYPE_CLASS_TEXT)
                    answers.put(question.getId(), s.toString());
                if(inputType == InputType.TYPE_CLASS_NUMBER)
                    answers.put(question.getId(), parseInt(s.toString()));
            }
        };
        // Stored under R.id.editText so the next bind of this view can find and remove it.
        editText.setTag(R.id.editText, watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Sets up a whole-star rating of numStars stars, restored from answers with 0 when there is no
     * entry.
     */
    private void setRatingBar(Status.Question question, MaterialRatingBar ratingBar, int numStars, AppCompatEditText editText) {
        ratingBar.setVisibility(View.VISIBLE);

        ratingBar.setProgressTintList(ColorStateList.valueOf(Definitions.INSTANCE.getContent_title_color()));

        ratingBar.setNumStars(numStars);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(answers.containsKey(question.getId()) ? (int)answers.get(question.getId()) : 0f);

        // Only user changes are stored, so the setRating call above does not write back. The
        // setter replaces any listener left from a previous bind.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if(fromUser) answers.put(question.getId(), (int)bar.getRating());
        });
        // Hides the edit text, which shares the row with the rating bar.
        editText.setVisibility(View.GONE);
    }

}
