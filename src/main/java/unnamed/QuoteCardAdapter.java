/*
 * Feeds a swipe deck of quote cards. Each position maps to one string of the list, and getView
 * inflates item_swipe_card with a fixed heading and that string as its text. The count and the
 * items read the list as it stands when they are called.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnofen.pmp.R;

import java.util.List;

/**
 * The quote-of-the-day card; swiping it away is handled by the dashboard's SwipeStack listener.
 */
public class QuoteCardAdapter extends BaseAdapter {

    public Context context;
    public List<String> quotes;

    public QuoteCardAdapter(Context context, List<String> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object getItem(int position) {
        return quotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id names the same quote only while the list
        // order stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new card and does not reuse convertView, so a subclass can restyle
        // the returned view without touching any other card.
        View view = LayoutInflater.from(context).inflate(R.layout.item_swipe_card, parent, false);
        ((TextView) view.findViewById(R.id.cardHeading)).setText(R.string.entry_quote_of_the_day);
        ((TextView) view.findViewById(R.id.cardText)).setText(quotes.get(position));
        return view;
    }
}
