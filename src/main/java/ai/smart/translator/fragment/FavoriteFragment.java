/*
 * Lists stored history entries flagged as favorites and lets the user unflag them or hear them.
 * The adapter receives the query result for History objects whose isFavories is true. Unflagging
 * changes the History item inside a database transaction and then tells the adapter to redraw. One
 * text-to-speech engine, rebuilt on each view creation and set to the saved target language, reads
 * an item's translated text aloud.
 */
package ai.smart.translator.fragment;

import ai.smart.translator.R;
import ai.smart.translator.common.SharePreUtils;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import unnamed.Database;
import unnamed.DatabaseManager;
import unnamed.DbQuery;
import unnamed.FavoriteAdapter;
import unnamed.History;
import unnamed.ItemActionListener;
import unnamed.ItemList;
import unnamed.ItemResults;

public class FavoriteFragment extends Fragment implements ItemActionListener {

    private RecyclerView recyclerView;

    private ItemList<History> favorites;
    private FavoriteAdapter adapter;
    private DatabaseManager dataSource;
    private Database database;
    private TextToSpeech tts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favorite, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View mView) {
        recyclerView = mView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The same DatabaseManager instance supplies the database handle used for transactions and
        // the query for favorites.
        dataSource = DatabaseManager.getInstance(getContext());
        database = DatabaseManager.getInstance(getContext()).getDatabase();

        DbQuery query = DatabaseManager.getInstance(getContext()).find(DbQuery.class, 0);

        favorites = query.getHistoryList();
        // Filters stored History objects on isFavories equal to true; the adapter shows this
        // result.
        ItemResults<History> itemResults = dataSource.findAll(History.class, 0, "isFavories", true);
        adapter = new FavoriteAdapter(getActivity(), itemResults, this);
        recyclerView.setAdapter(adapter);
        // initViews runs on every onCreateView, so an engine left from an earlier view is shut
        // down before a new one replaces it.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(getContext(), new FavoriteInitListener());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRemove(History item) {
        //remove from favorites
        database.beginTransaction();
        // The flag is changed between beginTransaction and commitTransaction, and then
        // notifyDataSetChanged redraws the list.
        item.setIsFavories(false);
        database.commitTransaction();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavorite(History item) {
        //remove from favorites
        database.beginTransaction();
        // Same write as onRemove, so the favorite action on this screen only clears the flag.
        item.setIsFavories(false);
        database.commitTransaction();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSpeak(History item) {
        // Speaks the stored translated text and cuts off any speech already playing.
        tts.speak(item.getToText(), TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onDestroy() {
        // Stops and releases the engine if one was created.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    public class FavoriteInitListener implements TextToSpeech.OnInitListener {
        FavoriteInitListener() {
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
