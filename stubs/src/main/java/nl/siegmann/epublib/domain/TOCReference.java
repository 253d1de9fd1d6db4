// Stand-in for TOCReference (nl.siegmann.epublib.domain): a table-of-contents entry and the file it points
// to (null when the book lacks that file).
package nl.siegmann.epublib.domain;

public class TOCReference {

    private final Resource resource;

    public TOCReference(Resource resource) {
        this.resource = resource;
    }

    public Resource getResource() {
        return resource;
    }
}
