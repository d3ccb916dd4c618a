package unnamed;

/**
 * The score leaderboard page.
 */
public interface LeaderScoreView {
}
