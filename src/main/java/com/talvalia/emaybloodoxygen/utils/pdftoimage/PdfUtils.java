/*
 * Draws a one-page blood-oxygen sleep report onto an iText PdfContentByte: boxed tables of patient
 * details and summary figures, a table of ODI and threshold figures, and SpO2 and pulse-rate
 * waveform charts. Callers give every position in top-down page points. The private helpers
 * convert these to PDF's bottom-up space: moveTo, lineTo and drawImage subtract from mHeight,
 * while createRect builds a RectF whose top is already flipped and whose bottom holds y plus
 * height, so fillRect can recover the height. The table methods place preformatted strings, read
 * from a map by fixed key names, at hard-coded coordinates. The chart methods pad the caller's
 * sample list with zeros, label ten time ticks from a start time, and stroke the samples as one
 * path broken wherever a sample is zero.
 */
package com.talvalia.emaybloodoxygen.utils.pdftoimage;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The instance holds only fixed page geometry, so one object can draw any number of pages. The
 * four create methods use separate bands of the page and can run in any order: basic info spans
 * about y 27–192, advanced info 202–352, the SpO2 chart 374–552 and the pulse chart 569–794.
 */
public class PdfUtils {
    private static final String TAG = "PdfUtils";

    /**
     * Style codes read by drawText. Any other int falls back to the same 8pt Helvetica as
     * TEXT_STYLE_CONTENT.
     */
    public static final int TEXT_STYLE_CONTENT = 1;
    public static final int TEXT_STYLE_BOLDCONTENT = 2;
    public static final int TEXT_STYLE_HEAD = 3;
    public static final int TEXT_STYLE_TIP = 4;
    public static final int TEXT_STYLE_ITALICCONTENT = 5;
    public static final int TEXT_STYLE_BOLDCONTENT2 = 6;

    final float mMarginTop = 30;
    final float mMarginLeft = 16;
    final float mMarginBottom = 30;
    final float mMarginRight = 16;
    /**
     * A4 page size in points. Every top-down to bottom-up flip subtracts from mHeight, so changing
     * it shifts all drawing on the page.
     */
    final float mWidth = 595;
    final float mHeight = 842;
    final float mLineInterval = 4;

    public PdfUtils() {

    }

    void moveTo(PdfContentByte cb, final float x, final float y) {
        // Converts a top-down y to PDF space, for example y 87 becomes 842 - 87 = 755. Nothing is
        // visible until the caller strokes the path.
        float new_y = mHeight - y;
        cb.moveTo(x, new_y);
    }

    void lineTo(PdfContentByte cb, final float x, final float y) {
        float new_y = mHeight - y;
        cb.lineTo(x, new_y);
    }

    //绘制线段
    void drawLine(PdfContentByte cb, PointF begin, PointF end) {
        // save/restore keeps the forced solid dash from leaking out. The line uses whatever line
        // width and stroke colour the caller set, and leaves them unchanged.
        cb.saveState();
        cb.setLineDash(0);
        moveTo(cb, begin.x, begin.y);
        lineTo(cb, end.x, end.y);
        cb.stroke();
        cb.restoreState();
    }

    //绘制虚线
    void drawDashLine(PdfContentByte cb, PointF begin, PointF end) {
        cb.saveState();
        // A 0.25-point dash followed by a 1-point gap, starting at phase 0, gives a dotted grid
        // line.
        cb.setLineDash(0.25f, 1, 0);
        moveTo(cb, begin.x, begin.y);
        lineTo(cb, end.x, end.y);
        cb.stroke();
        cb.restoreState();
    }

    //底层坐标生成的矩形
    RectF createRect(float x, float y, float width, float height) {
        // The rect mixes two spaces. top is flipped to PDF space, but bottom is y + height in
        // top-down space. Example: (391.33, 102, 171.67, 15) gives top 740, right 563, bottom 117.
        // drawText reads only left and top, and fillRect undoes the mix. Width and height never
        // limit or wrap the text.
        RectF rect = new RectF(x, mHeight - y, width + x, height + y);
        return rect;
    }

    BaseFont createFont(String fontname) {
        BaseFont baseFont = null;
        try {
            // Uses a standard Type1 font name with Cp1250 encoding, not embedded. If creation
            // throws, the exception is dropped and null is returned.
            baseFont = BaseFont.createFont(fontname, "Cp1250", false);
        } catch (Exception e) {

        }
        return baseFont;
    }

    //输出文字
    public void drawText(PdfContentByte cb, String text, RectF rect, int style) {
        // Style table: CONTENT and BOLDCONTENT are 8pt Helvetica and Helvetica-Bold, and HEAD is
        // 24pt bold. BOLDCONTENT2, TIP and ITALICCONTENT keep the 7pt default, using bold, plain
        // and Helvetica-BoldOblique. A new BaseFont is requested on every call.
        int fontSize = 7;
        BaseFont font;
        if (TEXT_STYLE_CONTENT == style) {
            font = createFont("Helvetica");
            fontSize = 8;
        } else if (TEXT_STYLE_BOLDCONTENT == style) {
            font = createFont("Helvetica-Bold");
            fontSize = 8;
        } else if (TEXT_STYLE_BOLDCONTENT2 == style) {
            font = createFont("Helvetica-Bold");
        } else if (TEXT_STYLE_HEAD == style) {
            font = createFont("Helvetica-Bold");
            fontSize = 24;
        } else if (TEXT_STYLE_TIP == style) {
            font = createFont("Helvetica");
        } else if (TEXT_STYLE_ITALICCONTENT == style) {
            font = createFont("Helvetica-BoldOblique");
        } else {
            font = createFont("Helvetica");
            fontSize = 8;
        }
        cb.saveState();
        cb.setFontAndSize(font, fontSize);
        cb.setColorFill(BaseColor.BLACK);
        cb.beginText();
        // The baseline sits fontSize below rect.top, so the requested y is roughly the top of the
        // glyphs. For 8pt text at y 89, top is 753 and the baseline is at 745 in PDF space.
        cb.setTextMatrix(rect.left, rect.top - fontSize);
        cb.showText(text);
        cb.endText();
        cb.restoreState();
    }

