/** Stand-in for Luban's CompressionPredicate (not served by any registry): a small working replacement. */
package top.zibin.luban;

/**
 * Decides per file whether it is compressed; a file it refuses is handed back unchanged.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
