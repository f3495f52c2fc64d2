// Stand-in for Google Play services' on-device text recognizer
// (com.google.android.gms.vision.text.TextRecognizer), which needs the Play services app. It hands the
// frame's bitmap to the tesseract-ocr program (Debian's tesseract-ocr and tesseract-ocr-eng).
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TextRecognizer {

    private final File cacheDir;

    private TextRecognizer(Context context) {
        cacheDir = context.getCacheDir();
    }

    /** Whether the tesseract program is there and runs. */
    public boolean isOperational() {
        try {
            // Starts a tesseract process on every call, where the Play services recognizer reports
            // whether its native dependencies are available locally.
            return new ProcessBuilder("tesseract", "--version").start().waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    /**
     * The text of the frame's bitmap, one block per paragraph (tesseract separates paragraphs by a
     * blank line), keyed 0, 1, ... in reading order; none when tesseract fails.
     */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        try {
            File image = File.createTempFile("frame", ".png", cacheDir);
            try (FileOutputStream out = new FileOutputStream(image)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout").start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            InputStream in = tesseract.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            tesseract.waitFor();
            image.delete();
            for (String paragraph : text.toString("UTF-8").split("\n\\s*\n")) {
                if (!paragraph.trim().isEmpty()) {
                    // Blocks here carry only text; Play services' blocks also give lines, bounding
                    // boxes and corner points.
                    blocks.append(blocks.size(), new TextBlock(paragraph.trim()));
                }
            }
        } catch (IOException | InterruptedException e) {
            Log.e("TextRecognizer", "tesseract failed", e);
        }
        return blocks;
    }

    /** Holds nothing between frames, so there is nothing to release. */
    public void release() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextRecognizer build() {
            return new TextRecognizer(context);
        }
    }
}
