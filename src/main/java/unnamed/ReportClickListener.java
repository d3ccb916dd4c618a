package unnamed;

/**
 * A quiz screen whose report button opens the report dialog for the current question.
 */
public interface ReportClickListener {
}
