// Stands in for the update library ezy.boost.update (czy1121/update), which Maven Central does not serve.
package ezy.boost.update;

/**
 * What the parser made of the update description.
 */
public class UpdateInfo {
    public boolean hasUpdate;
    public boolean isForce;
    public boolean isIgnorable;
    public boolean isSilent;
    public int versionCode;
    public String versionName;
    public String updateContent;
    public String url;
    public String md5;
    public long size;
}
