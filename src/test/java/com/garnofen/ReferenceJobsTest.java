/*
 * Tests that start HomeScreen as a guest and reach three reference features through its navigation
 * drawer: the flashcard deck, the book list and the two policy web pages. guestHome writes the
 * guest preference before launch, tapDrawer opens the drawer and clicks a row found by its title,
 * and fromDrawer follows the screen that the tap starts, so each test runs home, drawer, new
 * activity, assertions. These three helpers are static and package-visible, and SettingsJobsTest
 * reuses them. The flashcard test also opens QuizDatabase itself, so it can compare the deck's
 * size with the glossary table's row count.
 */
package com.garnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnofen.activity.BookReferenceActivity;
import com.garnofen.activity.GlossaryActivity;
import com.garnofen.activity.HomeScreen;
import com.garnofen.activity.PrivacyPolicyActivity;
import com.garnofen.activity.TermsConditionActivity;
import com.garnofen.bean.GlossaryBean;
import com.garnofen.pmp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookList;
import unnamed.QuizDatabase;

/** Flashcards, book references, and the privacy policy and terms, each from the drawer. */
public class ReferenceJobsTest extends AppTest {

    /** Opens HomeScreen's drawer and taps the item with this title. */
    static void tapDrawer(HomeScreen home, String item) {
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        // Passing false skips the open animation; the waitFor below still polls until the drawer
        // reports itself open before any row is searched.
        drawer.openDrawer(GravityCompat.START, false);
        waitFor("the drawer", () -> drawer.isDrawerOpen(GravityCompat.START));
        // The cast assumes navView's first child is the RecyclerView that lists the drawer rows;
        // any other child type fails with a ClassCastException.
        RecyclerView items = (RecyclerView) ((ViewGroup) home.findViewById(R.id.navView)).getChildAt(0);
        View text = findText(items, item);
        if (text == null) { // below the fold: scroll the drawer's list down
            // Only laid-out rows can be found, so the list jumps to its last item and the idle
            // main looper runs that layout; a row shown in neither view stays null and fails the
            // assertNotNull below.
            items.scrollToPosition(items.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            text = findText(items, item);
        }
        assertNotNull("drawer item " + item, text);
        // The click goes to the label's parent, the row view, which the test takes to hold the
        // click listener.
        click((View) text.getParent());
    }

    /** Taps the drawer item and returns the screen it starts. */
    static Activity fromDrawer(HomeScreen home, String item) throws Exception {
        tapDrawer(home, item);
        // nextScreen yields the Intent that HomeScreen started, and follow turns it into the
        // running Activity, which callers cast to the screen they expect.
        return follow(nextScreen(home));
    }

    static HomeScreen guestHome() {
        // The preference is written before start so that HomeScreen finds it during launch.
        prefs().putBoolean("isUserContinueWithout", true);
        return start(HomeScreen.class);
    }

    private static String card(RecyclerView cards, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view, so
        // callers must wait for or scroll to the card first; otherwise the next line throws a
        // NullPointerException.
        RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.flashcard_text)).getText().toString();
    }

    @Test
    public void flashcardsFlipPageAndSort() throws Exception {
        // The launch loads the glossary from its asset.
        QuizDatabase db = new QuizDatabase(RuntimeEnvironment.getApplication());
        // Filling the table here, before the drawer tap, gives countTableRows below a row count to
        // compare the deck against.
        db.loadGlossaryFromAssets(RuntimeEnvironment.getApplication());
        GlossaryActivity glossary = (GlossaryActivity) fromDrawer(guestHome(), "Flashcards");
        RecyclerView cards = glossary.findViewById(R.id.mGlossaryRecycler);
        // The poll waits for both an adapter and at least one laid-out card, because card() and
        // the item count need both.
        waitFor("the flashcards", () -> cards.getAdapter() != null && cards.getChildCount() > 0);
        // Two instruction cards, then every term of the asset.
        int terms = db.countTableRows("tbl_glossary");
        assertTrue(terms > 0);
        // With, say, 40 glossary rows, the adapter must report 42 items: the two instruction cards
        // plus one card per row.
        assertEquals(2 + terms, cards.getAdapter().getItemCount());
        assertTrue(card(cards, 0).startsWith("Welcome to"));
        // glossaryBeans is read straight from the activity; finding a known term checks that the
        // asset's content reached the deck, not just the right number of rows.
        assertTrue(words(glossary.glossaryBeans).contains("Work Package"));

        // A tap flips the card to its explanation, a second tap back.
        click(cards.findViewHolderForAdapterPosition(0).itemView);
        // Position 0 is the first instruction card, whose back carries this fixed text.
        assertEquals("Here you will see the explanation.", card(cards, 0));
        click(cards.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(card(cards, 0).startsWith("Welcome to"));

        // A swipe pages on to the next card, and the progress follows it.
        cards.scrollBy(cards.getWidth(), 0);
        // Scrolling by one full width moves exactly one card, so the first completely visible
        // position becomes 1 once the layout settles.
        waitFor("the next page", () -> ((LinearLayoutManager) cards.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1);
        assertEquals("Slide right for next word.", card(cards, 1));
        // Progress counts from one: card index 1 shows progress 2.
        assertEquals(2, ((ProgressBar) glossary.findViewById(R.id.mGlossaryProgress)).getProgress());

        click(glossary.findViewById(R.id.random_flashcards));
        // The sort options live in the popup that the random_flashcards button opens;
        // getLatestPopupMenu returns that popup so its items can be fired directly.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // performIdentifierAction runs the menu item as if it were chosen, here the Z-A order.
        menu.getMenu().performIdentifierAction(R.id.alphaDsc, 0);
        List<String> words = words(glossary.glossaryBeans);
        // Each adjacent pair is compared ignoring case; equal neighbours pass because the check
        // allows zero.
        for (int i = 1; i < words.size(); i++) {
            assertTrue(words.get(i - 1) + " before " + words.get(i), words.get(i - 1).compareToIgnoreCase(words.get(i)) >= 0);
        }
        // words.get(0) is the word that sorts last alphabetically, so after the Z-A sort the first
        // card on screen must show it; the poll waits for the adapter to rebind.
        String last = words.get(0);
        waitFor("the Z-A cards", () -> cards.getChildCount() > 0 && last.equals(card(cards, 0)));
        menu.getMenu().performIdentifierAction(R.id.alphaAsc, 0);
        words = words(glossary.glossaryBeans);
        for (int i = 1; i < words.size(); i++) {
            // The same pairwise check as above, with the order reversed for A-Z.
            assertTrue(words.get(i - 1) + " before " + words.get(i), words.get(i - 1).compareToIgnoreCase(words.get(i)) <= 0);
        }
        List<String> sorted = new ArrayList<>(words);
        menu.getMenu().performIdentifierAction(R.id.random, 0);
        // Shuffling must keep the deck size, the instruction cards included.
        assertEquals(2 + terms, cards.getAdapter().getItemCount());
        // containsAll checks membership only, so any order passes; the shuffled order itself is
        // not asserted.
        assertTrue(words(glossary.glossaryBeans).containsAll(sorted));
    }

    /**
     * Copies each bean's word into a new list in the beans' order; an empty bean list gives an
     * empty list.
     */
    private static List<String> words(List<GlossaryBean> beans) {
        List<String> words = new ArrayList<>();
        for (GlossaryBean bean : beans) {
            words.add(bean.getWord());
        }
        return words;
    }

    @Test
    public void bookReferencesListTheBooksAndOpenTheirLinks() throws Exception {
        BookReferenceActivity books = (BookReferenceActivity) fromDrawer(guestHome(), "Book References");
        RecyclerView list = books.findViewById(R.id.rvBookReference);
        // A heading row, then one row per book.
        assertEquals(1 + BookList.getBooks().size(), list.getAdapter().getItemCount());
        BookList.Book first = BookList.getBooks().get(0);
        // findText locates the title's label in the list; its grandparent is the row view that the
        // click goes to.
        View row = findText(list, first.title);
        assertNotNull(row);
        click((View) row.getParent().getParent()); // the row
        // The row's click must start a VIEW intent whose data is exactly the book's link.
        Intent open = shadowOf(books).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(first.link, open.getDataString());
    }

    @Test
    public void privacyPolicyAndTermsLoadTheirPages() throws Exception {
        // One HomeScreen serves both taps; tapDrawer reopens the drawer each time, so the state
        // left by the first tap does not matter.
        HomeScreen home = guestHome();
        Activity privacy = fromDrawer(home, "Privacy Policy");
        assertEquals(PrivacyPolicyActivity.class, privacy.getClass());
        // getLastLoadedUrl is the URL last passed to the WebView's loadUrl, so this checks which
        // page the screen asked for, not its content.
        assertEquals("https://policy.example/app-privacy-policy.html",
                shadowOf((WebView) privacy.findViewById(R.id.privacyWebview)).getLastLoadedUrl());
        Activity terms = fromDrawer(home, "Terms of Service");
        assertEquals(TermsConditionActivity.class, terms.getClass());
        // The terms screen reuses the privacyWebview id for its WebView.
        assertEquals("https://vendor.example/android-apps-terms-conditions.html",
                shadowOf((WebView) terms.findViewById(R.id.privacyWebview)).getLastLoadedUrl());
    }
}
