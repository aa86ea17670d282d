/*
 * Mutable holder for two related strings; both fields start as null.
 */
package addition.TUTK;

class StringPair {
	public String first;
	public String second;
}
