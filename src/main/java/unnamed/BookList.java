/*
 * Holds a fixed set of five reference books, each a title, author and link, and hands them out
 * through one static method; the class itself is never instantiated.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Well-known reference books for the PMP exam, each with a link to its publisher's site.
 */
public final class BookList {

    /**
     * A book's three fields are final and set only by the package-private constructor, so code
     * outside this package can read books but not create them.
     */
    public static class Book {
        public final String title;
        public final String author;
        public final String link;

        Book(String title, String author, String link) {
            this.title = title;
            this.author = author;
            this.link = link;
        }
    }

    private BookList() {
    }

    /**
     * Arrays.asList gives a fixed-size list, so callers can read or set entries but add or remove
     * throws UnsupportedOperationException; each call builds new Book objects.
     */
    public static List<Book> getBooks() {
        return Arrays.asList(
                new Book("A Guide to the Project Management Body of Knowledge (PMBOK Guide)",
                        "Project Management Institute", "https://www.pmi.org/pmbok-guide-standards"),
                new Book("Agile Practice Guide", "Project Management Institute and Agile Alliance",
                        "https://www.pmi.org/pmbok-guide-standards/practice-guides/agile"),
                new Book("PMP Exam Prep", "Rita Mulcahy", "https://rmcls.com/"),
                new Book("Head First PMP", "Jennifer Greene and Andrew Stellman",
                        "https://www.oreilly.com/search/?q=head%20first%20pmp"),
                new Book("PMP Project Management Professional Exam Study Guide", "Kim Heldman",
                        "https://www.wiley.com/en-us/search?pq=pmp%20study%20guide%20heldman"));
    }
}
