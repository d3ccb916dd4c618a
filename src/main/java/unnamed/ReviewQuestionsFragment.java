/*
 * Builds the list for one review tab. Each time the view is created, it walks QuizManager's
 * selected results and keeps those the subclass's accept lets through. It looks each one up in
 * QuizDatabase and stores the question and the answer at the same index of two lists. Rows read
 * both lists by position. A tap publishes both lists and the tapped question's id to QuizManager,
 * then starts QuestionDetails.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnofen.activity.QuestionDetails;
import com.garnofen.pmp.R;

import java.util.ArrayList;

/**
 * One tab of AllCorrectIncorrectActivity: the questions of QuizManager's selected results that
 * the tab's filter accepts. A tap hands QuestionDetails index-aligned questions and answers and
 * the tapped question's id through QuizManager.
 */
public abstract class ReviewQuestionsFragment extends Fragment {

    /**
     * Runs parallel to answers: entry i of each list belongs to the same question, and both the
     * rows and the detail screen rely on this pairing.
     */
    private final ArrayList<Question> questions = new ArrayList<>();
    private final ArrayList<ExamMetrics> answers = new ArrayList<>();

    /** Whether this tab lists the question of the given answer. */
    protected abstract boolean accept(ExamMetrics answer);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first because onCreateView runs again whenever the fragment's view is recreated;
        // without this, the rows would repeat.
        questions.clear();
        answers.clear();
        QuizDatabase database = new QuizDatabase(getContext());
        ArrayList<ExamMetrics> results = QuizManager.getInstance().getSelectedResults();
        // With no selected results the tab shows an empty list.
        if (results != null) {
            for (ExamMetrics answer : results) {
                if (!accept(answer)) {
                    continue;
                }
                // One at a time, because the lookup leaves out questions that no longer exist.
                ArrayList<ExamMetrics> one = new ArrayList<>();
                one.add(answer);
                ArrayList<Question> found = database.getQuestionsForResults(one);
                // The question and its answer are added together, and only when the question was
                // found, which keeps the two lists the same length and aligned.
                if (!found.isEmpty()) {
                    questions.add(found.get(0));
                    answers.add(answer);
                }
            }
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new RowAdapter(inflater.getContext(), (parent, view, position, id) -> {
            // Both lists go to QuizManager as a pair, so the detail screen can match questions to
            // answers by index.
            QuizManager.getInstance().setQuestions(questions);
            QuizManager.getInstance().setUserAnswers(answers);
            QuizManager.getInstance().setSelectedId(questions.get(position).getId());
            startActivity(new Intent(getActivity(), QuestionDetails.class));
        }) {
            @Override
            protected void bind(Holder holder, int position) {
                ExamMetrics answer = answers.get(position);
                holder.title.setText(questions.get(position).getQuestion());
                holder.detail.setText(context.getString(R.string.quiz_your_answer, answer.getSelectedAnswer()));
                // "1" marks a correct answer and gets green; any other value, null included, gets
                // red.
                setBand(holder, "1".equals(answer.getWrongOrCorrect()) ? R.color.green : R.color.red);
            }

            @Override
            public int getItemCount() {
                return questions.size();
            }
        });
        return list;
    }
}
