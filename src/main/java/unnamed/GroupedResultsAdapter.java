/*
 * Shows one row per map key, counting each group's answers whose WrongOrCorrect is "1" as right
 * and colouring the row by whether at least 80 percent are right. Row positions map to keys
 * through a list copied once at construction.
 */
package unnamed;

import android.content.Context;
import android.widget.AdapterView;

import com.garnofen.pmp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per knowledge area of an exam: its right answers of its questions. Rows follow the
 * map's key order, as PastExamMetricsDetails reads it.
 */
public class GroupedResultsAdapter extends RowAdapter {

    private final HashMap<String, ArrayList<ExamMetrics>> groups;
    private final ArrayList<String> keys;

    public GroupedResultsAdapter(HashMap<String, ArrayList<ExamMetrics>> groups, Context context,
                                 AdapterView.OnItemClickListener listener) {
        super(context, listener);
        this.groups = groups;
        this.keys = new ArrayList<>(groups.keySet());
    }

    @Override
    protected void bind(Holder holder, int position) {
        ArrayList<ExamMetrics> answers = groups.get(keys.get(position));
        int right = 0;
        for (ExamMetrics answer : answers) {
            if ("1".equals(answer.getWrongOrCorrect())) {
                right++;
            }
        }
        holder.title.setText(keys.get(position));
        holder.detail.setText(context.getString(R.string.quiz_group_detail, right, answers.size()));
        // Integer percent: 4 of 5 gives 80 and green, 3 of 4 gives 75 and red; an empty group is
        // red and skips the division by zero.
        setBand(holder, answers.size() > 0 && right * 100 / answers.size() >= 80 ? R.color.green : R.color.red);
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }
}
