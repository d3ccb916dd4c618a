package unnamed;

/**
 * A quiz screen that shows or hides the current question's paragraph.
 */
public interface ParagraphToggleListener {
}
