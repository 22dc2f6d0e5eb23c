/*
 * Checks QRCodeWriter from this package against ZXing's Encoder. It covers the output size from
 * the requested dimensions and the MARGIN hint, an ERROR_CORRECTION hint given as a level name,
 * and the exact messages of refused requests. Each test builds its own writer, and tearDown runs
 * TestApp.reset because the Robolectric runner starts the app's process-wide state.
 */
package com.google.zxing.k;

import static org.junit.Assert.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.ixlanex.expensetracker.TestApp;

import java.util.EnumMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrWriterTest {
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    /**
     * A null level leaves ERROR_CORRECTION out of the map; the margin is stored as given, either
     * an Integer or a String.
     */
    private static Map<EncodeHintType, Object> hints(Object level, Object margin) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        if (level != null) hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, margin);
        return hints;
    }

    @Test
    public void sizeFollowsRequestAndMargin() throws Exception {
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix big = writer.encode("hello", BarcodeFormat.QR_CODE, 100, 100);
        assertEquals(100, big.getWidth());
        assertEquals(100, big.getHeight());
        // 21 modules at scale 3, centred: offset (100 - 63) / 2 = 18; the finder corner is set.
        assertTrue(big.get(18, 18));
        assertFalse(big.get(17, 17));
        // A 10x10 request is smaller than the 21-module code plus four margin modules per side, so
        // the result grows to 21 + 2*4 = 29.
        BitMatrix small = writer.encode("hello", BarcodeFormat.QR_CODE, 10, 10);
        assertEquals(29, small.getWidth());
        assertEquals(29, small.getHeight());
        // Margin 0 with dimensions 0 gives the bare 21x21 matrix at scale 1.
        BitMatrix noMargin = writer.encode("hello", BarcodeFormat.QR_CODE, 0, 0, hints(null, 0));
        assertEquals(21, noMargin.getWidth());
        assertEquals(21, noMargin.getHeight());
        // A String margin is accepted as well: "2" gives 21 + 2*2 = 25.
        assertEquals(25, writer.encode("hello", BarcodeFormat.QR_CODE, 0, 0, hints(null, "2")).getWidth());
    }

    @Test
    public void levelHintIsUsedByName() throws Exception {
        for (ErrorCorrectionLevel level : ErrorCorrectionLevel.values()) {
            // The level is passed by name to show that a String hint is read. With margin 0 and
            // scale 1, each pixel lines up with one encoder module.
            BitMatrix drawn = new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, 0, 0, hints(level.name(), 0));
            ByteMatrix expected = Encoder.encode("hello", level).getMatrix();
            for (int y = 0; y < expected.getHeight(); y++) {
                for (int x = 0; x < expected.getWidth(); x++) {
                    // The message names the level and the cell, so a mismatch shows exactly where
                    // it is.
                    assertEquals(level + " " + x + "," + y, expected.get(x, y) == 1, drawn.get(x, y));
                }
            }
        }
    }

    @Test
    public void badRequestsAreRefused() {
        // Height is fixed at 10; only the text, the format or the width varies between cases.
        assertRefused("", BarcodeFormat.QR_CODE, 10, "Found empty contents");
        assertRefused("hello", BarcodeFormat.QR_CODE, -1, "Requested dimensions are too small: -1x10");
        assertRefused("hello", BarcodeFormat.EAN_13, 10, "Can only encode QR_CODE, but got EAN_13");
    }

    private static void assertRefused(String text, BarcodeFormat format, int width, String message) {
        try {
            new QRCodeWriter().encode(text, format, width, 10);
            // fail() sits inside the try, but it throws AssertionError, which is not an Exception,
            // so it escapes the catch when nothing is refused.
            fail(message);
        } catch (Exception e) {
            assertTrue(e instanceof IllegalArgumentException);
            assertEquals(message, e.getMessage());
        }
    }
}
