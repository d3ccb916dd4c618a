package unnamed;

/**
 * What the time leaderboard page shows when loading fails.
 */
public interface LeaderScreen {
    void showErrorDialog(String message);

    void showLoginDialog(String message);
}
