package unnamed;

/**
 * The time leaderboard page.
 */
public interface LeaderScreen {
}
