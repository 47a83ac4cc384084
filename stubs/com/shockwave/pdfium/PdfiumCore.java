/*
 * Stand-in for pdfium-android's PdfiumCore, whose renderer is Android-native code that can't load
 * on the JVM: the build leaves the jar's PdfiumCore.class out and compiles this one in its place.
 * Plain: the page count and each page's size come from the file's page objects and their MediaBox
 * (a page without one takes the file's first); a page renders as a blank white bitmap; no links,
 * bookmarks or metadata.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private final Map<PdfDocument, List<Size>> pageSizes = new HashMap<>();

    public PdfiumCore(Context context) {
    }

    /** Reads the whole file at once, so the descriptor is closed here. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        String text;
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        Matcher firstBox = MEDIA_BOX.matcher(text);
        if (!firstBox.find()) {
            throw new IOException("file not in PDF format or corrupted");
        }
        List<Size> sizes = new ArrayList<>();
        for (Matcher object = OBJECT.matcher(text); object.find(); ) {
            if (PAGE.matcher(object.group(1)).find()) {
                Matcher box = MEDIA_BOX.matcher(object.group(1));
                if (!box.find()) {
                    box = firstBox;
                }
                sizes.add(new Size(
                        Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                        Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))));
            }
        }
        if (sizes.isEmpty()) {
            throw new IOException("file not in PDF format or corrupted");
        }
        PdfDocument document = new PdfDocument();
        pageSizes.put(document, sizes);
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return pageSizes.get(doc).size();
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return pageSizes.get(doc).get(index);
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX,
                                 int sizeY, int rotate, RectF coords) {
        return new RectF();
    }

    public void closeDocument(PdfDocument doc) {
        pageSizes.remove(doc);
    }
}
