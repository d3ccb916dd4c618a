package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnofen.bean.GlossaryBean;
import com.garnofen.pmp.R;

import java.util.ArrayList;

/**
 * Flashcards, one per page: a tap flips a card between its term and its explanation. The
 * progress bar follows the card shown.
 */
public class GlossaryAdapter extends RecyclerView.Adapter<GlossaryAdapter.Holder> {

    private final ArrayList<GlossaryBean> cards;
    private final Context context;
    private final ProgressBar progressBar;

    public GlossaryAdapter(ArrayList<GlossaryBean> cards, Context context, ProgressBar progressBar) {
        this.cards = cards;
        this.context = context;
        this.progressBar = progressBar;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_flashcard, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GlossaryBean card = cards.get(position);
        // The instruction cards carry HTML; plain terms pass through unchanged.
        holder.text.setText(Html.fromHtml(card.isFlipped() ? card.getExplain() : card.getWord()));
        // Both colours are set because holders are reused; a flipped card's background would
        // otherwise stay on an unflipped one.
        holder.text.setBackgroundColor(context.getResources().getColor(card.isFlipped() ? R.color.quick_background : R.color.white));
    }

    /** A card comes into view as the pages swipe: the progress shows its place. */
    @Override
    public void onViewAttachedToWindow(Holder holder) {
        // Positions start at 0, so the first card shows progress 1.
        progressBar.setProgress(holder.getAdapterPosition() + 1);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Not static, so the click handler can reach cards and notifyItemChanged.
     */
    public class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.flashcard_text);
            itemView.setOnClickListener(v -> {
                GlossaryBean card = cards.get(getAdapterPosition());
                // The flip state lives on the bean, so it survives recycling. notifyItemChanged
                // rebinds only this card.
                card.setFlipped(!card.isFlipped());
                notifyItemChanged(getAdapterPosition());
            });
        }
    }
}
