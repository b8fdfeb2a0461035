// Stand-in for AndroidPdfViewer (the served fork needs Android-only native pdfium):
// load() opens the document with iText and shows "<n> pages" (no page rendering). A missing or broken document is
// logged, as the real view does when no onError listener is set, and nothing is shown.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class PDFView extends TextView {
    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> {
            try (InputStream in = getContext().getAssets().open(assetName)) {
                return new PdfReader(in);
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> new PdfReader(file.getAbsolutePath()));
    }

    public class Configurator {
        private final Callable<PdfReader> mDocumentSource;

        private Configurator(Callable<PdfReader> documentSource) {
            mDocumentSource = documentSource;
        }

        /** Pages are not drawn here, so there is nothing to fit. */
        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public void load() {
            setText("");
            try {
                PdfReader reader = mDocumentSource.call();
                setText(reader.getNumberOfPages() + " pages");
                reader.close();
            } catch (Exception e) {
                Log.e("PDFView", "load pdf error", e);
            }
        }
    }
}