    //填充矩形
    void fillRect(PdfContentByte cb, RectF rc, BaseColor color) {
        cb.saveState();
        float x = rc.left;
        float y = rc.top;
        float w = rc.right - rc.left;
        // Recovers the height from createRect's mixed fields: bottom (y + h) minus (mHeight - top)
        // equals y + h - y = h. Example: bottom 117, top 740 gives 117 - 102 = 15, so the
        // rectangle runs from PDF y 725 to 740.
        float h = rc.bottom - ((mHeight - rc.top));
        cb.rectangle(rc.left, y - h, w, h);
        cb.setColorFill(color);
        // fillStroke both fills with color and strokes the outline, using the stroke colour set
        // here. restoreState then brings back the caller's stroke colour.
        cb.setColorStroke(new BaseColor(0, 0, 0, 0));
        cb.fillStroke();
        cb.restoreState();
    }

    void drawImage(PdfContentByte cb, float x, float y, float w, float h, byte[] imageData) {
        Image image = null;
        try {
            // Moves the reference point from the image's top-left in top-down space to its
            // bottom-left in PDF space. The logo at y 27 with height 19 lands at 842 - 27 - 19 =
            // 796. On any listed exception, the stack trace is printed and the image is skipped.
            y = mHeight - y - h;
            image = Image.getInstance(imageData);
            image.setAbsolutePosition(x, y);
            image.scaleAbsoluteWidth(w);
            image.scaleAbsoluteHeight(h);
            cb.addImage(image);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /*基本信息*/
    public void createBasicInfo(PdfContentByte cb, Map<String, String> map, byte[] imgData) {
        // This width and black stroke stay on cb for all the drawLine calls below, and remain set
        // after the method returns.
        cb.setLineWidth(0.5);
        cb.setColorStroke(BaseColor.BLACK);
        //标题
        drawText(cb, "Sleep Oxygen Report", createRect(161.66667f, 39, 500, 50), TEXT_STYLE_HEAD);
        //logo图片
        float fixImgWidth = 80f;
        // Evaluated in int arithmetic before widening, so 2880 / 149 gives 19, not 19.33, and the
        // logo is drawn 80 by 19 points.
        float fixImgHeight = 80 * 36 / 149;
        drawImage(cb, 32, 27, fixImgWidth, fixImgHeight, imgData);
        //线
        float lineHeight = 87;
        // The left and middle tables both span y 87–177, which fits six 15pt rows. The three
        // columns are 171.67 wide with 8pt gaps: 32–203.67, 211.67–383.33 and 391.33–563, giving
        // 32pt side margins on the 595pt page.
        float tableHeight1 = 90;
        drawLine(cb, new PointF(32, lineHeight), new PointF(203.66667f, lineHeight));
        drawLine(cb, new PointF(32, lineHeight + tableHeight1), new PointF(203.66667f, lineHeight + tableHeight1));
        drawLine(cb, new PointF(32, lineHeight), new PointF(32, lineHeight + tableHeight1));
        drawLine(cb, new PointF(203.66667f, lineHeight), new PointF(203.66667f, lineHeight + tableHeight1));

        drawLine(cb, new PointF(211.66667f, lineHeight), new PointF(383.33334f, lineHeight));
        drawLine(cb, new PointF(211.66667f, lineHeight + tableHeight1), new PointF(383.33334f, lineHeight + tableHeight1));
        drawLine(cb, new PointF(211.66667f, lineHeight), new PointF(211.66667f, lineHeight + tableHeight1));
        drawLine(cb, new PointF(383.33334f, lineHeight), new PointF(383.33334f, lineHeight + tableHeight1));

        //矩形1
        float rectHeight1 = 15;
        // Bands cover rows 1, 3 and 5 of the right table (y 102, 132, 162, each 15 high). They are
        // filled before the borders so the border lines stay on top.
        RectF rectF1 = createRect(391.33334f, lineHeight + 15, 171.66667f, rectHeight1);
        //矩形2
        RectF rectF2 = createRect(391.33334f, lineHeight + 45, 171.66667f, rectHeight1);
        //矩形3
        RectF rectF3 = createRect(391.33334f, lineHeight + 75, 171.66667f, rectHeight1);
        BaseColor baseColor = new BaseColor(244, 244, 244);
        fillRect(cb, rectF1, baseColor);
        fillRect(cb, rectF2, baseColor);
        fillRect(cb, rectF3, baseColor);

        float lineHeight2 = 87;
        // Seven 15pt rows (a header, five SpO2 bands and Total), so this table ends at y 192,
        // lower than its neighbours.
        float tableHeight2 = 105;
        drawLine(cb, new PointF(391.33334f, lineHeight2), new PointF(563, lineHeight2));
        drawLine(cb, new PointF(391.33334f, lineHeight2 + tableHeight2), new PointF(563, lineHeight2 + tableHeight2));
        drawLine(cb, new PointF(391.33334f, lineHeight2), new PointF(391.33334f, lineHeight2 + tableHeight2));
        drawLine(cb, new PointF(563, lineHeight2), new PointF(563, lineHeight2 + tableHeight2));
        //文字
        float offset = 15;
        // Labels are at x 36 and values at x 92. A value longer than about 110pt at 8pt runs past
        // the table edge at 203.67, since text is never clipped.
        drawText(cb, "Name:", createRect(36f, lineHeight + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, "Age:", createRect(36f, lineHeight + 2 + offset * 1, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, "Sex:", createRect(36f, lineHeight + 2 + offset * 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, "Start time:", createRect(36f, lineHeight + 2 + offset * 3, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, "End time:", createRect(36f, lineHeight + 2 + offset * 4, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, "Duration:", createRect(36f, lineHeight + 2 + offset * 5, 200, 100), TEXT_STYLE_BOLDCONTENT);

        drawText(cb, map.get("name"), createRect(92f, lineHeight + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("age"), createRect(92f, lineHeight + 2 + offset * 1, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("gender"), createRect(92f, lineHeight + 2 + offset * 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("startTime"), createRect(92f, lineHeight + 2 + offset * 3, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("endTime"), createRect(92f, lineHeight + 2 + offset * 4, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("duration"), createRect(92f, lineHeight + 2 + offset * 5, 200, 100), TEXT_STYLE_CONTENT);

        //SpO2 Max Avg Min
        String spo2Max = map.get("spo2Max");
        // Each figure is drawn as the map string, unchanged.
        String spo2Ave = map.get("spo2Ave");
        String spo2Min = map.get("spo2Min");

        String bpmMax = map.get("bpmMax");
        String bpmAve = map.get("bpmAve");
        String bpmMin = map.get("bpmMin");

        // The middle table is a small grid: the header row (Max/Avg/Min) at y 96.5, SpO2 at 119
        // and PR at 141.5, 22.5pt apart. Each value column starts 4pt right of its header.
        drawText(cb, "SpO2", createRect(215.66667f, lineHeight + 2 + offset * 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, "PR", createRect(215.66667f, lineHeight + 2 + offset * 2 + 22.5f, 200, 100), TEXT_STYLE_BOLDCONTENT);

        drawText(cb, "Max", createRect(262.66670f, lineHeight + 2 + offset * 2 - 22.5f, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, spo2Max, createRect(266.66670f, lineHeight + 2 + offset * 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, bpmMax, createRect(266.66670f, lineHeight + 2 + offset * 2 + 22.5f, 200, 100), TEXT_STYLE_CONTENT);

        drawText(cb, "Avg", createRect(306.66670f, lineHeight + 2 + offset * 2 - 22.5f, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, spo2Ave, createRect(310.66670f, lineHeight + 2 + offset * 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, bpmAve, createRect(310.66670f, lineHeight + 2 + offset * 2 + 22.5f, 200, 100), TEXT_STYLE_CONTENT);

        drawText(cb, "Min", createRect(350.66670f, lineHeight + 2 + offset * 2 - 22.5f, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, spo2Min, createRect(354.66670f, lineHeight + 2 + offset * 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, bpmMin, createRect(354.66670f, lineHeight + 2 + offset * 2 + 22.5f, 200, 100), TEXT_STYLE_CONTENT);

        //oxygen
        drawText(cb, "SpO2", createRect(395.33334f, lineHeight + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        // Band labels are fixed text. Each row k lines up with the shading drawn above, so rows 1,
        // 3 and 5 fall on the grey bands.
        drawText(cb, "94-100", createRect(395.33334f, lineHeight + 2 + offset * 1, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "88-93", createRect(395.33334f, lineHeight + 2 + offset * 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "80-87", createRect(395.33334f, lineHeight + 2 + offset * 3, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "70-79", createRect(395.33334f, lineHeight + 2 + offset * 4, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "<70", createRect(395.33334f, lineHeight + 2 + offset * 5, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "Total", createRect(395.33334f, lineHeight + 2 + offset * 6, 200, 100), TEXT_STYLE_CONTENT);

        drawText(cb, "Duration", createRect(438.33334f, lineHeight + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        // Durations come from keys named after the same bands. The spo2_0_69 key fills the "<70"
        // row, and total fills the Total row at k = 6, y 179.
        drawText(cb, map.get("spo2_94_100_dur"), createRect(438.33334f, lineHeight + 2 + offset * 1, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2_88_93_dur"), createRect(438.33334f, lineHeight + 2 + offset * 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2_80_87_dur"), createRect(438.33334f, lineHeight + 2 + offset * 3, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2_70_79_dur"), createRect(438.33334f, lineHeight + 2 + offset * 4, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2_0_69_dur"), createRect(438.33334f, lineHeight + 2 + offset * 5, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2_total_dur"), createRect(438.33334f, lineHeight + 2 + offset * 6, 200, 100), TEXT_STYLE_CONTENT);

        drawText(cb, "%Total", createRect(487.33334f, lineHeight + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        // Values are indented 4pt from the %Total header.
        drawText(cb, map.get("spo2_94_100_percent"), createRect(487.33334f + 4, lineHeight + 2 + offset * 1, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2_88_93_percent"), createRect(487.33334f + 4, lineHeight + 2 + offset * 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2_80_87_percent"), createRect(487.33334f + 4, lineHeight + 2 + offset * 3, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2_70_79_percent"), createRect(487.33334f + 4, lineHeight + 2 + offset * 4, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2_0_69_percent"), createRect(487.33334f + 4, lineHeight + 2 + offset * 5, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2_total_percent"), createRect(487.33334f + 4, lineHeight + 2 + offset * 6, 200, 100), TEXT_STYLE_CONTENT);

        // Two 7pt lines at y 86 and 93 fit the wider "Events (ODI4%)" header into the single 15pt
        // header row. The second line starts 2pt further left.
        drawText(cb, "Events", createRect(530.3334f + 0, lineHeight + 2 - 3, 200, 100), TEXT_STYLE_BOLDCONTENT2);
        drawText(cb, "(ODI4%)", createRect(530.3334f - 2, lineHeight + 2 - 3 + 7, 200, 100), TEXT_STYLE_BOLDCONTENT2);

        // Per-band event counts. The 0_100 key is the Total row.
        drawText(cb, map.get("odi_4_events_94_100"), createRect(534.3334f, lineHeight + 2 + offset * 1, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("odi_4_events_88_93"), createRect(534.3334f, lineHeight + 2 + offset * 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("odi_4_events_80_87"), createRect(534.3334f, lineHeight + 2 + offset * 3, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("odi_4_events_70_79"), createRect(534.3334f, lineHeight + 2 + offset * 4, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("odi_4_events_0_69"), createRect(534.3334f, lineHeight + 2 + offset * 5, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("odi_4_events_0_100"), createRect(534.3334f, lineHeight + 2 + offset * 6, 200, 100), TEXT_STYLE_CONTENT);

    }

    /*高级信息*/
    public void createAdvanceInfo(PdfContentByte cb, Map<String, String> map) {
        // Sets the same stroke state as createBasicInfo, because this method may run first on a
        // fresh content byte.
        cb.setLineWidth(0.5);
        cb.setColorStroke(BaseColor.BLACK);

        //矩形1
        float rectHeight1 = 15;
        // Shades rows 1 and 3 of the five data rows (y 217 and 247) in the left table, before its
        // lines are drawn.
        RectF rectF1 = createRect(32, 217, 171.66667f, rectHeight1);
        //矩形2
        RectF rectF2 = createRect(32, 217 + 30, 171.66667f, rectHeight1);
        BaseColor baseColor = new BaseColor(244, 244, 244);
        fillRect(cb, rectF1, baseColor);
        fillRect(cb, rectF2, baseColor);

        //左边线
        float lineHeight = 202;
        // The upper 75pt holds five 15pt rows of label and value, split by a rule at lineHeight +
        // 75 = 277. The lower 75pt holds the definition note, down to y 352.
        float tableHeight1 = 150;
        drawLine(cb, new PointF(32, lineHeight), new PointF(203.66667f, lineHeight));
        drawLine(cb, new PointF(32, lineHeight + 75), new PointF(203.66667f, lineHeight + 75));
        drawLine(cb, new PointF(32, lineHeight + tableHeight1), new PointF(203.66667f, lineHeight + tableHeight1));
        drawLine(cb, new PointF(32, lineHeight), new PointF(32, lineHeight + tableHeight1));
        // This divider between label and value runs only through the upper 75pt, leaving the note
        // area undivided.
        drawLine(cb, new PointF(152, lineHeight), new PointF(152, lineHeight + 75));
        drawLine(cb, new PointF(203.66667f, lineHeight), new PointF(203.66667f, lineHeight + tableHeight1));

        //中间线
        fillRect(cb, createRect(211.66667f, lineHeight + 15, 171.66667f, rectHeight1), baseColor);
        fillRect(cb, createRect(211.66667f, lineHeight + 45, 171.66667f, rectHeight1), baseColor);
        // The middle table repeats the left table's geometry, shifted 179.67 right, with its
        // label/value divider at 331.67.
        drawLine(cb, new PointF(211.66667f, lineHeight), new PointF(383.33334f, lineHeight));
        drawLine(cb, new PointF(211.66667f, lineHeight + 75), new PointF(383.33334f, lineHeight + 75));
        drawLine(cb, new PointF(211.66667f, lineHeight + tableHeight1), new PointF(383.33334f, lineHeight + tableHeight1));
        drawLine(cb, new PointF(211.66667f, lineHeight), new PointF(211.66667f, lineHeight + tableHeight1));
        drawLine(cb, new PointF(331.66670f, lineHeight), new PointF(331.66670f, lineHeight + 75));
        drawLine(cb, new PointF(383.33334f, lineHeight), new PointF(383.33334f, lineHeight + tableHeight1));

        //右边线
        drawLine(cb, new PointF(391.33334f, lineHeight), new PointF(563, lineHeight));
        // Rules at y 247 and 307 split the right table into an SpO2 block (rows 0–2), a pulse
        // block (rows 3–6) and a note area from 307 to 352.
        drawLine(cb, new PointF(391.33334f, lineHeight + 45), new PointF(563, lineHeight + 45));
        drawLine(cb, new PointF(391.33334f, lineHeight + 105), new PointF(563, lineHeight + 105));
        drawLine(cb, new PointF(391.33334f, lineHeight + 150), new PointF(563, lineHeight + 150));
        drawLine(cb, new PointF(391.33334f, lineHeight), new PointF(391.33334f, lineHeight + tableHeight1));
        // Two column dividers (Duration and %Total) run only through the 105pt data area.
        drawLine(cb, new PointF(479.33334f, lineHeight), new PointF(479.33334f, lineHeight + 105));
        drawLine(cb, new PointF(523.33340f, lineHeight), new PointF(523.33340f, lineHeight + 105));
        drawLine(cb, new PointF(563, lineHeight), new PointF(563, lineHeight + tableHeight1));

        float offset = 15;

        //左边
        drawText(cb, "ODI 4%", createRect(36, lineHeight + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        // Values start at x 156, 4pt right of the divider at 152.
        drawText(cb, map.get("odi_4"), createRect(156, lineHeight + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "Total ODI 4% Events", createRect(36, lineHeight + offset + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("odi_4_events_num"), createRect(156, lineHeight + offset + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "Time in ODI 4% Events", createRect(36, lineHeight + offset * 2 + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("odi_4_events_time"), createRect(156, lineHeight + offset * 2 + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "% of Time in ODI 4% Events", createRect(36, lineHeight + offset * 3 + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("odi_4_events_percent"), createRect(156, lineHeight + offset * 3 + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "Avg ODI 4% Event Duration", createRect(36, lineHeight + offset * 4 + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("odi_4_events_avg"), createRect(156, lineHeight + offset * 4 + 2, 200, 100), TEXT_STYLE_CONTENT);

        // Definition note
        drawText(cb, "Definition", createRect(36, 281, 167.66667f, 100), TEXT_STYLE_ITALICCONTENT);
        // The leading spaces push this text past the italic word "Definition" drawn at the same
        // point just before. Both calls must keep the same rect, and the spaces stand in for that
        // word's width.
        drawText(cb, "                  : ODI 4% (Oxygen Desaturation Index) is ", createRect(36, 281, 167.66667f, 100), TEXT_STYLE_TIP);
        // Note lines are 10pt apart in 7pt text. The extra 5pt gap before the "Event" line (311 to
        // 326) separates its two parts.
        drawText(cb, "the number of times per hour of sleep that the", createRect(36, 291, 167.66667f, 100), TEXT_STYLE_TIP);
        drawText(cb, "blood's oxygen level drop by at least 4% from", createRect(36, 301, 167.66667f, 100), TEXT_STYLE_TIP);
        drawText(cb, "baseline.", createRect(36, 311, 167.66667f, 100), TEXT_STYLE_TIP);
        drawText(cb, "ODI 4% Event: a fall in oxygen saturation of at least", createRect(36, 326, 167.66667f, 100), TEXT_STYLE_TIP);
        drawText(cb, "4% and persisting more than 10 seconds.", createRect(36, 336, 167.66667f, 100), TEXT_STYLE_TIP);

        //中间
        drawText(cb, "ODI 3%", createRect(215.66667f, lineHeight + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("odi_3"), createRect(335.66670f, lineHeight + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "Total ODI 3% Events", createRect(215.66667f, lineHeight + offset + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("odi_3_events_num"), createRect(335.66670f, lineHeight + offset + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "Time in ODI 3% Events", createRect(215.66667f, lineHeight + offset * 2 + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("odi_3_events_time"), createRect(335.66670f, lineHeight + offset * 2 + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "% of Time in ODI 3% Events", createRect(215.66667f, lineHeight + offset * 3 + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("odi_3_events_percent"), createRect(335.66670f, lineHeight + offset * 3 + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "Avg ODI 3% Event Duration", createRect(215.66667f, lineHeight + offset * 4 + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("odi_3_events_avg"), createRect(335.66670f, lineHeight + offset * 4 + 2, 200, 100), TEXT_STYLE_CONTENT);
        // Definition note
        drawText(cb, "Definition", createRect(215.66667f, 281, 167.66667f, 100), TEXT_STYLE_ITALICCONTENT);
        drawText(cb, "                  : ODI 3% (Oxygen Desaturation Index) is ", createRect(215.66667f, 281, 167.66667f, 100), TEXT_STYLE_TIP);
        drawText(cb, "the number of times per hour of sleep that the", createRect(215.66667f, 291, 167.66667f, 100), TEXT_STYLE_TIP);
        drawText(cb, "blood's oxygen level drop by at least 3% from", createRect(215.66667f, 301, 167.66667f, 100), TEXT_STYLE_TIP);
        drawText(cb, "baseline.", createRect(215.66667f, 311, 167.66667f, 100), TEXT_STYLE_TIP);
        drawText(cb, "ODI 3% Event: a fall in oxygen saturation of at least", createRect(215.66667f, 326, 167.66667f, 100), TEXT_STYLE_TIP);
        drawText(cb, "3% and persisting more than 10 seconds.", createRect(215.66667f, 336, 167.66667f, 100), TEXT_STYLE_TIP);
        //右边
        String spo2Threshold = map.get("spo2Threshold");
        String bpmThresholdMax = map.get("bpmThresholdMax");
        String bpmThresholdMin = map.get("bpmThresholdMin");
        // The threshold string is joined into the header and into the >= and < row labels, so one
        // map value appears three times.
        drawText(cb, "SpO2 Threshold:" + spo2Threshold, createRect(395.33334f, lineHeight + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, ">=" + spo2Threshold, createRect(429.33334f, lineHeight + offset + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "<" + spo2Threshold, createRect(429.33334f, lineHeight + offset * 2 + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "Pulse Rate Threshold", createRect(395.33334f, lineHeight + offset * 3 + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        // Row 4 shows only the limits. No duration or percent is drawn at offset * 4, and the
        // values resume at rows 5 and 6.
        drawText(cb, "Max:" + bpmThresholdMax + " Min:" + bpmThresholdMin, createRect(405.33334f, lineHeight + offset * 4 + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, ">" + bpmThresholdMax, createRect(429.33334f, lineHeight + offset * 5 + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "<" + bpmThresholdMin, createRect(429.33334f, lineHeight + offset * 6 + 2, 200, 100), TEXT_STYLE_CONTENT);
        // Definition note
        drawText(cb, "Definition", createRect(395.33334f, 311, 167.66667f, 100), TEXT_STYLE_ITALICCONTENT);
        drawText(cb, "                  : Threshold is used to differentiate normal", createRect(395.33334f, 311, 167.66667f, 100), TEXT_STYLE_TIP);
        drawText(cb, "and abnormal SpO2 or PR readings. Your can adjust", createRect(395.33334f, 321, 167.66667f, 100), TEXT_STYLE_TIP);
        drawText(cb, "threshold under \"Settings\" on the app", createRect(395.33334f, 331, 167.66667f, 100), TEXT_STYLE_TIP);

        drawText(cb, "Duration", createRect(483.33334f, lineHeight + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("spo2AboveTime"), createRect(483.33334f, lineHeight + offset + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2BelowTime"), createRect(483.33334f, lineHeight + offset * 2 + 2, 200, 100), TEXT_STYLE_CONTENT);
        // Duration and %Total headers repeat at row 3, heading the pulse block under the rule at y
        // 247.
        drawText(cb, "Duration", createRect(483.33334f, lineHeight + offset * 3 + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("bpmAboveMaxTime"), createRect(483.33334f, lineHeight + offset * 5 + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("bpmBelowMinTime"), createRect(483.33334f, lineHeight + offset * 6 + 2, 200, 100), TEXT_STYLE_CONTENT);

        drawText(cb, "%Total", createRect(527.3334f, lineHeight + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("spo2AbovePercent"), createRect(527.3334f, lineHeight + offset + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("spo2BelowPercent"), createRect(527.3334f, lineHeight + offset * 2 + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "%Total", createRect(527.3334f, lineHeight + offset * 3 + 2, 200, 100), TEXT_STYLE_BOLDCONTENT);
        drawText(cb, map.get("bpmAboveMaxPercent"), createRect(527.3334f, lineHeight + offset * 5 + 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, map.get("bpmBelowMinPercent"), createRect(527.3334f, lineHeight + offset * 6 + 2, 200, 100), TEXT_STYLE_CONTENT);
    }

    /*生成血氧波形图*/
    public void createSpo2Chart(PdfContentByte cb, String begintime, List<Short> values, int threshold) {
        cb.setLineWidth(0.5);
        // Only this last width applies to the dotted grid below.
        cb.setLineWidth(0.25);
        // 24pt per grid step equals 5% SpO2, matching soh = 4.8 points per percent.
        int heightStep = 24;

        int x0 = 53;
        int y0 = 540;
        int valueRange = 70;
        Short value_0 = 0;
        //水平虚线
        for (int i = 0; i < 6; i++) {
            // The grid lines fall at y 396, 420, ..., 516, which are the values 100 down to 75.
            // The 70 line is the time axis at 540.
            float y = y0 - 144 + heightStep * i;
            drawDashLine(cb, new PointF(x0, y), new PointF(563, y));
        }
        //阈值
        spo2Threshold(cb, threshold);
        cb.setLineWidth(0.5);
        //数值轴
        drawLine(cb, new PointF(x0, y0 - 152), new PointF(x0, y0));
        //时间轴
        drawLine(cb, new PointF(x0, y0), new PointF(563, y0));
        //边框
        drawLine(cb, new PointF(563, y0 - 152), new PointF(563, y0));

        // Ten steps of 51 span the 510pt plot width from x 53 to 563.
        int widthStep = 51;
        //时间轴
        for (int i = 0; i < 10; i++) {
            // Ticks are 6pt high at x 53 to 512. The tenth division ends at the right border, at
            // 563.
            drawLine(cb, new PointF(x0 + widthStep * i, y0 - 6), new PointF(x0 + widthStep * i, y0));
        }

        //左边坐标
        drawText(cb, "SpO2 (%)", createRect(29, y0 - 166, 200, 100), TEXT_STYLE_CONTENT);
        // Each label's top sits 5pt above its grid line, for example 100 at 391 against the line
        // at 396.
        drawText(cb, "100", createRect(32, y0 - 149, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "95", createRect(32, y0 - 149 + 24, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "90", createRect(32, y0 - 149 + 24 * 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "85", createRect(32, y0 - 149 + 24 * 3, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "80", createRect(32, y0 - 149 + 24 * 4, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "75", createRect(32, y0 - 149 + 24 * 5, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "70", createRect(32, y0 - 149 + 24 * 6, 200, 100), TEXT_STYLE_CONTENT);
        //补全到600
        while (values.size() < 600) {
            // Pads the caller's own list in place, so the list must accept add and keeps the zeros
            // after the call. Zeros draw nothing, because the waveform skips them.
            values.add(value_0);
        }
        // Rounds the length up to a multiple of 10 so the ten time labels divide evenly. For
        // example, 1234 samples gain 6 zeros to reach 1240.
        while (values.size() % 10 != 0) {
            values.add(value_0);
        }
        // begintime must match yyyy-MM-dd HH:mm:ss. On a parse failure, parseDate returns null and
        // getTime below throws.
        Date beginDate = parseDate(begintime, "yyyy-MM-dd HH:mm:ss");
        List<String> times = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            int count = values.size() / 10;
            // Each sample counts as one second. With 1240 samples, count is 124, so the labels are
            // start + 124 s, + 248 s, ..., + 1240 s. The product is int arithmetic, so it stays
            // exact only while values.size() * 1000 fits in an int (about 2.1 million samples).
            times.add(getDateStr(new Date(beginDate.getTime() + (i + 1) * count * 1000), "HH:mm:ss"));
        }
        //时间坐标
        for (int i = 0; i < times.size(); i++) {
            // Label i sits under tick i + 1, starting 16pt left of it, so each label marks the end
            // of its tenth of the recording. The last label starts at 547.
            drawText(cb, times.get(i), createRect(x0 + widthStep * (i + 1) - 16, y0 + 4, 200, 100), TEXT_STYLE_CONTENT);
        }

        //波形
        cb.saveState();
        // Forces a solid waveform whatever dash is in effect. restoreState after the stroke puts
        // the earlier dash back.
        cb.setLineDash(0);
        for (int i = 0; i < values.size(); i++) {
            // Spreads all samples over 510pt. With 600 samples, each step is 0.85pt.
            float step = 510f / values.size();
            float soh = 4.8f;
            // Maps value v to y = 540 - 4.8 * (v - 70), so 100 gives 396 and 90 gives 444. The
            // plot is not clamped: 60 gives 588, below the time axis.
            PointF pointF = new PointF(x0 + step * i, y0 - soh * (values.get(i) - valueRange));
            // Zero means no reading. A nonzero sample after a zero (or at index 0) starts a new
            // subpath, and later nonzero samples extend it. For values [0, 95, 96, 0, 97], the
            // path moves at index 1, draws a line at 2, skips 3, and moves at 4, leaving index 4
            // as a lone point with no segment.
            if (i == 0) {
                if (values.get(i) != 0) {
                    moveTo(cb, pointF.x, pointF.y);
                }
            } else {
                if (values.get(i) != 0) {
                    if (values.get(i - 1) == 0) {
                        moveTo(cb, pointF.x, pointF.y);
                    } else {
                        lineTo(cb, pointF.x, pointF.y);
                    }
                }
            }
        }

        // A single stroke renders every subpath built in the loop.
        cb.stroke();
        cb.restoreState();
    }

    public void createBpmChart(PdfContentByte cb, String begintime, List<Short> values, int bpmUpper, int bpmLow) {
        cb.setLineWidth(0.5);
        cb.setLineWidth(0.25);
        // 16pt per grid step equals 10 bpm, matching soh = 1.6 points per bpm.
        int heightStep = 16;

        int x0 = 53;
        int y0 = 782;
        int valueRange = 40;
        Short value_0 = 0;

        //水平虚线
        for (int i = 0; i < 12; i++) {
            // Twelve dotted lines at y 590, 606, ..., 766 stand for 160 down to 50 bpm. The 40
            // level is the time axis at 782.
            float y = y0 - 192 + heightStep * i;
            drawDashLine(cb, new PointF(x0, y), new PointF(563, y));
        }
        //阈值
        bpmThreshold(cb, bpmUpper, bpmLow);

        // Restores the heavier width for the axes and border after the threshold lines.
        // bpmThreshold restored its own state, so the width was back at 0.25.
        cb.setLineWidth(0.5);
        //数值轴
        drawLine(cb, new PointF(x0, y0 - 200), new PointF(x0, y0));
        //时间轴
        drawLine(cb, new PointF(x0, y0), new PointF(563, y0));
        //边框
        drawLine(cb, new PointF(563, y0 - 200), new PointF(563, y0));

        int widthStep = 51;
        //时间轴
        for (int i = 0; i < 10; i++) {
            drawLine(cb, new PointF(x0 + widthStep * i, y0 - 6), new PointF(x0 + widthStep * i, y0));
        }

        //左边坐标
        drawText(cb, "Pulse Rate (bpm)", createRect(29, y0 - 213, 200, 100), TEXT_STYLE_CONTENT);
        // Labels step down from 160 to 40. Each top sits 8pt above its grid line, for example 160
        // at 584 against the line at 590.
        drawText(cb, "160", createRect(32, y0 - 198 + heightStep * 0, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "150", createRect(32, y0 - 198 + heightStep * 1, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "140", createRect(32, y0 - 198 + heightStep * 2, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "130", createRect(32, y0 - 198 + heightStep * 3, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "120", createRect(32, y0 - 198 + heightStep * 4, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "110", createRect(32, y0 - 198 + heightStep * 5, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "100", createRect(32, y0 - 198 + heightStep * 6, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "90", createRect(32, y0 - 198 + heightStep * 7, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "80", createRect(32, y0 - 198 + heightStep * 8, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "70", createRect(32, y0 - 198 + heightStep * 9, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "60", createRect(32, y0 - 198 + heightStep * 10, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "50", createRect(32, y0 - 198 + heightStep * 11, 200, 100), TEXT_STYLE_CONTENT);
        drawText(cb, "40", createRect(32, y0 - 198 + heightStep * 12, 200, 100), TEXT_STYLE_CONTENT);
        //补全到600
        while (values.size() < 600) {
            values.add(value_0);
        }
        while (values.size() % 10 != 0) {
            values.add(value_0);
        }

        Date beginDate = parseDate(begintime, "yyyy-MM-dd HH:mm:ss");
        List<String> times = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            int count = values.size() / 10;
            // Same one-sample-per-second labelling as the SpO2 chart. A different begintime or
            // sample count gives different tick times from that chart.
            times.add(getDateStr(new Date(beginDate.getTime() + (i + 1) * count * 1000), "HH:mm:ss"));
        }
        //时间坐标
        for (int i = 0; i < times.size(); i++) {
            drawText(cb, times.get(i), createRect(x0 + widthStep * (i + 1) - 16, y0 + 4, 200, 100), TEXT_STYLE_CONTENT);
        }
        //波形
        cb.saveState();
        cb.setLineDash(0);
        for (int i = 0; i < values.size(); i++) {
            float step = 510f / values.size();
            // The 200pt axis spans 125 bpm, 40 to 165. Value v maps to 782 - 1.6 * (v - 40), so
            // 160 gives 590 and 100 gives 686.
            float soh = 200f / 125f;
            PointF pointF = new PointF(x0 + step * i, y0 - soh * (values.get(i) - valueRange));
            if (i == 0) {
                if (values.get(i) != 0) {
                    moveTo(cb, pointF.x, pointF.y);
                }
            } else {
                // Same gap rule as the SpO2 waveform: zero samples break the line, and the next
                // nonzero sample starts a new subpath.
                if (values.get(i) != 0) {
                    if (values.get(i - 1) == 0) {
                        moveTo(cb, pointF.x, pointF.y);
                    } else {
                        lineTo(cb, pointF.x, pointF.y);
                    }
                }
            }
        }
        // One stroke renders every subpath. restoreState then drops the solid dash set above.
        cb.stroke();
        cb.restoreState();
    }

    public static Date parseDate(String string, String format) {
        // A new formatter per call, using the default locale and time zone. A parse failure is
        // logged at debug level and null is returned.
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = df.parse(string);
        } catch (Exception e) {
            Log.d(TAG, "parseServerTime: " + e);
        }
        return date;
    }

    public static String getDateStr(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        // Formats in the default time zone, the same one parseDate uses, so HH:mm:ss labels show
        // the same clock time as begintime. date must not be null.
        String dateStr = df.format(date);
        return dateStr;
    }

    void spo2Threshold(PdfContentByte cb, int threshold) {
        // These constants repeat the SpO2 chart's x0, y0, valueRange and soh, and must be kept in
        // step with it, or the threshold line drifts off the chart. For example, threshold 90
        // gives y = 540 - 4.8 * 20 = 444.
        int x0 = 53;
        int y0 = 540;
        int valueRange = 70;
        float soh = 4.8f;
        PointF begin = new PointF(x0, y0 - soh * (threshold - valueRange));
        PointF end = new PointF(563, begin.y);
        cb.saveState();
        // A 2pt white underlay first hides the dotted grid beneath it. The 1pt black line dashed 3
        // on, 3 off is then drawn over it, so the threshold stands out as its own dash pattern.
        cb.setColorStroke(BaseColor.WHITE);
        cb.setLineWidth(2);
        drawLine(cb, begin, end);
        cb.setColorStroke(BaseColor.BLACK);
        cb.setLineWidth(1);
        cb.setLineDash(3, 3, 0);
        moveTo(cb, begin.x, begin.y);
        lineTo(cb, end.x, end.y);
        cb.stroke();
        cb.restoreState();
    }

    void bpmThreshold(PdfContentByte cb, int upperthreshold, int lowthreshold) {
        // These constants repeat createBpmChart's geometry and must stay in sync with it. Upper
        // 120 gives y = 782 - 1.6 * 80 = 654, and lower 50 gives 766.
        int x0 = 53;
        int y0 = 782;
        int valueRange = 40;
        float soh = 200f / 125f;
        PointF begin1 = new PointF(x0, y0 - soh * (upperthreshold - valueRange));
        PointF end1 = new PointF(563, begin1.y);
        PointF begin2 = new PointF(x0, y0 - soh * (lowthreshold - valueRange));
        PointF end2 = new PointF(563, begin2.y);
        cb.saveState();
        // Both white underlays are stroked first, inside drawLine, so neither dashed line is later
        // covered by the other's underlay.
        cb.setColorStroke(BaseColor.WHITE);
        cb.setLineWidth(2);
        drawLine(cb, begin1, end1);
        drawLine(cb, begin2, end2);
        cb.setColorStroke(BaseColor.BLACK);
        cb.setLineWidth(1);
        cb.setLineDash(3, 3, 0);
        moveTo(cb, begin1.x, begin1.y);
        lineTo(cb, end1.x, end1.y);

        // Both dashed lines go into one path and are painted by the single stroke below.
        moveTo(cb, begin2.x, begin2.y);
        lineTo(cb, end2.x, end2.y);
        cb.stroke();
        cb.restoreState();
    }
}
