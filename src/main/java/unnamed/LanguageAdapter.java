/*
 * Shows a list of Language names from two lists: languages, the full set, and shown, the current
 * filter result that binding and the count read. A tap marks exactly one language checked across
 * the full list, redraws and tells the listener. The filter builds a new shown list from
 * languages, so clearing it brings every language back.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ai.smart.translator.R;
import ai.smart.translator.api.Language;

/**
 * The language list of the picker. A tap checks that row and tells the listener; the filter keeps
 * the languages whose name contains the typed text.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> implements Filterable {

    private final List<Language> languages;
    /**
     * Starts as the same list object as languages and is replaced, never changed, by the filter.
     */
    private List<Language> shown;
    private final LanguageSelectListener listener;

    public LanguageAdapter(List<Language> languages, LanguageSelectListener listener) {
        this.languages = languages;
        this.shown = languages;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Language language = shown.get(position);
        holder.name.setText(language.getName());
        holder.name.setSelected(language.isCheck());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the full list, not just the shown one, so a language hidden by the filter
                // loses its check too; identity picks the tapped object.
                for (Language other : languages) {
                    other.setCheck(other == language);
                }
                notifyDataSetChanged();
                listener.onLanguageSelected(language);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on a Filter worker thread and only reads languages; publishResults then
                // swaps in the new list on the UI thread.
                List<Language> matches = new ArrayList<>();
                for (Language language : languages) {
                    // Case-insensitive substring test: "eng" keeps "English", and an empty text
                    // keeps every language.
                    if (language.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(language);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<Language>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_language_name);
        }
    }

}
