package com.altemex.karrobot.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The group QR code reads back as the JSON it was made from. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeUtilTest {

    @Test
    public void groupCodeScansBack() throws Exception {
        String json = "{\"data\":{\"content\":\"我的家\",\"groupId\":\"g42\"},\"dataType\":\"groupInfo\",\"version\":\"1.0.0\"}";
        Bitmap bitmap = QRCodeUtil.createQRImage(json, 400, 400, null);
        int[] pixels = new int[400 * 400];
        bitmap.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)));
        assertEquals(json, new QRCodeReader().decode(image).getText());
    }
}
