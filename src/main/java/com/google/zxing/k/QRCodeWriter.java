/*
 * Encodes a non-empty string as a QR code and draws it into a BitMatrix at least as large as
 * requested. encode checks the format and dimensions and reads optional error-correction and
 * margin hints, defaulting to level L and a 4-module quiet zone. It maps the level through its
 * bits onto the encoder's level type and passes the encoded QRCode to renderResult. renderResult
 * scales every module by one whole factor that fits the code plus its quiet zone, centers the
 * code, and fills a square for each dark module.
 */
package com.google.zxing.k;

import com.google.zxing.WriterException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public final class QRCodeWriter implements Writer {
    private static BitMatrix renderResult(QRCode qrCode, int width, int height, int quietZone) {
        com.google.zxing.qrcode.encoder.ByteMatrix matrix = qrCode.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // The quiet zone is counted on both sides, so a margin of 4 adds 8 modules to each
        // dimension.
        int doubledQuietZone = quietZone << 1;
        int totalMatrixWidth = matrixWidth + doubledQuietZone;
        int totalMatrixHeight = doubledQuietZone + matrixHeight;
        // The output never shrinks below the code plus its quiet zone, so a requested size of 0,
        // which encode accepts, still yields a drawable matrix at scale 1.
        int outputWidth = Math.max(width, totalMatrixWidth);
        int outputHeight = Math.max(height, totalMatrixHeight);
        // With a 21-module code, quiet zone 4 and a 100x100 request, both totals are 29 and the
        // scale is 100 / 29 = 3; the pixels left over by the integer division become padding.
        int cellScale = Math.min(outputWidth / totalMatrixWidth, outputHeight / totalMatrixHeight);
        // In the example, (100 - 21*3) / 2 = 18.
        int leftPadding = (outputWidth - (matrixWidth * cellScale)) / 2;
        int outputY = (outputHeight - (matrixHeight * cellScale)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int inputY = 0;
        while (inputY < matrixHeight) {
            int cellX = leftPadding;
            for (int column = 0; column < matrixWidth; ++column) {
                // Only the value 1 marks a dark module; any other value leaves its cell unset.
                if (matrix.get(column, inputY) == 1) {
                    output.setRegion(cellX, outputY, cellScale, cellScale);
                }
                cellX += cellScale;
            }
            ++inputY;
            outputY += cellScale;
        }
        return output;
    }
    
    @Override
    public BitMatrix encode(final String contents, final com.google.zxing.BarcodeFormat format, final int width, final int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(final String contents, final com.google.zxing.BarcodeFormat format, final int width, final int height, final Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format == com.google.zxing.BarcodeFormat.QR_CODE) {
            if (width >= 0 && height >= 0) {
                com.google.zxing.k.b.ErrorCorrectionLevel errorCorrectionLevel = com.google.zxing.k.b.ErrorCorrectionLevel.L;
                int parsedMargin = 4;
                int quietZone = 4;
                if (hints != null) {
                    final EncodeHintType errorCorrectionHint = EncodeHintType.ERROR_CORRECTION;
                    if (hints.containsKey(errorCorrectionHint)) {
                        errorCorrectionLevel = com.google.zxing.k.b.ErrorCorrectionLevel.valueOf(hints.get(errorCorrectionHint).toString());
                    }
                    final EncodeHintType marginHint = EncodeHintType.MARGIN;
                    if (hints.containsKey(marginHint)) {
                        // The hint value goes through toString, so a margin may be a number or a
                        // numeric string; any other text makes parseInt throw
                        // NumberFormatException.
                        parsedMargin = Integer.parseInt(hints.get(marginHint).toString());
                    }
                    // When hints are present but hold no margin entry, parsedMargin keeps its
                    // default of 4.
                    quietZone = parsedMargin;
                }
                return renderResult(com.google.zxing.qrcode.encoder.Encoder.encode(contents, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.forBits(errorCorrectionLevel.getBits()), hints), width, height, quietZone);
            }
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }
        throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }
}
