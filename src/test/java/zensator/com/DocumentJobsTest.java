/*
 * Robolectric tests for attachments that open as PDFs beside per-page notes. They cover the
 * download and its kept copy, the page count, notes that survive a rotation, the notes list and
 * its share text, and which headers go to a file on another host. Most tests reach the document
 * through openGuide, which opens the article's attachment and returns the PDF pager, then wait for
 * that pager to get an adapter before asserting. current and open read and advance the fragment
 * shown by getFlowr, and MediaJobsTest reuses them.
 */
package zensator.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.Host.clickText;
import static stubhost.Host.texts;
import static stubhost.Host.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.method.TestVariable;
import zensator.com.fragments.note.NoteFragment;
import zensator.com.fragments.notelist.NotesListFragment;
import zensator.com.fragments.read.ReadFragment;
import zensator.com.network.ApiInterface;

public class DocumentJobsTest extends AppTest {

    /**
     * The attachment's download URL, which is also the key TestVariable.getPath takes to give the
     * file path where the app keeps its copy.
     */
    private static final String GUIDE = "http://127.0.0.1:8765/files/guide.pdf";

    @Test
    public void anAttachmentIsDownloadedOnceAndShowsItsPages() throws Exception {
        MenuActivity menu = startApp();
        ViewPager pages = openGuide(menu);
        waitFor(() -> pages.getAdapter() != null);
        // The pager has one item per PDF page, and the served guide has two.
        assertEquals(2, pages.getAdapter().getCount());

        // The kept copy is shown next time, not the server's: here a copy with one page.
        Files.write(Paths.get(TestVariable.getPath(app(), GUIDE)), "%PDF-1.4 /Type /Page".getBytes());
        menu.onBackPressed();
        // The wait ensures openGuide finds a ReadFragment and taps the attachment directly instead
        // of going through the menu again.
        waitFor(() -> !(current(menu) instanceof NoteFragment));
        ViewPager kept = openGuide(menu);
        waitFor(() -> kept.getAdapter() != null);
        assertEquals(1, kept.getAdapter().getCount());
    }

    @Test
    public void notesFollowThePagesAfterThePhoneTurns() {
        MenuActivity menu = startApp();
        ViewPager pdf = openGuide(menu);
        waitFor(() -> pdf.getAdapter() != null);
        // After turn, the current fragment's child manager must hold exactly one fragment, so the
        // restored screen has not added a second document view on top of the first.
        Fragment note = current(turn(menu));
        assertEquals(1, note.getChildFragmentManager().getFragments().size()); // one document, not two
        ViewPager pages = note.getView().findViewById(R.id.pdfViewPager);
        waitFor(() -> pages.getAdapter() != null);
        // Pager item 1 is the second page, and the header counts from 1, which gives "Page 2 of
        // 2".
        pages.setCurrentItem(1);
        assertEquals("Notes - Page 2 of 2", ((TextView) note.getView().findViewById(R.id.header_text)).getText().toString());
    }

    @Test
    public void aFileOnAnotherHostGetsNeitherTheApiKeyNorTheLogin() throws Exception {
        AccountJobsTest.logIn("anna@example.com", "password1");
        List<Headers> seen = new ArrayList<>();
        // The server records each request's headers and answers 200 with a length of -1, which in
        // this HTTP server API means no response body.
        HttpServer other = server(exchange -> {
            seen.add(exchange.getRequestHeaders());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        try {
            // "localhost" is another host than the event's 127.0.0.1; this is the attachments' download
            ApiInterface.Factory.build(app()).downloadFileWithDynamicUrlSync("http://localhost:" + other.getAddress().getPort() + "/guide.pdf").execute();
            // Exactly one request must arrive, and its headers must lack both the API key and the
            // login token even though a user is logged in.
            assertEquals(1, seen.size());
            assertNull(seen.get(0).getFirst("Api-Key"));
            assertNull(seen.get(0).getFirst("Authorization"));
        } finally {
            // The server is stopped in finally with no delay, so its port is freed even when an
            // assertion fails.
            other.stop(0);
        }
    }

    @Test
    public void notesAreWrittenPageByPageListedAndShared() {
        MenuActivity menu = startApp();
        ViewPager pdf = openGuide(menu);
        waitFor(() -> pdf.getAdapter() != null);
        pdf.setCurrentItem(1);
        View note = current(menu).getView();
        assertEquals("Notes - Page 2 of 2", ((TextView) note.findViewById(R.id.header_text)).getText().toString());
        // Child 1 of the notes pager is taken as the note editor for page 2, matching the PDF page
        // selected above.
        ViewPager notes = note.findViewById(R.id.view_pager);
        ((EditText) notes.getChildAt(1).findViewById(R.id.text)).setText("Tram 4 stops here");

        Fragment list = openFromMenu(menu, "My notes");
        assertTrue(list instanceof NotesListFragment);
        assertTrue(texts(list.getView()).containsAll(Arrays.asList("Attachments", "guide.pdf")));
        list.getView().findViewById(R.id.share_container).performClick();
        // The started activity is the chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text starts with the file name, then lists every page in order, an empty one
        // included: "Page 1: " stays blank and a blank line separates it from "Page 2: Tram 4
        // stops here".
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("guide.pdf\nPage 1: \n\nPage 2: Tram 4 stops here"));

        // Reopening from the list must bring back the typed note on the same page.
        ViewPager kept = open(menu, "guide.pdf").getView().findViewById(R.id.view_pager);
        assertEquals("Tram 4 stops here", ((EditText) kept.getChildAt(1).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void anEmptyNotesListSaysSo() {
        Fragment list = openFromMenu(startApp(), "My notes");
        // No notes have been written in this run, so the list shows the no_notes_title text.
        assertTrue(texts(list.getView()).contains(getString(R.string.no_notes_title)));
    }

    /** Info, the article with the guide, then its attachment: the PDF pager of the notes screen. */
    private static ViewPager openGuide(MenuActivity menu) {
        // Navigation is skipped when an article is already shown, as on the second openGuide call
        // of the first test.
        if (!(current(menu) instanceof ReadFragment)) {
            openFromMenu(menu, "Info");
            open(menu, "How to get here");
        }
        Fragment read = current(menu);
        // The wait is needed because the attachment row appears only after the article's content
        // has loaded.
        waitFor(() -> texts(read.getView()).contains("guide.pdf"));
        return open(menu, "guide.pdf").getView().findViewById(R.id.pdfViewPager);
    }

    static Fragment current(MenuActivity menu) {
        return menu.getFlowr().getCurrentFragment();
    }

    /** Taps the text on the current screen and waits for the screen it opens. */
    static Fragment open(MenuActivity menu, String text) {
        Fragment before = current(menu);
        clickText(before.getView(), text);
        // The wait requires both a different fragment and its resumed state, so the caller gets a
        // view it can search and click.
        waitFor(() -> current(menu) != before && current(menu).isResumed());
        return current(menu);
    }

    static String getString(int id) {
        return app().getString(id);
    }
}
