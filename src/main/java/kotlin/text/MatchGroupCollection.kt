/*
 * Declares an indexed collection of optional regex match groups.
 */
package kotlin.text

public interface MatchGroupCollection : Collection<MatchGroup?> {
   public operator fun get(index: Int): MatchGroup?
}
