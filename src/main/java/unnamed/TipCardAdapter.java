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
 * Cards of the question-of-the-day deck; tapping a card opens today's question.
 */
public class TipCardAdapter extends BaseAdapter {

    public interface Listener extends QuestionCardListener {
    }

    public Context context;
    public List<String> tips;
    public Listener listener;

    public TipCardAdapter(Context context, List<String> tips, Listener listener) {
        this.context = context;
        this.tips = tips;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_swipe_card, parent, false);
        ((TextView) view.findViewById(R.id.cardHeading)).setText(R.string.entry_tap_to_answer);
        ((TextView) view.findViewById(R.id.cardText)).setText(tips.get(position));
        view.setOnClickListener(v -> listener.openQuestionOfTheDay());
        return view;
    }
}
