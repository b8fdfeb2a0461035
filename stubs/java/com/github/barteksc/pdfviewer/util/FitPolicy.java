// Stand-in for AndroidPdfViewer (the served fork needs Android-only native pdfium): how pages fit the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy { WIDTH }
