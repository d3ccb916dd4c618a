/*
 * Shows a list of question-of-the-day attempts in a RecyclerView, where each row has a green or
 * red band for the result, the question text and a formatted date. Rows are inflated in
 * onCreateViewHolder, bound by ButterKnife inside ViewHolder and filled in onBindViewHolder from
 * the shared beans list. Taps go back through the AdapterView.OnItemClickListener given to the
 * constructor.
 */
package com.garnofen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.garnofen.bean.QuestionOfTheDayBean;
import com.garnofen.pmp.R;

import java.text.ParseException;
import java.util.List;

import unnamed.AppUtils;

public class QuestionOfTheDayDetailAdapter extends RecyclerView.Adapter<QuestionOfTheDayDetailAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount reads its size on each call, so a caller that
     * changes the list must notify the adapter.
     */
    public List<QuestionOfTheDayBean> beans;
    public Context context;
    public LayoutInflater inflater;
    public AdapterView.OnItemClickListener itemClickListener;

    public QuestionOfTheDayDetailAdapter(List<QuestionOfTheDayBean> beans, Context context, AdapterView.OnItemClickListener listener) {
        this.beans = beans;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemClickListener = listener;
    }

    @Override
    public QuestionOfTheDayDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_question_of_the_day, parent, false));
    }

    @Override
    public void onBindViewHolder(QuestionOfTheDayDetailAdapter.ViewHolder holder, int position) {
        QuestionOfTheDayBean bean = beans.get(position);
        // Only the value 1 counts as correct; 0 or any other value paints the row red.
        if (bean.getIsCorrect() == 1) {
            holder.wrongOrCorrect.setBackgroundColor(context.getResources().getColor(R.color.green));
        } else {
            holder.wrongOrCorrect.setBackgroundColor(context.getResources().getColor(R.color.red));
        }
        // A date that fails to parse is shown as stored.
        try {
            // The question is set before the date is formatted, so it still shows when formatDate
            // throws.
            holder.questionAttempted.setText(bean.getQuestion());
            holder.dateAttempted.setText(AppUtils.formatDate(bean.getDate()));
        } catch (ParseException pe) {
            holder.dateAttempted.setText(bean.getDate());
            pe.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView dateAttempted;
        public TextView questionAttempted;
        public RelativeLayout wrongOrCorrect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * The listener gets null for the parent and the clicked row view's id as the id argument,
         * so the position is what identifies the bean.
         */
        @Override
        public void onClick(View view) {
            // The position comes from getAdapterPosition(), so it is read at tap time rather than
            // captured at bind time.
            itemClickListener.onItemClick(null, view, getAdapterPosition(), view.getId());
        }
    }
}
