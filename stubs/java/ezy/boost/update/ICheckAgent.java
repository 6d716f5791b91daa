// Stands in for the update library ezy.boost.update (czy1121/update), which Maven Central does not serve.
package ezy.boost.update;

/**
 * Given to the checker: it hands back the fetched text or the error.
 */
public interface ICheckAgent {
    void setInfo(String info);

    void setError(UpdateError error);
}
