// Stands in for the update library ezy.boost.update (czy1121/update), which Maven Central does not serve.
package ezy.boost.update;

/**
 * Fetches the update description at url, on a background thread.
 */
public interface IUpdateChecker {
    void check(ICheckAgent agent, String url);
}
