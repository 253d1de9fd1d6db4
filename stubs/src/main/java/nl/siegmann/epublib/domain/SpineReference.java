// Stand-in for SpineReference (nl.siegmann.epublib.domain): one file in the book's reading order.
package nl.siegmann.epublib.domain;

public class SpineReference {

    private final Resource resource;

    public SpineReference(Resource resource) {
        this.resource = resource;
    }

    public Resource getResource() {
        return resource;
    }
}
