package unnamed;

/** Another name for ViewClickListener. */
public abstract class BaseClickListener extends ViewClickListener {
}
