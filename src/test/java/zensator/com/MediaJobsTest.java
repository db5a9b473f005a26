/*
 * Tests for the content screens: the news list, the article group with its categories, search and
 * voted badge, photo galleries, the custom web page and external link, the contact map and the
 * access places. Screens are reached with the drawer helper openFromMenu and with
 * DocumentJobsTest.open, which taps a text and waits for the next resumed fragment. The list,
 * search and marker helpers read a screen's RecyclerView, filter it through the search field with
 * the main looper drained, and take the single marker from an osmdroid map.
 */
package zensator.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.Host.clickText;
import static stubhost.Host.next;
import static stubhost.Host.texts;
import static stubhost.Host.waitFor;
import static zensator.com.DocumentJobsTest.open;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import zensator.com.activities.gallery.GalleryActivity;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.method.MenuManager;
import zensator.com.fragments.note.NoteFragment;

public class MediaJobsTest extends AppTest {

    @Test
    public void newsShowsACategoryAndAGroupWithSearchAndVotedBadges() {
        MenuActivity menu = startApp();
        Fragment news = openFromMenu(menu, "News");
        assertTrue(texts(news.getView()).containsAll(Arrays.asList("Welcome to Demo Conference", "Programme changes")));
        // Opening an article from the news list shows it on the NoteFragment screen.
        assertTrue(open(menu, "Programme changes") instanceof NoteFragment);

        // Article 3 is marked as voted before Info opens, so its row shows the "Voted" badge next
        // to its title.
        MenuManager.INSTANCE.voteCar("Article", 3); // as the poll dialog records a vote
        View group = openFromMenu(menu, "Info").getView();
        assertEquals(5, list(group).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Sponsors", "Voted", "Gold sponsor: Acme", "Tips", "How to get here"), texts(list(group)));
        search(group, "lounge");
        // The search keeps only the matching article and its category header, even though that
        // article's title was not among the texts shown before.
        assertEquals(Arrays.asList("Tips", "Members' lounge"), texts(list(group)));
    }

    @Test
    public void aSearchWithNoMatchSaysSo() {
        View group = openFromMenu(startApp(), "Info").getView();
        search(group, "zzz");
        assertEquals(View.VISIBLE, group.findViewById(R.id.no_items_container).getVisibility());
        // With no match, the placeholder is visible and the list shows no text.
        assertEquals(Collections.emptyList(), texts(list(group)));
    }

    @Test
    public void aGroupWhoseCategoriesAreMissingShowsNoArticles() {
        MenuActivity menu = startApp();
        // The event data is changed after startApp but before Info is opened, so the group screen
        // is built without its categories.
        ScheduleJobsTest.changeEventData(data -> data.remove("articles_categories"));
        View group = openFromMenu(menu, "Info").getView();
        assertEquals(View.VISIBLE, group.findViewById(R.id.no_items_container).getVisibility());
    }

    @Test
    public void aGalleryShowsItsGridAndFullScreenPhotos() {
        MenuActivity menu = startApp();
        Fragment galleries = openFromMenu(menu, "Photos");
        assertTrue(texts(galleries.getView()).containsAll(Arrays.asList("Day one", "3 photos", "Venue", "1 photo")));
        clickText(galleries.getView(), "Day one");
        GalleryActivity gallery = next(menu, GalleryActivity.class);
        TextView header = gallery.findViewById(R.id.text);
        // The header counts the gallery's photos once they have loaded.
        waitFor(() -> "3 photos".contentEquals(header.getText()));
        ((RecyclerView) gallery.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Grid position 1 opens the full-screen pager, whose header counts from 1: "2 of 3".
        waitFor(() -> "2 of 3".contentEquals(header.getText()));
        ((ViewPager) gallery.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Paging to item 2 updates the header to "3 of 3" with no wait needed.
        assertEquals("3 of 3", header.getText().toString());
    }

    @Test
    public void anArticlesGalleryShowsFromItsDetails() {
        MenuActivity menu = startApp();
        openFromMenu(menu, "Info");
        RecyclerView grid = photoGrid(open(menu, "Gold sponsor: Acme"), 1);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        GalleryActivity photo = next(menu, GalleryActivity.class);
        assertEquals("1 of 1", ((TextView) photo.findViewById(R.id.text)).getText().toString());

        // the drawer's article row and the News list show the article's own photos, not Acme's
        photoGrid(openFromMenu(menu, "Welcome"), 2);
        openFromMenu(menu, "Info");
        photoGrid(open(menu, "Gold sponsor: Acme"), 1);
        // Back returns from the sponsor details before News is opened.
        menu.onBackPressed();
        openFromMenu(menu, "News");
        photoGrid(open(menu, "Welcome to Demo Conference"), 2);
    }

    private static RecyclerView photoGrid(Fragment details, int photos) {
        waitFor(() -> details.getView().findViewById(R.id.galleryContainer) != null);
        RecyclerView grid = details.getView().findViewById(R.id.galleryContainer).findViewById(R.id.recycler_view);
        // The wait requires an exact item count, so a grid still holding another article's photos
        // keeps it waiting.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == photos);
        return grid;
    }

    @Test
    public void aCustomLinkOpensInTheAppOrInTheBrowser() {
        MenuActivity menu = startApp();
        WebView page = openFromMenu(menu, "Venue guide").getView().findViewById(R.id.webView);
        // The custom menu item loads its page into the WebView from the file URL held in the event
        // data.
        assertEquals("http://127.0.0.1:8765/files/venue.html", shadowOf(page).getLastLoadedUrl());
        openDrawer(menu);
        clickText(menu.getMenuFragment().getView(), "Event website");
        Intent browser = shadowOf(menu).getNextStartedActivity();
        // The external menu link is not loaded in the app but leaves through an ACTION_VIEW
        // intent.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/", browser.getDataString());
    }

    @Test
    public void contactShowsTheAddressOnAMapAndThePeople() {
        MenuActivity menu = startApp();
        Fragment contact = openFromMenu(menu, "Contact");
        assertTrue(texts(contact.getView()).containsAll(Arrays.asList("Olga Dąbrowska", "Tom Evans")));
        // The contact map has one marker, placed at the address's latitude.
        assertEquals(52.2295, marker(contact).getPosition().getLatitude(), 1e-6);
        // Tapping a person opens their details on the NoteFragment screen.
        assertTrue(open(menu, "Olga Dąbrowska") instanceof NoteFragment);
    }

    @Test
    public void accessShowsAPlacesMarkerAndLines() {
        MenuActivity menu = startApp();
        Fragment places = openFromMenu(menu, "Getting here");
        assertTrue(texts(places.getView()).containsAll(Arrays.asList("Conference Centre", "Prosta 1, Warsaw", "Partner hotel")));
        Fragment place = open(menu, "Conference Centre");
        // The place details show its description and its transport lines. Some of the expected
        // texts start with a space, so they are matched exactly as displayed.
        assertTrue(texts(place.getView()).containsAll(Arrays.asList("Main entrance from Prosta street.", "175", " 180", "4", " 18", "M1")));
        assertEquals(21.0125, marker(place).getPosition().getLongitude(), 1e-6);
    }

    private static RecyclerView list(View screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    private static void search(View screen, String text) {
        ((EditText) screen.findViewById(R.id.searchEditText)).setText(text);
        // Draining the looper runs the filtering that the text change posts, before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Marker marker(Fragment screen) {
        List<?> overlays = ((MapView) screen.getView().findViewById(R.id.mapView)).getOverlays();
        // Exactly one overlay is expected, and it is cast to a Marker.
        assertEquals(1, overlays.size());
        return (Marker) overlays.get(0);
    }
}
