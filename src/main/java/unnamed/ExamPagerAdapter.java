/*
 * Builds the quiz builder's three pages as fragments that share no state but the QuizManager
 * singleton. Page 0 hands QuizManager a new list and fills it from checkboxes, one per bag name
 * except the real exam; page 1 stores the chosen question count; page 2 reads both back each time
 * it resumes. The summary is therefore only as current as its last onResume, which the
 * resume-only-current behaviour triggers whenever page 2 comes on screen.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garnofen.pmp.R;

import java.util.ArrayList;

/**
 * The exam builder's three pages: the categories (QuizManager's bag list), the question count,
 * and a summary of both before the quiz starts.
 */
public class ExamPagerAdapter extends FragmentPagerAdapter {

    /** The question counts offered; the first is preselected. */
    static final int[] COUNTS = {10, 20, 50, 100};

    public ExamPagerAdapter(FragmentManager manager) {
        // Only the page on screen is resumed, so the summary refreshes when it is shown.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Each page learns its index through arguments and onCreateView branches on it, so indexes 0,
     * 1 and 2 must stay in step with getCount.
     */
    @Override
    public Fragment getItem(int position) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putInt("page", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return 3;
    }

    public static class Page extends Fragment {
        private TextView summary;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.page_exam_builder, container, false);
            TextView heading = view.findViewById(R.id.page_heading);
            LinearLayout body = view.findViewById(R.id.page_body);
            int page = getArguments().getInt("page");
            if (page == 0) {
                heading.setText(R.string.quiz_choose_categories);
                // A new empty list replaces any earlier selection whenever page 0's view is
                // created; its checkboxes start unchecked, so the two agree.
                ArrayList<String> bags = new ArrayList<>();
                QuizManager.getInstance().setBags(bags);
                for (String name : QuizTypeMap.MIX_BAG_TEST_NAME) {
                    if (name.equals(QuizTypeMap.REAL_EXAM)) {
                        continue;
                    }
                    CheckBox box = new CheckBox(getContext());
                    box.setText(name);
                    box.setOnCheckedChangeListener((button, checked) -> {
                        if (checked) {
                            bags.add(name);
                        } else {
                            // remove(Object) drops the first entry equal to the name, which undoes
                            // the add made when the box was checked.
                            bags.remove(name);
                        }
                    });
                    body.addView(box);
                }
            } else if (page == 1) {
                heading.setText(R.string.quiz_choose_count);
                RadioGroup group = new RadioGroup(getContext());
                for (int count : COUNTS) {
                    RadioButton button = new RadioButton(getContext());
                    // The button's id is the count itself, so checkedId in the listener is the
                    // question count: picking the third button stores 50.
                    button.setId(count);
                    button.setText(getString(R.string.quiz_count_option, count));
                    group.addView(button);
                }
                group.setOnCheckedChangeListener((radioGroup, checkedId) ->
                        QuizManager.getInstance().setQuestionCount(checkedId));
                // This comes after the listener is set, so the default count of 10 reaches
                // QuizManager even if the user never touches the group.
                group.check(COUNTS[0]);
                body.addView(group);
            } else {
                heading.setText(R.string.quiz_summary);
                summary = new TextView(getContext());
                body.addView(summary);
            }
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Only page 2 assigns summary, so the other pages skip this refresh.
            if (summary != null) {
                // Bag names are joined one per line: ["Mixed Bag", "Quick Ten"] becomes "Mixed
                // Bag\nQuick Ten".
                summary.setText(getString(R.string.quiz_summary_text, QuizManager.getInstance().getQuestionCount(),
                        TextUtils.join("\n", QuizManager.getInstance().getBags())));
            }
        }
    }
}
