/*
 * Binds past exam metrics into RowAdapter rows and colours each band from the parsed score. The
 * list is stored as passed in, and its size is the row count.
 */
package unnamed;

import android.content.Context;
import android.widget.AdapterView;

import com.garnofen.pmp.R;

import java.util.ArrayList;

/**
 * Past exams (tbl_result rows, newest first): name, score, right answers and date. The band shows
 * pass (80 % or more) or fail.
 */
public class ResultsAdapter extends RowAdapter {

    private final ArrayList<ExamMetrics> results;

    public ResultsAdapter(Context context, AdapterView.OnItemClickListener listener, ArrayList<ExamMetrics> results) {
        super(context, listener);
        this.results = results;
    }

    @Override
    protected void bind(Holder holder, int position) {
        ExamMetrics result = results.get(position);
        // The title is the test name, three spaces, then the score and a percent sign; a score of
        // "85" ends the title with "   85%".
        holder.title.setText(result.getTestName() + "   " + result.getScore() + "%");
        holder.detail.setText(context.getString(R.string.quiz_result_detail,
                result.getRightAnswers(), result.getTotalQuestions(), result.getDate()));
        int score;
        try {
            // The score is held as a string. A value that is not a whole number, such as "82.5" or
            // an empty string, counts as 0 and therefore gets the fail band.
            score = Integer.parseInt(result.getScore());
        } catch (NumberFormatException e) {
            score = 0;
        }
        // 80 is the pass mark: "80" gives green and "79" gives red.
        setBand(holder, score >= 80 ? R.color.green : R.color.red);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
}
