package unnamed;

/**
 * What the score leaderboard page shows when loading fails.
 */
public interface LeaderScoreView {
    void showErrorDialog(String message);

    void showLoginDialog(String message);
}
