// Stand-in for the native library libjni-pcmcode2 (WordsHandle's sound-wave encoder and decoder),
// which cannot be had: the same calls in Java. The text is sent as tones (16-bit mono PCM):
// a start tone, then a length byte, the UTF-8 bytes and a checksum byte, one tone per nibble.
// Each tone differs from the one before (differential), so the decoder counts tone changes.
package jni.pcmcode2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class PcmCode2 {
    public static final int RET_DEC_ERROR = -1;
    public static final int RET_DEC_NORMAL = 0;
    public static final int RET_DEC_NOTREADY = 1;
    public static final int RET_DEC_END = 2;

    private static final int TONES = 17;
    private static final int START = 16;
    /** a decoder block is 20 ms; a tone lasts 3 blocks */
    private static final int BLOCKS_PER_TONE = 3;
    private static final double MIN_AMPLITUDE = 300;

    private static int sampleRate;
    private static int blockSamples;
    private static int lastTone = -1;
    private static int run;
    private static int prev = -1;
    private static byte[] bytes;
    private static int nibbles;
    private static String result;

    private static double frequency(int tone) {
        return 1000 + 200 * tone;
    }

    /** Writes the tones for text to pcmname; 0 on success. */
    public static int encodeStr(String text, String pcmname, int type, int sample_rate) {
        if (text == null) {
            return -1;
        }
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        if (data.length > 255) {
            return -1;
        }
        int toneSamples = sample_rate / 50 * BLOCKS_PER_TONE;
        try (OutputStream out = new FileOutputStream(pcmname)) {
            out.write(new byte[sample_rate / 5]);
            int tone = START;
            writeTone(out, tone, toneSamples, sample_rate);
            int sum = data.length;
            byte[] frame = new byte[data.length + 2];
            frame[0] = (byte) data.length;
            System.arraycopy(data, 0, frame, 1, data.length);
            for (byte b : data) {
                sum += b & 0xff;
            }
            frame[frame.length - 1] = (byte) sum;
            for (byte b : frame) {
                tone = (tone + 1 + ((b >> 4) & 0xf)) % TONES;
                writeTone(out, tone, toneSamples, sample_rate);
                tone = (tone + 1 + (b & 0xf)) % TONES;
                writeTone(out, tone, toneSamples, sample_rate);
            }
            out.write(new byte[sample_rate / 5]);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void writeTone(OutputStream out, int tone, int samples, int sampleRate) throws IOException {
        byte[] pcm = new byte[samples * 2];
        int fade = sampleRate / 200;
        for (int i = 0; i < samples; i++) {
            double gain = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            short s = (short) (16000 * gain * Math.sin(2 * Math.PI * frequency(tone) * i / sampleRate));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        out.write(pcm);
    }

    /** Starts a decoder; returns the block size in bytes that decoderWrite takes. */
    public static int decoderPrepare(int type, int sample_rate) {
        sampleRate = sample_rate;
        blockSamples = sample_rate / 50;
        decoderReset();
        return blockSamples * 2;
    }

    public static int decoderReset() {
        lastTone = -1;
        run = 0;
        prev = -1;
        bytes = null;
        nibbles = 0;
        result = null;
        return 0;
    }

    public static int decoderDestroy() {
        blockSamples = 0;
        return decoderReset();
    }

    public static String getDecodeResult() {
        return result;
    }

    /** Takes one block; RET_DEC_END once a whole text is decoded (then getDecodeResult). */
    public static int decoderWrite(byte[] pcm) {
        if (blockSamples == 0) {
            return RET_DEC_NOTREADY;
        }
        int tone = detect(pcm);
        run = tone == lastTone ? run + 1 : 1;
        lastTone = tone;
        if (run != 2 || tone < 0) {
            return RET_DEC_NORMAL;
        }
        if (tone == START && prev < 0) {
            prev = START;
            return RET_DEC_NORMAL;
        }
        if (prev < 0) {
            return RET_DEC_NORMAL;
        }
        int nibble = (tone - prev - 1 + TONES) % TONES;
        prev = tone;
        if (bytes == null) {
            bytes = new byte[2];
        }
        int index = nibbles / 2;
        if (index >= bytes.length) {
            return RET_DEC_NORMAL;
        }
        bytes[index] = (byte) (nibbles % 2 == 0 ? nibble << 4 : (bytes[index] & 0xf0) | nibble);
        nibbles++;
        if (nibbles == 2) {
            byte[] grown = new byte[(bytes[0] & 0xff) + 2];
            grown[0] = bytes[0];
            bytes = grown;
        }
        if (nibbles < bytes.length * 2) {
            return RET_DEC_NORMAL;
        }
        int sum = 0;
        for (int i = 0; i < bytes.length - 1; i++) {
            sum += bytes[i] & 0xff;
        }
        if ((byte) sum != bytes[bytes.length - 1]) {
            return RET_DEC_ERROR;
        }
        result = new String(bytes, 1, bytes.length - 2, StandardCharsets.UTF_8);
        return RET_DEC_END;
    }

    /** Decodes a whole buffer; null when it holds no complete text. */
    public static String decodePcm(byte[] pcm, int len, int type, int sample_rate) {
        int block = decoderPrepare(type, sample_rate);
        String text = null;
        for (int i = 0; i + block <= len && text == null; i += block) {
            byte[] part = new byte[block];
            System.arraycopy(pcm, i, part, 0, block);
            if (decoderWrite(part) == RET_DEC_END) {
                text = result;
            }
        }
        decoderDestroy();
        return text;
    }

    /** The tone of a block (Goertzel), or -1 when none stands out. */
    private static int detect(byte[] pcm) {
        int n = Math.min(blockSamples, pcm.length / 2);
        double best = 0;
        double second = 0;
        int tone = -1;
        for (int t = 0; t < TONES; t++) {
            double coeff = 2 * Math.cos(2 * Math.PI * frequency(t) / sampleRate);
            double s1 = 0;
            double s2 = 0;
            for (int i = 0; i < n; i++) {
                double s0 = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8)) + coeff * s1 - s2;
                s2 = s1;
                s1 = s0;
            }
            double power = s1 * s1 + s2 * s2 - coeff * s1 * s2;
            if (power > best) {
                second = best;
                best = power;
                tone = t;
            } else if (power > second) {
                second = power;
            }
        }
        return 2 * Math.sqrt(best) / n > MIN_AMPLITUDE && best > 4 * second ? tone : -1;
    }
}
