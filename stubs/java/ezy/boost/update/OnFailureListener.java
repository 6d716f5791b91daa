// Stands in for the update library ezy.boost.update (czy1121/update), which Maven Central does not serve.
package ezy.boost.update;

public interface OnFailureListener {
    void onFailure(UpdateError error);
}
