/*
 * Checks two per-event rules of the MenuManager singleton. A saved login token is returned with a
 * "JWT " prefix only while the same event id stays configured. A note saved for a document can be
 * read back for that document. Each test saves a configuration first, because both lookups take
 * place under the configured event.
 */
package zensator.com;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import com.google.gson.Gson;
import java.util.HashMap;
import org.junit.Test;
import zensator.com.additional.method.MenuManager;
import zensator.com.model.Configuration;

public class MenuManagerTest extends AppTest {

    @Test
    public void keepsLoginPerEvent() {
        HashMap<String, String> login = new HashMap<>();
        login.put("token", "abc");
        MenuManager.INSTANCE.saveConfiguration(new Gson().fromJson("{\"event_id\":1}", Configuration.class));
        MenuManager.INSTANCE.saveLoginToken(login);
        // The token is saved as "abc" and read back as "JWT abc".
        assertEquals("JWT abc", MenuManager.INSTANCE.getLoginToken());

        MenuManager.INSTANCE.saveConfiguration(new Gson().fromJson("{\"event_id\":2}", Configuration.class));
        // After switching to event 2 the token saved under event 1 is not returned, and the result
        // is an empty string, not null.
        assertEquals("", MenuManager.INSTANCE.getLoginToken());
    }

    @Test
    public void keepsTheFirstNoteOfADocument() {
        MenuManager.INSTANCE.saveConfiguration(new Gson().fromJson("{\"event_id\":1}", Configuration.class));
        Bundle document = new Bundle();
        document.putString("READ_ID_STRING", "2");
        document.putString("READ_API_METHOD_VALUE", "agenda");
        MenuManager.INSTANCE.updateNote("Tram 4 stops here", 1, 2, document);
        // The bundle's id and API method keys are the same ones used when the note was saved.
        assertEquals("Tram 4 stops here", MenuManager.INSTANCE.getNote(1, document));
    }
}
