package unnamed;

/** What the folder header's search callback returns; its callers ignore it (null). */
public final class CallbackResult {
}
