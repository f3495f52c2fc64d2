/*
 * Lists stored translation history and lets the user delete entries, toggle their favorite flag
 * and hear the translated text. The list is taken from a stored DbQuery object, and each change to
 * the list or to a History item is made inside a database transaction. On the first view ever, the
 * list is reversed once, guarded by a preference flag. A text-to-speech engine set to the saved
 * target language is rebuilt each time the view is created.
 */
package ai.smart.translator.fragment;

import ai.smart.translator.R;
import ai.smart.translator.common.SharePreUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Locale;

import unnamed.Database;
import unnamed.DatabaseManager;
import unnamed.DbQuery;
import unnamed.History;
import unnamed.HistoryAdapter;
import unnamed.ItemActionListener;
import unnamed.ItemList;

public class HistoryFragment extends Fragment implements ItemActionListener {
    private RecyclerView recyclerView;
    private ItemList<History> history;
    private HistoryAdapter adapter;
    private TextToSpeech tts;
    private Database database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        database = DatabaseManager.getInstance(getContext()).getDatabase();
        // Loads the stored DbQuery and uses its history list directly, so the removals below
        // change that list.
        DbQuery query = DatabaseManager.getInstance(getContext()).find(DbQuery.class, 0);
        history = query.getHistoryList();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // only_one records that the one-time reversal below has already happened. It reads false
        // when it was never written, so only the first view reverses the list.
        boolean isOnlyOne = prefs.getBoolean("only_one", false);
        if (!isOnlyOne) {
            database.beginTransaction();
            // The reversal is done inside a transaction, like the other edits to the stored list.
            Collections.reverse(history);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("only_one", true);
            // commit writes synchronously, so the flag is saved before the list is shown.
            editor.commit();
            database.commitTransaction();
        }
        // The adapter also gets the database and the query, so it can change stored data
        // itself.
        adapter = new HistoryAdapter(getActivity(), history, database, query, this);
        recyclerView.setAdapter(adapter);
        // initViews runs on every onCreateView, so an earlier engine is shut down before it is
        // replaced.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(getContext(), new HistoryInitListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRemove(History item) {
        database.beginTransaction();
        // Removes the item from the query's list inside a transaction, then redraws.
        history.remove(item);
        database.commitTransaction();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavorite(History item) {
        // Toggles the flag; for example, a favorite becomes a non-favorite. Unlike onRemove, this
        // does not call notifyDataSetChanged.
        if (item.getIsFavories()) {
            database.beginTransaction();
            item.setIsFavories(false);
            database.commitTransaction();

        } else {
            database.beginTransaction();
            item.setIsFavories(true);
            database.commitTransaction();
        }
    }

    @Override
    public void onSpeak(History item) {
        // Speaks the stored translated text and cuts off any speech already playing.
        tts.speak(item.getToText(), TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    public class HistoryInitListener implements TextToSpeech.OnInitListener {
        HistoryInitListener() {
        }

        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                try {
                    // The locale comes from the saved target code, with fr as the default. Missing
                    // data, an unsupported language or any exception falls back to UK English.
                    int result = tts.setLanguage(new Locale(new SharePreUtils().getToLangCode("fr")));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                        result = tts.setLanguage(Locale.UK);
                    }
                } catch (Exception e) {
                    tts.setLanguage(Locale.UK);
                }
            } else {
                Log.e("error", "Initilization Failed!");
            }
        }
    }
}
