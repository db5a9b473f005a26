/*
 * Keeps app state in Hawk key-value storage behind a single enum instance. Almost every key ends
 * with getEventId(), so each event keeps its own login data, token, notification flag, push
 * messages, favourites, stats, votes, map positions and notes. The Configuration and the FCM token
 * use plain keys and are shared by all events. A Configuration must be saved before any
 * event-scoped method is called, because getEventId reads the event id from it. Each mutator reads
 * the stored value, changes it and writes the whole value back.
 */
package zensator.com.additional.method;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import zensator.com.R;
import zensator.com.model.BasicConfiguration;
import zensator.com.model.Configuration;
import zensator.com.model.Global;
import zensator.com.model.MapArea;
import zensator.com.model.MapPoint;
import zensator.com.model.PushMessage;
import zensator.com.model.Stats;

public enum MenuManager {
    INSTANCE;

    private static final String LAST_UPDATE_DATA = "LAST_UPDATE_DATA";
    private static final String TOKEN = "TOKEN";
    private static final String FIRST_LOGIN = "FIRST_LOGIN";
    private static final String NOTIFICATIONS = "NOTIFICATIONS";
    private static final String PUSH_DATA = "PUSH_DATA";
    private static final String FAV_EVENTS = "FAV_EVENTS";
    private static final String FCM_TOKEN = "FCM_TOKEN";
    private static final String STATS = "STATS";
    private static final String VOTE = "VOTE";
    private static final String MAP_POSITION = "MAP_POSITION";
    private static final String GLOBAL = "GLOBAL";
    private static final String LOGIN_DATA = "LOGIN_DATA";
    private static final String NOTE_LIST = "NOTE_LIST__";
    private static final String CONFIGURATION_OBJECT = "CONFIGURATION_OBJECT";

    /**
     * Builds the suffix for event-scoped keys; with event id 7 the token key becomes "TOKEN_7".
     */
    public String getEventId(){
        return "_" + getConfiguration().getEvent_id();
    }

    public void saveConfiguration(Configuration configuration){
        // Kept under an unsuffixed key, since the event id that every other key needs is read from
        // this object.
        Hawk.put(CONFIGURATION_OBJECT, configuration);
    }

    public Configuration getConfiguration(){
        return Hawk.get(CONFIGURATION_OBJECT, null);
    }

    public void saveBasicConfiguration(BasicConfiguration configuration){
        Hawk.put(LAST_UPDATE_DATA + getEventId(), configuration);
    }

    public BasicConfiguration getBasicConfiguration(){
        return Hawk.get(LAST_UPDATE_DATA + getEventId(), null);
    }

    public void saveLoginData(HashMap<String, String> map){
        // The map is stored as a JSON string and parsed back in getLoginData.
        Hawk.put(LOGIN_DATA + getEventId(), new Gson().toJson(map));
    }

    public HashMap<String, String> getLoginData(){
        // Returns null when nothing is stored; hasLoginData depends on this.
        if(Hawk.get(LOGIN_DATA + getEventId(), null) == null){
            return null;
        }
        // TypeToken carries the full generic type, so Gson builds a HashMap of String to String.
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        return new Gson().fromJson((String) Hawk.get(LOGIN_DATA + getEventId(), null), type);
    }

    public void clearLoginToken(){
        Hawk.put(TOKEN + getEventId(), null);
    }

    public void saveLoginToken(HashMap<String, String> map){
        // Only the "token" entry is stored; a null map or one without "token" leaves any earlier
        // token in place.
        if(map != null && map.containsKey("token")){
            Hawk.put(TOKEN + getEventId(), map.get("token"));
        }
    }

    public String getLoginToken(){
        String token = Hawk.get(TOKEN + getEventId(), null);
        // A stored "abc" comes back as "JWT abc"; a missing or empty token gives "", which callers
        // can test for.
        return TextUtils.isEmpty(token) ? "" : "JWT " + token;
    }

    public boolean isNotificationOn(){
        // Returns false when no Configuration exists, and the short-circuit then skips getEventId;
        // otherwise notifications default to on until set.
        return getConfiguration() != null && Hawk.get(NOTIFICATIONS + getEventId(), true);
    }

    public void setNotifications(boolean on){
        Hawk.put(NOTIFICATIONS + getEventId(), on);
    }

    public boolean hasLoginData(){
        return getLoginData() != null;
    }

    public void setFirstLogin(){
        // Stores false, so isFirstLogin returns its default of true only until this is called once
        // for the event.
        Hawk.put(FIRST_LOGIN + getEventId(), false);
    }

    public boolean isFirstLogin(){
        return Hawk.get(FIRST_LOGIN + getEventId(), true);
    }

    public List<PushMessage> getPushMessages(){
        // Gives an empty list when nothing is saved; because setPushMessages inserts at index 0,
        // the newest message comes first.
        return Hawk.get(PUSH_DATA + getEventId(), new ArrayList<>());
    }

