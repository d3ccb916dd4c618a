/*
 * Reuses the quote card for tip cards. getView takes the parent's freshly inflated card, replaces
 * its heading with the tap-to-answer text and makes the whole card call the listener's
 * openQuestionOfTheDay.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnofen.pmp.R;

import java.util.List;

/**
 * Cards of the question-of-the-day deck: the quote card's look, and tapping a card opens today's
 * question.
 */
public class TipCardAdapter extends QuoteCardAdapter {

    public interface Listener extends QuestionCardListener {
    }

    public Listener listener;

    public TipCardAdapter(Context context, List<String> tips, Listener listener) {
        super(context, tips);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent inflates a new view on every call, so changing the heading and the click
        // listener here affects only this card.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.cardHeading)).setText(R.string.entry_tap_to_answer);
        view.setOnClickListener(v -> listener.openQuestionOfTheDay());
        return view;
    }
}
