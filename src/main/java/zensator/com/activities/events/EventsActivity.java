/*
 * Opens the event the app should show, either one preset event or one picked from a list. onCreate
 * looks up a string resource named default_event at runtime; if present, its JSON becomes a
 * Configuration passed straight to startActivity, otherwise every JSON entry of the events array
 * is parsed and listed in a RecyclerView. Picking a row calls the same startActivity, which stores
 * the configuration in MenuManager and opens SplashActivity.
 */
package zensator.com.activities.events;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zensator.com.R;
import zensator.com.activities.splash.SplashActivity;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.MenuManager;
import zensator.com.model.Configuration;

@SuppressWarnings("WeakerAccess")
public class EventsActivity extends AppCompatActivity {

    EventListAdapter eventListAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash_list);

        ButterKnife.bind(this);

        // getIdentifier returns 0 when no such string exists, so defaultEvent stays null and the
        // list branch runs.
        int defaultEventIdentifier = getResources().getIdentifier("default_event", "string", getPackageName());
        String defaultEvent = defaultEventIdentifier != 0 ? getString(defaultEventIdentifier) : null;

        if (!TextUtils.isEmpty(defaultEvent)) {
            // finish is true here, so this activity closes once SplashActivity starts.
            startActivity(new Gson().fromJson(defaultEvent, Configuration.class), true);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // Reverse layout with stack-from-end draws item 0 at the bottom and fills the list
            // upward from there.
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            eventListAdapter = new EventListAdapter(getEventList());
            recyclerView.setAdapter(eventListAdapter);
        }
    }

    /**
     * The configuration is saved before SplashActivity starts; any extras of the intent that
     * opened this activity are copied onto the new one.
     */
    private void startActivity(Configuration configuration, boolean finish) {
        MenuManager.INSTANCE.saveConfiguration(configuration);
        Intent intent = new Intent(this, SplashActivity.class);
        if(getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    /**
     * Each string of the events array must be a JSON Configuration; an empty array yields an empty
     * list and no rows.
     */
    List<Configuration> getEventList() {
        List<Configuration> configurations = new ArrayList<>();
        String[] events = getResources().getStringArray(R.array.events);
        for (String event : events) {
            configurations.add(new Gson().fromJson(event, Configuration.class));
        }

        return configurations;
    }

    private class EventListAdapter extends RecyclerView.Adapter<EventViewHolder> {

        List<Configuration> eventObjects = new ArrayList<>();

        /**
         * Copies the given entries into its own list, so later changes to the caller's list do not
         * alter the rows.
         */
        EventListAdapter(List<Configuration> eventObjects) {
            this.eventObjects.addAll(eventObjects);
        }

        @NotNull
        @Override
        public EventViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.event, parent, false);
            return new EventViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NotNull EventViewHolder holder, int position) {
            // Reads the holder's adapter position instead of the position argument; the click
            // listener below captures this value when the row is bound.
            int clickPosition = holder.getAdapterPosition();

            String mainColor = eventObjects.get(clickPosition).getMain_color();
            String mainContrastColor = eventObjects.get(clickPosition).getMain_contrast_color();

            // Color.parseColor takes strings such as #RRGGBB and throws on malformed input; a null
            // color falls back to white.
            holder.container.setBackgroundColor(mainColor != null ? Color.parseColor(mainColor) : Color.WHITE);
            // Row clicks pass false, so this activity stays open beneath SplashActivity.
            holder.container.setOnClickListener(v -> getEventsActivity().startActivity(eventObjects.get(clickPosition), false));

            String imageUrl = eventObjects.get(clickPosition).getLogo_url();
            // Both branches reset the view the other one set, since recycled holders keep content
            // from earlier rows.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageUtil.setImageWithoutPlaceHolder(holder.image, holder.image.getContext(), imageUrl);
                holder.text.setText("");
            } else {
                holder.image.setImageDrawable(null);
                holder.text.setText(eventObjects.get(clickPosition).getEvent_name());
                holder.text.setTextColor(mainContrastColor != null ? Color.parseColor(mainContrastColor) : Color.BLACK);
            }
        }

        private EventsActivity getEventsActivity() {
            return EventsActivity.this;
        }

        @Override
        public int getItemCount() {
            return eventObjects.size();
        }
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container) RelativeLayout container;
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.text) TextView text;

        EventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
