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
 * The options of an answered question, for review: the right one green, a wrong choice red.
 */
public class AnswerAdapter extends BaseAdapter {

    private final List<String> choices;
    private final String selectedAnswer;
    private final String answer;
    private final Context context;

    /**
     * selectedAnswer may be null or empty, and then no option turns red. A null answer leaves no
     * option green.
     */
    public AnswerAdapter(List<String> choices, String selectedAnswer, String answer, Context context) {
        this.choices = choices;
        this.selectedAnswer = selectedAnswer;
        this.answer = answer;
        this.context = context;
    }

    @Override
    public int getCount() {
        return choices.size();
    }

    @Override
    public Object getItem(int position) {
        return choices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when choices change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; its text and colour are both set again below, so no earlier
        // row's state shows.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_answer_option, parent, false));
        String option = choices.get(position);
        view.setText(option);
        // Painted as answered even when nothing was chosen, so the right answer always shows.
        AnswerOptionAdapter.paint(view, option, answer, selectedAnswer, true);
        return view;
    }
}
