/*
 * Declares no members; instances carry no state beyond their identity.
 */
package unnamed;

public class EmptyHolder {
}
