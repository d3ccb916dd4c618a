/*
 * Base adapter for two-line result rows. Subclasses supply bind and getItemCount. The adapter
 * inflates item_result_row, and each Holder looks up the band, title and detail views once. Every
 * row tap is routed through onRowClick to an AdapterView.OnItemClickListener, and setBand turns a
 * colour resource into the band's background.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnofen.pmp.R;

/**
 * A list of two-line rows with a colour band (layout item_result_row). By default a tap goes to
 * the item listener with a null parent and the row's position.
 */
public abstract class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {

    protected final Context context;
    private final AdapterView.OnItemClickListener listener;

    protected RowAdapter(Context context, AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Fills row position: title, detail and band colour. */
    protected abstract void bind(Holder holder, int position);

    /**
     * Subclasses can override this. The default passes no AdapterView, and the id it gives is the
     * row view's own id, not an item id.
     */
    protected void onRowClick(View row, int position) {
        listener.onItemClick(null, row, position, row.getId());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches rows
        // itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_result_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(holder, position);
    }

    protected void setBand(Holder holder, int colorRes) {
        holder.band.setBackgroundColor(context.getResources().getColor(colorRes));
    }

    /**
     * An inner class, so its click handler can call the enclosing adapter's onRowClick.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public final View band;
        public final TextView title;
        public final TextView detail;

        Holder(View itemView) {
            super(itemView);
            band = itemView.findViewById(R.id.row_band);
            title = itemView.findViewById(R.id.row_title);
            detail = itemView.findViewById(R.id.row_detail);
            // The position is read at tap time rather than when the holder is created, because a
            // recycled holder shows different rows over its life.
            itemView.setOnClickListener(v -> onRowClick(v, getAdapterPosition()));
        }
    }
}
