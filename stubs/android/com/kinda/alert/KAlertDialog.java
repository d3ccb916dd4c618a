// Stand-in for the KAlertDialog library: a plain Dialog with a type mark, title, content and confirm/cancel buttons.
package com.kinda.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KAlertDialog extends Dialog {

    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(KAlertDialog dialog);
    }

    public static class ProgressHelper {
        private final ProgressBar bar;

        ProgressHelper(ProgressBar bar) {
            this.bar = bar;
        }

        public void setBarColor(int color) {
            bar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    private final TextView title;
    private final TextView content;
    private final Button confirm;
    private final Button cancel;
    private final ProgressHelper progressHelper;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    public KAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        progressHelper = new ProgressHelper(bar);
        if (alertType == PROGRESS_TYPE) {
            root.addView(bar);
        } else {
            TextView mark = new TextView(context);
            mark.setTextSize(32);
            mark.setGravity(Gravity.CENTER);
            // Any type other than error and success gets the "!" mark here, whereas the library's
            // plain type shows no icon.
            mark.setText(alertType == ERROR_TYPE ? "\u2715" : alertType == SUCCESS_TYPE ? "\u2713" : "!");
            mark.setTextColor(alertType == ERROR_TYPE ? 0xFFF27474 : alertType == SUCCESS_TYPE ? 0xFF4CAF50 : 0xFFF8BB86);
            root.addView(mark);
        }

        title = addText(root, 20);
        content = addText(root, 15);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancel = addButton(buttons, 0xFF757575, v -> {
            if (cancelListener != null) cancelListener.onClick(this);
            else dismiss();
        });
        confirm = addButton(buttons, 0xFF1976D2, v -> {
            if (confirmListener != null) confirmListener.onClick(this);
            else dismiss();
        });
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView addText(LinearLayout root, int sizeSp) {
        TextView view = new TextView(root.getContext());
        view.setTextSize(sizeSp);
        view.setTextColor(0xFF575757);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        root.addView(view);
        return view;
    }

    private static Button addButton(LinearLayout row, int color, View.OnClickListener onClick) {
        Button button = new Button(row.getContext());
        button.setBackgroundColor(color);
        button.setTextColor(Color.WHITE);
        // Buttons start hidden, so a dialog without setConfirmText shows no confirm button,
        // whereas the library shows a default confirm button.
        button.setVisibility(View.GONE);
        button.setOnClickListener(onClick);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        int margin = (int) (6 * row.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin * 2, margin, 0);
        row.addView(button, params);
        return button;
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public KAlertDialog setTitleText(String text) {
        showText(title, text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        showText(content, text);
        return this;
    }

    public KAlertDialog setConfirmText(String text) {
        showText(confirm, text);
        return this;
    }

    public KAlertDialog setCancelText(String text) {
        showText(cancel, text);
        return this;
    }

    public KAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public KAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public void dismissWithAnimation() {
        // Closes at once; the library plays a closing animation first.
        dismiss();
    }
}