    public void setPushMessages(PushMessage message){
        List<PushMessage> list = getPushMessages();
        // setTime runs before the add because getMaxId reads the stored list to pick the next id.
        setTime(message);
        list.add(0, message);
        Hawk.put(PUSH_DATA + getEventId(), list);
    }

    public void setPushMessageRead(PushMessage message){
        List<PushMessage> list = getPushMessages();
        for(PushMessage single : list){
            // Ids are compared as ints, and every entry with a matching id is marked read.
            if(message.getMessage_id() == single.getMessage_id()){
                single.setRead(true);
            }
        }
        Hawk.put(PUSH_DATA + getEventId(), list);
    }

    public void removePushMessage(PushMessage message){
        List<PushMessage> list = getPushMessages();
        // Removing through the iterator avoids a ConcurrentModificationException and drops every
        // entry with the same id.
        Iterator<PushMessage> iterator = list.iterator();
        while(iterator.hasNext()){
            if(iterator.next().getMessage_id() == message.getMessage_id()){
                iterator.remove();
            }
        }
        Hawk.put(PUSH_DATA + getEventId(), list);
    }

    public void removePushMessages(){
        Hawk.put(PUSH_DATA + getEventId(), new ArrayList<PushMessage>());
    }

    public void setTime(PushMessage message) {
        Date currentTime = Calendar.getInstance().getTime();
        // Stamps the local time with the weekday name in the default locale, then assigns the next
        // free id.
        message.setDatetime(new SimpleDateFormat("EEEE, dd.MM.yyyy, HH:mm",
                Locale.getDefault()).format(currentTime));
        message.setMessage_id(getMaxId());
    }

    /**
     * Returns one above the largest stored id: stored ids 3 and 5 give 6, and an empty list gives
     * 1.
     */
    public int getMaxId(){
        int maxInt = 0;
        List<PushMessage> list = getPushMessages();
        for(PushMessage single : list){
            if(single.getMessage_id() > maxInt){
                maxInt = single.getMessage_id();
            }
        }
        return ++maxInt;
    }

    public void removeEventById(int eventId){
        // Favourites are a list of Integer ids stored per event.
        ArrayList<Integer> list = Hawk.get(FAV_EVENTS + getEventId(), new ArrayList<Integer>());
        Iterator<Integer> iterator = list.iterator();
        while(iterator.hasNext()){
            // The Integer is unboxed against the int argument, so values are compared, and every
            // occurrence is removed.
            if(iterator.next() == eventId){
                iterator.remove();
            }
        }
        Hawk.put(FAV_EVENTS + getEventId(), list);
    }

    public void removeAllEventId(){
        Hawk.put(FAV_EVENTS + getEventId(), new ArrayList<Integer>());
    }

    public boolean checkEventId(int eventId){
        ArrayList<Integer> list = Hawk.get(FAV_EVENTS + getEventId(), new ArrayList<Integer>());
        for(Integer integer : list){
            // Unboxing here too makes this a value comparison rather than a reference comparison.
            if(integer == eventId){
                return true;
            }
        }
        return false;
    }

    public void addEventId(int eventId){
        ArrayList<Integer> list = Hawk.get(FAV_EVENTS + getEventId(), new ArrayList<Integer>());
        // Appends without checking for duplicates; removeEventById still clears every copy.
        list.add(eventId);
        Hawk.put(FAV_EVENTS + getEventId(), list);
    }

    public void saveFcmToken(String token){
        // Stored under a plain key shared by all events; getFcmToken returns "" when it is unset.
        Hawk.put(FCM_TOKEN, token);
    }

    public String getFcmToken(){
        return Hawk.get(FCM_TOKEN, "");
    }

    public void saveStats(Stats stats){
        Hawk.put(STATS  + getEventId(), stats);
    }

    public Stats getStats(){
        return Hawk.get(STATS  + getEventId(), null);
    }

    public void voteCar(String id, int position){
        // Votes are kept only as true flags; event 7, id "a" and position 2 use the key
        // "VOTE_7_a_2".
        Hawk.put(VOTE + getEventId()  + "_" + id + "_"  + position, true);
    }

    public boolean isCarVoted(String id, int position){
        return Hawk.get(VOTE + getEventId()  + "_" + id + "_"  + position, false);
    }

    public void saveMapPosition(MapPoint position, MapArea mapArea){
        // The area id is appended right after the event suffix, so event 7 and area 3 give
        // "MAP_POSITION_73".
        Hawk.put(MAP_POSITION + getEventId() + mapArea.getId(), position);
    }

    public MapPoint getSavedMapPosition(MapArea mapArea){
        return Hawk.get(MAP_POSITION + getEventId() + mapArea.getId(), null);
    }

    public boolean hasSavedMapPosition(MapArea mapArea){
        return getSavedMapPosition(mapArea) != null;
    }

    public Global getGlobal(){
        return Hawk.get(GLOBAL + getEventId(), null);
    }

    public void saveGlobal(Global global){
        Hawk.put(GLOBAL + getEventId(), global);
    }

