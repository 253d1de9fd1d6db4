package com.daltaria.reader;

import android.content.Intent;
import android.graphics.Canvas;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * Opens a one-chapter EPUB in the reader and reads the text its first page draws (legacy graphics
 * record each drawText).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ReadingBookTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void firstPageShowsBookText() throws Exception {
        File epub = tmp.newFile("readingbooktest.epub");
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
        boolean made = sdcard.mkdir();
        File txt = new File(sdcard, "readingbooktest.txt");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingBook.class)
                    .putExtra("bookpath", epub.getPath()).putExtra("isfist", true).putExtra("pos", 0)
                    .putExtra("textsize", 30).putExtra("iscolor", false);
            ReadingBook reading = Robolectric.buildActivity(ReadingBook.class, intent).setup().get();
            Canvas canvas = new Canvas();
            ((LinearLayout) reading.findViewById(R.id.llbk)).getChildAt(0).draw(canvas);
            ShadowLegacyCanvas page = Shadow.extract(canvas);
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < page.getTextHistoryCount(); i++) {
                lines.add(page.getDrawnTextEvent(i).text);
            }
            assertEquals("第一章 清晨", lines.get(0));
            assertEquals("天亮了，小城醒来。", lines.get(1));
            assertEquals("The river ran slow.", lines.get(2));
        } finally {
            txt.delete();
            if (made) {
                sdcard.delete();
            }
        }
    }

    static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
