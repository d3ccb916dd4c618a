/*
 * Flattens a list of sections into one row list, each section's title followed by its books, and
 * binds every row into the shared RowAdapter holder, styling headings apart from books. A row
 * click looks up the row at that position and passes a book's link to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.garnofen.pmp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections of reference books: a heading row per section, then one row per book. A tap on a book
 * opens its link.
 */
public class BookReferenceAdapter extends RowAdapter {

    public interface LinkClickListener {
        void openLink(String url);
    }

    public static class Section {
        final List<BookList.Book> books;
        final String title;

        public Section(List<BookList.Book> books, String title) {
            this.books = books;
            this.title = title;
        }
    }

    /** Flattened rows: a String is a heading, a Book is a book. */
    private final List<Object> rows = new ArrayList<>();
    private final LinkClickListener linkListener;

    public BookReferenceAdapter(Context context, List<Section> sections, LinkClickListener listener) {
        super(context, null);
        this.linkListener = listener;
        // Order matters here: list positions are adapter positions, so sections of 2 and 3 books
        // give 7 rows with headings at 0 and 3.
        for (Section section : sections) {
            rows.add(section.title);
            rows.addAll(section.books);
        }
    }

    @Override
    protected void onRowClick(View row, int position) {
        // Headings are Strings and fail this test, so tapping one does nothing.
        if (rows.get(position) instanceof BookList.Book) {
            linkListener.openLink(((BookList.Book) rows.get(position)).link);
        }
    }

    @Override
    protected void bind(Holder holder, int position) {
        Object row = rows.get(position);
        boolean heading = row instanceof String;
        // Holders are recycled, so each property is set for both row kinds; a book row drawn in a
        // former heading's holder gets normal type and a visible author again.
        holder.title.setText(heading ? (String) row : ((BookList.Book) row).title);
        holder.title.setTypeface(null, heading ? Typeface.BOLD : Typeface.NORMAL);
        holder.detail.setText(heading ? "" : ((BookList.Book) row).author);
        holder.detail.setVisibility(heading ? View.GONE : View.VISIBLE);
        setBand(holder, heading ? R.color.colorPrimary : R.color.colorAccent);
    }

    @Override
    public int getItemCount() {
        // The count includes the heading rows as well as the books.
        return rows.size();
    }
}
