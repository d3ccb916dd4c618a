package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnofen.pmp.R;

import java.util.ArrayList;

/**
 * Every question of the running quiz; the band tells answered, flagged and open apart. A tap
 * returns its index to the quiz as the "selectedIndex" extra.
 */
public class ViewAllAdapter extends RowAdapter {

    private final ArrayList<Question> questions;

    public ViewAllAdapter(Context context, ArrayList<Question> questions, Activity activity) {
        super(context, (parent, view, position, id) -> {
            // The extra is the 0-based position, while the title shows position + 1.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("selectedIndex", position));
            // Finishing returns the result to the quiz that started this screen for a result.
            activity.finish();
        });
        this.questions = questions;
    }

    @Override
    protected void bind(Holder holder, int position) {
        Question question = questions.get(position);
        holder.title.setText(context.getString(R.string.quiz_question_number, position + 1));
        holder.detail.setText(question.getQuestion());
        // The flag takes precedence over answered: a flagged question gets the accent band even
        // after it is answered.
        if ("1".equals(question.getFlag())) {
            setBand(holder, R.color.colorAccent);
        } else {
            // Answered is blue; neither flagged nor answered is gray.
            setBand(holder, question.isAnswered() ? R.color.blue_graph : R.color.gray);
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
