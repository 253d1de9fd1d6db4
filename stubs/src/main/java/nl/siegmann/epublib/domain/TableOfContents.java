// Stand-in for TableOfContents (nl.siegmann.epublib.domain): the book's top-level contents entries.
package nl.siegmann.epublib.domain;

import java.util.List;

public class TableOfContents {

    private final List<TOCReference> tocReferences;

    public TableOfContents(List<TOCReference> tocReferences) {
        this.tocReferences = tocReferences;
    }

    public List<TOCReference> getTocReferences() {
        return tocReferences;
    }
}
