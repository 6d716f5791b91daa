// Stands in for the Unisound native voice codec (opus, a native library that cannot load here):
// deal() hands the 16-bit PCM on unchanged, so the ".opus" files hold plain PCM and play as such.
package cn.yunzhisheng.utils.codec;

public class UniCodec {

    public UniCodec(boolean encode) {
    }

    public byte[] deal(byte[] data) {
        return data;
    }

    /** Holds no native state: nothing to free. */
    public void release() {
    }
}
