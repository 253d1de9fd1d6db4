/*
 * Builds a one-chapter EPUB in a temporary folder and opens it in ReadingBook under Robolectric.
 * The EPUB is a container pointing at an OPF whose manifest and spine list one HTML chapter plus
 * an NCX table of contents. The launch intent carries the book path, the first-open flag, position
 * 0, text size 30 and colour turned off. The first child of the llbk layout is then drawn onto a
 * canvas that records every drawText range. Joined without separators, those ranges must equal the
 * chapter title followed by both paragraphs. Afterward the finally block removes the converted
 * text file, and removes /sdcard only if the test created it.
 */
package com.daltaria.reader;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.daltaria.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * Opens a one-chapter EPUB in the reader and reads the text its first page draws (a canvas that
 * records each drawText).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingBookTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterward, so the generated EPUB never
     * outlives the run.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void firstPageShowsBookText() throws Exception {
        File epub = tmp.newFile("readingbooktest.epub");
        // Try-with-resources closes the zip, which writes its central directory, so the archive is
        // complete on disk before ReadingBook opens it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(epub))) {
            put(zip, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<package><manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + "<item id=\"ch1\" href=\"ch1.html\"/></manifest><spine toc=\"ncx\"><itemref idref=\"ch1\"/></spine></package>");
            put(zip, "OEBPS/toc.ncx", "<ncx><navMap><navPoint><content src=\"ch1.html\"/></navPoint></navMap></ncx>");
            put(zip, "OEBPS/ch1.html", "<html><head><title>第一章 清晨</title></head><body>\n"
                    + "<p>天亮了，小城醒来。</p>\n<p>The river ran slow.</p>\n</body></html>");
        }
        // ReadingBook converts the book to /sdcard/<name>.txt, the device's external storage.
        File sdcard = new File("/sdcard");
        // mkdir returns false when /sdcard already exists, so made records whether the finally
        // block may remove the directory; a directory that was already there is left in place.
        boolean made = sdcard.mkdir();
        File txt = new File(sdcard, "readingbooktest.txt");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingBook.class)
                    .putExtra("bookpath", epub.getPath()).putExtra("isfist", true).putExtra("pos", 0)
                    .putExtra("textsize", 30).putExtra("iscolor", false);
            ReadingBook reading = Robolectric.buildActivity(ReadingBook.class, intent).setup().get();
            List<String> lines = new ArrayList<>();
            // Only the int-range drawText overload is overridden, so the assertion sees text drawn
            // through that form alone.
            Canvas canvas = new Canvas() {
                @Override
                public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                    lines.add(text.substring(start, end));
                }
            };
            ((LinearLayout) reading.findViewById(R.id.llbk)).getChildAt(0).draw(canvas);
            // the page's lines, as wide as the screen lets them be, hold the chapter's text in order
            assertEquals(lines.toString(), "第一章 清晨天亮了，小城醒来。The river ran slow.", String.join("", lines));
        } finally {
            // This runs even when the assertion fails, so no converted text carries over to a
            // later run; the boolean delete returns is ignored.
            txt.delete();
            if (made) {
                sdcard.delete();
            }
        }
    }

    /**
     * Writes one entry as UTF-8 bytes so the chapter's Chinese characters keep their encoding;
     * entries appear in the archive in call order.
     */
    static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
