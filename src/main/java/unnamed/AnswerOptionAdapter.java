package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnofen.bean.QuestionOfTheDayBean;
import com.garnofen.pmp.R;

import java.util.ArrayList;

/**
 * The answer options of one question. The first tap answers it: the chosen option turns red when
 * wrong and the right one green, and the question cannot be answered again. A quiz question's
 * answer goes into the screen's answer lists and, when right, adds one to the preference
 * RIGHT_ANSWER_COUNT; a question of the day's answer is stored in tbl_questionoftheday.
 */
public class AnswerOptionAdapter extends RecyclerView.Adapter<AnswerOptionAdapter.Holder> {

    private final Context context;
    private final ArrayList<AnswerBean> options;
    /**
     * Exactly one of question and dayQuestion is set, by the constructor used. A null question
     * means question-of-the-day mode.
     */
    private Question question;
    private ArrayList<BagAnswerRecord> answers;
    private ArrayList<AnswerPayload> wrongAnswers;
    private AnswerChangeListener answerListener;
    private QuestionOfTheDayBean dayQuestion;
    private ReferenceLinkListener dayListener;

    /** A quiz question. The listener may be null; the lists are the screen's own. */
    public AnswerOptionAdapter(Context context, Question question, ArrayList<BagAnswerRecord> answers,
                               ArrayList<AnswerPayload> wrongAnswers, AnswerChangeListener listener) {
        this.context = context;
        this.question = question;
        this.answers = answers;
        this.wrongAnswers = wrongAnswers;
        this.answerListener = listener;
        this.options = question.getAnswerBeanList();
        // A rebuild after the flag button keeps the stored answer's flag in step.
        for (BagAnswerRecord record : answers) {
            // TextUtils.equals matches two null ids too.
            if (TextUtils.equals(record.getQuestionId(), question.getId())) {
                record.setFlag(question.getFlag());
            }
        }
    }

    /** The question of the day. */
    public AnswerOptionAdapter(Context context, QuestionOfTheDayBean question, ReferenceLinkListener listener) {
        this.context = context;
        this.dayQuestion = question;
        this.dayListener = listener;
        // listener must not be null; it is called after every answer.
        this.options = question.getAnswerBeanList();
    }

    private String rightAnswer() {
        // Relies on one of the two questions being set; both null throws NullPointerException.
        return question != null ? question.getAnswer() : dayQuestion.getAnswer();
    }

    private String chosenAnswer() {
        return question != null ? question.getUserAnswer() : dayQuestion.getSelectedAnswer();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_answer_option, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String option = options.get(position).getAnswer();
        holder.text.setText(option);
        // A null or empty chosen answer counts as unanswered, so every option stays white.
        paint(holder.text, option, rightAnswer(), chosenAnswer(), !TextUtils.isEmpty(chosenAnswer()));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /** Right option green and a wrong choice red once answered; otherwise the plain background. */
    static void paint(TextView view, String option, String rightAnswer, String chosen, boolean answered) {
        int color = R.color.white;
        if (answered) {
            // option must not be null. A null rightAnswer leaves no option green.
            if (option.equals(rightAnswer)) {
                color = R.color.green_background;
            } else if (option.equals(chosen)) {
                color = R.color.quiz_wrong_background;
            }
        }
        view.setBackgroundColor(view.getResources().getColor(color));
    }

    private void choose(String option) {
        // Once a non-empty answer is stored, further taps do nothing, so each question is recorded
        // and counted once.
        if (!TextUtils.isEmpty(chosenAnswer())) {
            return;
        }
        // The match is exact and case-sensitive on the option text.
        boolean right = option.equals(rightAnswer());
        if (question != null) {
            question.setUserAnswer(option);
            question.setAnswered(true);
            BagAnswerRecord record = new BagAnswerRecord();
            record.setTestName(question.getCategory());
            record.setQuestionId(question.getId());
            // WrongOrCorrect is "1" for right and "0" for wrong. AnswerStatus below uses the
            // opposite values.
            record.setWrongOrCorrect(right ? "1" : "0");
            record.setSelectedAnswer(option);
            record.setFlag(question.getFlag());
            // A rightly answered quick-ten question is marked correct in tbl_quickten at submission.
            record.setAnswerStatus(right ? "0" : "1");
            answers.add(record);
            if (right) {
                PreferenceHelper prefs = PreferenceHelper.getInstance(context);
                // A running total across quizzes; for example, a stored 4 becomes 5.
                prefs.putInt("RIGHT_ANSWER_COUNT", prefs.getInt("RIGHT_ANSWER_COUNT", 0) + 1);
            } else {
                // Only wrong answers are listed here. Count stays at its default 1.
                AnswerPayload wrong = new AnswerPayload();
                wrong.setTestName(question.getCategory());
                wrong.setQuestionId(question.getId());
                wrongAnswers.add(wrong);
            }
            // The listener is called after both lists are updated, so it sees this answer.
            if (answerListener != null) {
                answerListener.onQuestionChanged();
            }
        } else {
            dayQuestion.setSelectedAnswer(option);
            dayQuestion.setAnswered(true);
            // Correct: 1 = right, 2 = wrong.
            dayQuestion.setIsCorrect(right ? 1 : 2);
            // The answer is written to tbl_questionoftheday on the first answer only, since the
            // check above blocks later taps.
            new QuizDatabase(context).updateQuestionOfTheDayAnswer(dayQuestion);
            dayListener.refreshExplanationButton();
        }
        // Every option is rebound so the green and red colours appear together.
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
            // The option is read at click time, so a rebound holder answers with its current row.
            itemView.setOnClickListener(v -> choose(options.get(getAdapterPosition()).getAnswer()));
        }
    }
}
