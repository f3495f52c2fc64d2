/*
 * Binds a list of WordEntry rows to a ListView: each row view is inflated from item_word once and
 * then reused, and shows only the word text. The adapter keeps the caller's list rather than a
 * copy, so changes to that list show after the adapter's data-changed notice.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ai.smart.translator.R;

/**
 * The dictionary's list of matching words, one row per word. Taps are handled by the list's own
 * item click listener, which reads the word at the tapped position.
 */
public class WordListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<WordEntry> words;

    /**
     * The list view the adapter is set on is passed too; the rows need nothing from it.
     */
    public WordListAdapter(Activity activity, ArrayList<WordEntry> words, ListView listView) {
        this.activity = activity;
        this.words = words;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from WordEntry ids, so two entries with the same id share an item id.
        return words.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_word, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_word)).setText(words.get(position).getWord());
        return convertView;
    }
}
