/*
 * Binds a list of History items to inflated item_history rows, showing the source and translated
 * text and a heart that reflects the favorite flag. Each bind captures that position's item in
 * click handlers: remove, favorite and speak hand it to the ItemActionListener, and a row tap
 * starts FullscreenHistoryActivity with its texts as extras. The list is read live for count and
 * binding.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ai.smart.translator.R;
import ai.smart.translator.activity.FullscreenHistoryActivity;

/**
 * Rows of saved translations. The remove, favorite and speak buttons go to the listener, which
 * changes the stored data; a tap on the row shows it full screen.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private final Activity activity;
    private final List<History> items;
    private final ItemActionListener listener;

    public HistoryAdapter(Activity activity, List<History> items, Database database, DbQuery query,
                          ItemActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the handlers below act on this bind's item; a reused holder gets new handlers
        // on its next bind.
        final History item = items.get(position);
        holder.fromText.setText(item.getFromText());
        holder.toText.setText(item.getToText());
        holder.favorite.setImageResource(item.getIsFavories() ? R.drawable.ic_favorite_full : R.drawable.ic_favorite_white);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemove(item);
            }
        });
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFavorite(item);
                // The listener changes the flag; redrawing every row then shows the new heart.
                notifyDataSetChanged();
            }
        });
        holder.speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSpeak(item);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FullscreenHistoryActivity.class);
                // The receiving screen reads these by key, so the three key names must match
                // there.
                intent.putExtra("fromText", item.getFromText());
                intent.putExtra("to_language", item.getToLangText());
                intent.putExtra("toText", item.getToText());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list's size on every call, so a live list's changes count at once.
        return items.size();
    }

    /**
     * Keeps the row's five views, found once, so binding skips the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView fromText;
        final TextView toText;
        final ImageView remove;
        final ImageView favorite;
        final ImageView speak;

        ViewHolder(View itemView) {
            super(itemView);
            fromText = itemView.findViewById(R.id.txt_from_text);
            toText = itemView.findViewById(R.id.txt_to_text);
            remove = itemView.findViewById(R.id.img_remove);
            favorite = itemView.findViewById(R.id.img_favorite);
            speak = itemView.findViewById(R.id.img_speak);
        }
    }

}
