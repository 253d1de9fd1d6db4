// Stand-in for Book (nl.siegmann.epublib.domain): an EPUB as read by EpubReader.
package nl.siegmann.epublib.domain;

public class Book {

    private final TableOfContents tableOfContents;

    public Book(TableOfContents tableOfContents) {
        this.tableOfContents = tableOfContents;
    }

    public TableOfContents getTableOfContents() {
        return tableOfContents;
    }
}
