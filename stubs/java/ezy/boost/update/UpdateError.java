// Stands in for the update library ezy.boost.update (czy1121/update), which Maven Central does not serve.
package ezy.boost.update;

/**
 * 1002 no newer version, 2002 no Wi-Fi, 2004 network failure, 2005 bad HTTP status, 2006 parse
 * failure, 3005 download failure, 3010 the package's MD5 differs; the message, if any, adds the detail.
 */
public class UpdateError extends Throwable {
    public final int code;

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        String text;
        switch (code) {
            case 1002: text = "已经是最新版了"; break;
            case 2002: text = "没有WIFI"; break;
            case 2004: text = "查询更新失败：网络异常"; break;
            case 2005: text = "查询更新失败：错误的HTTP状态"; break;
            case 2006: text = "查询更新失败：解析错误"; break;
            case 3005: text = "下载失败：网络异常"; break;
            case 3010: text = "下载失败：校验错误"; break;
            default: text = "查询更新失败";
        }
        return "[" + code + "]" + text + (getMessage() == null ? "" : "(" + getMessage() + ")");
    }
}
