// Stand-in for the SwipeStack library: shows the adapter's top card; a horizontal swipe removes it and reports it.
package link.fls.swipestack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class SwipeStack extends FrameLayout {

    public interface SwipeStackListener {
        void onViewSwipedToLeft(int position);

        void onViewSwipedToRight(int position);

        void onStackEmpty();
    }

    private Adapter adapter;
    private SwipeStackListener listener;
    private int position;
    private View topView;
    private float downX;
    private final int touchSlop;

    public SwipeStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        position = 0;
        showTopView();
    }

    public void setListener(SwipeStackListener listener) {
        this.listener = listener;
    }

    /**
     * Only the current card is added, with no cards stacked behind it as in the SwipeStack
     * library, and the adapter is read only on setAdapter and after a swipe, not when its data
     * changes.
     */
    private void showTopView() {
        removeAllViews();
        topView = position < adapter.getCount() ? adapter.getView(position, null, this) : null;
        if (topView != null) addView(topView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        return topView != null && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topView == null) return false;
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                topView.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dx) > getWidth() / 3f) swipeTopView(dx < 0);
                else topView.setTranslationX(0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                topView.setTranslationX(0);
                return true;
        }
        return false;
    }

    /**
     * The card is removed at once, with no fly-out animation.
     */
    private void swipeTopView(boolean toLeft) {
        int swiped = position++;
        showTopView();
        if (listener == null) return;
        if (toLeft) listener.onViewSwipedToLeft(swiped);
        else listener.onViewSwipedToRight(swiped);
        if (topView == null) listener.onStackEmpty();
    }
}