    // Notes are stored as maps of their bundles' values: Gson cannot reflect into a Bundle.
    @SuppressWarnings("unchecked")
    public List<Bundle> getNotes(){
        // Rebuilds each Bundle from its stored map by value type: a List becomes a string array
        // list, Boolean stays boolean, any Number is narrowed with intValue, and anything else is
        // cast to String.
        List<Bundle> list = new ArrayList<>();
        for (Map<String, Object> map : Hawk.get(NOTE_LIST + getEventId(), new ArrayList<Map<String, Object>>())) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (e.getValue() instanceof List) bundle.putStringArrayList(e.getKey(), new ArrayList<>((List<String>) e.getValue()));
                else if (e.getValue() instanceof Boolean) bundle.putBoolean(e.getKey(), (Boolean) e.getValue());
                else if (e.getValue() instanceof Number) bundle.putInt(e.getKey(), ((Number) e.getValue()).intValue());
                else bundle.putString(e.getKey(), (String) e.getValue());
            }
            list.add(bundle);
        }
        return list;
    }

    public void saveNotes(List<Bundle> list){
        // Flattens each Bundle into a map of its raw values so Hawk can serialize the list.
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Bundle bundle : list) {
            Map<String, Object> map = new HashMap<>();
            for (String key : bundle.keySet()) map.put(key, bundle.get(key));
            maps.add(map);
        }
        Hawk.put(NOTE_LIST + getEventId(), maps);
    }

    public String getShareText(Resources resources, HashMap<String, List<Bundle>> hm){
        // Builds share text from section keys, each naming a string resource; sections are ordered
        // by their resolved titles, and every bundle adds its title followed by its page notes.
        String all = "\n\n";
        ArrayList<String> keys = new ArrayList<>(hm.keySet());
        // sort sections by their localized titles
        Collections.sort(keys, (s1, s2) -> resources.getString(resources.getIdentifier(s1, "string", "com.zensator.KonferencjaRODO2019"))
                .compareTo(resources.getString(resources.getIdentifier(s2, "string", "com.zensator.KonferencjaRODO2019"))));
        for(String key : keys){
            all += resources.getString(resources.getIdentifier(key, "string", "com.zensator.KonferencjaRODO2019")) + "\n\n";
            for(Bundle read : hm.get(key)){
                all += read.getString("READ_TITLE_VALUE", "") + "\n";

                ArrayList<String> list = read.getStringArrayList("notes");
                // A bundle with no notes adds only its title line.
                if(list != null && list.size() > 0){
                    for(int i = 0; i < list.size(); i++){
                        // Pages are numbered from 1, so notes ["a", "b"] give lines for page 1
                        // with "a" and page 2 with "b".
                        all += resources.getString(R.string.page) + " " + (i + 1) + ": " + list.get(i) + "\n\n";
                    }
                }
            }
            all +="\n";
        }
        return all;
    }

    public void updateNote(String note, int position, int pages, Bundle data){
        // Loads all notes, updates or adds the entry for data, then writes the whole list back.
        List<Bundle> list = getNotes();
        boolean updated = false;
        for(Bundle saved : list){
            String idS = saved.getString("READ_ID_STRING", null);
            String typeS = saved.getString("READ_API_METHOD_VALUE", null);
            String idN = data.getString("READ_ID_STRING", null);
            String typeN = data.getString("READ_API_METHOD_VALUE", null);
            // An entry matches only when both READ_ID_STRING and READ_API_METHOD_VALUE are equal.
            if(idS.equals(idN) && typeS.equals(typeN)){
                ArrayList<String> notes = saved.getStringArrayList("notes");
                // When the page count differs, the old notes are dropped: stored 3 notes with
                // pages 5 becomes five empty strings with only position set. position must be
                // below pages.
                if(notes == null || notes.size() != pages){
                    notes = new ArrayList<>(Collections.nCopies(pages, ""));
                    notes.set(position, note);
                }else{
                    notes.set(position, note);
                }
                saved.putStringArrayList("notes", notes);
                updated = true;
                break;
            }
        }
        if(!updated){
            // With no match, data itself receives a fresh notes list and is appended.
            ArrayList<String> notes = new ArrayList<>(Collections.nCopies(pages, ""));
            notes.set(position, note);
            data.putStringArrayList("notes", notes);
            list.add(data);
        }
        saveNotes(list);
    }

    public String getNote(int position, Bundle data){
        List<Bundle> list = getNotes();
        Iterator<Bundle> iterator = list.iterator();
        while (iterator.hasNext()){
            Bundle saved = iterator.next();
            String idS = saved.getString("READ_ID_STRING", null);
            String typeS = saved.getString("READ_API_METHOD_VALUE", null);
            String idN = data.getString("READ_ID_STRING", null);
            String typeN = data.getString("READ_API_METHOD_VALUE", null);
            if(idS.equals(idN) && typeS.equals(typeN)){
                ArrayList<String> notes = saved.getStringArrayList("notes");
                // Returns "" when the entry has no notes or position is past the end of its list.
                return notes != null && notes.size() > position ? notes.get(position) : "";
            }
        }
        // No entry matched data, so there is no note to return.
        return "";
    }
}
