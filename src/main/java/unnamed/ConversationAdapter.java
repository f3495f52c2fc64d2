/*
 * A RecyclerView adapter showing one bubble per TranslationItem of the given list. It holds that
 * list itself rather than a copy, so changes to it show after the usual notify calls. Each bound
 * speak button hands its item to the SpeakListener.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ai.smart.translator.R;

/**
 * The conversation's bubbles: the from side's on the left, the to side's on the right. A bubble's
 * speak button reads its translation with the engine of the translation's language, the other
 * side's.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {

    private final Activity activity;
    private final List<TranslationItem> items;
    private final SpeakListener listener;

    public ConversationAdapter(Activity activity, List<TranslationItem> items, SpeakListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so that the click handler, built fresh on every bind, speaks the item
        // at this position.
        final TranslationItem item = items.get(position);
        ((LinearLayout) holder.itemView).setGravity(item.isFrom() ? Gravity.START : Gravity.END);
        // The gravity above and this colour are set on every bind, for both sides, because a
        // recycled holder may last have shown a bubble of the other side.
        holder.bubble.setBackgroundResource(item.isFrom() ? R.color.colorPrimary : R.color.colorAccent);
        holder.srcText.setText(item.getSrcText());
        holder.translatedText.setText(item.getTranslatedText());
        holder.speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is the item's other side: a from-side bubble passes false, and a
                // to-side bubble passes true.
                listener.onSpeak(item, !item.isFrom());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View bubble;
        final TextView srcText;
        final TextView translatedText;
        final ImageView speak;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            bubble = itemView.findViewById(R.id.layout_bubble);
            srcText = itemView.findViewById(R.id.txt_src_text);
            translatedText = itemView.findViewById(R.id.txt_translated_text);
            speak = itemView.findViewById(R.id.img_speak);
        }
    }

}
