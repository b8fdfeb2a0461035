// Stand-in for Android's PDF renderer (android.graphics.pdf.PdfRenderer), whose native pdfium Robolectric doesn't
// have: it opens the document with iText and knows its pages and their sizes in points; rendering draws nothing, the
// page stays as the bitmap was. Robolectric's config (robolectric.properties) puts it in place.
package shadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Page sizes are read once at construction, and each page fetches its own from the renderer's
 * shadow.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer mRealRenderer;
    private final List<Rectangle> mPageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        PdfReader reader = new PdfReader(new FileInputStream(input.getFileDescriptor()));
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            mPageSizes.add(reader.getPageSize(page));
        }
        reader.close();
    }

    @Implementation
    protected int getPageCount() {
        return mPageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[]{PdfRenderer.class, int.class},
                new Object[]{mRealRenderer, index});
    }

    /**
     * Unlike Android, closing releases nothing and later calls still work.
     */
    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private Rectangle mSize;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // A bad index throws IndexOutOfBoundsException here, where Android throws
            // IllegalArgumentException.
            mSize = ((ShadowPdfRenderer) Shadow.extract(renderer)).mPageSizes.get(index);
        }

        @Implementation
        protected int getWidth() {
            return (int) mSize.getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) mSize.getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
